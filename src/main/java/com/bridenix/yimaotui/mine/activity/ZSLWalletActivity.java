/*
 * Shows the member's wallet. On every resume it fetches the account for the cached login and fills
 * the four balance views and the marketing-withdraw button. initData fetches an article link once
 * and shows it in an embedded web view that stays on that page. Clicks lead to payment details,
 * withdrawal records, the main shopping tab, a store page opened through the Alibc trade SDK (with
 * an Alibc login first if needed), or one of two withdrawal flows. Both withdrawal flows read
 * memberAccount, so they do nothing until loadAccount has succeeded once.
 */
package com.bridenix.yimaotui.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.core.config.AlibcConfigService;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lzy.okgo.model.Response;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.SafeWebView;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.ZSLWebViewActivity;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.mall.ZSLTradeCallback;
import com.bridenix.yimaotui.mine.activitynew.ZSLWithdrawCashActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLWithdrawCashListActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLWithdrawalsAccountManagerActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.ArticleBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.LoginBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberAccountBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.ArticleResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.MemberAccountResponse;

import java.util.HashMap;

/**
 * 我的钱包
 */
public class ZSLWalletActivity extends ZSLBaseActivity {
    private TextView totalBalanceView;//账户总金额
    private TextView commonWealBalanceView;//公益金额
    private TextView advertBalanceView;//营销金额

    private TextView shareBalanceView;//推广金额
    private LinearLayout recordLayout;// 提现记录

    private TextView withdrawAdvertView;//营销提现按钮
    private TextView paymentDetailsView;//收支明细
    private TextView withdrawRecordView;//提现记录

