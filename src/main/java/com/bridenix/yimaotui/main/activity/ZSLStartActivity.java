/*
 * Runs the splash screen: init binds the views, asks the server for an advert when the device has
 * a network connection, and wires the skip controls. The first advert's image is shown and its URL
 * cached under "splashUrl". If that fails, the cached URL is used, then the bundled start_image.
 * Each load goes through createSplashTarget, whose callbacks start the countdown once, whether the
 * load succeeds or fails. Countdown finish, a tap on the jump layout or button, or any unhandled
 * touch calls enterApp. enterApp runs only once and chooses login or the main screen, auto-logging
 * in stored users first.
 */
package com.bridenix.yimaotui.main.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.bridenix.library.common.ZSLStartBaseActivity;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ImageLoader2;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.view.CountDownButton;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.LoginHelper;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.AdvertBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.AdvertResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.VocationResponse;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 功能描述：启动画面
 * <p>
 */
public class ZSLStartActivity extends ZSLStartBaseActivity {
    private static final String TAG = "ZSLStartActivity";

    /**
     * Holds the member id, login flag and the cached "splashUrl" that enterApp and loadAdvert
     * read.
     */
    private UserInfoStore sessionManager = UserInfoStore.getInstance();

    private ApiService networkService = ApiService.getInstance();

    private ImageView splashImage;

    private View jumpLayout;

    private CountDownButton countDownButton;

    private ImageLoader2 imageLoader;

    /**
     * Set by the first enterApp call so that later touches, clicks or a countdown finish cannot
     * start a second navigation.
     */
    private boolean jumped;

    /**
     * Ensures startCountDown runs only for the first load result, even if several targets report
     * back.
     */
    private boolean splashShown;

    @Override
    public int getLayoutId() {
        // Assigns the base class's MINE_PERMISSION_ID before handing back the layout id.
        MINE_PERMISSION_ID = "com.bridenix.yimaotui";
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        // enableEncrypt is only called on KitKat and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MobclickAgent.enableEncrypt(true);
        }

        imageLoader = ImageLoader2.getInstance();
        // Must run before loadAdvert, which sends its request through this service.
        networkService.init(this, TAG);

