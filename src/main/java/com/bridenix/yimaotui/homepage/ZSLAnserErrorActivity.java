/*
 * Shows the result screen after answering a poster, with the seller name and reward amount taken
 * from a PosterGrantBean in the intent extras. Four buttons, routed through onOtherClick, do the
 * following: load the next poster from the server and open ZSLAnswerActivity with it, share the
 * member's invite link once storage permission is granted, add the poster to the collection, or
 * open the item's Taobao detail page after Taobao login. When the extras carry a posterGrantId,
 * all four buttons are hidden. Going back also finishes the answer screen held in
 * ZSLAnswerActivity.currentActivity.
 */
package com.bridenix.yimaotui.homepage;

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

public class ZSLAnserErrorActivity extends ZSLBaseActivity {
    /**
     * Used for the storage request and the success handler. The failure handler is annotated with
     * the same literal 1012, so both must change together.
     */
    private static final int PERMISSION_REQUEST_CODE = 1012;

    private TextView sellerNameView;
    private TextView receiveMoneyView;
    private ImageView nextImage;
    private ImageView shareImage;
    private ImageView saveImage;
    private ImageView shopImage;

    /**
     * Set from the extras in initData. addCollect reads it without a null check, so the screen
     * needs the posterGrantBean extra before collecting.
     */
    private PosterGrantBean posterGrant;
    /**
     * May be null when the poster has no item; the shop button checks for that.
     */
    private UatmTbkItem tbkItem;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //设置标题
        setTitleAndBackIcon(2, "答题结果", R.mipmap.back_image);
        //设置布局
        setContentView(R.layout.activity_answererror);

