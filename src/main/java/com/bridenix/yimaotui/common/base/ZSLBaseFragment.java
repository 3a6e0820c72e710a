/*
 * Abstract base for lazily loaded fragments. In onCreate it fills public fields with the app's
 * shared singletons and prepares ApiService for the hosting activity. Every click it receives is
 * routed to the subclass's onViewClicked.
 */
package com.bridenix.yimaotui.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridenix.library.common.fragment.BaseLazyFragment;
import com.bridenix.library.util.ImageLoader2;
import com.bridenix.yimaotui.common.LoginSession;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.networkservice.ApiService;

/**
 * 主要用于各种Fragment的懒加载
 */

public abstract class ZSLBaseFragment extends BaseLazyFragment implements View.OnClickListener{

    public Activity activity;

    public UserInfoStore appContext=null;

    public ImageLoader2 commonUtil=null;

    //需要用的到的接口
    public  ApiService networkService=null;

    public LoginSession settings=null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        appContext= UserInfoStore.getInstance();
        commonUtil= ImageLoader2.getInstance();
        networkService = ApiService.getInstance();
        // ApiService is given the activity and the concrete subclass's full class name, so each
        // fragment type registers under its own name rather than this base class's.
        networkService.init(activity,getClass().getName());


        settings= LoginSession.getInstance();
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }
    protected abstract void onViewClicked(View v);
}
