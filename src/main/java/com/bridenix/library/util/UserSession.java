package com.bridenix.library.util;

import com.bridenix.library.BASE64Decoder.encoder.Base64Decoder;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Key material of the signed-in session.
 */
public class UserSession {

    /**
     * Reads an RSA public key from its Base64 X.509 (SubjectPublicKeyInfo) text. PEM header and
     * footer lines and whitespace are ignored. Malformed text throws.
     */
    public static PublicKey parsePublicKey(String keyText) throws Exception {
        if (keyText == null) {
            throw new IllegalArgumentException("public key text is null");
        }
        String base64 = keyText.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        byte[] encoded = new Base64Decoder().decode(base64);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }
}
