/*
 * Reads and writes single values in named SharedPreferences files opened with MODE_PRIVATE. Every
 * method opens the file by name on each call and does nothing when the Context is null. In that
 * case the getters ignore the given default and return false, null or 0.
 */
package com.bridenix.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceHelper {

    /**
     * apply writes to disk asynchronously and returns nothing, unlike putString2 and remove, which
     * use commit and wait for the result.
     */
    public void putBoolean2(String fileName, String key, boolean value, Context context) {
        if (context != null) {
            SharedPreferences mShared = context.getSharedPreferences(fileName,
                    Context.MODE_PRIVATE);
            mShared.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * With a Context, defValue is returned when the key is absent; a value stored under another
     * type makes SharedPreferences throw ClassCastException.
     */
    public boolean getBoolean2(String fileName, String key, boolean defValue, Context context) {
        if (context != null) {
            SharedPreferences mShared = context.getSharedPreferences(fileName,
                    Context.MODE_PRIVATE);
            return mShared.getBoolean(key, defValue);
        }
        return false;
    }

    public void putString2(String fileName, String key, String value, Context context) {
        if (context != null) {
            SharedPreferences mShared = context.getSharedPreferences(fileName,
                    Context.MODE_PRIVATE);
            // commit writes synchronously and reports success, which is logged under the
            // MainActivity tag.
            boolean result = mShared.edit().putString(key, value).commit();
            Log.i("MainActivity", "result == " + result);
        }
    }

    public String getString2(String fileName, String key, String defValue, Context context) {
        if (context != null) {
            SharedPreferences mShared = context.getSharedPreferences(fileName,
                    Context.MODE_PRIVATE);
            return mShared.getString(key, defValue);
        }
        return null;
    }

    public void putInt2(String fileName, String key, int value, Context context) {
        if (context != null) {
            SharedPreferences mShared = context.getSharedPreferences(fileName,
                    Context.MODE_PRIVATE);
            mShared.edit().putInt(key, value).apply();
        }
    }

    public int getInt2(String fileName, String key, int defValue, Context context) {
        if (context != null) {
            SharedPreferences mShared = context.getSharedPreferences(fileName,
                    Context.MODE_PRIVATE);
            return mShared.getInt(key, defValue);
        }
        return 0;
    }

    public void remove(String fileName, String key, Context context) {
        if (context != null) {
            SharedPreferences mShared = context.getSharedPreferences(fileName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mShared.edit();
            editor.remove(key);
            // commit blocks until the removal is written; its result is discarded.
            editor.commit();
        }
    }
}
