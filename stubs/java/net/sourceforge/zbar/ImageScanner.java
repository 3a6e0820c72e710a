// Stand-in for the ZBar library's ImageScanner: hands the grey frame to ZXing's readers and keeps the symbols found.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class ImageScanner {
    private final EnumSet<BarcodeFormat> enabledFormats = EnumSet.noneOf(BarcodeFormat.class);
    private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

    public ImageScanner() {
        for (int type : Symbol.TYPES) {
            enabledFormats.add(Symbol.formatOf(type));
        }
    }

    /**
     * Config.ENABLE turns the symbology on (value != 0) or off; symbology 0 means all of them.
     * ZXing's binarizer always looks at the whole crop, so X_DENSITY and Y_DENSITY change nothing here.
     */
    public void setConfig(int symbology, int config, int value) {
        if (config != Config.ENABLE) {
            return;
        }
        int[] types = symbology == 0 ? Symbol.TYPES : new int[]{symbology};
        for (int type : types) {
            BarcodeFormat format = Symbol.formatOf(type);
            if (format == null) {
                continue;
            }
            if (value != 0) {
                enabledFormats.add(format);
            } else {
                enabledFormats.remove(format);
            }
        }
    }

    /** Scans the crop of a Y800/GREY image; returns the number of symbols found (readable by getResults). */
    public int scanImage(Image image) {
        if (!Image.isGrey(image.getFormat())) {
            throw new IllegalArgumentException("image format must be Y800 or GREY, not " + image.getFormat());
        }
        List<Symbol> symbols = new ArrayList<>();
        byte[] data = image.getBytes();
        if (data != null && !enabledFormats.isEmpty() && image.getCropWidth() > 0 && image.getCropHeight() > 0
                && data.length >= image.getWidth() * image.getHeight()) {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, image.getWidth(), image.getHeight(),
                    image.getCropX(), image.getCropY(), image.getCropWidth(), image.getCropHeight(), false);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.copyOf(enabledFormats));
            try {
                Result[] found = new GenericMultipleBarcodeReader(new MultiFormatReader())
                        .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
                for (Result result : found) {
                    symbols.add(new Symbol(Symbol.typeOf(result.getBarcodeFormat()), result.getText()));
                }
            } catch (NotFoundException e) {
                // nothing readable in this frame
            }
        }
        results = new SymbolSet(symbols);
        return symbols.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
