/*
 * Process-wide static holder for the located address and coordinates, which the scan screen reads
 * for poster requests.
 */
package com.bridenix.yimaotui.common.zbarUtil;

/**
 * 定位信息
 */
public class LocationInfo {

    public static int locationMode = 0;

    /**
     * 定位的地址
     */
    public static String address = null;
    /**
     * 定位的经度
     */
    public static double longitude = 0;
    /**
     * 定位的纬度
     */
    public static double latitude = 0;
}
