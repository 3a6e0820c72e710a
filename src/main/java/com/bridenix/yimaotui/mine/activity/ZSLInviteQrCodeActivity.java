/*
 * Shows the invite code passed in the launching intent and draws a QR code of the member's cached
 * invite link, then lets the user share that link as a web card through the Umeng share panel.
 * initViews applies the share settings and finds the views. initData fills them and must run after
 * initViews, because it writes into those views. initListeners sends the three clicks to
 * onOtherClick. The field inviteLink links initData to the click handling: while it is empty, both
 * share controls do nothing. onActivityResult passes platform results back to UMShareAPI so the
 * share listener gets its callbacks.
 */
package com.bridenix.yimaotui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bertsir.zbar.QrCodeMaker;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;

/**
 * 邀请二维码
 */

public class ZSLInviteQrCodeActivity extends ZSLBaseActivity {
    private ImageView backImage3;
    private ImageView shareImage;
    private TextView inviteCodeText;
    private ImageView qrCodeImage;
    private Button inviteButton;
    private String inviteLink;

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Runs the base setup first, then tints the title bar before the layout is set.
        setTitleBarColor(R.color.qrcode_bg);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_qr_code);

        // The share settings are attached to this activity's UMShareAPI instance here, so they are
        // already in place before shareLink opens the panel.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(false);//无需用户信息需授权
        config.isOpenShareEditActivity(false);//强制关闭编辑页面
        config.setSinaAuthType(2);
        config.setShareToLinkedInFriendScope(0);
        UMShareAPI.get(activity).setShareConfig(config);

        // The base title bar is hidden because this layout has its own back and share icons.
        layoutTop.setVisibility(View.GONE);

        backImage3 = (ImageView) findViewById(R.id.iv_left_back);
        shareImage = (ImageView) findViewById(R.id.iv_share);
        inviteCodeText = (TextView) findViewById(R.id.tv_invite_code);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qr_code);
        inviteButton = (Button) findViewById(R.id.btn_invite);
    }

    @Override
    protected void initData() {
        // 取出邀请码并显示
        Bundle extras = getIntent().getExtras();
        // Without extras the code text keeps its layout value. A bundle that lacks "invite_code"
        // gives null, which the TextView shows as empty text.
        if (extras != null) {
            String inviteCode = extras.getString("invite_code");
            inviteCodeText.setText(inviteCode);
        }

        // The link comes from the cached login, not from the intent. With no cached login, no
        // member or an empty link, inviteLink stays unset, no QR code is drawn and sharing stays
        // off.
        LoginResponse loginBean = cacheManager.getLoginResponse(activity);
        if (loginBean != null) {
            MemberBean memberBean = loginBean.getData().getMember();
            if (memberBean != null) {
                inviteLink = memberBean.getInviteLink();
                if (!TextUtils.isEmpty(inviteLink)) {
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.qr_code_icon);
                    // The code is drawn as a square of 190dp on each side, converted to pixels for
                    // this screen, with the app icon bitmap passed in as the logo.
                    Bitmap codeImage = QrCodeMaker.getInstance().createQrCode(inviteLink, CommonUtil.dp2px(activity, 190.0F), CommonUtil.dp2px(activity, 190.0F), logo);
                    qrCodeImage.setImageBitmap(codeImage);
                }
            }
        }
    }

    @Override
    protected void initListeners() {
        backImage3.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
        // The share icon and the invite button behave the same way; both are ignored until
        // initData has found a link.
        switch (v.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.iv_share:
                if (!TextUtils.isEmpty(inviteLink)) {
                    shareLink(inviteLink);
                }
                break;
            case R.id.btn_invite:
                if (!TextUtils.isEmpty(inviteLink)) {
                    shareLink(inviteLink);
                }
                break;
        }
    }

    /**
     * Wraps the link in a web card with the app logo as thumbnail and a fixed title and
     * description, then offers five platforms and reports the outcome with toasts.
     */
    private void shareLink(String inviteLink) {
        UMWeb web = new UMWeb(inviteLink);//连接地址
        UMImage image = new UMImage(activity, R.mipmap.app_logo);
        // The image is used as its own thumbnail before it becomes the card's thumbnail.
        image.setThumb(image);
        web.setThumb(image);  //缩略图
        web.setDescription("一毛共享,自助推广,天下共享");//描述
        web.setTitle("一毛共享");//标题
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.show(activity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // A message containing error code 2008 is treated as the platform app not
                        // being installed. Only QQ, WeChat and WeChat Moments get a hint, so QZone
                        // or Sina with that code shows no toast at all.
                        if (t.getMessage().contains("错误码：2008")) {
                            if (platform == SHARE_MEDIA.QQ)
                                ToastUtil.show(activity, "没有安装QQ,请安装QQ后再分享");
                            if (platform == SHARE_MEDIA.WEIXIN)
                                ToastUtil.show(activity, "没有安装微信,请安装微信后再分享");
                            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE)
                                ToastUtil.show(activity, "没有安装微信,请安装微信后再分享");
                        } else {
                            ToastUtil.show(activity, "分享失败");
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtil.show(activity, "取消分享");
                    }
                })
                .open();
    }

    /**
     * 分享平台返回的结果需要交给 UMShareAPI 处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
