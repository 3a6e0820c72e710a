/*
 * At construction, adds a view as tall as the system status bar to the top of the activity's decor
 * view, hidden until enabled; callers then switch it on and give it a background. Separately, it
 * sets or clears the light-status-bar flag to pick dark or light status bar icons, which only
 * takes effect on API 23 and up.
 */
package com.bridenix.yimaotui.common;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏：透明状态栏下在状态栏位置铺一层底色，以及状态栏文字的深浅
 */
public class StatusBarHelper {

    private final Activity activity;
    private final View statusBarTintView;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        // The width fills the window; the height comes from the system dimen, so the tint covers
        // just the status bar strip.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        // It starts GONE, so adding it changes nothing on screen until
        // setStatusBarTintEnabled(true).
        statusBarTintView.setVisibility(View.GONE);
        // Added as the last child of the decor view, so it is drawn over the content beneath it.
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int resId) {
        statusBarTintView.setBackgroundResource(resId);
    }

    /**
     * @param darkText true 状态栏文字和图标为深色，false 为浅色
     */
    public void setStatusBarStyle(boolean darkText) {
        // Below API 23 this does nothing and the icon colour stays as the system sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Reads the current flags and changes only this one bit, so other system UI flags
            // already set are kept.
            int flags = decorView.getSystemUiVisibility();
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    private static int getStatusBarHeight(Resources resources) {
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimen is not found the height is 0, and the tint then takes no space.
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
