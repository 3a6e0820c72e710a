/*
 * Moves data between files and either Base64 text or plain strings. readFileAsBase64 loads a whole
 * file into memory and encodes it with Base64Util. The two writers convert the content to bytes
 * and replace the destination's contents in a single write. Every method lets exceptions propagate
 * to the caller instead of catching them.
 */
package com.bridenix.yimaotui.networkservice.crypto;

import com.bridenix.library.util.Base64Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileIoUtils {

    /**
     * 读取文件并转成base64字符串形式
     */
    public static String readFileAsBase64(String filePath) throws Exception {
        File file = new File(filePath);
        FileInputStream is = new FileInputStream(file);
        try {
            // The buffer size comes from file.length() cast to int. The loop keeps reading until
            // the buffer is full or read returns -1, because a single read may return fewer bytes
            // than requested.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = is.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return Base64Util.encode(data);
        } finally {
            is.close();
        }
    }

    /**
     * 写数据到档案
     */
    public static void writeBase64ToFile(String base64, String destFilePath)
            throws Exception {
        // 转换为二进制byte array
        byte[] data = Base64Util.decode(base64);

        // Opening a FileOutputStream truncates an existing file, so the old contents are replaced
        // rather than appended to.
        FileOutputStream outSteam = new FileOutputStream(destFilePath);
        outSteam.write(data);
        outSteam.close();
    }

    /**
     * 写数据到档案
     */
    public static void writeStringToFile(String data, String destFilePath)
            throws Exception {

        // 转换为二进制byte array
        byte[] dataBytes = data.getBytes();

        // The bytes come from the platform default charset, which is UTF-8 on Android, and the
        // existing file is truncated before writing.
        FileOutputStream outSteam = new FileOutputStream(destFilePath);
        outSteam.write(dataBytes);
        outSteam.close();
    }

}
