/*
 * Computes lowercase hex MD5 digests of a string, a file or a stream. Each entry point catches
 * failures and returns null, so callers must check for null. md5File opens and closes the file and
 * hands the stream to the stream version. The string version hashes the default-charset bytes.
 */
package com.bridenix.yimaotui.nameCard.crypto;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
    /**
     * 计算字符串的md5字符串
     * @param content
     * @return
     */
    public static String md5(String content) {
        String diggestStr = null;
        try {
            byte[] bytes = content.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] diggestBytes = messageDigest.digest();
            diggestStr = toHexString(diggestBytes);
        } catch (Exception e) {
        }
        return diggestStr;
    }

    /**
     * 计算文件的md5字符串
     * @param filePath
     * @return
     */
    public static String md5File(String filePath) {
        InputStream inputStream = null;
        String diggestStr = null;
        try {
            inputStream = new FileInputStream(filePath);
            // A missing or unreadable file ends here with a null result.
            diggestStr = md5(inputStream);
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return diggestStr;
    }

    /**
     * 计算文件流的md5字符串
     * @param inputStream
     * @return
     */
    public static String md5(InputStream inputStream) {
        String diggestStr = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int len = 0;

            while ((len = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }

            byte[] diggestBytes = messageDigest.digest();
            diggestStr = toHexString(diggestBytes);
        } catch (Exception e) {
        }
        return diggestStr;
    }

    private static String toHexString(byte[] b) {
        final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Writes the high nibble first, then the low one. Example: byte 0xAF (-81) gives
            // (-81>>>4)&0xf = 10, which is 'a', and -81&0xf = 15, which is 'f', so the output is
            // "af". The mask drops the sign bits added when the byte is promoted to int. The 16
            // digest bytes give 32 characters.
            stringBuilder.append(HEX_DIGITS[(b[i] >>> 4) & 0xf]);
            stringBuilder.append(HEX_DIGITS[b[i] & 0xf]);
        }
        return stringBuilder.toString();
    }
}
