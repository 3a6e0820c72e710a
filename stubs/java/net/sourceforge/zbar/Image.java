// Stand-in for the ZBar library's Image: a frame of pixels in Y800/GREY (one luminance byte a pixel) or RGB4 (packed ARGB ints), with a scan crop.
package net.sourceforge.zbar;

public class Image {
    private final int width;
    private final int height;
    private final String format;
    private byte[] bytes;
    private int[] ints;
    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        setCrop(0, 0, width, height);
    }

    /** Limits scanning to a rectangle; it is clipped to the image. */
    public void setCrop(int x, int y, int width, int height) {
        cropX = Math.max(0, Math.min(x, this.width));
        cropY = Math.max(0, Math.min(y, this.height));
        cropWidth = Math.max(0, Math.min(width, this.width - cropX));
        cropHeight = Math.max(0, Math.min(height, this.height - cropY));
    }

    public void setData(byte[] data) {
        bytes = data;
        ints = null;
    }

    public void setData(int[] data) {
        ints = data;
        bytes = null;
    }

    /** Returns a copy in the given format; only conversion to grey (Y800 or GREY) is supported. */
    public Image convert(String targetFormat) {
        if (!isGrey(targetFormat)) {
            throw new UnsupportedOperationException("cannot convert to " + targetFormat);
        }
        Image grey = new Image(width, height, targetFormat);
        grey.setCrop(cropX, cropY, cropWidth, cropHeight);
        if (bytes != null) {
            grey.setData(bytes);
        } else if (ints != null) {
            byte[] luminance = new byte[width * height];
            for (int i = 0; i < luminance.length; i++) {
                int pixel = ints[i];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                luminance[i] = (byte) ((r + 2 * g + b) / 4);
            }
            grey.setData(luminance);
        }
        return grey;
    }

    static boolean isGrey(String format) {
        return "Y800".equals(format) || "GREY".equals(format);
    }

    String getFormat() {
        return format;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    byte[] getBytes() {
        return bytes;
    }

    int getCropX() {
        return cropX;
    }

    int getCropY() {
        return cropY;
    }

    int getCropWidth() {
        return cropWidth;
    }

    int getCropHeight() {
        return cropHeight;
    }
}
