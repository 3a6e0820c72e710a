/*
 * Sets up process-wide state when the app starts and exposes it through static fields and getters.
 * attachBaseContext installs MultiDex first. onCreate then records the instance and application
 * context, configures the shared HTTP client, registers the share platforms and analytics mode,
 * starts NetTimerService, loads the public key from assets and starts the trade SDK
 * asynchronously. The location, device and channel fields are plain public statics that this class
 * never assigns. The two observable helpers are created on first request and reused afterwards.
 */
package com.bridenix.yimaotui.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.amap.api.maps.model.LatLng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.UserSession;
import com.bridenix.yimaotui.common.observer.StringObservable;
import com.bridenix.yimaotui.common.position.PositionObservable;
import com.bridenix.yimaotui.networkservice.NetTimerService;
import com.bridenix.yimaotui.networkservice.crypto.DesCipher;

import java.io.InputStream;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Application级别的全局变量
 */
public class ZSLApplication extends Application {

    public static final String QUIT_ACTION="quit";
    public static final String WECHAT_ACTION="wechant";
    public static final String WECHAT_FAIL_ACTION="wechant_fail";
    public static String channelId = "";
    public static String deviceId = "";
    /**
     * Set once when the class is initialized, which happens when the framework creates the
     * Application object, so it marks roughly when the process started.
     */
    public  static long startTime=System.currentTimeMillis();
    public static String userLocation;
    public static LatLng location;
    public static String publicKeyText = "";
    public static PublicKey publicKey = null;
    public static ZSLApplication instance; // 实例只要一个就够了
    private static Context appContext;
    private static Handler mainHandler = new Handler(); // 主线程handler
    private static PositionObservable dataHelper;

    private static StringObservable configHelper;

    public static ZSLApplication getInstance() {

        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Handler getMainHandler() {

        return mainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else is started, so the trade SDK failure callback, which shows its
        // toast through instance, finds it non-null.
        instance = this;
        appContext = getApplicationContext();

        initOkGo();
        Config.DEBUG = true;
        UMShareAPI.get(this);
        // 微信 appid appsecret
        PlatformConfig.setWeixin("", "");
        // QQ
        PlatformConfig.setQQZone("", "");
        // 新浪微博
        PlatformConfig.setSinaWeibo("", "",
                "https://sns.whalecloud.com/sina2/callback");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        startService(new Intent(getApplicationContext(), NetTimerService.class));
        loadPublicKey();

        initTradeSdk();

    }

    private void initTradeSdk(){
        // Initialization finishes later on a callback. The affiliate parameters are only
        // registered once it reports success, so they are not set until then.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                AlibcTaokeParams taokeParams = new AlibcTaokeParams();
                taokeParams.adzoneid = "";
                taokeParams.pid = "";
                taokeParams.extraParams = new HashMap<>();
                taokeParams.extraParams.put("taokeAppkey", "");
                AlibcTradeSDK.setTaokeParams(taokeParams);
            }
            //失败回调信息
            @Override
            public void onFailure(int code, String msg) {
                // Shows the failure code followed directly by the message: code 101 with message
                // timeout becomes 101timeout.
                ToastUtil.show(instance,""+code+msg);
            }
        });
    }

    /**
     * Reads the keystore asset, decrypts it to text with DesCipher and parses that text into a
     * PublicKey. Any exception, such as a missing asset or a parse failure, is only printed and
     * leaves both fields at their previous values, so readers of publicKey must cope with null.
     */
    private void loadPublicKey() {
        try {
            InputStream keyInputStream = this.getAssets().open("publicKey.keystore");

            publicKeyText = DesCipher.decryptStream(keyInputStream, "");
            publicKey = UserSession.parsePublicKey(publicKeyText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化OKGo
     */
    private void initOkGo() {
        // All three timeouts are 60 seconds. The built client replaces OkGo's default one, and
        // requests are sent without caching and with a retry count of 3.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // 使用系统默认的证书校验
        OkGo.getInstance().init(this).setOkHttpClient(builder.build()).setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(1* -1)
                .setRetryCount(3);
    }

    /**
     * Created on the first call; the same instance is returned on every later call.
     */
    public static PositionObservable getDataHelper() {

        if (dataHelper == null) {
            dataHelper = new PositionObservable();
        }
        return dataHelper;
    }

    public static StringObservable getConfigHelper() {
        if (configHelper == null) {
            configHelper = new StringObservable();
        }
        return configHelper;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Installed before super.attachBaseContext and before onCreate runs, so classes in
        // secondary dex files can be loaded by everything started in onCreate.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

}
