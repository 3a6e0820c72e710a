/*
 * Hosts the app's bottom navigation. Six tab views map by array index to fragments shown in
 * R.id.main_content: index 0 is built at start-up from the launch extras, and the others are
 * created when first needed. A tap sets targetIndex, then switchTab hides the current fragment,
 * adds the target if needed, shows it and sets currentIndex to match, so the two indexes differ
 * only between a choice and its switch. Tabs other than home and the mall need a stored member id,
 * otherwise the login screen opens. The activity also closes on a "quit" broadcast, needs a double
 * back press to exit and restores the chosen tab after recreation.
 */
package com.bridenix.yimaotui.main.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.StatusBarHelper;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.common.util.NotificationHelper;
import com.bridenix.yimaotui.main.fragment.CardPageFragment;
import com.bridenix.yimaotui.main.fragment.HomePageFragment;
import com.bridenix.yimaotui.main.fragment.MallFragment;
import com.bridenix.yimaotui.main.fragment.MineFragment;
import com.bridenix.yimaotui.mall.ZSLMallActivity;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;

/**
 * 应用程序主页面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Static, so the value taken from the latest onNewIntent extras stays visible app-wide and
     * outlives this instance.
     */
    public static String sellerId = "";
    /**
     * Starts at 0, so the first back press is always more than 3000 ms later and only shows the
     * toast.
     */
    private long lastExitTime;

    private LinearLayout[] tabLayouts = new LinearLayout[6];
    private ImageView[] tabIcons = new ImageView[6];
    private TextView[] tabTitles = new TextView[6];
    /**
     * Indexed like tabLayouts; a slot stays null until its tab is first chosen.
     */
    private Fragment[] fragments = new Fragment[6];

    private int targetIndex = 0;
    private static final int HOME_TAB_INDEX = 0;
    private int currentIndex = 0;   // 当前处于第几个选项

    private UserInfoStore userManager = UserInfoStore.getInstance();

    private QuitReceiver quitReceiver; // 退出app广播

    private Bundle launchExtras = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must run before initViews, which hands launchExtras to the home fragment as its
        // arguments.
        readIntentExtras();
        initViews();
        bindTabListeners();
        registerQuitReceiver();

        initStatusBar();

        NotificationHelper notificationHelper = new NotificationHelper(this);
        notificationHelper.showPermissionDialog();
    }

    /**
     * 获取Intent扩展
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            launchExtras = intent.getExtras();
        }
    }

    // 初始化视图
    private void initViews() {
        setContentView(R.layout.activity_main);

        tabLayouts[0] = (LinearLayout) findViewById(R.id.ly_category);
        tabLayouts[1] = (LinearLayout) findViewById(R.id.ly_cart);
        tabLayouts[2] = (LinearLayout) findViewById(R.id.ly_card);
        tabLayouts[3] = (LinearLayout) findViewById(R.id.ly_mine);
        tabLayouts[4] = (LinearLayout) findViewById(R.id.ly_zhuawawa);
        tabLayouts[5] = (LinearLayout) findViewById(R.id.ly_run_legs);

        tabIcons[0] = (ImageView) findViewById(R.id.img_bottom_category);
        tabIcons[1] = (ImageView) findViewById(R.id.img_bottom_cart);
        tabIcons[2] = (ImageView) findViewById(R.id.img_bottom_card);
        tabIcons[3] = (ImageView) findViewById(R.id.img_bottom_mine);
        tabIcons[4] = (ImageView) findViewById(R.id.img_bottom_zhuawawa);
        tabIcons[5] = (ImageView) findViewById(R.id.img_bottom_run_legs);

        tabTitles[0] = (TextView) findViewById(R.id.tx_bottom_category);
        tabTitles[1] = (TextView) findViewById(R.id.tx_bottom_cart);
        tabTitles[2] = (TextView) findViewById(R.id.tx_bottom_card);
        tabTitles[3] = (TextView) findViewById(R.id.tx_bottom_mine);
        tabTitles[4] = (TextView) findViewById(R.id.tx_bottom_zhuawawa);
        tabTitles[5] = (TextView) findViewById(R.id.tx_bottom_run_legs);

        fragments[HOME_TAB_INDEX] = new HomePageFragment();
        fragments[HOME_TAB_INDEX].setArguments(launchExtras);
        // Marks the home icon as selected so the icon state agrees with currentIndex = 0 before
        // any tap.
        tabIcons[HOME_TAB_INDEX].setSelected(true);
        // 加入并显示首个Fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.main_content, fragments[HOME_TAB_INDEX]);
        fragmentTransaction.show(fragments[HOME_TAB_INDEX]);
        fragmentTransaction.commit();
    }

    // 设置tab点击监听器
    private void bindTabListeners() {
        // Every slot must already be filled by initViews, or this loop fails on a null view.
        for (LinearLayout tabLayout : tabLayouts) {
            tabLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.ly_category) {  // 首页
            // Tapping the tab already shown returns before switchTab, so no transaction is built.
            if (currentIndex == 0) {
                return;
            }
            targetIndex = 0;
        } else if (view.getId() == R.id.ly_cart) { // 商城
            // The mall tab opens a separate activity and returns, so targetIndex and the tabs stay
            // unchanged.
            openActivity(null, ZSLMallActivity.class);
            return;
        } else if (view.getId() == R.id.ly_card) { //我的卡券
            // When login is missing, targetIndex is left as it was (equal to currentIndex), so the
            // switchTab call below does nothing.
            if (checkLogin(view)) {
                if (currentIndex == 2) {
                    return;
                }
                if (fragments[2] == null) {
                    fragments[2] = new CardPageFragment();
                }
                targetIndex = 2;
            }
        } else if (view.getId() == R.id.ly_mine) { // 我的
            if (checkLogin(view)) {
                if (currentIndex == 3) {
                    return;
                }
                if (fragments[3] == null) {
                    fragments[3] = new MineFragment();
                }
                targetIndex = 3;
            }
        } else if (view.getId() == R.id.ly_zhuawawa) { //抓娃娃
            if (checkLogin(view)) {
                if (currentIndex == 4) {
                    return;
                }
                if (fragments[4] == null) {
                    // The 抓娃娃 and 跑腿 tabs fill their slots with MineFragment instances.
                    fragments[4] = new MineFragment();
                }
                targetIndex = 4;
            }
        } else if (view.getId() == R.id.ly_run_legs) { //跑腿
            if (checkLogin(view)) {
                if (currentIndex == 5) {
                    return;
                }
                if (fragments[5] == null) {
                    fragments[5] = new MineFragment();
                }
                targetIndex = 5;
            }
        }
        // Reached for home and for the login-gated tabs, including when the login check failed.
        switchTab();
    }

    // 切换底部导航条
    private void switchTab() {
        if (fragments == null || fragments.length <= 0) {
            return;
        }
        // A transaction is only built when the target differs. For example, going from 0 to 3
        // hides fragment 0, adds fragment 3 if it was never added, shows it and moves the selected
        // icon from 0 to 3.
        if (currentIndex != targetIndex) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragments[currentIndex]);
            if (fragments[targetIndex] != null && !fragments[targetIndex].isAdded()) {
                fragmentTransaction.add(R.id.main_content, fragments[targetIndex]);
            }
            fragmentTransaction.show(fragments[targetIndex]);
            // Allows state loss so a switch that runs after the state is saved, as from
            // onRestoreInstanceState or onNewIntent, does not throw.
            fragmentTransaction.commitAllowingStateLoss();
            tabIcons[currentIndex].setSelected(false);
            tabIcons[targetIndex].setSelected(true);
        }
        // Runs even without a switch, keeping currentIndex equal to targetIndex after every call.
        currentIndex = targetIndex;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share library so its login or share callbacks can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //统计时长
    }

    private boolean checkLogin(final View v) {
        boolean isLogin = true;
        // A null member id counts as logged out; any non-null value, even an empty one, passes.
        if (userManager.getMemberId(this) == null) {
            // The tapped view stays disabled for 1000 ms, so repeat taps in that time are not
            // delivered and do not open more login screens.
            v.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    v.setEnabled(true);
                }
            }, 1000);

            // 跳转到登录界面
            openActivity(null, ZSLLoginActivity.class);
            isLogin = false;
        }
        return isLogin;
    }

    public void openActivity(Bundle bundle, Class<?> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Plays R.anim.activity_open for the new screen and no animation for this one.
        overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * 注册退出广播，收到后关闭主页面
     */
    private void registerQuitReceiver() {
        quitReceiver = new QuitReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("quit");
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity.
        registerReceiver(quitReceiver, myIntentFilter);
    }

    // 退出广播
    class QuitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switching on a String needs a non-null action; only "quit" finishes the main page.
            switch (intent.getAction()) {
                case "quit":
                    MainActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(quitReceiver);
    }

    private void initStatusBar() {
        // API 19 is the first level that has FLAG_TRANSLUCENT_STATUS, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            setStatusBarTranslucent(true);
            StatusBarHelper statusBarHelper = new StatusBarHelper(MainActivity.this);
            statusBarHelper.setStatusBarStyle(false);
        }
    }

    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // ORing the bit turns only translucency on; the else branch clears just that bit and
            // keeps the other flags.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    // 退出前一次提示确认
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses less than 3000 ms apart exit. For example, presses at t = 10000 and
            // t = 12000 differ by 2000, so the second one finishes; a press at t = 14000 instead
            // would reset the timer and show the toast again.
            if (System.currentTimeMillis() - lastExitTime > 3000) {
                lastExitTime = System.currentTimeMillis();
                ToastUtil.show(this, "再按一次退出");
            } else {
                finish();
            }

            // Returning true consumes back in both branches, so the default back handling never
            // runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存当前选中的页面下标
     *
     * @param outState Bundle in which to place your saved state.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves targetIndex, which equals currentIndex after each switchTab.
        outState.putInt("selectFragment", targetIndex);
    }

    /**
     * 恢复之前选中的页面
     *
     * @param savedInstanceState the data most recently supplied in {@link #onSaveInstanceState}.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate has rebuilt the arrays and the home fragment, so fragments[0]
        // is never null here and the else branch is only reached for 3, 4 or 5.
        targetIndex = savedInstanceState.getInt("selectFragment");
        if (fragments[targetIndex] == null) {
            if (targetIndex == 1) {
                fragments[targetIndex] = new MallFragment();
            } else if (targetIndex == 2) {
                fragments[targetIndex] = new CardPageFragment();
            } else {
                fragments[targetIndex] = new MineFragment();
            }
        }
        // Starting from currentIndex = 0, this switches to the saved tab; a saved 0 makes it a
        // no-op.
        switchTab();
    }

    /**
     * 根据showPageNo切换到对应页面
     *
     * @param intent The new intent that was started for the activity.
     * @see #getIntent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Because switchTab runs only when this value is non-empty, an intent without it just
        // updates sellerId.
        String showPageNo = intent.getStringExtra("showPageNo");
        // 取出传过来的sellerId
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, so sellerId becomes null when
            // extras exist without it.
            sellerId = bundle.getString("sellerId");
        }
        if (!TextUtils.isEmpty(showPageNo)) {
            if ("shopping".equalsIgnoreCase(showPageNo)) {
                // When already on that tab, targetIndex stays equal to currentIndex and the
                // switchTab below does nothing.
                if (currentIndex != 1) {
                    if (fragments[1] == null) {
                        fragments[1] = new MallFragment();
                    }
                    targetIndex = 1;
                }
            } else if ("hot".equalsIgnoreCase(showPageNo)) {
                if (currentIndex != 0) {
                    if (fragments[0] == null) {
                        fragments[0] = new HomePageFragment();
                    }
                    targetIndex = 0;
                }
            }
            // Any other non-empty value leaves targetIndex unchanged, so nothing switches.
            switchTab();
        }
    }
}