        // Views are looked up before loadAdvert and initListeners, because the image targets and
        // listeners use splashImage, jumpLayout and countDownButton and would hit null fields
        // otherwise.
        initViews();
        loadAdvert();
        initListeners();
    }

    private void initViews() {
        splashImage = (ImageView) findViewById(R.id.image);
        jumpLayout = findViewById(R.id.ll_splash_jump);
        countDownButton = (CountDownButton) findViewById(R.id.btn_time);
    }

    private void initListeners() {
        jumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
        countDownButton.setonCountDownTimeListener(
                new CountDownButton.OnCountDownListener() {
                    @Override
                    public void onClick2(View v) {
                        enterApp();
                    }

                    @Override
                    public void onTick2(long millisUntilFinished) {
                        // Integer division truncates, so 2999 ms left shows "2".
                        countDownButton.setText(millisUntilFinished / 1000 + "");
                    }

                    @Override
                    public void onFinish2() {
                        // Forces "0", since the last tick usually shows 1 or more.
                        countDownButton.setText("0");
                        enterApp();
                    }
                });
    }

    private void loadAdvert() {

        //发送请求,解析数据
        if (CommonUtil.isNetworkConnected((Context) this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("position", "2");
            networkService.queryAdvert(AdvertResponse.class,
                    params, new ApiService.Callback<AdvertResponse>() {
                        @Override
                        public void onSuccess2(Response<AdvertResponse> response, AdvertResponse data) {
                            // A code of 1 counts as success, and only the first advert in the list
                            // is used.
                            if (data.getCode() == 1) {
                                List<AdvertBean> advertList = data.getData().getAdvertList();
                                if (advertList != null && advertList.size() > 0) {
                                    AdvertBean advertBean = advertList.get(0);
                                    // The full URL (extraUrl + picUrl) is stored so later launches
                                    // can fall back to it when the list is empty, the code is not
                                    // 1, or the request fails.
                                    sessionManager.saveOtherInfo(getApplicationContext(), "splashUrl",
                                            ApiService.extraUrl + advertBean.getPicUrl());
                                    imageLoader.loadIntoTarget(getApplicationContext(),
                                            ApiService.extraUrl + advertBean.getPicUrl(),
                                            createSplashTarget(),
                                            R.mipmap.start_image);
                                } else {
                                    // Fallback chain, repeated in each failure branch: the cached
                                    // URL if non-empty, otherwise the bundled image.
                                    String url = sessionManager.getOtherInfo(getApplicationContext(), "splashUrl");
                                    if (!TextUtils.isEmpty(url)) {
                                        imageLoader.loadIntoTarget(getApplicationContext(),
                                                url,
                                                createSplashTarget(),
                                                R.mipmap.start_image);
                                    } else {
                                        imageLoader.loadIntoTarget(getApplicationContext(),
                                                "android.resource://" + getPackageName()
                                                        + "/" + R.mipmap.start_image,
                                                createSplashTarget(),
                                                R.mipmap.start_image);
                                    }
                                }
                            } else {
                                String url = sessionManager.getOtherInfo(getApplicationContext(), "splashUrl");
                                if (!TextUtils.isEmpty(url)) {
                                    imageLoader.loadIntoTarget(getApplicationContext(),
                                            url,
                                            createSplashTarget(),
                                            R.mipmap.start_image);
                                } else {
                                    imageLoader.loadIntoTarget(getApplicationContext(),
                                            "android.resource://" + getPackageName()
                                                    + "/" + R.mipmap.start_image,
                                            createSplashTarget(),
                                            R.mipmap.start_image);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Response<AdvertResponse> response,
                                              int code, String msg) {
                            // Same fallback as a non-success code: the cached URL first, then the
                            // bundled start_image.
                            String url = sessionManager.getOtherInfo(getApplicationContext(), "splashUrl");
                            if (!TextUtils.isEmpty(url)) {
                                imageLoader.loadIntoTarget(getApplicationContext(),
                                        url,
                                        createSplashTarget(),
                                        R.mipmap.start_image);
                            } else {
                                imageLoader.loadIntoTarget(getApplicationContext(),
                                        "android.resource://" + getPackageName()
                                                + "/" + R.mipmap.start_image,
                                        createSplashTarget(),
                                        R.mipmap.start_image);
                            }
                        }
                    });

        }
    }

    @NonNull
    private GlideDrawableImageViewTarget createSplashTarget() {
        // A fresh target is made per load. A success reveals the jump layout, while a failure
        // leaves it hidden but still starts the countdown so the user is moved on.
        return new GlideDrawableImageViewTarget(splashImage) {
            @Override
            public void onResourceReady(GlideDrawable resource,
                                        GlideAnimation<? super GlideDrawable> transition) {
                super.onResourceReady(resource, transition);
                jumpLayout.setVisibility(View.VISIBLE);
                if (!splashShown) {
                    countDownButton.startCountDown();
                    splashShown = true;
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (!splashShown) {
                    countDownButton.startCountDown();
                    splashShown = true;
                }
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity skips the splash. The super result is still
        // returned.
        enterApp();
        return super.onTouchEvent(event);
    }

    private void enterApp() {
        // The flag is set before anything else, so reentrant calls return immediately.
        if (!jumped) {
            jumped = true;
            if (countDownButton != null) {
                // Stops the timer so onFinish2 does not fire after navigation has begun. The null
                // check covers a call before initViews has run.
                countDownButton.cancelCountDown();
            }

            LogUtil.info("你好", "在延迟条");
            // Routing: no member id or not logged in goes to login. Otherwise autoLogin decides
            // between main and login.
            if (sessionManager.getMemberId(this) == null) {
                navigateTo(ZSLLoginActivity.class);
            } else {
                if (!sessionManager.isLoggedIn(this)) {
                    navigateTo(ZSLLoginActivity.class);
                } else {
                    LoginHelper.autoLogin(ZSLStartActivity.this, new LoginHelper.LoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginResponse loginResponse,
                                                   VocationResponse vocationResponse) {
                            navigateTo(MainActivity.class);
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            LogUtil.info("你好", "loginFail(String msg) {=====>" + msg);
                            // Only these two server messages (wrong username or password, user
                            // does not exist) send the user back to login and wipe the stored
                            // session. Any other failure, including a null message, still opens
                            // MainActivity.
                            if (msg != null && (msg.contains("用户名或密码有误")
                                    || msg.contains("用户不存在"))) {
                                navigateTo(ZSLLoginActivity.class);
                                sessionManager.setLoggedIn(ZSLStartActivity.this, false);
                                sessionManager.clearUser(ZSLStartActivity.this);
                            } else {
                                navigateTo(MainActivity.class);
                            }
                        }
                    });
                }
            }
        }

    }

    private void navigateTo(Class cls) {
        Bundle bundle = new Bundle();
        // Every destination, including MainActivity, receives the "loginActivity" flag set to
        // true.
        bundle.putBoolean("loginActivity", true);
        // Passes both the chosen target and ZSLGuideActivity to the base class's
        // startNextActivity, which decides where to go.
        startNextActivity(0, bundle, cls, ZSLGuideActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged "auto" that are still pending when the activity is
        // destroyed.
        OkGo.getInstance().cancelTag("auto");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so the analytics agent sees each visible session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
