/*
 * Screen that shows a web page in a SmartWebView, with the page title and address taken from the
 * extras articleTitle and url.
 */
package com.bridenix.yimaotui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.bluemobi.dylan.smartwebview.SmartWebView;

import com.bridenix.yimaotui.R;

/**
 * 加载网页链接的界面
 */
public class ZSLWebViewActivity extends ZSLBaseActivity{
    private String articleTitle;
    private String url;
    private SmartWebView webView;
    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Runs from the base onCreate before initViews, so both fields are set when the title bar
        // and page are prepared; without extras they stay null.
        Bundle params = getIntent().getExtras();
        if(params!=null){
            articleTitle = params.getString("articleTitle");
            url = params.getString("url");
        }
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must come before setContentView, which binds the title bar. In MODE_RIGHT_TEXT the back
        // icon is stored as rightIconRes and is still drawn on the back image.
        setTitleAndBackIcon(MODE_RIGHT_TEXT,articleTitle,R.mipmap.back_image);
        setContentView(R.layout.activity_webview);
        webView = (SmartWebView)findViewById(R.id.smartWebView);
    }

    @Override
    protected void initData() {
        if(!TextUtils.isEmpty(url) && url.toLowerCase().contains("http") )
            webView.loadUrl(url);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onOtherClick(View v) {

    }
}
