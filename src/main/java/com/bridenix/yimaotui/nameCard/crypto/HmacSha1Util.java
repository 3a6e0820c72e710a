/*
 * Computes a raw HMAC-SHA1 over a string with a string key and returns the 20-byte MAC.
 */
package com.bridenix.yimaotui.nameCard.crypto;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hmac SHA1签名算法
 *
 */
public class HmacSha1Util {
    private static final String ALGORITHM = "HmacSHA1";

    /**
     * 计算HmacSHA1
     * @param content 将要签名的内容
     * @param key 密钥
     */
    public static byte[] hmacSha1(String content, String key)
            throws Exception {
        Mac mac = Mac.getInstance(ALGORITHM);
        // Key and content are both encoded with the platform default charset, so both sides must
        // use the same one. An empty key makes SecretKeySpec throw IllegalArgumentException, which
        // reaches the caller.
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(),
                mac.getAlgorithm());
        mac.init(signingKey);
        return mac.doFinal(content.getBytes());
    }

}
