/*
 * Starts account-login authorization through the Alipay SDK or the WeChat SDK. For Alipay,
 * loginWithAlipay checks that the Alipay app can be resolved and runs the blocking authV2 call on
 * a new thread. It then posts the result map to a static Handler, which parses it and, on success,
 * passes the user id and auth code to the static callback registered through setCallback. Because
 * the context and callback are static, the last values set are the ones used, so setCallback
 * should come before a login starts. The WeChat path only sends a SendAuth request, and no
 * response is handled in this class.
 */
package com.bridenix.yimaotui.mine.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.alipay.AuthResult;
import com.bridenix.yimaotui.common.ZSLApplication;

import java.util.Map;

public class ThirdPartyAuth {
    // 商户PID
    public static final String PARTNER_ID = "你的PID";
    // 商户APPID
    public static final String APP_ID = "你的APPID";
    // 支付宝账户登录授权业务
    public static final String TARGET_ID = "";
    // 授权类型 默认填写1
    public static final String AUTH_TYPE = "1";
    // 商户私钥
    public static final String RSA2_PRIVATE_KEY = "你的RSA2_PRIVATE ";

    /**
     * Message code telling resultHandler that the obj field carries an authV2 result map.
     */
    private static final int AUTH_MSG_WHAT = 1002;
    public static String userId = "";
    public static String authCode = "";

    private static Context appContext;
    /**
     * Static, so one registered callback serves every login, and a later setCallback replaces it.
     */
    private static AuthCallback callback;

    /**
     * 处理支付宝授权结果数据
     */
    private static Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AUTH_MSG_WHAT: {
                    // The map comes from authTask.authV2 on the worker thread. handleMessage runs
                    // on the Looper of the thread that created this Handler, which is the thread
                    // that first initialized the class.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        // With no callback registered, a successful result is dropped without
                        // notice.
                        if (callback != null) {
                            callback.onAuthResult(authResult.getUserId(), authResult.getAuthCode());
                        }
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.show(appContext, "授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * 使用支付宝账户授权登录
     */
    public static void loginWithAlipay(String authInfo, Context context) {
        // Stored statically for the worker thread and for the failure toast. It is later cast to
        // Activity, so callers must pass an Activity.
        appContext = context;
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A null result means no installed app handles the alipays scheme, so the user is asked to
        // install it instead.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            // 设置参数
            final String finalAuthInfo = authInfo;
            final Runnable authRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask authTask = new AuthTask((Activity) appContext);
                    // 调用授权接口，获取授权结果
                    Map<String, String> result = authTask.authV2(finalAuthInfo, true);

                    Message msg = new Message();
                    msg.what = AUTH_MSG_WHAT;
                    msg.obj = result;
                    resultHandler.sendMessage(msg);
                }
            };

            // 在子线程中调用
            Thread authThread = new Thread(authRunnable);
            // authV2 blocks until the user finishes in the Alipay app, so it runs off the UI
            // thread, and resultHandler brings the result back.
            authThread.start();
        } else {
            ToastUtil.show(context, "请您先安装支付宝");
        }
    }

    private void setAuthCode(String code) {
        authCode = code;
    }

    /**
     * Although this is an instance method, it writes the static field shared by all instances and
     * by the static login methods.
     */
    public void setCallback(AuthCallback callback) {
        ThirdPartyAuth.callback = callback;
    }

    public interface AuthCallback {
        void onAuthResult(String userId, String authCode);
    }

    public static void loginWithWeChat(Context context) {
        // The same channelId serves as the WeChat app id both when creating the API and when
        // registering it.
        IWXAPI weixinAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), ZSLApplication.channelId, true);
        weixinAPI.registerApp(ZSLApplication.channelId);
        if (!weixinAPI.isWXAppInstalled()) {
            ToastUtil.show(context, "请您先安装微信");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns the state value with its response, letting the receiver match the
            // response to this request.
            req.state = "com_bridenix_yimaotui";

            weixinAPI.sendReq(req);
        }
    }
}
