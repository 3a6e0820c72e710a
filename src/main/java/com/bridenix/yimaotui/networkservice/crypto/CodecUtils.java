/*
 * Thin wrappers over the library's Base64 encoder and decoder, and over MessageDigest for MD5 and
 * SHA. Each call builds a fresh encoder, decoder or digest, so no state is shared between calls.
 * Every method declares Exception, so callers must handle failures.
 */
package com.bridenix.yimaotui.networkservice.crypto;

import com.bridenix.library.BASE64Decoder.encoder.Base64Decoder;
import com.bridenix.library.BASE64Decoder.encoder.Base64Encoder;

import java.security.MessageDigest;

public class CodecUtils {
    /*
     * SHA算法
     */
    public static final String SHA_ALGORITHM = "SHA";

    /*
     * md5加密算法
     */
    public static final String MD5_ALGORITHM = "MD5";

    /**
     * base64解码
     */
    public static byte[] base64Decode(String sourceString) throws Exception {
        return (new Base64Decoder()).decode(sourceString);
    }

    public static String base64Encode(byte[] destString) throws Exception{
        return (new Base64Encoder()).encode(destString);
    }

    public static byte[] md5(byte[] desBytes) throws Exception{
        MessageDigest digest = MessageDigest.getInstance(MD5_ALGORITHM);
        digest.update(desBytes);
        return digest.digest();
    }

    public static byte[] sha1(byte[] desBytes) throws Exception {
        // "SHA" is the standard JCA alias for SHA-1, so this returns a 20-byte digest, while md5
        // returns 16 bytes.
        MessageDigest digest = MessageDigest.getInstance(SHA_ALGORITHM);
        digest.update(desBytes);
        return digest.digest();
    }
}
