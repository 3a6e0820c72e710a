/*
 * Lists the user's collected posters, 15 per request, in a RecyclerView inside a swipe layout.
 * Pull-to-refresh resets pageNo to 1 and reloads. Load-more increments pageNo first, and
 * requestCollectList undoes the increment when that page brings nothing, fails or is rejected, so
 * the same page is asked for next time. The adapter reports a cancel through removeCollect, which
 * asks the server to drop the poster and removes it from the adapter's list only on success.
 */
package com.bridenix.yimaotui.mine.activity;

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
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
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
 * 我的收藏
 */
public class ZSLCollectActivity extends ZSLBaseActivity implements OnRefreshListener, OnLoadMoreListener,
        CollectPosterAdapter.OnPosterCancelListener {

    private SwipeToLoadLayout swipeLayout;
    private WZPWrapRecyclerView recyclerView;
    private TextView footerText;

    private CollectPosterAdapter adapter;

    /**
     * 1-based page sent as pageNO by requestCollectList; onRefresh and onLoadMore set it before
     * each request.
     */
    private int pageNo = 1;

    @Override
    protected void initViews(Bundle state) {
        setTitleAndBackIcon(2, "我的收藏", R.mipmap.back_image);
        setContentView(R.layout.activity_collect);

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        //设置RecyclerView的分割线
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecorationFactory.ItemDecoration getItemDecoration(int index) {
                ItemDecorationFactory.SpaceDecoration dividerBarDecoration = new ItemDecorationFactory.SpaceDecoration();
                // Every item gets the same 10dp spacing; index is not used.
                dividerBarDecoration.spacing = CommonUtil.dp2px(activity,10f);
                return dividerBarDecoration;
            }
        });
        //设置适配器
        adapter = new CollectPosterAdapter(activity, new ArrayList<PosterBean>(), R.layout.item_collect_poster);
        recyclerView.setAdapter(adapter);
        /**
         * 设置刷新的底部
         */
        setupFooterView();
    }

    /**
     * 设置刷新的底部
     */
    private void setupFooterView() {
        View footerView= LayoutInflater.from(activity).inflate(R.layout.refresh_layout,recyclerView,false);
        recyclerView.addFooterView(footerView);
        // The footer text is hidden by requestCollectList until a short page shows the list has
        // ended.
        footerText = (TextView)footerView.findViewById(R.id.show);
    }


    @Override
    protected void initData() {
        // The first load counts as a refresh of page 1.
        requestCollectList(true);
    }

    @Override
    protected void initListeners() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        adapter.setOnPosterCancelListener(this);
    }

    @Override
    protected void onOtherClick(View v) {

    }


    /**
     * 请求收藏列表
     */
    private void requestCollectList(boolean isRefresh) {
        //网络请求的参数
        HashMap<String,String> map = new HashMap<>();
        map.put("pageSize","15");
        map.put("pageNO", String.valueOf(pageNo));
        //泛型
        networkService.postCollectPoster("getList", CollectPosterListResponse.class, map, new ApiService.Callback<CollectPosterListResponse>() {
            @Override
            public void onSuccess2(Response<CollectPosterListResponse> response, CollectPosterListResponse collectPosterResponse) {
                // Code 1 is success; any other code ends the spinner, undoes a load-more increment
                // and shows the server message if there is one.
                if(collectPosterResponse.getCode()==1) {
                    CollectPosterListResponse.DataBeanX.PosterListBean data = collectPosterResponse.getData().getPosterList();
                    if (data != null) {
                        List<PosterBean> list = data.getData();
                        if (list != null && list.size() > 0) {
                            // isRefresh is passed to the adapter along with the page so it can
                            // tell a first page from a later one.
                            adapter.updateData(list, isRefresh);
                            if (isRefresh) {
                                swipeLayout.setRefreshing(false);
                            } else {
                                swipeLayout.setLoadingMore(false);
                            }
                            // Compared with the page size the server reports, not the 15 sent: a
                            // page of 9 out of 15 is the last, so the footer shows and load-more
                            // is switched off; a full page keeps load-more on.
                            if (list.size() < data.getPageSize()) {
                                footerText.setVisibility(View.VISIBLE);
                                swipeLayout.setLoadMoreEnabled(false);
                            } else {
                                footerText.setVisibility(View.GONE);
                                swipeLayout.setLoadMoreEnabled(true);
                            }
                        } else {

                            // An empty first page clears posters still shown; an empty later page
                            // keeps the list and turns load-more off.
                            if (isRefresh) {
                                adapter.updateData(new ArrayList<PosterBean>(), true);
                            }
                            stopLoad(isRefresh);
                            swipeLayout.setLoadMoreEnabled(false);
                        }
                    } else {
                        stopLoad(isRefresh);
                    }
                }else {
                    stopLoad(isRefresh);
                    String message = collectPosterResponse.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(activity, message);
                    }
                }
            }

            @Override
            public void onFailure(Response<CollectPosterListResponse> response, int errorCode, String msg) {
                // This path undoes the load-more increment itself, since stopLoad is not called
                // here; no message is shown.
                if (!isRefresh) {
                    pageNo--;
                }
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadingMore(false);
            }
        });
    }


    /**
     * Ends the refresh, or ends the load-more and undoes the increment from onLoadMore, so the
     * next load-more asks for the same page.
     */
    private void stopLoad(boolean isRefresh) {
        if (isRefresh) {
            swipeLayout.setRefreshing(false);
        } else {
            pageNo--;
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Re-enables load-more, which an earlier short or empty page may have switched off.
        swipeLayout.setLoadMoreEnabled(true);
        requestCollectList(true);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; every unsuccessful outcome in requestCollectList
        // decrements it again.
        pageNo++;
        requestCollectList(false);
    }

    @Override
    public void removeCollect(final List<PosterBean> list, final PosterBean poster) {
        //网络请求的参数
        HashMap<String,String> map = new HashMap<>();
        map.put("id",poster.getKeyId());
        //移除收藏成功时服务器返回的数据泛型就是BaseResponse
        networkService.postCollectPoster("removeCollect", BaseResponse.class, map, new ApiService.Callback<BaseResponse>() {
            @Override
            public void onSuccess2(Response<BaseResponse> response, BaseResponse baseResponse) {
                if (baseResponse.getCode()==1){
                    // Removes the poster from the list the adapter passed in, then redraws; a
                    // failed request leaves the screen unchanged.
                    list.remove(poster);
                    adapter.notifyDataSetChanged();
                    ToastUtil.show(activity,baseResponse.getMessage());
                }else {
                    String msg = baseResponse.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(activity,msg);
                    }
                }
            }

            @Override
            public void onFailure(Response<BaseResponse> response, int errorCode, String msg) {

            }
        });
    }
}
