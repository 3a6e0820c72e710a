package com.bridenix.library.refresh.recyclerviewRefresh;

/**
 * Told by SwipeToLoadLayout that a refresh has started, by a pull or by setRefreshing(true).
 */
public interface OnRefreshListener {
    void onRefresh();
}
