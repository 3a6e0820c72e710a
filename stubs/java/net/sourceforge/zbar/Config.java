// Stand-in for the ZBar library's Config: the setting numbers that ImageScanner.setConfig takes.
package net.sourceforge.zbar;

public class Config {
    /** Turns a symbology on (value 1) or off (value 0); symbology 0 means all of them. */
    public static final int ENABLE = 0;
    /** Scan density across the image (every n-th column). */
    public static final int X_DENSITY = 256;
    /** Scan density down the image (every n-th row). */
    public static final int Y_DENSITY = 257;
}