    /**
     * Last account returned by getMemberAccount. It stays null until the first successful load and
     * is replaced on each later success, possibly with null. Both withdraw click branches check it
     * before use.
     */
    private MemberAccountBean memberAccount;
    private SafeWebView webView;
    private ProgressBar progressBar;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleBarMode(2, R.mipmap.back_image, new String[]{"我的钱包", "提现账户"});
        setContentView(R.layout.activity_wallet);
        totalBalanceView = (TextView) findViewById(R.id.tv_total_balance);
        commonWealBalanceView = (TextView) findViewById(R.id.tv_common_weal_balance);
        advertBalanceView = (TextView) findViewById(R.id.tv_advert_balance);
        shareBalanceView = (TextView) findViewById(R.id.tv_share_balance);
        recordLayout = (LinearLayout) findViewById(R.id.recod);
        withdrawAdvertView = (TextView) findViewById(R.id.tv_tixian_1);
        paymentDetailsView = (TextView) findViewById(R.id.tv_receipts_payments_details);
        withdrawRecordView = (TextView) findViewById(R.id.tv_withdrawal_cash_record);
        webView = (SafeWebView) findViewById(R.id.web);
        SafeWebView.init(getApplicationContext());
        progressBar = (ProgressBar) findViewById(R.id.pb);
        // The range 0–100 matches the newProgress values WebChromeClient reports;
        // onProgressChanged hides the bar at 100.
        progressBar.setMax(100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pauseTimers and resumeTimers act on every WebView in the process, so they are kept
        // strictly paired between onPause and onResume.
        webView.onResume();
        webView.resumeTimers();
        // Reloading on every resume keeps the balances current after returning from a withdrawal
        // or detail screen.
        loadAccount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onDestroy() {
        // Releases the Alibc trade SDK before the base teardown. The web view is then stopped,
        // cleared, sent to about:blank and destroyed. Nulling the field lets late callbacks such
        // as onPageFinished, which check webView for null, skip their work.
        AlibcTradeSDK.destory();
        super.onDestroy();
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

    @Override
    protected void initData() {
        // The article link is fetched only here, so the embedded page loads once per activity
        // instance rather than on each resume.
        loadArticle();
    }

    private void loadAccount() {
        // If there is no cached login, or the response carries no data, no request is sent and the
        // user is asked to log in again.
        LoginResponse loginResponse = cacheManager.getLoginResponse(activity);
        LoginBean loginBean = loginResponse == null ? null : loginResponse.getData();

        if (loginBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("memberId", loginBean.getMember().getMemberId());

            networkService.getMemberAccount(MemberAccountResponse.class, params, new ApiService.Callback<MemberAccountResponse>() {
                @Override
                public void onSuccess2(Response<MemberAccountResponse> response, MemberAccountResponse data) {
                    // Code 1 means success. Any other code shows the server message if one is
                    // present. Balance strings are shown as received, while the withdrawable
                    // marketing amount is a number formatted by CommonUtil.formatMoney.
                    if (data.getCode() == 1) {
                        memberAccount = data.getData().getMemberAccount();

                        if (memberAccount != null) {
                            // 账户总金额
                            totalBalanceView.setText(memberAccount.getTotalBalance());
                            // 推广账户 (推广)
                            shareBalanceView.setText(memberAccount.getShareBalance());
                            // 营销金额 (营销)
                            advertBalanceView.setText(memberAccount.getAdvertBalance());
                            // 公益金额 (公益)
                            commonWealBalanceView.setText(memberAccount.getCommonwealBalance());

                            // advertState 0 marks marketing withdrawal as unavailable, and 1 shows
                            // the withdrawable amount on a second line. Any other state leaves the
                            // button text unchanged.
                            if (memberAccount.getAdvertState() == 0) {
                                withdrawAdvertView.setText("不可提现");
                            } else if (memberAccount.getAdvertState() == 1) {
                                withdrawAdvertView.setText("可提现金额：\n" + CommonUtil.formatMoney(memberAccount.getAdvertWithdraw())+"元");
                            }
                        }
                    } else {
                        String message = data.getMessage();
                        if (message != null)
                            ToastUtil.show(activity, message);
                    }
                }

                @Override
                public void onFailure(Response<MemberAccountResponse> response, int code, String msg) {
                    // A failure toasts the message only when it is non-empty; otherwise the old
                    // balance texts simply remain.
                    if (!TextUtils.isEmpty(msg))
                        ToastUtil.show(activity, msg);
                }
            });
        } else {
            ToastUtil.show(activity, "请重新登录");
        }
    }

    //加载网页
    private void loadArticle() {
        // Requests article 2 from the base API. Only a success code with a non-empty link loads
        // the page. Failures are ignored, which leaves the web view blank.
        networkService.postBaseApi("/article/2", ArticleResponse.class, new ApiService.Callback<ArticleResponse>() {
            @Override
            public void onSuccess2(Response<ArticleResponse> response, ArticleResponse data) {
                if (data.getCode() == 1) {
                    ArticleBean articleBean = data.getData().getArticle();
                    if (articleBean != null) {
                        String url = articleBean.getArticleLink();
                        if (url != null && !url.equals(""))
                            loadWebPage(url);
                    }
                }
            }

            @Override
            public void onFailure(Response<ArticleResponse> response, int code, String msg) {
            }
        });
    }

    @Override
    protected void initListeners() {
        // The record layout and the record text both open the withdrawal list, and tv_shop_1 and
        // tv_shop_2 share the store branch; tv_tixian_0 and tv_tixian_1 are the two withdraw
        // buttons.
        recordLayout.setOnClickListener(this);
        findViewById(R.id.tv_shop_0).setOnClickListener(this);
        findViewById(R.id.tv_shop_1).setOnClickListener(this);
        findViewById(R.id.tv_shop_2).setOnClickListener(this);
        findViewById(R.id.tv_tixian_0).setOnClickListener(this);
        withdrawAdvertView.setOnClickListener(this);
        paymentDetailsView.setOnClickListener(this);
        withdrawRecordView.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View view) {
        Bundle bundle;

        switch (view.getId()) {
            case R.id.tv_receipts_payments_details:
                //收支明细
                startPage(null, ZSLPaymentNewActivity.class);
                break;
            case R.id.recod:
            case R.id.tv_withdrawal_cash_record:
                //提现记录
                startPage(null, ZSLWithdrawCashListActivity.class);
                break;
            case R.id.tv_shop_0:
                //跳转到主页
                bundle = new Bundle();
                bundle.putString("showPageNo", "shopping");
                startPage(bundle, MainActivity.class);
                break;
            case R.id.tv_shop_1:
            case R.id.tv_shop_2:
                //淘宝
                AlibcBasePage alibcBasePage = new AlibcShopPage("35627422");

                // 组装参数，详情参见AlibcShowParams
                AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto, false);

                // 以show方式打开页面
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                if (alibcLogin.isLogin()) {
                    showTaobaoPage(alibcBasePage, alibcShowParams);
                } else {
                    alibcLogin.showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int loginResult) {
                            // 登录成功
                            ToastUtil.show(activity, "淘宝授权成功 ");
                            showTaobaoPage(alibcBasePage, alibcShowParams);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // 登录失败
                            ToastUtil.show(activity, "淘宝授权失败 ");
                        }
                    });
                }
                break;
            case R.id.tv_tixian_0:
                //跳转推广提现页面
                // 账户信息尚未加载
                if (memberAccount == null)
                    break;
                if (TextUtils.isEmpty(memberAccount.getShareBalance())) {
                    ToastUtil.show(this, "没有金额可提现！");
                } else {
                    if (Double.parseDouble(memberAccount.getShareBalance()) < 0.01) {
                        ToastUtil.show(this, "没有金额可提现！");
                    } else {
                        bundle = new Bundle();
                        bundle.putString("balance", shareBalanceView.getText().toString());
                        bundle.putString("billOrigin", "3");
                        startPage(bundle, ZSLWithdrawCashActivity.class);
                    }
                }
                break;
            case R.id.tv_tixian_1:
                //跳转营销提现页面
                // 账户信息尚未加载
                if (memberAccount == null)
                    break;
                if (memberAccount.getAdvertState() == 0) {
                    //不可提现
                    if (!TextUtils.isEmpty(memberAccount.getRemarks())) {
                        //跳转提现说明页面
                        bundle = new Bundle();
                        bundle.putString("articleTitle", "提现说明");
                        bundle.putString("url", ApiService.baseUrl + memberAccount.getRemarks());
                        startPage(bundle, ZSLWebViewActivity.class);
                    } else {
                        ToastUtil.show(this, "对不起，您的提现权限不够！");
                    }
                } else if (memberAccount.getAdvertState() == 1) {
                    //可提现
                    if (memberAccount.getAdvertWithdraw() < 0.01) {
                        ToastUtil.show(this, "没有金额可提现！");
                    } else {
                        bundle = new Bundle();
                        bundle.putString("balance", CommonUtil.formatMoney(memberAccount.getAdvertWithdraw()));
                        bundle.putString("billOrigin", "2");
                        startPage(bundle, ZSLWithdrawCashActivity.class);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRightTextClicked() {
        startPage(null, ZSLWithdrawalsAccountManagerActivity.class);
    }

    private void loadWebPage(String url) {
        // JavaScript and DOM storage are enabled and network images are unblocked before loading.
        // loadUrl is asynchronous, so clients set right after it on the same thread still receive
        // this load's callbacks.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Server redirects are followed by the WebView itself. Every other navigation
                // reloads the article URL passed to loadWebPage, so the view never leaves that page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect())
                    return false;
                // Below API 24 the redirect check is skipped, so redirects there are also replaced
                // by a reload of the article URL.
                webView.loadUrl(url);
                return true;
            }

            // After each page finishes, the view gets full width and wrap_content height so its
            // LinearLayout slot fits the content. The null check covers callbacks arriving after
            // onDestroy has nulled the field.
            @Override
            public void onPageFinished(WebView view, String url) {
                // 得到LinearLayout的layoutparam对象
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 对该控件进行新的布局对位设置
                if (webView != null)
                    webView.setLayoutParams(params);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once loading reaches 100; the progress value is still updated
                // on every call.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }

                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void showTaobaoPage(AlibcBasePage alibcBasePage, AlibcShowParams alibcShowParams) {
        // A loading dialog that a touch outside cannot cancel is shown around AlibcTrade.show.
        // That call opens the page with the configured taoke params and hands the trade result to
        // ZSLTradeCallback.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        // 以show方式打开百川页面，使用配置中的taokeParams
        AlibcTrade.show(activity, alibcBasePage, alibcShowParams, AlibcConfigService.getInstance().getTaokeParams(), null, new ZSLTradeCallback());

        loadingDialog.dismiss();
    }
}
