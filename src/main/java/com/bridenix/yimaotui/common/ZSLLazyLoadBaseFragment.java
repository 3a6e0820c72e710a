/*
 * Base fragment for pages whose visibility is reported through setUserVisibleHint. It defers the
 * first data load until the page is both created and visible. onLazyLoad runs at most once between
 * onCreate and onDestroy: either in onViewCreated when the page is already visible, or on the
 * first visible hint after that. From then on onVisibilityChanged reports visible and hidden
 * changes. The fragment is registered with the default EventBus from onCreate to onDestroy, and
 * its network requests are tagged with the class name and cancelled in onDestroy.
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
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.ApiService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 项目公用Fragment 类
 */
public abstract class ZSLLazyLoadBaseFragment extends Fragment implements View.OnClickListener {

    // logics handler
    public ApiService networkService = null;

    public Activity activity;
    public ImageLoader2 utils = null;
    public UserInfoStore cacheManager = null;
    public LoginSession dataManager = LoginSession.getInstance();
    private boolean needLazyLoad;
    private boolean isVisibleToUser;
    private View rootView;
    /**
     * True after resetState. While true, onViewCreated passes the first view stored in rootView to
     * super instead of the new one.
     */
    private boolean keepRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        resetState();

        activity = getActivity();
        networkService = ApiService.getInstance();
        networkService.init(activity, this.getClass().getName());

        utils = ImageLoader2.getInstance();

        cacheManager = UserInfoStore.getInstance();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = createView(inflater, container, savedInstanceState);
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored. onViewCreated reads
        // getUserVisibleHint instead, so the first visible state is not lost.
        if (rootView == null) {
            return;
        }

        if (needLazyLoad && isVisibleToUser) {
            onLazyLoad();
            needLazyLoad = false;
        }

        // A visible hint reports true every time it arrives, even when already visible. A hidden
        // hint reports false only after a visible state, so hidden is never reported twice in a
        // row.
        if (isVisibleToUser) {
            onVisibilityChanged(true);
            this.isVisibleToUser = true;
        } else {
            if (this.isVisibleToUser) {
                this.isVisibleToUser = false;
                onVisibilityChanged(false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // rootView is set only once and onDestroyView does not clear it, so when the view is
        // rebuilt this block is skipped and the lazy load is not repeated.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (needLazyLoad) {
                    onLazyLoad();
                    needLazyLoad = false;
                }
                onVisibilityChanged(true);
                isVisibleToUser = true;
            }
        }
        super.onViewCreated(keepRootView ? rootView : view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        resetState();
        OkGo.getInstance().cancelTag(this.getClass().getName());
        // Pairs with the registration in onCreate; EventBus accepts the registration only because
        // onMessageEvent is a @Subscribe method.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called from both onCreate and onDestroy, so a fragment instance that is created again starts
     * with a pending lazy load and no stored view.
     */
    private void resetState() {
        needLazyLoad = true;
        isVisibleToUser = false;
        rootView = null;
        keepRootView = true;
    }

    protected void setKeepRootView(boolean isKeep) {
        keepRootView = isKeep;
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    protected void onLazyLoad() {
    }

    /**
     * Holds the last state reported through onVisibilityChanged and stays false until the page is
     * first shown.
     */
    protected boolean isVisibleNow() {
        return isVisibleToUser;
    }

    /**
     * Receives every String event posted on the default bus. It does nothing here, and subclasses
     * may override it.
     */
    @Subscribe
    public void onMessageEvent(String event) {
    }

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
        this.activity.overridePendingTransition(R.anim.activity_open, 0);

    }

}
