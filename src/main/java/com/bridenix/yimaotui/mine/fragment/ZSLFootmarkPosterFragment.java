/*
 * Shows a paged list of collected posters fetched from the server, with pull-to-refresh and
 * load-more. requestList posts the current pageNo with a page size of 15. onRefresh resets pageNo
 * to 1, and onLoadMore advances it before the call. The callback steps pageNo back when a
 * load-more page comes back empty, rejected or failed. The callback also ends whichever indicator
 * is running, and turns load-more off once a page comes back short or empty.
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
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.base.ZSLBaseFragment;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mine.adapter.PosterAdapter2;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.CollectPosterListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的   足迹  海报
 */
public class ZSLFootmarkPosterFragment extends ZSLBaseFragment implements OnRefreshListener,OnLoadMoreListener{

    private SwipeToLoadLayout refreshLayout;
    private WZPWrapRecyclerView recyclerView;
    private PosterAdapter2 adapter;
    /**
     * 1-based page index sent as "pageNO". It changes only in onRefresh, in onLoadMore and in the
     * rollbacks inside requestList's callback.
     */
    private int pageNo = 1;
    /**
     * TextView inside the footer added by addEmptyView; it is shown once a short page marks the
     * end of the list.
     */
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_footmark_poster;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        refreshLayout = (SwipeToLoadLayout)view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (WZPWrapRecyclerView)view.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Every row gets a 10dp bottom gap.
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int position) {
                final SpaceDecoration decoration = new SpaceDecoration();
                decoration.bottom = CommonUtil.dp2px(activity, 10f);
                return decoration;
            }
        });
        // Starts with an empty list; rows arrive through refreshData once the first request from
        // initData returns.
        adapter = new PosterAdapter2(activity, new ArrayList<>(), R.layout.item_footmark_poster);
        recyclerView.setAdapter(adapter);
        addEmptyView();
    }

    private void addEmptyView() {
        // Inflated against the recycler without attaching, so the root gets proper layout params;
        // addFooterView then places it after all rows.
        View emptyViewLayout = LayoutInflater.from(activity).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(emptyViewLayout);
        emptyView = (TextView) emptyViewLayout.findViewById(R.id.show);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    protected void onViewClicked(View v) {

    }

    @Override
    protected void initData() {
        super.initData();
        // The first load runs as a refresh with pageNo 1, so it closes the refresh indicator when
        // it returns.
        requestList(true);
    }

    /**
     * isRefresh is passed to refreshData as its second argument. It also decides which indicator
     * is closed and whether a failed or empty page rolls pageNo back.
     */
    private void requestList(final boolean isRefresh){
        HashMap<String,String> params = new HashMap<>();
        params.put("pageSize","15");
        params.put("pageNO",""+pageNo);
        networkService.postTrackPoster("getList", CollectPosterListResponse.class, params, new ApiService.Callback<CollectPosterListResponse>() {
            @Override
            public void onSuccess2(Response<CollectPosterListResponse> response, CollectPosterListResponse datas) {
                // Code 1 is treated as success. Any other code closes the active indicator, undoes
                // a load-more increment, and toasts the server message if it is not empty.
                if (datas.getCode() == 1){
                    CollectPosterListResponse.DataBeanX.PosterListBean  learnListBean = datas.getData().getPosterList();
                    if (learnListBean != null) {
                        List<PosterBean> temp = learnListBean.getData();
                        if (temp != null && temp.size() > 0) {
                            adapter.refreshData(temp, isRefresh);
                            if (isRefresh) {
                                refreshLayout.setRefreshing(false);
                            } else {
                                refreshLayout.setLoadingMore(false);
                            }

                            // A page shorter than the server's pageSize is the last one. For
                            // example, with pageSize 15 and 9 rows returned, the footer text shows
                            // and load-more is disabled. A full page of 15 hides the text and
                            // keeps load-more on.
                            if (temp.size() < learnListBean.getPageSize()) {
                                emptyView.setVisibility(View.VISIBLE);
                                refreshLayout.setLoadMoreEnabled(false);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                refreshLayout.setLoadMoreEnabled(true);
                            }
                        } else {
                            // An empty page on refresh clears the list. An empty page on load-more
                            // undoes the increment, so a later attempt asks for the same page.
                            // Either way, load-more is turned off.
                            if (isRefresh) {
                                adapter.refreshData(new ArrayList<PosterBean>(), true);
                                refreshLayout.setRefreshing(false);
                            } else {
                                pageNo--;
                                refreshLayout.setLoadingMore(false);
                            }
                            refreshLayout.setLoadMoreEnabled(false);
                        }
                    }
                }else {
                    if (isRefresh) {
                        refreshLayout.setRefreshing(false);
                    } else {
                        pageNo--;
                        refreshLayout.setLoadingMore(false);
                    }
                    String str = datas.getMessage();
                    if (!TextUtils.isEmpty(str)) {
                        ToastUtil.show(activity, str);
                    }
                }
            }

            @Override
            public void onFailure(Response<CollectPosterListResponse> response, int code, String errorMessage) {
                // Only load-more advanced pageNo, so only it is rolled back. Both indicators are
                // closed because either may be running.
                if (!isRefresh) {
                    pageNo--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Back to page 1, and load-more is re-enabled, since an earlier short or empty page may
        // have turned it off.
        pageNo = 1;
        refreshLayout.setLoadMoreEnabled(true);
        requestList(true);
    }

    @Override
    public void onLoadMore() {
        // Moved ahead of the request; the callback steps it back if this page fails, is rejected
        // or is empty.
        pageNo++;
        requestList(false);
    }
}
