package com.bridenix.yimaotui.common.refresh.common;

import android.view.View;

import com.bridenix.library.pulltorefresh.PullToRefreshLayout;

/**
 * What a screen holds of its list loader: it binds the pull layout and the screen's callback, and
 * starts a refresh.
 */
public interface RefreshHelper {

    <T> void setupRefresh(PullToRefreshLayout refreshLayout, View listView, AbstractRefreshHelper.RefreshCallback<T> callback);

    void autoRefresh();
}
