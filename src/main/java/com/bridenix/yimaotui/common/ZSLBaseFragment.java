/*
 * Base fragment that gives each subclass the shared singletons and ties its network requests to
 * its lifetime. onCreate initializes networkService with the class name, and onDestroy cancels
 * OkGo requests under that same name. createView builds the view, and onViewReady and initViews
 * run before it is returned. Show and hide changes go to onVisible or onPause.
 */
package com.bridenix.yimaotui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.bridenix.library.util.ImageLoader2;
import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.ApiService;

/**
 * 项目公用Fragment 类
 */
public abstract class ZSLBaseFragment extends Fragment implements View.OnClickListener {

    // logics handler
    public ApiService networkService = null;

    public Activity activity;
    public ImageLoader2 utils = null;
    public UserInfoStore cacheManager = null;
    /**
     * Assigned when the fragment is constructed, unlike the other helpers, which are fetched in
     * onCreate.
     */
    public LoginSession dataManager = LoginSession.getInstance();
    protected boolean isLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getActivity is available here because the fragment is attached before onCreate, and
        // startPage and startPageWithAnim rely on this field.
        activity = getActivity();
        networkService = ApiService.getInstance();
        networkService.init(activity, this.getClass().getName());

        utils = ImageLoader2.getInstance();

        cacheManager = UserInfoStore.getInstance();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = createView(inflater, container, savedInstanceState);
        // Both hooks run before onCreateView returns, while getView still returns null, so they
        // must reach the views through fields set in createView.
        onViewReady();
        initViews();
        return view;

    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onViewReady() {

    }

    protected abstract void initViews();

    @Override
    public void onClick(View v) {

        onOtherClick(v);

    }

    protected abstract void onOtherClick(View view);

    protected void startPage(Bundle params, Class<?> activity) {

        Intent intent = new Intent(this.activity, activity);
        if (params != null) {
            intent.putExtras(params);
        }
        startActivity(intent);
    }

    public void startPageWithAnim(Bundle params, Class<?> activity) {

        Intent intent = new Intent(this.activity, activity);
        if (params != null) {
            intent.putExtras(params);
        }
        startActivity(intent);
        // Uses the activity stored in onCreate for the open animation, so this must not be called
        // before onCreate.
        this.activity.overridePendingTransition(R.anim.activity_open, 0);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        OkGo.getInstance().cancelTag(this.getClass().getName());
    }

    /**
     * 当fragment可见状态发生变化时会回调该方法 第一次加载不会调用此方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        // Hiding calls this class's onPause directly, so a subclass that overrides onPause handles
        // both real pauses and hides. Showing calls onVisible.
        super.onHiddenChanged(hidden);
        LogUtil.info("", hidden + "");
        if (!hidden) {
            onVisible();

        } else {
            onPause();
            LogUtil.info("", "==" + getClass().getName());
        }

    }

    /**
     * 显示时要处理的事情
     */
    protected void onVisible() {
    }

    /**
     * 不可见时要处理的事情
     */
    @Override
    public void onPause() {

        super.onPause();
        LogUtil.info("", "==" + getClass().getName());
    }

}
