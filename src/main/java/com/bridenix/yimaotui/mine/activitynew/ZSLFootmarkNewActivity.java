/*
 * Lists the user's recently viewed posters with pull-to-refresh and load-more paging. pageNo is
 * shared state. onRefresh resets it to 1, and onLoadMore advances it before the request. loadList
 * moves it back when a load-more fails or returns nothing, so a retry asks for the same page.
 * After each reply, loadList stops the matching spinner. It turns load-more off when the server
 * has no more data, and it shows an end-of-list footer when the page comes back short.
 */
package com.bridenix.yimaotui.mine.activitynew;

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
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mine.adapter.PosterAdapter2;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.CollectPosterListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZSLFootmarkNewActivity extends ZSLBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private SwipeToLoadLayout swipeLayout;
    private WZPWrapRecyclerView recyclerView;
    private PosterAdapter2 footmarkAdapter;
    private TextView emptyView;

    /**
     * One-based number of the last page requested, sent as pageNO.
     */
    private int pageNo = 1;

    @Override
    protected void initViews(android.os.Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "我的足迹", R.mipmap.back_image);
        setContentView(R.layout.activity_footmark_new);

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Every item gets a new decoration with 10dp of spacing, converted to pixels for the
        // device.
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int position) {
                SpaceDecoration decor = new SpaceDecoration();
                decor.spacing = CommonUtil.dp2px(activity, 10.0F);
                return decor;
            }
        });

        footmarkAdapter = new PosterAdapter2(activity, new ArrayList<PosterBean>(), R.layout.item_footmark_poster);
        recyclerView.setAdapter(footmarkAdapter);

        addEmptyView();
    }

    private void addEmptyView() {
        // Inflated against recyclerView for layout params but not attached (false), then added as
        // a footer. Its "show" TextView is kept for loadList to show or hide.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(emptyView);
        this.emptyView = (TextView) emptyView.findViewById(R.id.show);
    }

    @Override
    protected void initData() {
        loadList(true);
    }

    @Override
    protected void initListeners() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Load-more is turned back on because an earlier end-of-list reply may have turned it off.
        pageNo = 1;
        swipeLayout.setLoadMoreEnabled(true);
        loadList(true);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request and is rolled back in loadList when nothing
        // is added. Example: if loading page 3 fails, pageNo returns to 2, and the next load-more
        // asks for 3 again.
        pageNo++;
        loadList(false);
    }

    private void loadList(final boolean isRefresh) {

        HashMap<String, String> params = new HashMap<>();
        // The page size is sent as 15, but the end-of-list check below uses the pageSize the
        // server returns.
        params.put("pageSize", "15");
        params.put("pageNO", pageNo + "");

        networkService.postTrackPoster("getList", CollectPosterListResponse.class, params, new ApiService.Callback<CollectPosterListResponse>() {
            @Override
            public void onSuccess2(Response<CollectPosterListResponse> response, CollectPosterListResponse body) {
                int code = body.getCode();
                // Only code 1 counts as success. Any other code rolls back a load-more and toasts
                // the server message.
                if (code == 1) {
                    CollectPosterListResponse.DataBeanX.PosterListBean posterList = body.getData().getPosterList();
                    // With no poster list in the reply, both spinners stop and the list stays as
                    // it was.
                    if (posterList == null) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setLoadingMore(false);
                        return;
                    }

                    List<PosterBean> list = posterList.getData();
                    // An empty page on refresh clears the list. On load-more it rolls the page
                    // number back. Either way load-more is turned off.
                    if (list == null || list.size() <= 0) {
                        if (isRefresh) {
                            footmarkAdapter.refreshData(new ArrayList<PosterBean>(), true);
                            swipeLayout.setRefreshing(false);
                        } else {
                            pageNo--;
                            swipeLayout.setLoadingMore(false);
                        }
                        swipeLayout.setLoadMoreEnabled(false);
                    } else {

                        footmarkAdapter.refreshData(list, isRefresh);
                        if (isRefresh) {
                            swipeLayout.setRefreshing(false);
                        } else {
                            swipeLayout.setLoadingMore(false);
                        }

                        // A page shorter than pageSize is the last one. For example, with a
                        // pageSize of 15, 9 items show the footer and turn load-more off, while 15
                        // items hide the footer and allow another load.
                        if (list.size() < posterList.getPageSize()) {
                            emptyView.setVisibility(View.VISIBLE);
                            swipeLayout.setLoadMoreEnabled(false);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            swipeLayout.setLoadMoreEnabled(true);
                        }

                    }

                } else {
                    if (!isRefresh) {
                        pageNo--;
                    }
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoadingMore(false);
                    String message = body.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(activity, message);
                    }
                }
            }

            @Override
            public void onFailure(Response<CollectPosterListResponse> response, int code, String msg) {
                // A network failure rolls back a load-more and stops both spinners, with no
                // message shown.
                if (!isRefresh) {
                    pageNo--;
                }
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadingMore(false);
            }
        });

    }

}
