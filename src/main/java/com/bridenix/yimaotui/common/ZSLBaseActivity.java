/*
 * Base screen that wraps each subclass layout inside a shared frame with a top bar and a tinted
 * status bar. onCreate fixes portrait orientation, calls beforeSetContentView, tints the status
 * bar and installs layout_base. It then gathers the shared singletons and calls initViews,
 * initData and initListeners in that order. A subclass calls setContentView inside initViews,
 * which adds its view to the frame and binds the top bar from the title fields, so any title
 * setter must be called before that. Clicks on the back icon, right image and right text go to
 * overridable hooks, and onDestroy cancels requests tagged with the class name.
 */
package com.bridenix.yimaotui.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ImageLoader2;
import com.bridenix.library.util.LoadingManager;
import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.refresh.common.RefreshHelper;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;

/**
 * 项目公用的BaseActivity
 */
public abstract class ZSLBaseActivity extends FragmentActivity implements View.OnClickListener {

    public RelativeLayout layoutTop;
    public TextView rightTextView;
    public ImageView backImage, rightImage;
    /**
     * Top bar modes read by updateTitleMode and the setters below. MODE_RIGHT_ICON and
     * MODE_RIGHT_ICON_ALT lay out the same; the only difference is that the back click plays a
     * close animation for MODE_RIGHT_ICON alone.
     */
    public static final int MODE_HIDE_ALL = 0;
    public static final int MODE_HIDE_RIGHT = 1;
    public static final int MODE_RIGHT_TEXT = 2;
    public static final int MODE_RIGHT_ICON = 3;
    public static final int MODE_RIGHT_ICON_ALT = 4;

    protected int[] screenSize; // 屏幕尺寸
    protected RefreshHelper refreshHelper;

    private LinearLayout baseViewGroup;
    private String titleText = "", rightText = ""; // titlebar-title text
    /**
     * titleMode -1 matches no case in updateTitleMode, so the bar keeps the layout's defaults.
     * backIconRes -1 means no back icon was set, and bindTopBar then falls back to rightIconRes.
     */
    private int titleMode = -1, backIconRes = -1, rightIconRes; // titlebar-title
    private int titleBarColor = R.color.text_red;
    private boolean loginShown; // 已为未登录的用户打开过登录页
    public Activity activity;
    // logics handler
    public ApiService networkService = null;

    public LoginSession dataManager = null;
    public UserInfoStore cacheManager = null;

    public ImageLoader2 utils = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        beforeSetContentView();
        // This reassigns the field's current value, so a color that a subclass sets in
        // beforeSetContentView is the one setupStatusBar uses.
        setTitleBarColor(titleBarColor);
         setupStatusBar();

        // Calls the framework method directly, because this class's override would instead try to
        // add the view into base_viewgroup, which does not exist yet.
        super.setContentView(R.layout.layout_base);

