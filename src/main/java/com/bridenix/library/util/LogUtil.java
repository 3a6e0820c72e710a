/*
 * Thin static wrapper that writes info-level messages to the Android log.
 */
package com.bridenix.library.util;

import android.util.Log;

public class LogUtil {
	private static boolean debugEnabled = false;


	public static void info(String logTag, String msg){
		Log.i(logTag, msg);
	}
}
