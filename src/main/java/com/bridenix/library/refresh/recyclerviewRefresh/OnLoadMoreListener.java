package com.bridenix.library.refresh.recyclerviewRefresh;

/**
 * Told by SwipeToLoadLayout that a load-more has started, by a pull or by setLoadingMore(true).
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
