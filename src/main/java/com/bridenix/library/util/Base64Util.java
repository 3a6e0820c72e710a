package com.bridenix.library.util;

import android.graphics.Bitmap;

import com.bridenix.library.BASE64Decoder.encoder.Base64Decoder;
import com.bridenix.library.BASE64Decoder.encoder.Base64Encoder;

import java.io.ByteArrayOutputStream;

/**
 * Static Base64 helpers for bytes and bitmaps.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return new Base64Encoder().encode(data);
    }

    /**
     * Compresses the bitmap as a JPEG at full quality and encodes those bytes. A null bitmap gives
     * null.
     */
    public static String encode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return encode(out.toByteArray());
    }

    public static byte[] decode(String text) {
        return new Base64Decoder().decode(text);
    }
}
