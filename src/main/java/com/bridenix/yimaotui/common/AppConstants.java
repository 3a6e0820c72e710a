/*
 * Holds shared compile-time constants: numeric codes whose names spell their own values, string
 * flags for false and true, small integer values, a remote API address with key strings, and a
 * year base. It has no behaviour or state, and other classes read these fields directly.
 */
package com.bridenix.yimaotui.common;

/**
 * 一些重复使用的常量
 */
public class AppConstants {
	public static final int ERROR_CODE_20001=20001;
	public static final int ERROR_CODE_20002=20002;
	public static final int ERROR_CODE_20003=20003;
	public static final int ERROR_CODE_20004=20004;
	public static final int ERROR_CODE_20005=20005;
	public static final int ERROR_CODE_20006=20006;
	public static final int ERROR_CODE_20007=20007;

    /**
     * The flags are the strings "0" and "1", so comparisons need String.equals rather than ==, and
     * they cannot stand in for the int constants ZERO and ONE below.
     */
    public static final String FLAG_FALSE = "0";
    public static final String FLAG_TRUE = "1";
    /**
     * NONE and MINUS_ONE both hold -1, and ONE, ONE_VALUE, ONE_K and VALUE_1 all hold 1; they are
     * separate fields, so changing one leaves the others as they are.
     */
    public static final int NONE = -1;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;

    /**
     * These strings are public static final compile-time constants, so the compiler inlines them
     * into every class that reads them; after editing a value, those classes must be recompiled
     * too.
     */
    public static final String API_URL = "https://eco.taobao.com/router/rest";

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String SECONDARY_APP_KEY = "YOUR_SECONDARY_APP_KEY";


    public static final int ONE_VALUE = 1;

    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_100 = 100;
    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10003 = 10003;
    public static final int CODE_600 = 600;
    public static final int CODE_700 = 700;
    public static final int ONE_K = 1;
    public static final int MINUS_ONE = -1;
    public static final int CODE_9000 = 9000;
    public static final int CODE_6001 = 6001;
    public static final int CODE_6002 = 6002;
    public static final int CODE_5000 = 5000;
    public static final int CODE_8000 = 8000;

    //Date起始日期是 1970年1月1日，0时0分0秒
    public static final int YEAR_BASE = 1970;

    /**
     * VALUE_0 to VALUE_7 cover every integer from 0 to 7 with no gap, although they are not
     * declared in numeric order.
     */
    public static final int VALUE_1 = 1;
    public static final int VALUE_0 = 0;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_7 = 7;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
}