        //初始化控件
        sellerNameView = (TextView) findViewById(R.id.tv_seller_name);
        receiveMoneyView = (TextView) findViewById(R.id.tv_receive_money);
        nextImage = (ImageView) findViewById(R.id.img_next);
        saveImage = (ImageView) findViewById(R.id.img_save);
        shareImage = (ImageView) findViewById(R.id.img_share);
        shopImage = (ImageView) findViewById(R.id.btn_shoping);
    }


    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras the texts stay empty, posterGrant stays null and all buttons remain
        // visible.
        if (extras != null) {
            //接收PosterGrantBean对象
            posterGrant = (PosterGrantBean) extras.getSerializable("posterGrantBean");
            //设置商家名称
            sellerNameView.setText(posterGrant.getSellerName());
            //设置奖励金额
            receiveMoneyView.setText(posterGrant.getReceiveMoney());

            //商品对象，其中有商品ID
            tbkItem = (UatmTbkItem) extras.getSerializable("uatmTbkItem");

            String posterGrantId = extras.getString("posterGrantId");

            // TextUtils.isEmpty treats null and an empty string alike, so the buttons stay visible
            // unless a non-empty id is passed.
            if (!TextUtils.isEmpty(posterGrantId)) {//带有奖品ID时隐藏全部按钮
                nextImage.setVisibility(View.GONE);
                saveImage.setVisibility(View.GONE);
                shareImage.setVisibility(View.GONE);
                shopImage.setVisibility(View.GONE);

            }
        }
    }

    @Override
    protected void initListeners() {
        //绑定事件
        nextImage.setOnClickListener(this);
        saveImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        shopImage.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {
            case R.id.img_next://下一张
                loadNextPoster();
                break;
            case R.id.img_share://分享
                // Sharing waits for the permission result; onPermissionGranted does the actual
                // share.
                requestStoragePermission();
                break;
            case R.id.img_save://收藏
                addCollect();
                break;
            case R.id.btn_shoping:
                if (tbkItem != null) {
                    // The item id is appended to an empty string to build the detail page id.
                    AlibcBasePage alibcBasePage = new AlibcDetailPage(tbkItem.getNumIid() + "");
                    AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
                    final AlibcLogin alibcLogin = AlibcLogin.getInstance();

                    // A logged-in user goes straight to the detail page. Otherwise the Taobao
                    // login is shown first and the page opens only if it succeeds; a failure just
                    // shows a toast.
                    if (alibcLogin.isLogin()) {
                        showTaobaoPage(alibcBasePage, alibcShowParams);
                    } else {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i) {
                                ToastUtil.show(activity, "淘宝授权成功 ");
                                showTaobaoPage(alibcBasePage, alibcShowParams);

                            }

                            @Override
                            public void onFailure(int i, String s) {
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
     * Closes the shared loading indicator and this screen, then opens the item page through the
     * trade SDK, with ZSLTradeCallback receiving the trade result.
     */
    private void showTaobaoPage(AlibcBasePage alibcBasePage, AlibcShowParams alibcShowParams) {
        LoadingManager.getInstance().dismiss();

        // finish only marks the activity to close; the steps below still run with it as context.
        finish();

        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown and dismissed within this one call on the UI thread, around
        // AlibcTrade.show.
        loadingDialog.show();

        AlibcTrade.show(activity, alibcBasePage, alibcShowParams,
                AlibcConfigService.getInstance().getTaokeParams(), null, new ZSLTradeCallback());

        loadingDialog.dismiss();

    }


    /**
     * 加载下一张
     */
    private void loadNextPoster() {
        // The request needs the keyWords and super extras; without extras nothing is sent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            HashMap<String, String> params = new HashMap<>();
            // Assumes a cached login with a member; the getter chain has no null checks.
            params.put("memberId", cacheManager.getLoginResponse(this).getData().getMember().getMemberId());
            // The location comes from ZSLApplication.location, which must be set before this call.
            params.put("lng", ZSLApplication.location.longitude + "");
            params.put("lat", ZSLApplication.location.latitude + "");
            params.put("keyWords", extras.getString("keyWords"));
            String is_super = extras.getString("super");
            // grantType 2 is sent only when the super extra equals "super"; otherwise the
            // parameter is left out.
            if (!TextUtils.isEmpty(is_super) && "super".equals(is_super)) {
                params.put("grantType", "2");//超级奖励
            }
            params.put("requestOrigion", "1");
            networkService.postPosterCondition("nextPosterMsg", PosterMsgResponse.class, params, new ApiService.Callback<PosterMsgResponse>() {
                @Override
                public void onSuccess2(Response<PosterMsgResponse> response, PosterMsgResponse obj) {
                    // Code 1 opens ZSLAnswerActivity with the returned poster and leaves this
                    // screen open. Any other code shows the server message when there is one.
                    if (obj.getCode() == 1) {
                        PosterMsgBean posterMsg = obj.getData().getPosterMsg();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("posterMsgBean", posterMsg);
                        startPage(bundle, ZSLAnswerActivity.class);
                    } else {
                        String msg = obj.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.show(activity, msg);
                        }
                    }
                }

                // Network failures are ignored without feedback.
                @Override
                public void onFailure(Response<PosterMsgResponse> response, int code, String errorMsg) {

                }
            });
        }
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        // Also closes the answer screen; ZSLAnswerActivity.currentActivity must be non-null here.
        ZSLAnswerActivity.currentActivity.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the answer screen as well as this one.
        ZSLAnswerActivity.currentActivity.finish();
        finish();
    }


    /**
     * 拒绝该权限时，调用提示用户手动设置页面
     */
    @WZPPermissionFail(requestCode = 1012)
    private void onPermissionDenied() {
        //提示用户手动设置
        PermissionSettingsHelper helper = new PermissionSettingsHelper(this);
        // Runs when the storage request is denied, after PermissionHelper.dispatchResult routes
        // request 1012 here; the dialog points the user to the app's settings.
        helper.showSettingsDialog("SD卡", getPackageName());// 提示框内容自定义
    }

    /**
     * 权限获得后分享邀请链接
     */
    @WZPPermissionSuccess(requestCode = PERMISSION_REQUEST_CODE)
    private void onPermissionGranted() {
        // Runs when the storage permission is granted. The share opens only if the cached login,
        // its member and a non-empty invite link all exist; otherwise nothing happens.
        LoginResponse loginResponse = cacheManager.getLoginResponse(activity);
        if (loginResponse != null) {
            MemberBean member = loginResponse.getData().getMember();
            if (member != null) {
                String link = member.getInviteLink();
                if (!TextUtils.isEmpty(link))
                    shareLink(link);
            }
        }

    }

    /**
     * 将分享结果交给友盟处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK launches other apps, so their results are handed to UMShareAPI, which
        // delivers them to the share listener.
        UMShareAPI.get(ZSLAnserErrorActivity.this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        setResult(10, new Intent());
    }

    private void requestStoragePermission() {
        // Asks for read and write storage under request code 1012; the outcome comes back through
        // onRequestPermissionsResult.
        PermissionHelper.with(this).requestCode(PERMISSION_REQUEST_CODE)
                .permissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE://SD卡权限
                // Hands the result to PermissionHelper, which calls the method annotated for
                // success or failure with this request code.
                PermissionHelper.dispatchResult((Object) this, PERMISSION_REQUEST_CODE, permissions);
                break;
        }
    }

    /**
     * 收藏
     */

    public void addCollect() {
        // Collects the poster by its message id and title for the logged-in member. Code 1 shows a
        // success toast, other codes show the server message if there is one, and network failures
        // are ignored.
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        map.put("posterMsgId", posterGrant.getPosterMsgId());
        map.put("posterTitle", posterGrant.getTitle());
        networkService.postCollectPoster("addCollect", BaseResponse.class, map, new ApiService.Callback<BaseResponse>() {
            @Override
            public void onSuccess2(Response<BaseResponse> response, BaseResponse obj) {
                if (obj.getCode() == 1) {
                    ToastUtil.show(getApplicationContext(), "收藏成功");

                } else {
                    String msg = obj.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(Response<BaseResponse> response, int errorCode, String msg) {

            }
        });
    }

    /**
     * 带标题行为等信息
     */
    private void shareLink(String shareLink) {
        //创建UMWeb
        final UMWeb web = new UMWeb(shareLink);
        // The local app logo serves both as its own thumbnail and as the web card's thumbnail.
        UMImage image = new UMImage(activity, R.mipmap.app_logo);//本地图片资源
        image.setThumb(image);
        web.setThumb(image);  //缩略图
        web.setDescription("一毛共享,自助推广,天下共享");//描述

        web.setTitle("一毛共享");

        // Opens the share panel with WeChat, WeChat Moments, QQ, QZone and Sina; outcomes arrive
        // in the listener below.
        new ShareAction(activity)
                .withMedia(web)
                //分享的平台
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                //回调
                .setCallback(new UMShareListener() {
                    //分享开始的回调
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    //分享成功的回调
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.show(activity, "分享成功");
                        // Only a share to WeChat Moments is reported to the server; other
                        // platforms just get the success toast.
                        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
                            networkService.postMemberShare("wxfriendGroup", BaseResponse.class, map, new ApiService.Callback<BaseResponse>() {
                                @Override
                                public void onSuccess2(Response<BaseResponse> response, BaseResponse baseResponse) {
                                    // The server message is shown whatever the response code.
                                    String msg = baseResponse.getMessage();
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtil.show(activity, msg);
                                    }
                                }

                                @Override
                                public void onFailure(Response<BaseResponse> response, int errorCode, String msg) {
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtil.show(activity, msg);
                                    }
                                }
                            });
                        }

                    }

                    //分享失败的回调
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        String error = t.getMessage();

                        // When the message carries that code text, only QQ, WeChat and WeChat
                        // Moments get the not-installed toast, and QZone and Sina get no toast at
                        // all. Any other error shows a generic failure toast.
                        if (error.contains("错误码：2008")) {
                            if (platform == SHARE_MEDIA.QQ) {
                                ToastUtil.show(activity, "没有安装QQ,请安装QQ后再分享");
                            }
                            if (platform == SHARE_MEDIA.WEIXIN) {
                                ToastUtil.show(activity, "没有安装微信,请安装微信后再分享");
                            }
                            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                ToastUtil.show(activity, "没有安装微信,请安装微信后再分享");
                            }
                        } else {
                            ToastUtil.show(activity, "分享失败");
                        }

                    }

                    //分享取消的回调
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtil.show(activity, "取消分享");
                    }
                }).open();
    }
}
