package com.bridenix.library.BASE64Decoder.encoder;

import android.util.Base64;

/**
 * Decodes standard Base64 text back to bytes. Line breaks and other whitespace in the text are
 * skipped; any other character outside the alphabet throws IllegalArgumentException.
 */
public class Base64Decoder {

    public byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.decode(text, Base64.DEFAULT);
    }
}
