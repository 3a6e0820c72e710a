package com.bridenix.library.BASE64Decoder.encoder;

import android.util.Base64;

/**
 * Encodes bytes as standard Base64 text (RFC 4648 alphabet, with padding, without line breaks).
 */
public class Base64Encoder {

    public String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
