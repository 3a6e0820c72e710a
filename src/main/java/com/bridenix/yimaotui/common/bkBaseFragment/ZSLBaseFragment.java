/*
 * Abstract base fragment that prepares shared singletons and ApiService in onCreate. It builds its
 * view through the subclass's createContentView, binds ButterKnife fields and then calls
 * initViews. On destroy it releases the bindings and cancels OkGo requests tagged with the
 * subclass's class name, the same string passed to ApiService.init. It also offers helpers to
 * start activities, hooks for being shown or hidden, and a refresh that runs through a
 * RefreshHelper the subclass supplies.
 */
package com.bridenix.yimaotui.common.bkBaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.bridenix.library.util.ImageLoader2;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.LoginSession;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.common.refresh.common.RefreshHelper;
import com.bridenix.yimaotui.networkservice.ApiService;

public abstract class ZSLBaseFragment extends Fragment{

    public  ApiService networkService=null;

    public ImageLoader2 commonUtil=null;

    public UserInfoStore appContext=null;

    private Unbinder unbinder;

    public Activity activity;

    public LoginSession settings= LoginSession.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        networkService = ApiService.getInstance();
        networkService.init(activity,getClass().getName());

        commonUtil=ImageLoader2.getInstance();
        appContext= UserInfoStore.getInstance();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds before initViews runs, so annotated view fields are already usable
        // inside initViews overrides.
        View contentView = createContentView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        initViews();
        return contentView;
    }

    protected void initViews() {

    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    //封装开启Activity的方法
    protected void openActivity(Bundle bundle, Class<?> targetClass) {
        Intent intent = new Intent(activity, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    //封装开启Activity的方法,并添加动画
    public void openActivityWithAnim(Bundle bundle, Class<?> targetClass) {
        Intent intent = new Intent(activity, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Called after startActivity so the opening transition applies to the activity just
        // launched; 0 gives the outgoing activity no exit animation.
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreateView. The cancel that follows uses the subclass's
        // class name, the string given to ApiService.init in onCreate, so only requests under that
        // tag are dropped.
        unbinder.unbind();
        //Fragment销毁时，取消网络请求
        OkGo.getInstance().cancelTag(getClass().getName());
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions reach this method rather than onResume, so showing triggers
        // the onFragmentShown hook and hiding calls onPause directly.
        if (!hidden){//显示
           onFragmentShown();
        }else {//隐藏
            onPause();
        }
    }



    protected void onFragmentShown(){
    }

    /**
     * 刷新
     */
    protected RefreshHelper refreshHelper;
    /**
     * refreshHelper has to be assigned by the subclass before this is called; the base class never
     * sets it.
     */
    protected void refreshData() {
        refreshHelper.autoRefresh();
    }
}
