/*
 * Builds a Base64 signature from app and user parameters, appends it to the caller's StringBuffer
 * and returns a status code.
 */
package com.bridenix.yimaotui.nameCard.crypto;

import com.bridenix.library.util.Base64Util;

import java.util.Random;

public class RequestSigner {
    /**
     * Returns 0 on success with the signature appended. Returns -1 if isEmpty finds secretId or
     * secretKey empty, and -2 if userId is longer than 64 characters. Nothing is appended on
     * failure.
     */
    public static int sign(String appId, String secretId, String secretKey,
                           long expired, String userId, StringBuffer sign) {
        return signInternal(appId, secretId, secretKey,
                expired, userId, null, sign);
    }

    private static int signInternal(String appId, String secretId, String secretKey,
                                    long expired, String userId, String reserved,
                                    StringBuffer sign) {
        if (isEmpty(secretId) || isEmpty(secretKey))
            return -1;
        if (isEmpty(userId)) {
            userId = "";
        } else if (userId.length() > 64) {
            return -2;
        }

        // Seconds since the epoch. Together with the random value, it makes each signature differ.
        long now = System.currentTimeMillis() / 1000;
        // Example: appId 10, secretId k, expired 3600, now 1700, random 42 and no user give
        // "a=10&k=k&e=3600&t=1700&r=42&u=".
        String srcStr = "a=" + appId + "&k=" + secretId + "&e=" + expired
                + "&t=" + now + "&r=" + Math.abs(new Random().nextInt())
                + "&u=" + userId;
        byte[] hmac = encryptHmac(srcStr, secretKey);
        // 签名结果与原文按字节拼接后再编码
        byte all[] = new byte[hmac.length + srcStr.getBytes().length];
        System.arraycopy(hmac, 0, all, 0, hmac.length);
        System.arraycopy(srcStr.getBytes(), 0, all, hmac.length,
                srcStr.getBytes().length);
        sign.append(Base64Util.encode(all));
        return 0;
    }

    private static byte[] encryptHmac(String orig, String key) {
        byte[] hasHmac = null;
        try {
            hasHmac = HmacSha1Util.hmacSha1(orig, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasHmac;
    }

    /**
     * Treats null, whitespace-only text and the literal text "null" (after trimming) as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().equals("") || str.trim().equals("null")
                ? true : false;
    }
}
