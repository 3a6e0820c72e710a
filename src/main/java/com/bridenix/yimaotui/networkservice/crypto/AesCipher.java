/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text through CodecUtils. Failures are caught, printed and reported as a
 * null return, so callers must treat null as failure.
 */
package com.bridenix.yimaotui.networkservice.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static SecretKeySpec createKeySpec(String keyStr) throws Exception {

        SecretKeySpec key = null;
        byte[] keyByte = keyStr.getBytes();
        byte[] finalKeyByte = new byte[16];

        // 填充到16个bytes
        for (int i = 0; i < keyByte.length; i++) {
            // Copies at most 16 bytes of the key's default-charset encoding. A shorter key is
            // padded with zero bytes, so "abc" yields a, b and c followed by 13 zeros; any bytes
            // past the 16th are dropped.
            if (i < finalKeyByte.length) {
                finalKeyByte[i] = keyByte[i];
            } else {
                break;
            }
        }

        key = new SecretKeySpec(finalKeyByte, "AES");

        return key;
    }

    /**
     * 加密字符串
     *
     * @param keyStr 密钥(16位字符)
     * @param sourceData 要加密的字符串
     * @return 加密后的字符串(使用BASE64编码)
     */
    public static String encryptString(String keyStr, String sourceData) {
        String encryptedData = null;

        // Encryption runs only when the key is exactly 16 characters long; any other length,
        // including null, returns null without trying. Sixteen characters can encode to more than
        // 16 bytes, and createKeySpec then keeps only the first 16.
        if (keyStr != null && keyStr.length() == 16) {
            try {
                // 创建key spec
                SecretKeySpec keySpec = createKeySpec(keyStr);
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//java规定的填充方式
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);

                byte[] encrypted = cipher.doFinal(sourceData.getBytes());
                encryptedData = CodecUtils.base64Encode(encrypted);
            } catch (Exception e) {
                encryptedData = null;
                e.printStackTrace();
            }
        }

        return encryptedData;
    }

    /**
     * 解密字符串
     *
     * @param keyStr 密钥(16位字符)
     * @param encryptedData 已加密的字符串(使用BASE64编码)
     * @return 解密后的字符串
     */
    public static String decryptString(String keyStr, String encryptedData) {
        String sourceData = null;
        try {
            byte[] encrypted = CodecUtils.base64Decode(encryptedData);//先用base64解码
            // Decryption uses the key bytes unpadded. It therefore builds the same key as
            // encryption only when the key encodes to exactly 16 bytes, as a 16-character ASCII
            // key does; any exception along the way yields null.
            SecretKeySpec skeySpec = new SecretKeySpec(keyStr.getBytes(), "AES");//AES
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//java规定的填充方式
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] original = cipher.doFinal(encrypted);
            sourceData = new String(original, "UTF-8");
        } catch (Exception e) {
            sourceData = null;
            e.printStackTrace();
        }

        return sourceData;
    }
}
