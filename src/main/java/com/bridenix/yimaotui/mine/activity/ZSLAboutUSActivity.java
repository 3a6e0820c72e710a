/*
 * Shows an article or a passed link in a WebView, under a title taken from the launch intent, with
 * rows for dialing the service number and sharing a link. initViews reads the webtitle and link
 * extras, sets up the title bar, layout, share settings and views. initData depends on those views
 * and either loads the link directly or fetches an article by title and loads its link. loadUrl
 * configures the WebView and keeps navigation pinned to the URL it was given. Sharing passes
 * through a storage permission request, whose result onRequestPermissionsResult hands to the
 * methods annotated with the matching request code.
 */
package com.bridenix.yimaotui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.SafeWebView;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.ArticleBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.ArticleResponse;

/**
 * 关于我们
 */

public class ZSLAboutUSActivity extends ZSLBaseActivity {
    //文章标题
    private String webTitle;
    private SafeWebView webView;
    private ProgressBar progressBar;
    private LinearLayout versionInfoLayout;
    private LinearLayout bottomLayout;
    private TextView versionNameText;
    /**
     * Stays null when the intent carries no link extra.
     */
    private String webLink;
    private RelativeLayout callLayout;
    private RelativeLayout shareLayout;
    /**
     * Request code matched by the call-permission success and fail handlers and by
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PERMISSION = 699050;
    private static final int REQUEST_SHARE_PERMISSION = 1007;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Extras are optional. With no bundle, both webTitle and webLink stay null, and initData
        // then takes its fallback article path.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            webTitle = bundle.getString("webtitle");
            if (bundle.getString("link") != null) {
                webLink = bundle.getString("link");
            }
        }
        // The title bar shows the back icon and webTitle, which may be null.
        setTitleBarMode(2,
                R.mipmap.back_image,
                new String[]{
                        webTitle,
                        ""
                });
        setContentView(R.layout.activity_aboutus);

        //设置分享样式
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(false);
        config.isOpenShareEditActivity(false);
        config.setSinaAuthType(2);
        config.setShareToLinkedInFriendScope(0);
        UMShareAPI.get(activity).setShareConfig(config);

        webView = (SafeWebView) findViewById(R.id.web);
        SafeWebView.init(getApplicationContext());
        progressBar = (ProgressBar) findViewById(R.id.pb);
        // Uses the 0 to 100 scale that onProgressChanged reports.
        progressBar.setMax(100);
        versionInfoLayout = (LinearLayout) findViewById(R.id.ll_version_info);
        versionNameText = (TextView) findViewById(R.id.tv_version_name);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        callLayout = (RelativeLayout) findViewById(R.id.layout_call);
        shareLayout = (RelativeLayout) findViewById(R.id.layout_share);
    }

    @Override
    protected void initData() {
        // The version row is hidden unless the about-us title is matched below.
        versionInfoLayout.setVisibility(View.GONE);
        // An empty title or the collection-detail title loads the intent link as is. A null title
        // is not equal to the empty string, so it falls to the article branch below and ends at
        // /article/1.
        if ("".equals(webTitle)) {
            loadUrl(webLink);
        } else if ("收藏详情".equals(webTitle)) {
            loadUrl(webLink);
        } else {
            // Each known title maps to a fixed article path. The about-us title uses /article/3
            // and also reveals the version and bottom rows, the growth-value title uses
            // /article/4, and any other title uses /article/1.
            String tempUrl;
            if ("关于我们".equals(webTitle)) {
                tempUrl = "/article/3";
                versionInfoLayout.setVisibility(View.VISIBLE);
                versionNameText.setText("" + CommonUtil.getVersionName(activity));
                bottomLayout.setVisibility(View.VISIBLE);
            } else if ("成长值说明".equals(webTitle)) {
                tempUrl = "/article/4";
            } else {
                tempUrl = "/article/1";
            }
            // The reply is used only when its code is 1 and the article has a non-empty link. In
            // every other case, including onFailure, nothing is loaded and the WebView stays
            // blank.
            networkService.postBaseApi(tempUrl, ArticleResponse.class, new ApiService.Callback<ArticleResponse>() {
                @Override
                public void onSuccess2(Response<ArticleResponse> response, ArticleResponse baseResponse) {
                    if (baseResponse.getCode() == 1) {
                        ArticleBean articleBean = baseResponse.getData().getArticle();
                        if (articleBean != null) {
                            String url = articleBean.getArticleLink();
                            if (url != null && !url.equals("")) {
                                loadUrl(url);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Response<ArticleResponse> response, int resultCode, String message) {

                }
            });
        }
    }

    @Override
    protected void initListeners() {
        // The activity itself is the click listener for both rows.
        callLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {
            case R.id.layout_call:
                // Dialing is offered only when a SIM card is present. The dial intent opens the
                // dialer with the number filled in but does not place the call, so no call
                // permission is requested here.
                if (CommonUtil.hasSimCard(activity)) {
                    Intent phoneIntent = new Intent("android.intent.action.DIAL");
                    phoneIntent.setData(Uri.parse("tel:02912345678"));
                    startActivity(phoneIntent);
                } else {
                    ToastUtil.show(activity, "您的手机未装SIM卡，不能够打电话！");
                }
                break;
            case R.id.layout_share:
                // The share itself runs only from the methods annotated with
                // REQUEST_SHARE_PERMISSION: shareCommonLink on success and
                // showPermissionSettingsDialog on denial.
                PermissionHelper.with(this)
                        .requestCode(REQUEST_SHARE_PERMISSION)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                break;
        }
    }

    /**
     * 加载链接
     */
    private void loadUrl(final String url) {
        //使用WebView加载显示url
        WebSettings webSettings = webView.getSettings();

        // Mixed content mode exists only from API 21, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        } //允许加载混合内容
        webSettings.setJavaScriptEnabled(true); //允许使用js
        webSettings.setDomStorageEnabled(true); //设置适应Html 5的一些方法
        webSettings.setBlockNetworkImage(false); // 解决图片不显示
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.loadUrl(url);
        //设置不用系统浏览器打开,直接显示在当前webview
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Server redirects are followed by the WebView itself. Every other navigation
                // reloads the article URL passed to loadUrl, so the view never leaves that page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect())
                    return false;
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.info("", "onReceivedSslError");
                handler.cancel();
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only logs the description, then lets the default handling run.
                LogUtil.info("", "onReceivedError" + error.getDescription().toString());
                super.onReceivedError(view, request, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides once progress reaches 100 and is never shown again in this
                // activity, so later loads show no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is only logged, and the title bar keeps webTitle.
                super.onReceivedTitle(view, title);
                LogUtil.info("", "" + title);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not just this one, so
        // they are paired with this activity's resume and pause.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers(); // 停止播放声源，优化系统性能
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews assigned the view. Loading
        // about:blank and clearing history, cache and SSL choices come before destroy, and the
        // field is nulled afterwards so no code reuses a destroyed instance.
        if (webView != null) {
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

    /**
     * 友盟分享
     */
    private void share(String webUrl) {
        // Builds a web card for the given URL with the app logo as its thumbnail and opens the
        // share board limited to WeChat, WeChat Moments, QQ, QZone and Sina. The listener reports
        // each outcome as a toast.
        UMWeb web = new UMWeb(webUrl);
        UMImage thumb = new UMImage(activity, R.mipmap.app_logo);
        thumb.setThumb(thumb);
        web.setThumb(thumb);
        web.setDescription("一毛共享,自助推广,天下共享");
        web.setTitle("");
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.show(activity, "");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        String reason = throwable.getMessage();
                        if (reason.contains("")) {
                            if (share_media == SHARE_MEDIA.QQ) {
                                ToastUtil.show(activity, "");
                            }
                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                ToastUtil.show(activity, "没有安装微信,请安装微信后再分享");
                            }
                            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                ToastUtil.show(activity, "没有安装微信,请安装微信后再分享");
                            }
                        } else {
                            ToastUtil.show(activity, "");
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.show(activity, "");
                    }
                })
                .open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which needs them to finish share or
        // authorization flows that return to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @WZPPermissionFail(requestCode = REQUEST_SHARE_PERMISSION)
    private void showPermissionSettingsDialog() {
        new PermissionSettingsHelper(activity).showSettingsDialog("", activity.getPackageName());
    }

    @WZPPermissionSuccess(requestCode = REQUEST_SHARE_PERMISSION)
    private void shareCommonLink() {
        if (!TextUtils.isEmpty(ZSLApplication.userLocation)) {
            share(ZSLApplication.userLocation);
        }
    }

    @WZPPermissionSuccess(requestCode = REQUEST_CALL_PERMISSION)
    private void dialServicePhone() {
        Intent phoneIntent = new Intent();
        phoneIntent.setAction(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:02912345678"));
        startActivity(phoneIntent);
    }

    @WZPPermissionFail(requestCode = REQUEST_CALL_PERMISSION)
    private void onCallPermissionDenied() {
        ToastUtil.show(activity, "请去应用管理设置一毛共享拨打电话权限！");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_SHARE_PERMISSION:
                PermissionHelper.dispatchResult((Object) this, REQUEST_SHARE_PERMISSION, permissions);
                break;
            case REQUEST_CALL_PERMISSION:
                PermissionHelper.dispatchResult((Object) this, REQUEST_CALL_PERMISSION, permissions);
                break;
            default:
                break;
        }
    }
}
