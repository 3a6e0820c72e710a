/*
 * Shows the result of a red-packet grant: the seller name and received amount from a
 * PosterGrantBean passed in the launch extras, plus four image buttons to open the next poster,
 * share an invite link, collect the poster, or open the product's Taobao detail page through the
 * Alibc SDK. initViews must bind the views before initData writes into them, and initListeners
 * routes all four buttons to onOtherClick. Sharing goes through a storage permission request: the
 * permission library calls the method annotated for REQUEST_CODE_STORAGE on grant or denial, and
 * the grant path shares the cached member's invite link through Umeng. Both back paths also finish
 * the screen held in ZSLAnswerActivity.currentActivity.
 */
package com.bridenix.yimaotui.homepage;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.core.config.AlibcConfigService;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.util.LoadingManager;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.mall.ZSLTradeCallback;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterGrantBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMsgBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.tbk.UatmTbkItem;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.PosterMsgResponse;

import java.util.HashMap;

/**
 * 领取红包
 */
public class ZSLGetMoneyActivity extends ZSLBaseActivity {

    /**
     * One code is shared by the request, the dispatch in onRequestPermissionsResult and both
     * annotated callbacks, so the library can match a result to its success or fail method.
     */
    private static final int REQUEST_CODE_STORAGE = 1013;
    private TextView sellerNameView;
    private TextView receiveMoneyView;
    /**
     * Null when the extras carry no "uatmTbkItem"; the shopping click checks for this and shows a
     * toast instead of opening a page.
     */
    private UatmTbkItem tbkItem;
    /**
     * Stays null when the activity starts without extras.
     */
    private PosterGrantBean posterGrant;
    private ImageView nextView;
    private ImageView saveView;
    private ImageView shareView;
    private ImageView shopView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "领取红包", R.mipmap.back_image);
        setContentView(R.layout.activity_getmoney);

        // These views are written in initData and get listeners in initListeners, so both depend
        // on this binding having run first.
        sellerNameView = (TextView) findViewById(R.id.tv_seller_name);
        receiveMoneyView = (TextView) findViewById(R.id.tv_receive_money);
        nextView = (ImageView) findViewById(R.id.img_next);
        saveView = (ImageView) findViewById(R.id.img_save);
        shareView = (ImageView) findViewById(R.id.img_share);
        shopView = (ImageView) findViewById(R.id.btn_shoping);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // posterGrant is set only here. collectPoster reads its poster id and title later.
            posterGrant = (PosterGrantBean) bundle.getSerializable("posterGrantBean");
            sellerNameView.setText(posterGrant.getSellerName());
            receiveMoneyView.setText(posterGrant.getReceiveMoney());

            // May be null, which the shopping branch of onOtherClick handles.
            tbkItem = (UatmTbkItem) bundle.getSerializable("uatmTbkItem");

            //如果判断posterGrantId有值，则不显示一毛共享按钮
            String posterGrantId = bundle.getString("posterGrantId");
            // TextUtils.isEmpty treats null and "" alike, so a missing or empty posterGrantId
            // keeps all four buttons visible, and any other value such as "12" hides them all.
            if (!TextUtils.isEmpty(posterGrantId)) {
                nextView.setVisibility(View.GONE);
                saveView.setVisibility(View.GONE);
                shareView.setVisibility(View.GONE);
                shopView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListeners() {
        nextView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        shopView.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
        // Dispatch by view id; a click on any other view falls through and does nothing.
        switch (v.getId()) {
            case R.id.img_next:
                openNextPoster();
                break;
            case R.id.img_share: //分享
                // Sharing does not start here; share runs only later from onPermissionGranted once
                // the library reports the storage permissions granted.
                requestStoragePermission();
                break;
            case R.id.img_save: //收藏
                collectPoster();
                break;
            case R.id.btn_shoping://购物
                if (tbkItem != null) {
                    // The numeric item id is concatenated with "" to get the String that
                    // AlibcDetailPage takes.
                    AlibcBasePage alibcBasePage = new AlibcDetailPage(tbkItem.getNumIid() + "");
                    final AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto, false);
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    // An existing Taobao login opens the page at once; otherwise the page opens
                    // only from the login callback's onSuccess, after a toast.
                    if (alibcLogin.isLogin()) {
                        showTrade(alibcBasePage, showParams);
                    } else {//进行登录之后再跳转页面
                        // A final copy so the anonymous login callback can capture the page built
                        // above.
                        final AlibcBasePage finalAlibcBasePage = alibcBasePage;
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int loginResult) {
                                ToastUtil.show(activity, "淘宝授权成功 ");
                                showTrade(finalAlibcBasePage, showParams);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // On a failed login only a toast appears and no page is opened.
                                ToastUtil.show(activity, "淘宝授权失败 ");
                            }
                        });
                    }
                } else {
                    ToastUtil.show(activity, "当前海报中未包含商品数据！");
                }

                break;
        }
    }

    /**
     * Dismisses any global loading indicator and finishes this activity before opening the trade
     * page; finish only schedules the close, so activity is still usable as a context for the
     * calls below.
     */
    private void showTrade(AlibcBasePage alibcBasePage, AlibcShowParams showParams) {
        LoadingManager.getInstance().dismiss();
        finish();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        AlibcTrade.show(activity, alibcBasePage, showParams, AlibcConfigService.getInstance().getTaokeParams(), null, new ZSLTradeCallback());
        // The dialog is dismissed as soon as AlibcTrade.show returns, so it is shown only for the
        // span of that call.
        dialog.dismiss();
    }

    /**
     * 弹起下一个 广告阅读页面
     */
    private void openNextPoster() {
        // Reuses the launch extras for keyWords and the "super" flag; without extras no request is
        // sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            // memberId comes from the cached login response, and the coordinates from the shared
            // ZSLApplication.location, turned into strings by concatenation.
            hashMap.put("memberId", cacheManager.getLoginResponse(this).getData().getMember().getMemberId());
            hashMap.put("lng", ZSLApplication.location.longitude + "");
            hashMap.put("lat", ZSLApplication.location.latitude + "");
            hashMap.put("keyWords", bundle.getString("keyWords"));
            String superValue = bundle.getString("super");
            // grantType is added only for the exact value "super": "super" sends grantType=2,
            // while a missing, empty or different value such as "normal" leaves the key out.
            if (!TextUtils.isEmpty(superValue)) {
                if ("super".equals(superValue)) {
                    hashMap.put("grantType", "2");
                }
            }

            hashMap.put("requestOrigion", "1");

            networkService.postPosterCondition("nextPosterMsg", PosterMsgResponse.class, hashMap, new ApiService.Callback<PosterMsgResponse>() {
                @Override
                public void onSuccess2(Response<PosterMsgResponse> response, PosterMsgResponse posterMsgResponse) {
                    // Only code 1 counts as success and opens ZSLAnswerActivity with the returned
                    // PosterMsgBean; other codes show the server message when it is non-empty.
                    if (posterMsgResponse.getCode() == 1) {
                        PosterMsgBean data = posterMsgResponse.getData().getPosterMsg();
                        Bundle mbundle = new Bundle();
                        mbundle.putSerializable("posterMsgBean", data);
                        startPage(mbundle, ZSLAnswerActivity.class);
                    } else {
                        if (!TextUtils.isEmpty(posterMsgResponse.getMessage())) {
                            ToastUtil.show(activity, posterMsgResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Response<PosterMsgResponse> response, int code, String errorMsg) {
                }
            });
        }
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        ZSLAnswerActivity.currentActivity.finish();
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then closes the answer screen and this activity.
        super.onBackPressed();
        ZSLAnswerActivity.currentActivity.finish();
        finish();
    }

    /**
     * 调用友盟分享
     *
     * @param shareUrl
     */
    private void share(String shareUrl) {
        // Builds a Umeng web card from the link with the app logo as thumbnail and a fixed title
        // and description, then opens the share panel limited to five platforms.
        final UMWeb web = new UMWeb(shareUrl); //共享链接

        UMImage image = new UMImage(activity, R.mipmap.app_logo);
        // The logo image is set as its own thumbnail before being attached to the web card.
        image.setThumb(image);

        web.setThumb(image);
        web.setDescription("一毛共享,自助推广,天下共享");
        web.setTitle("一毛共享");

        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.show(activity, "分享成功");
                        // Only a successful share to WeChat Moments is reported to the server
                        // ("wxfriendGroup" with the member id); the server's message or error text
                        // is toasted when non-empty.
                        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
                            networkService.postMemberShare("wxfriendGroup", BaseResponse.class, map, new ApiService.Callback<BaseResponse>() {
                                @Override
                                public void onSuccess2(Response<BaseResponse> response, BaseResponse baseResponse) {
                                    String msg = baseResponse.getMessage();
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtil.show(activity, msg);
                                    }
                                }

                                @Override
                                public void onFailure(Response<BaseResponse> response, int code, String errorMsg) {
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        ToastUtil.show(activity, errorMsg);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, final Throwable throwable) {
                        // An error whose message contains "错误码：2008" is shown as the app not being
                        // installed, but only for QQ, WEIXIN and WEIXIN_CIRCLE; the same error on
                        // QZONE or SINA shows no toast, and any other error shows "分享失败".
                        if (throwable.getMessage().contains("错误码：2008")) {
                            if (share_media == SHARE_MEDIA.QQ) {
                                ToastUtil.show(activity, "没有安装QQ,请安装QQ后再分享");
                            }

                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                ToastUtil.show(activity, "没有安装微信,请安装微信后再分享");
                            }

                            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                ToastUtil.show(activity, "没有安装微信,请安装微信后再分享");
                            }
                        } else {
                            ToastUtil.show(activity, "分享失败");
                        }

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.show(activity, "取消分享");
                    }
                }).open();
    }

    /**
     * Called by the permission library when the storage request is denied; opens a dialog that
     * sends the user to this app's permission settings.
     */
    @WZPPermissionFail(requestCode = REQUEST_CODE_STORAGE)
    private void showPermissionSettings() {
        PermissionSettingsHelper helper = new PermissionSettingsHelper(this);
        helper.showSettingsDialog("SD卡", getPackageName());
    }

    /**
     * Called by the permission library when storage access is granted; shares only when the cached
     * login response, its member and a non-empty invite link all exist, and otherwise does nothing
     * without a message.
     */
    @WZPPermissionSuccess(requestCode = REQUEST_CODE_STORAGE)
    private void onPermissionGranted() {

        //从本地取到登录信息然后分享给用户
        LoginResponse response = cacheManager.getLoginResponse(activity);
        if (response != null) {
            MemberBean bean = response.getData().getMember();
            if (bean != null) {
                String invitelLink = bean.getInviteLink();
                if (!TextUtils.isEmpty(invitelLink)) {
                    share(invitelLink);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setResult(10, new Intent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so Umeng receives the results of the platform
        // screens it opened for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 申请存储权限
     */
    private void requestStoragePermission() {
        // Asks for both external storage permissions under REQUEST_CODE_STORAGE; the answer comes
        // back through onRequestPermissionsResult.
        PermissionHelper.with(this).requestCode(REQUEST_CODE_STORAGE).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_STORAGE: {
                // Hands the storage result to the permission library, which calls the method
                // annotated for that code; results for other codes are left to the base class
                // only.
                PermissionHelper.dispatchResult((Object) this, REQUEST_CODE_STORAGE, permissions);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 收藏本条海报到我的收藏里
     */
    public void collectPoster() {
        // Sends the member id, poster id and poster title to "addCollect"; code 1 shows a success
        // toast on the application context, other codes show the server message if any, and a
        // network failure is silent.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        hashMap.put("posterMsgId", posterGrant.getPosterMsgId()); //海报id
        hashMap.put("posterTitle", posterGrant.getTitle());

        networkService.postCollectPoster("addCollect", BaseResponse.class, hashMap, new ApiService.Callback<BaseResponse>() {
            @Override
            public void onSuccess2(Response<BaseResponse> response, BaseResponse baseResponse) {
                if (baseResponse.getCode() == 1) {
                    ToastUtil.show(getApplicationContext(), "收藏成功");
                } else {
                    String msg = baseResponse.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(Response<BaseResponse> response, int code, String errorMsg) {
            }
        });
    }
}
