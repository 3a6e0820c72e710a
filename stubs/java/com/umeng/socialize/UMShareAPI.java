// Stand-in for the Umeng share SDK (not available here): holds the share settings; no share app is ever started, so there are no results to take back.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareConfig shareConfig = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    /**
     * Shares here fail before any platform app opens, so no result belongs to a share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