        activity = this;
        networkService = ApiService.getInstance();
        dataManager = LoginSession.getInstance();
        // The same class name string is later passed to OkGo.cancelTag in onDestroy.
        networkService.init(this, this.getClass().getName());
        cacheManager = UserInfoStore.getInstance();
        utils = ImageLoader2.getInstance();
        logBundle(savedInstanceState);
        // initViews runs before initData and initListeners, so the views found there are ready
        // when data is loaded and listeners are attached.
        initViews(savedInstanceState);
        initData();
        initListeners();
        LoadingManager.getInstance().register(this);
    }

    public void logBundle(Bundle savedInstanceState) {
        LogUtil.info("", savedInstanceState + "");
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * 在setContentView之前做一些事情
     */
    protected void beforeSetContentView() {

    }

    public void setTitleBarColor(int titleBarColor) {
        this.titleBarColor = titleBarColor;
    }

    /**
     * 这里设置statusBar的底色
     */
    private void setupStatusBar() {

        // Only on API 19 and later is the status bar made translucent with a titleBarColor tint
        // drawn behind it; older versions keep the system bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentFlag(true);
            StatusBarHelper tintManager = new StatusBarHelper(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(titleBarColor);
        }

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {

        // Inflated without a parent, so the layout root's size attributes are ignored and replaced
        // by MATCH_PARENT in the overload below.
        setContentView(View.inflate(this, layoutResID, null));

    }

    @Override
    public void setContentView(View view) {

        baseViewGroup = findViewById(R.id.base_viewgroup);
        // If the frame is missing, the view is dropped, the top bar is never bound and screenSize
        // stays null.
        if (baseViewGroup != null) {
            baseViewGroup.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            bindTopBar();
            screenSize = CommonUtil.getScreenSize(this);
        }

    }

    private void bindTopBar() {

        layoutTop = findViewById(R.id.layout_top);
        TextView titleView = findViewById(R.id.title);
        rightTextView = findViewById(R.id.right_tv);
        backImage = findViewById(R.id.back);
        rightImage = findViewById(R.id.right_iv);

        // Values are copied into the views once here, so title changes made after setContentView
        // do not reach the bar.
        titleView.setText(titleText);

        rightTextView.setOnClickListener(this);
        // The hide modes keep their icon in backIconRes; the others keep it in rightIconRes.
        backImage.setImageResource(backIconRes != -1 ? backIconRes : rightIconRes);
        backImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);

        updateTitleMode();

    }

    private void updateTitleMode() {

        // Only the visibility and content of the back image and the right text change here; the
        // right image keeps whatever visibility the layout gives it.
        switch (titleMode) {
            case MODE_HIDE_ALL: // 隐藏nav 【全部】
                backImage.setVisibility(View.GONE);
                rightTextView.setVisibility(View.GONE);
                break;
            case MODE_HIDE_RIGHT: // 隐藏nav 【右侧】
                rightTextView.setVisibility(View.GONE);
                break;

            case MODE_RIGHT_TEXT: // 显示 文本
                rightTextView.setText(rightText);
                break;

            case MODE_RIGHT_ICON_ALT:
            case MODE_RIGHT_ICON: // 显示图片
                rightTextView.setVisibility(View.GONE);
                // In both icon modes, the icon stored in rightIconRes is drawn on the back image
                // view.
                backImage.setImageResource(rightIconRes);

                break;

        }

    }

    /**
     * 设置titlebar mode 必须在setContentView之前
     */
    public void setTitle(int mode, String... titleText) {

        // At least one string is required, since titleText[0] throws on an empty array. A second
        // string becomes the right text, as in setTitle(MODE_RIGHT_TEXT, "Orders", "Edit").
        titleMode = mode;
        this.titleText = titleText[0];
        if (titleText.length > 1) {
            rightText = titleText[1];
        }
    }

    public void setTitleMode(int mode) {

        titleMode = mode;

    }

    public void setTitleAndBackIcon(int mode, String title, int backIcon) {

        // The icon is stored in rightIconRes for modes 2, 3 and 4 and in backIconRes otherwise.
        // Either way bindTopBar draws it on the back image: for mode 2 with icon X, backIconRes
        // stays -1, so the back image shows X.
        titleMode = mode;
        titleText = title;
        if (titleMode == MODE_RIGHT_ICON || titleMode == MODE_RIGHT_ICON_ALT || titleMode == MODE_RIGHT_TEXT) {
            rightIconRes = backIcon;
        } else {
            backIconRes = backIcon;
        }

    }

    /**
     * Does the work of setTitle and setTitleAndBackIcon in one call, with the same rule for where
     * the icon is stored and the same need for at least one title string.
     */
    public void setTitleBarMode(int mode, int backIcon, String... title) {

        titleMode = mode;
        titleText = title[0];
        if (title.length > 1) {
            rightText = title[1];
        }
        if (titleMode == MODE_RIGHT_ICON || titleMode == MODE_RIGHT_ICON_ALT || titleMode == MODE_RIGHT_TEXT) {
            rightIconRes = backIcon;
        } else {
            backIconRes = backIcon;
        }
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        if (viewId == R.id.back) {
            // The hook runs before finish, so a subclass can act first, but it cannot stop the
            // screen from closing.
            onBackClicked();

            finish();
            if (titleMode == MODE_RIGHT_ICON) {
                overridePendingTransition(0, R.anim.activity_close);
            }

        } else if (viewId == R.id.right_iv) {
            processRightViewClick(v);

        } else if (viewId == R.id.right_tv) {
            onRightTextClicked();

        } else {

            onOtherClick(v);

        }

    }

    /**
     * 其他控件的点击事件
     */
    protected abstract void onOtherClick(View v);

    /**
     * 返回按钮的点击事件
     */
    public void onBackClicked() {

        LogUtil.info("", "");
    }

    /**
     * 处理右侧按钮的点击事件 在onClick()中调用
     */
    public void processRightViewClick(View view) {

    }

    /**
     * 右侧按钮为纯文字时的点击事件
     */
    protected void onRightTextClicked() {

    }

    public void startPage(Bundle params, Class<?> activity) {

        Intent intent = new Intent(this, activity);
        if (params != null) {
            intent.putExtras(params);
        }
        startActivity(intent);
    }

    public void startPageWithAnim(Bundle params, Class<?> activity) {

        Intent intent = new Intent(this, activity);
        if (params != null) {
            intent.putExtras(params);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open, 0);

    }

    /**
     * Opens the login page for a logged-out user, once: coming back from it still logged out closes
     * this page instead of opening the login page again.
     */
    protected void openLoginOnce() {
        // loginShown is never cleared in this class, so the login page opens at most once per
        // instance of this screen.
        if (loginShown) {
            finish();
        } else {
            loginShown = true;
            startPageWithAnim(null, ZSLLoginActivity.class);
        }
    }

    // <-- start 设置透明状态bar
    private void setTranslucentFlag(boolean on) {

        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; the other window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    // --> end 设置透明状态bar

    @Override
    protected void onResume() {

        super.onResume();
        // The analytics resume and pause calls are paired in onResume and onPause to track the
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        OkGo.getInstance().cancelTag(this.getClass().getName());
    }

    protected void stopRefresh() {

        // refreshHelper is not assigned in this class, so a subclass must set it before this is
        // called.
        refreshHelper.autoRefresh();
    }
}
