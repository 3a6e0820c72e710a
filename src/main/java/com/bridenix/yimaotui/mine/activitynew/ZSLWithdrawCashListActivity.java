/*
 * Shows the member's withdrawal records as a paged list with pull-to-refresh and load-more.
 * initViews builds the list, its 10dp spacing and a footer text view; initData loads page 1;
 * initListeners wires the swipe layout and item clicks, so it needs the adapter and swipe layout
 * created in initViews. The shared pageNo is reset by onRefresh and advanced by onLoadMore before
 * each request, and loadWithdrawals steps it back when a load-more page fails or comes back empty.
 * Tapping a row opens the detail screen with that record.
 */
package com.bridenix.yimaotui.mine.activitynew;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.OnLoadMoreListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnRefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mine.adapter.WithdrawalAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.WithdrawalBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.WithdrawalListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZSLWithdrawCashListActivity extends ZSLBaseActivity implements OnItemClickListener,OnRefreshListener,OnLoadMoreListener{

    private SwipeToLoadLayout swipeLayout;
    private WZPWrapRecyclerView recyclerView;
    private TextView emptyView;
    private WithdrawalAdapter adapter;
    /**
     * Page number sent with the next request; starts at 1, and loadWithdrawals steps it back when
     * a load-more request yields nothing, so the next load-more asks for the same page again.
     */
    private int pageNo = 1;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "提现记录", R.mipmap.back_image);
        setContentView(R.layout.activity_withdraw_cash_list);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Each position gets its own SpaceDecoration with a 10dp gap, converted to pixels for the
        // current screen density.
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int position) {
                SpaceDecoration decoration = new SpaceDecoration();
                decoration.spacing = CommonUtil.dp2px(activity, 10.0F);
                return decoration;
            }
        });
        adapter = new WithdrawalAdapter(activity, new ArrayList<WithdrawalBean>(), R.layout.item_withdraw_cash_list);
        recyclerView.setAdapter(adapter);
        setupFooterView();
    }
    /**
     * The footer holds the text view that marks the end of the list; loadWithdrawals shows or
     * hides it after each page.
     */
    private void setupFooterView() {
        View emptyViewLayout = LayoutInflater.from(activity)
                .inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(emptyViewLayout);
        emptyView = (TextView) emptyViewLayout.findViewById(R.id.show);
    }

    @Override
    protected void initData() {
        this.loadWithdrawals(true);
    }

    @Override
    protected void initListeners() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {

    }

    /**
     * Requests one page of 15 records for the logged-in member and applies it: a refresh replaces
     * the adapter's list and a load-more appends to it. isRefresh decides which spinner to stop
     * and whether a failed or empty page should undo the pageNo increment made by onLoadMore.
     */
    private void loadWithdrawals(final boolean isRefresh) {

        HashMap<String, String> param = new HashMap<>();
        param.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        param.put("pageSize", "15");
        param.put("pageNO", pageNo + "");
        networkService.postWithdrawal("findAllList", WithdrawalListResponse.class, param, true,
                new ApiService.Callback<WithdrawalListResponse>() {
                    @Override
                    public void onSuccess2(Response<WithdrawalListResponse> response, WithdrawalListResponse withdrawalBean) {
                        if (withdrawalBean.getCode() == 1) {
                            WithdrawalListResponse.DataBeanX.WithdrawalListBean withdrawalList =  withdrawalBean.getData().getWithdrawalList();
                            if (withdrawalList != null) {
                                List<WithdrawalBean> dataList = withdrawalList.getData();
                                if (dataList != null && dataList.size() > 0) {
                                    adapter.updateData(dataList, isRefresh);
                                    if (isRefresh) {
                                        swipeLayout.setRefreshing(false);
                                    } else {
                                        swipeLayout.setLoadingMore(false);
                                    }
                                    // A page shorter than the server's page size counts as the
                                    // last one: with 15 per page, a page of 9 shows the footer and
                                    // turns load-more off, while a full page of 15 hides the
                                    // footer and keeps load-more on.
                                    if (dataList.size() < withdrawalList.getPageSize()){
                                        emptyView.setVisibility(View.VISIBLE);
                                        swipeLayout.setLoadMoreEnabled(false);
                                    }else {
                                        emptyView.setVisibility(View.GONE);
                                        swipeLayout.setLoadMoreEnabled(true);
                                    }
                                } else {// 数据全部加载完毕
                                    // An empty first page clears any rows left from before; an
                                    // empty later page steps pageNo back, so the same page number
                                    // is requested next time.
                                    if (isRefresh) {
                                        adapter.updateData(new ArrayList<WithdrawalBean>(), true);
                                        swipeLayout.setRefreshing(false);
                                    } else {
                                        pageNo--;
                                        swipeLayout.setLoadingMore(false);
                                    }
                                    swipeLayout.setLoadMoreEnabled(false);
                                }
                            } else {
                                swipeLayout.setRefreshing(false);
                                swipeLayout.setLoadingMore(false);
                            }
                        } else {
                            //提示消息
                            String message = withdrawalBean.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.show(activity, message);
                            }
                            // Undoes the onLoadMore increment so the failed page is asked for
                            // again on the next load-more; a refresh is already at page 1.
                            if (!isRefresh) {
                                pageNo--;
                            }
                            swipeLayout.setRefreshing(false);
                            swipeLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onFailure(Response<WithdrawalListResponse> response, int code, String msg) {
                        if (!isRefresh) {
                            pageNo--;
                        }
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setLoadingMore(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled here because an earlier last page or empty page may have
        // switched it off.
        pageNo = 1;
        swipeLayout.setLoadMoreEnabled(true);
        loadWithdrawals(true);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; loadWithdrawals decrements it again if the page cannot
        // be used.
        pageNo++;
        loadWithdrawals(false);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes straight into the adapter's list, and the record is passed as a
        // Serializable under "withdrawalBean" to ZSLWithdrawCashDetailActivity.
        WithdrawalBean nw = adapter.dataList.get(position);
        Bundle startBundle = new Bundle();
        startBundle.putSerializable("withdrawalBean", nw);
        startPage(startBundle, ZSLWithdrawCashDetailActivity.class);
    }
}
