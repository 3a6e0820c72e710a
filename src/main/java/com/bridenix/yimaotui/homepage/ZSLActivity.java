/*
 * Shows the link of an article passed in the intent extras inside a WebView, with a progress bar
 * that tracks loading. initViews reads the article, sets the title and configures the WebView.
 * initData uses the view and article set there: it loads the link, or hides both views when no
 * article was passed. The WebView client keeps navigation on the article link, and the lifecycle
 * callbacks pause, resume and finally tear down the WebView.
 */
package com.bridenix.yimaotui.homepage;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.SafeWebView;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.networkservice.modelnew.entity.ArticleBean;

public class ZSLActivity extends ZSLBaseActivity {

    private SafeWebView webView;

    private ProgressBar progressBar;

    private ArticleBean article;

    private String articleLink;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Without extras the title is never set and article stays null, so initData hides the
        // page.
        if (extras != null) {
            article = (ArticleBean) extras.getSerializable("activityBean");

            if (article != null) {
                setTitleAndBackIcon(2, article.getTitle(), R.mipmap.back_image);
            } else {
                setTitleAndBackIcon(2, "攻略", R.mipmap.back_image);
            }

        }
        setContentView(R.layout.activity_activity);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setMax(100);
        webView = (SafeWebView) findViewById(R.id.web);
        SafeWebView.init(getApplicationContext());
        WebSettings webSettings = webView.getSettings();
        // Mixed content mode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 在 5.0 以上允许 Http 和 Https 混合加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//设置页面自适应
    }

    @Override
    protected void initData() {

        if (article != null) {
            articleLink = article.getArticleLink();
            // Only links starting with http are loaded, in any letter case and including https.
            // Otherwise the WebView stays blank and the progress bar is not hidden here.
            if (!TextUtils.isEmpty(articleLink) && articleLink.toLowerCase().startsWith("http"))
                webView.loadUrl(articleLink);

        } else {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // The platform calls this request-based overload only from API 24 onward.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Server redirects are followed by the WebView itself. For any other link,
                // returning true stops the WebView from following it. A navigation
                // attempt only reloads the article link.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect())
                    return false;
                // A tapped link is replaced by a reload of the article. With an empty or non-http
                // link nothing loads, yet returning true still blocks the navigation.
                if (!TextUtils.isEmpty(articleLink) && articleLink.toLowerCase().startsWith("http"))
                    webView.loadUrl(articleLink);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.info("你好", "onReceivedSslError");

                // Cancelling aborts the load on any certificate error, so such a page does not
                // load.
                handler.cancel();
            }

            // getDescription on WebResourceError needs API 23, hence the annotation.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtil.info("你好", "onReceivedError" + error.getDescription().toString());
                super.onReceivedError(view, request, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once loading completes; setProgress still runs, so the bar
                // holds 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.info("你好", "加载webview完成======>" + title);
            }
        });
    }

    @Override
    protected void onOtherClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, so each pause here is
        // matched by a resume.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Loading stops and cached data is cleared before the blank page and destroy. destroy
            // comes last because the view cannot be used afterwards.
            webView.stopLoading();
            webView.clearMatches();
            webView.clearHistory();
            webView.clearSslPreferences();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;
    }

}
