package com.bridenix.yimaotui.common.refresh.common;

import android.app.Activity;
import android.view.View;

import com.bridenix.library.pulltorefresh.PullToRefreshLayout;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.networkservice.ApiService;

import java.util.Date;
import java.util.List;

/**
 * Pages one list endpoint for a screen. A pull down (or autoRefresh) loads page 1, a pull up the
 * next page; the subclass requests pageIndex and reports through the callback, which hands the
 * result to the screen and ends the refresh or load-more on the layout.
 */
public abstract class AbstractRefreshHelper implements RefreshHelper, PullToRefreshLayout.OnPullListener {

    /**
     * onSuccess gets the whole list so far, whether more may follow, whether this is the first
     * list (the screen builds its adapter then) and the refresh time. onEmpty gets 1 for an empty
     * refresh and 2 for an empty load-more.
     */
    public interface RefreshCallback<T> {
        void onSuccess(T data, boolean hasMore, boolean isFirst, Date refreshTime);

        void onEmpty(int type);

        void onError(String message);
    }

    protected Activity activity;
    protected ApiService apiService;
    protected UserInfoStore commonManager;
    protected int pageIndex = 1;

    private PullToRefreshLayout refreshLayout;
    private RefreshCallback<Object> callback;

    public AbstractRefreshHelper(Activity activity) {
        this.activity = activity;
        this.apiService = ApiService.getInstance();
        this.commonManager = UserInfoStore.getInstance();
    }

    protected abstract void loadData(RefreshCallback<Object> callback);

    public abstract void cancel();

    /**
     * Hands the page just loaded to the callback and returns the list shown so far. Page 1 starts
     * a new list, which the screen gets as its first list; later pages are added to it.
     */
    protected <E> List<E> deliverPage(List<E> shown, List<E> page, RefreshCallback<Object> callback) {
        if (page == null || page.isEmpty()) {
            callback.onEmpty(pageIndex == 1 ? 1 : 2);
            return pageIndex == 1 ? null : shown;
        }
        if (pageIndex == 1 || shown == null) {
            callback.onSuccess(page, true, true, new Date());
            return page;
        }
        shown.addAll(page);
        callback.onSuccess(shown, true, false, null);
        return shown;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void setupRefresh(PullToRefreshLayout refreshLayout, View listView, RefreshCallback<T> callback) {
        this.refreshLayout = refreshLayout;
        this.callback = (RefreshCallback<Object>) (RefreshCallback<?>) callback;
        refreshLayout.setOnPullListener(this);
    }

    @Override
    public void autoRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        } else {
            onRefresh(null);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout layout) {
        pageIndex = 1;
        loadData(new PageCallback(true));
    }

    @Override
    public void onLoadMore(PullToRefreshLayout layout) {
        pageIndex++;
        loadData(new PageCallback(false));
    }

    private class PageCallback implements RefreshCallback<Object> {
        private final boolean refresh;
        private boolean done;

        PageCallback(boolean refresh) {
            this.refresh = refresh;
        }

        private void finish(boolean succeeded) {
            done = true;
            if (refreshLayout == null) {
                return;
            }
            if (refresh) {
                refreshLayout.finishRefresh(succeeded ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);
            } else {
                refreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onSuccess(Object data, boolean hasMore, boolean isFirst, Date refreshTime) {
            if (done) {
                return;
            }
            finish(true);
            if (callback != null) {
                callback.onSuccess(data, hasMore, isFirst, refreshTime);
            }
        }

        @Override
        public void onEmpty(int type) {
            if (done) {
                return;
            }
            if (!refresh) {
                pageIndex--;
            }
            finish(true);
            if (callback != null) {
                callback.onEmpty(type);
            }
        }

        @Override
        public void onError(String message) {
            if (done) {
                return;
            }
            if (!refresh) {
                pageIndex--;
            }
            finish(false);
            if (callback != null) {
                callback.onError(message);
            }
        }
    }
}
