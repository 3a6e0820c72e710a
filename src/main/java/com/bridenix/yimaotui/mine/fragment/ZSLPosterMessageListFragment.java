/*
 * Shows a paged list of poster messages in a pull-to-refresh list, fetched from the server's
 * posterNotice action. A pull-down, and every resume, goes through onRefresh, which resets page to
 * 1. A pull-up goes through onLoadMore, which advances it. Both then call loadData, whose callback
 * feeds the adapter, stops the matching indicator and decides whether more pages may be requested.
 * The page field is the only state these calls share, and the views bound in initView must exist
 * before any of them run.
 */
package com.bridenix.yimaotui.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.OnLoadMoreListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnRefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.base.ZSLBaseFragment;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mine.adapter.PosterAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMessageBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.PosterMessageResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 海报消息
 */

public class ZSLPosterMessageListFragment extends ZSLBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private SwipeToLoadLayout refreshLayout;
    private WZPWrapRecyclerView recyclerView;
    private PosterAdapter adapter;

    /**
     * Text inside the footer. It is made visible when a page comes back shorter than the page size
     * and hidden when a full page arrives.
     */
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }


    @Override
    protected void initView(View view, Bundle state) {
        refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (WZPWrapRecyclerView) view.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Every item gets the same 10 dp spacing decoration, because indexPos is never looked at.
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int indexPos) {
                ItemDecorationFactory.SpaceDecoration sd = new ItemDecorationFactory.SpaceDecoration();
                sd.spacing = CommonUtil.dp2px(activity, 10);
                return sd;
            }
        });
        // The adapter starts with an empty list and receives items only from loadData's success
        // callback.
        adapter = new PosterAdapter(activity, new ArrayList<PosterMessageBean>(), R.layout.item_poster_message);
        recyclerView.setAdapter(adapter);

        addEmptyView();
    }

    // footer that is shown once the last page has been loaded
    private void addEmptyView() {
        // Inflated with recyclerView for its layout params but not attached (false), because
        // addFooterView is what places it in the list.
        View emptyDataView = LayoutInflater.from(activity).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(emptyDataView);
        emptyView = (TextView) emptyDataView.findViewById(R.id.show);
    }

    @Override
    protected void onViewClicked(View view) {

    }

    @Override
    protected void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This fetch runs on every resume, not once in initData, so the list is requested again
        // from the first page each time the fragment returns to the foreground.
        onRefresh();
    }

    /**
     * Page number sent as pageNO. It starts at 1, is reset by onRefresh, advanced by onLoadMore
     * and stepped back by loadData when a load-more fails or returns nothing.
     */
    private int page = 1;

    /**
     * Sends the current page as a string. In the callback, isRefresh picks which indicator to stop
     * and whether a failed or empty reply rolls page back, since only load-more advanced it.
     */
    private void loadData(final boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNO", page + "");
        networkService.postPosterGrant("posterNotice", PosterMessageResponse.class, params, new ApiService.Callback<PosterMessageResponse>() {
            @Override
            public void onSuccess2(Response<PosterMessageResponse> response, PosterMessageResponse t) {
                // Code 1 is the success case. Any other code stops the indicator and shows the
                // server's message when there is one.
                if (t.getCode() == 1) {
                    PosterMessageResponse.DataBeanX.PageBean noticePage = t.getData().getNotice();
                    if (noticePage != null) {
                        List<PosterMessageBean> notices = noticePage.getData();
                        if (notices != null && notices.size() > 0) {
                            adapter.updateData(notices, isRefresh);
                            if (isRefresh) {
                                refreshLayout.setRefreshing(false);
                            } else {
                                refreshLayout.setLoadingMore(false);
                            }
                            // A short page marks the end of the data. With a page size of 10, a
                            // reply of 7 notices shows the footer and turns pull-up off, while
                            // exactly 10 hides it and keeps pull-up on.
                            if (notices.size() < noticePage.getPageSize()) {
                                emptyView.setVisibility(View.VISIBLE);
                                refreshLayout.setLoadMoreEnabled(false);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                refreshLayout.setLoadMoreEnabled(true);
                            }
                        } else {
                            // On refresh, an empty reply reaches the adapter as an empty list. On
                            // load-more, page is stepped back so the next pull-up asks for the
                            // same page again.
                            if (isRefresh) {
                                adapter.updateData(new ArrayList<PosterMessageBean>(), true);
                                refreshLayout.setRefreshing(false);
                            } else {
                                page--;
                                refreshLayout.setLoadingMore(false);
                            }
                            // An empty reply leaves nothing further to page through, so pull-up
                            // stays off until onRefresh re-enables it.
                            refreshLayout.setLoadMoreEnabled(false);
                        }
                    }
                } else {
                    if (isRefresh) {
                        refreshLayout.setRefreshing(false);
                    } else {
                        page--;
                        refreshLayout.setLoadingMore(false);
                    }
                    String postMsg = t.getMessage();
                    if (!TextUtils.isEmpty(postMsg)) {
                        ToastUtil.show(activity, postMsg);
                    }
                }
            }

            @Override
            public void onFailure(Response<PosterMessageResponse> response, int code, String msg) {
                // Undoes the increment from onLoadMore. For example, if page 3 fails, page returns
                // to 2 and the next pull-up requests 3 again. Both indicators are stopped because
                // either one may be running.
                if (!isRefresh) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        // Load-more is re-enabled here because an earlier short or empty page may have switched it
        // off.
        refreshLayout.setLoadMoreEnabled(true);
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so that loadData sends the next page number.
        this.page += 1;
        loadData(false);
    }
}
