/*
 * Every constructor removes the same three named JavaScript interfaces straight after the WebView
 * is built. A separate static call turns on cookie acceptance.
 */
package com.bridenix.yimaotui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * 移除了系统注入的不安全 JS 接口的 WebView
 */
public class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
        removeUnsafeInterfaces();
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeUnsafeInterfaces();
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        removeUnsafeInterfaces();
    }

    /**
     * 页面使用前的全局设置：接受 cookie
     */
    public static void init(Context context) {
        // This goes through the shared CookieManager instance, so it affects every WebView in the
        // process, not just this class.
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * Called from all three constructors, so it runs whether the view is built in code or inflated
     * from XML.
     */
    private void removeUnsafeInterfaces() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }
}
