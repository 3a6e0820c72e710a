// Stand-in for the QR maker of the cn.bertsir.zbar library: encodes text with ZXing into a QR bitmap with a logo at its centre.
package cn.bertsir.zbar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeMaker {
    private static final QrCodeMaker INSTANCE = new QrCodeMaker();

    public static QrCodeMaker getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a width x height QR code of the text, with the logo (if any) at its centre; null for
     * empty text or text too long to encode.
     */
    public Bitmap createQrCode(String text, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The highest error correction keeps the code readable under the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap code = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        code.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // Fit the logo, keeping its shape, into a box a fifth of the code's width and height.
            float scale = Math.min(width / 5f / logo.getWidth(), height / 5f / logo.getHeight());
            int logoWidth = Math.max(1, Math.round(logo.getWidth() * scale));
            int logoHeight = Math.max(1, Math.round(logo.getHeight() * scale));
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            new Canvas(code).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return code;
    }
}
