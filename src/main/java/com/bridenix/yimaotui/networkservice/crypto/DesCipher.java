/*
 * Encrypts and decrypts files and streams with DES in CBC mode with PKCS5 padding. Each method
 * builds its key from the key string's bytes through DESKeySpec and SecretKeyFactory, and uses
 * those same bytes as the IV. Because DES-CBC needs an 8-byte IV, the string must encode to
 * exactly 8 bytes, or init throws. encryptFile reads plaintext through a CipherInputStream, and
 * decryptFile writes through a CipherOutputStream. The two string readers wrap a decrypting
 * CipherInputStream in a BufferedReader. All exceptions are caught and printed, and the string
 * methods then return null.
 */
package com.bridenix.yimaotui.networkservice.crypto;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
    public static final String ALGORITHM = "DES/CBC/PKCS5Padding";;

    /**
     * 加密文件
     *
     * @param srcPath 输入文件路径
     * @param destPath 输出文件路径
     * @param key 加密密钥(字符串有8个字节)
     */
    public static void encryptFile(String srcPath, String destPath, String key) {
        try {
            DESKeySpec objDesKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey objSecretKey = skf.generateSecret(objDesKeySpec);

            // Create the cipher
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, objSecretKey, new IvParameterSpec(key.getBytes()));

            // 输入文件
            InputStream in = new FileInputStream(srcPath);
            // 输出文件
            OutputStream out = new FileOutputStream(destPath);

            // Reading from the CipherInputStream yields ciphertext. The final padded block only
            // appears after the source file hits end of stream, so the loop must run until read
            // stops returning data.
            CipherInputStream cin = new CipherInputStream(in, cipher);
            // 把输入流的数据进行写出
            byte[] cache = new byte[1024];
            int nRead = 0;
            while ((nRead = cin.read(cache)) > 0) {
                out.write(cache, 0, nRead);
            }
            cin.close();
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解密文件
     *
     * @param srcPath 输入文件路径，即要解密的文件
     * @param destPath 输出文件路径，即要输出的问文件
     * @param key 解密密钥(字符串有8个字节)
     */
    public static void decryptFile(String srcPath, String destPath, String key) {

        try {
            DESKeySpec descKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey objSecretKey = skf.generateSecret(descKeySpec);

            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, objSecretKey, new IvParameterSpec(key.getBytes()));

            // 输入文件
            InputStream in = new FileInputStream(srcPath);
            // 输出文件
            OutputStream out = new FileOutputStream(destPath);

            // Writing into the CipherOutputStream decrypts on the fly. Its close call runs the
            // final cipher step, which strips the padding, writes the last block and also closes
            // out, so the decrypted file is incomplete until cout.close runs.
            CipherOutputStream cout = new CipherOutputStream(out, cipher);

            // 把输入流的数据进行写出
            byte[] cache = new byte[1024];
            int nRead = 0;
            // The whole ciphertext file is fed through in 1024-byte chunks; the cipher buffers
            // partial blocks between writes.
            while ((nRead = in.read(cache)) >= 0) {
                System.out.println("");
                cout.write(cache, 0, nRead);
            }
            cout.close();
            out.close();
            in.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解密缓存档案的数据并返回明文
     *
     * @param srcPath 输入文件路径，即要解密的文件
     * @param key 解密密钥(字符串有8个字节)
     */
    public static String decryptString(String srcPath, String key) {

        // Stays null when any step throws, so null means failure; a source that decrypts to
        // nothing returns an empty string instead.
        String strRet = null;

        try {
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey objSecretKey = skf.generateSecret(desKeySpec);

            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, objSecretKey,
                    new IvParameterSpec(key.getBytes()));

            // 输入文件
            InputStream in = new FileInputStream(srcPath);

            CipherInputStream cin = new CipherInputStream(in, cipher);

            // read the file line by line
            BufferedReader br = new BufferedReader(new InputStreamReader(cin));
            String strLine;

            StringBuffer sb = new StringBuffer();
            while ((strLine = br.readLine()) != null) {
                sb.append(strLine);
            }

            in.close();
            cin.close();
            br.close();

            strRet = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return strRet;
    }

    /**
     * 解密数据流并返回明文
     *
     * @param in 输入数据流
     * @param key 解密密钥(字符串有8个字节)
     */
    public static String decryptStream(InputStream in, String key) {

        String strRet = null;

        try {
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey objSecretKey = skf.generateSecret(desKeySpec);

            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, objSecretKey,
                    new IvParameterSpec(key.getBytes()));

            // The caller's stream is wrapped and later closed through cin.close, so it cannot be
            // reused after this call.
            CipherInputStream cin = new CipherInputStream(in, cipher);

            BufferedReader br = new BufferedReader(new InputStreamReader(cin));
            String strLine;

            StringBuffer sb = new StringBuffer();
            while ((strLine = br.readLine()) != null) {
                sb.append(strLine);
            }

            cin.close();
            br.close();

            strRet = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return strRet;
    }
}
