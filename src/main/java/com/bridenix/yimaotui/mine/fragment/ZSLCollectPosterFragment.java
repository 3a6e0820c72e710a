/*
 * Lists the user's collected posters with server-side paging and lets the user remove one.
 * initData and onRefresh load page 1, and onLoadMore raises pageNo before it asks for the next
 * page. The single loadList callback stops the right indicator and hands the rows to the adapter.
 * When a page comes back short it shows a footer and turns load-more off. Any failed or empty
 * load-more steps pageNo back, so pageNo always names the last page that really loaded.
 * removeCollect is called by the adapter through OnPosterCancelListener and updates the list only
 * after the server confirms.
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
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.recyclerviewRefresh.OnRefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnLoadMoreListener;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.base.ZSLBaseFragment;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mine.adapter.CollectPosterAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.CollectPosterListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏 海报 item
 */
public class ZSLCollectPosterFragment extends ZSLBaseFragment implements OnRefreshListener, OnLoadMoreListener, CollectPosterAdapter.OnPosterCancelListener {

    private WZPWrapRecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    /**
     * Page number of the last page requested: it is set to 1 by onRefresh, raised by onLoadMore,
     * and lowered again when that next page fails or comes back empty.
     */
    private int pageNo = 1;
    /**
     * A footer view, shown when the last page returned fewer rows than the page size.
     */
    private TextView emptyView;
    private CollectPosterAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_poster;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = view.findViewById(R.id.swipe_target);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int index) {
                SpaceDecoration decoration = new SpaceDecoration();
                decoration.bottom = CommonUtil.dp2px(activity, 10.0F);
                return decoration;
            }
        });

        adapter = new CollectPosterAdapter(activity, new ArrayList<PosterBean>(), R.layout.item_collect_poster);
        recyclerView.setAdapter(adapter);

        addEmptyView();
    }

    private void addEmptyView() {
        // The RecyclerView is passed only for layout params; attachToRoot is false because
        // addFooterView does the attaching.
        View view = LayoutInflater.from(activity).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(view);
        emptyView = view.findViewById(R.id.show);
    }

    @Override
    protected void initListener() {
        //下拉监听
        swipeLayout.setOnRefreshListener(this);
        //上拉监听
        swipeLayout.setOnLoadMoreListener(this);
        adapter.setOnPosterCancelListener(this);
    }

    @Override
    protected void onViewClicked(View v) {
    }

    @Override
    protected void initData() {
        super.initData();
        loadList(true);
    }

    /**
     * isLoadInit is true for a first-page load (initData, onRefresh) and false for load-more; it
     * picks which indicator to stop and whether pageNo is rolled back.
     */
    private void loadList(final boolean isLoadInit){
        HashMap<String, String> params = new HashMap<>();
        // The page size is sent as the string "15"; the end-of-list check below compares against
        // the pageSize the server echoes back, not against this value.
        params.put("pageSize", "15");
        params.put("pageNO", "" + pageNo);
        networkService.postCollectPoster("getList", CollectPosterListResponse.class, params, new ApiService.Callback<CollectPosterListResponse>() {
            @Override
            public void onSuccess2(Response<CollectPosterListResponse> response, CollectPosterListResponse collectPosterListResponse) {
                if (collectPosterListResponse.getCode() == 1){
                    CollectPosterListResponse.DataBeanX.PosterListBean listBean = collectPosterListResponse.getData().getPosterList();
                    if (listBean != null){
                        List<PosterBean> data = listBean.getData();
                        if (data != null && data.size() > 0){
                            // isLoadInit is passed through so the adapter knows whether this is a
                            // first page or a following one.
                            adapter.updateData(data, isLoadInit);
                            if (isLoadInit){
                                swipeLayout.setRefreshing(false);
                            }else {
                                swipeLayout.setLoadingMore(false);
                            }

                            // A short page means there is no more; for example 9 rows against a
                            // page size of 15 shows the footer and disables load-more, while a
                            // full 15 hides the footer and keeps load-more on.
                            if (data.size() < listBean.getPageSize()){
                                emptyView.setVisibility(View.VISIBLE);
                                swipeLayout.setLoadMoreEnabled(false);
                            }else {
                                emptyView.setVisibility(View.GONE);
                                swipeLayout.setLoadMoreEnabled(true);
                            }
                        }else {
                            if (isLoadInit){
                                // An empty first page clears any rows left from before a refresh.
                                adapter.updateData(new ArrayList<PosterBean>(), true);
                                swipeLayout.setRefreshing(false);
                            }else {
                                // The empty page was never shown, so pageNo goes back to the last
                                // page that held data.
                                pageNo--;
                                swipeLayout.setLoadingMore(false);
                            }

                            // Whether the page was a first page or a further one, an empty result
                            // ends paging until the next refresh turns it on again.
                            swipeLayout.setLoadMoreEnabled(false);
                        }

                    }else {
                        if (!isLoadInit){
                            pageNo--;
                        }
                        // Both indicators are stopped because it is not tracked which one is
                        // running.
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setLoadingMore(false);
                    }
                }else {
                    // A non-success code is handled like a failed request: roll back on load-more,
                    // stop both indicators, and toast the server message if there is one.
                    if (!isLoadInit){
                        pageNo--;
                    }
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoadingMore(false);
                    String msg = collectPosterListResponse.getMessage();
                    if (!TextUtils.isEmpty(msg)){
                        ToastUtil.show(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(Response<CollectPosterListResponse> response, int code, String eture) {
                // the failed page was not loaded, so step back to it
                if (!isLoadInit){
                    pageNo--;
                }
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadingMore(false);
            }
        });
    }


    @Override
    public void onRefresh() {
        pageNo = 1;
        // Load-more is turned on again here because a short or empty page earlier may have turned
        // it off.
        swipeLayout.setLoadMoreEnabled(true);
        loadList(true);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; loadList's callbacks lower it again if nothing arrives.
        pageNo++;
        loadList(false);
    }

    @Override
    public void removeCollect(final List<PosterBean> mList, final PosterBean posterBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", posterBean.getKeyId());

        networkService.postCollectPoster("removeCollect", BaseResponse.class, params, new ApiService.Callback<BaseResponse>() {
            @Override
            public void onSuccess2(Response<BaseResponse> response, BaseResponse baseResponse) {
                if (baseResponse.getCode() == 1){
                    // The row is removed only after a success code, and then the whole adapter is
                    // redrawn rather than just one item.
                    mList.remove(posterBean);
                    adapter.notifyDataSetChanged();
                    ToastUtil.show(activity, baseResponse.getMessage());
                }else {
                    String msg = baseResponse.getMessage();
                    if (!TextUtils.isEmpty(msg)){
                        ToastUtil.show(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(Response<BaseResponse> response, int code, String eture) {
            }
        });
    }
}
