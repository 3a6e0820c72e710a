/*
 * Turns still images into barcode text with the ZBar scanner. decodeFilePath loads a downsampled
 * bitmap through ImageCompressor, scans it with a scanner kept in a static field and returns the
 * first symbol whose type is in a fixed list. decodeFile and decodeImageView get a bitmap from a
 * file or an ImageView and pass it to decodeBitmap, which builds a new QR-only scanner on each
 * call. Each path copies the bitmap's ARGB pixels into an RGB4 image and converts it to Y800
 * grayscale before scanning.
 */
package com.bridenix.yimaotui.common.zbarUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bridenix.library.util.LogUtil;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * 识别条形码(图片、拍照)
 */

public class BarcodeDecoder {

    public static String decodeFilePath(String path) {

        // The scanner is created on the first call and reused by later calls, keeping its density
        // settings.
        if (imageScanner == null) {
            imageScanner = new ImageScanner();
            // X 方向扫描密度
            imageScanner.setConfig(0, 256, 3);
            // Y 方向扫描密度
            imageScanner.setConfig(0, 257, 3);
        }

       // A null bitmap here, from an unreadable file, yields null.
       Bitmap barcode = ImageCompressor.loadCompressedBitmap(path);
        if (barcode == null) {
            return null;
        }

        int width = barcode.getWidth();
        int height = barcode.getHeight();
        // There is one int per pixel, so a 480 by 800 bitmap needs 384000 entries.
        int[] pixels = new int[width * height];
        barcode.getPixels(pixels, 0, width, 0, 0, width, height);
        Image image = new Image(width, height, "RGB4");
        image.setData(pixels);
        int scanResult = imageScanner.scanImage(image.convert("Y800"));
        LogUtil.info("你好", "解析=111==》" + scanResult);
        // scanImage returns the number of symbols found, so zero means nothing was decoded.
        if (scanResult != 0) {
            SymbolSet syms = imageScanner.getResults();
            // Symbols are checked in result order. The first one whose type code is in the list
            // below wins and later ones are ignored. If none match, null is returned.
            for (Symbol sym : syms) {
                int type = sym.getType();
                // 只返回以下类型的条码
                if (type == 128 || type == 64 || type == 38 || type == 10 || type == 14 || type == 34
                        || type == 35 || type == 25) {
                    LogUtil.info("你好", "解析=22==》" + sym.getData());
                    return sym.getData();
                }
            }
        }
        return null;
    }

    private static ImageScanner imageScanner;

    public static String decodeFile(String fileName) throws Exception {
        Bitmap barcode = BitmapFactory.decodeFile(fileName);
        // This stays empty when the file cannot be decoded. Callers therefore get an empty string
        // in that case, but null when a bitmap decodes and holds no QR code.
        String decodes = "";
        if (barcode != null) {
            decodes = decodeBitmap(barcode);
        }
        return decodes;
    }

    /**
     * The ImageView must hold a BitmapDrawable; any other drawable makes the cast throw.
     */
    public static String decodeImageView(ImageView imageView) throws Exception {
        // 首先获取iv中的Bitmap
        Bitmap imgBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        String decodes = "";
        if (imgBitmap != null) {
            decodes = decodeBitmap(imgBitmap);
        }

        return decodes;
    }

    /**
     * 扫描二维码，返回最后一个识别结果
     */
    public static String decodeBitmap(Bitmap barcode) throws Exception {
        int width = barcode.getWidth();
        int height = barcode.getHeight();
        int[] pixels = new int[width * height];
        barcode.getPixels(pixels, 0, width, 0, 0, width, height);
        Image image = new Image(width, height, "RGB4");
        image.setData(pixels);

        ImageScanner reader = new ImageScanner();
        // Setting ENABLE to 0 on symbol type 0 turns every symbology off, so after the next line
        // QR codes are the only type scanned.
        reader.setConfig(0, Config.ENABLE, 0);
        reader.setConfig(Symbol.QRCODE, Config.ENABLE, 1);
        int result = reader.scanImage(image.convert("Y800"));
        String decodes = null;
        if (result != 0) {
            SymbolSet syms = reader.getResults();
            for (Symbol sym : syms) {
                // Each pass overwrites the previous value, so the last symbol in the set is
                // returned; the value stays null if nothing was found.
                decodes = sym.getData();
            }
        }
        return decodes;
    }
}
