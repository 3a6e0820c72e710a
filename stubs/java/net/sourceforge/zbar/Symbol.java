// Stand-in for the ZBar library's Symbol: one decoded barcode (ZBar type number and text) found by ImageScanner.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;

public class Symbol {
    // ZBar's type numbers for the symbologies the ZXing reader can report.
    public static final int EAN8 = 8;
    public static final int UPCE = 9;
    public static final int UPCA = 12;
    public static final int EAN13 = 13;
    public static final int I25 = 25;
    public static final int DATABAR = 34;
    public static final int DATABAR_EXP = 35;
    public static final int CODABAR = 38;
    public static final int CODE39 = 39;
    public static final int PDF417 = 57;
    public static final int QRCODE = 64;
    public static final int CODE93 = 93;
    public static final int CODE128 = 128;

    private final int type;
    private final String data;

    Symbol(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    /** The ZXing format that reads symbols of the given ZBar type, or null when there is none. */
    static BarcodeFormat formatOf(int type) {
        switch (type) {
            case EAN8: return BarcodeFormat.EAN_8;
            case UPCE: return BarcodeFormat.UPC_E;
            case UPCA: return BarcodeFormat.UPC_A;
            case EAN13: return BarcodeFormat.EAN_13;
            case I25: return BarcodeFormat.ITF;
            case DATABAR: return BarcodeFormat.RSS_14;
            case DATABAR_EXP: return BarcodeFormat.RSS_EXPANDED;
            case CODABAR: return BarcodeFormat.CODABAR;
            case CODE39: return BarcodeFormat.CODE_39;
            case PDF417: return BarcodeFormat.PDF_417;
            case QRCODE: return BarcodeFormat.QR_CODE;
            case CODE93: return BarcodeFormat.CODE_93;
            case CODE128: return BarcodeFormat.CODE_128;
            default: return null;
        }
    }

    /** All ZBar types that have a ZXing reader. */
    static final int[] TYPES = {EAN8, UPCE, UPCA, EAN13, I25, DATABAR, DATABAR_EXP, CODABAR, CODE39, PDF417,
            QRCODE, CODE93, CODE128};

    /** The ZBar type of a ZXing format; 0 (ZBar's "none") for a format ZBar does not know. */
    static int typeOf(BarcodeFormat format) {
        for (int type : TYPES) {
            if (formatOf(type) == format) {
                return type;
            }
        }
        return 0;
    }
}
