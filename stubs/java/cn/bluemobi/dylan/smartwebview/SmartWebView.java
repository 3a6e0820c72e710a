// Stand-in for the SmartWebView library: a WebView that runs the page's JavaScript and opens the
// links tapped in it inside itself rather than in a browser.
package cn.bluemobi.dylan.smartwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SmartWebView extends WebView {

    public SmartWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
