/*
 * Shows a paged list of bills filtered by a type chosen through the "selectIndex" argument, with
 * pull-to-refresh and load-more. initData reads the argument and loads page 1. requestBills posts
 * pageNo, a page size of 15 and the mapped billType. Its callback passes the rows to
 * BillBeanAdapter, closes the active indicator, and turns load-more off when a page comes back
 * short or empty. onRefresh and onLoadMore set pageNo before each call, and the callback steps it
 * back after an empty or failed load-more.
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
import com.bridenix.yimaotui.mine.adapter.BillBeanAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.BillBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.BillResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支付  fragment
 */
public class ZSLPaymentFragment extends ZSLBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private WZPWrapRecyclerView recyclerView;
    private SwipeToLoadLayout refreshLayout;
    private BillBeanAdapter adapter;
    /**
     * 1-based page index sent as "pageNO"; it changes only in onRefresh, in onLoadMore and in the
     * callback rollbacks.
     */
    private int pageNo = 1;
    /**
     * Stays 0 when there are no arguments or the key is absent. The values 0, 1 and 2 each select
     * a billType in requestBills; any other value sends no billType.
     */
    private int selectIndex = 0;
    /**
     * TextView inside the footer from addEmptyView, shown once a short page ends the list.
     */
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment_new;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = (WZPWrapRecyclerView)view.findViewById(R.id.swipe_target);
        refreshLayout = (SwipeToLoadLayout)view.findViewById(R.id.swipeToLoadLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int position) {
                final SpaceDecoration decoration = new SpaceDecoration();
                decoration.backgroundColor = R.color.e1e1e1;
                // The last position gets no line and every other row gets a 1dp bottom line. For
                // example, with 10 items, positions 0 to 8 get it and position 9 does not.
                if (position  == recyclerView.getAdapter().getItemCount()-1){
                    decoration.bottom = 0;
                }else {
                    decoration.bottom = CommonUtil.dp2px(activity, 1f);
                }
                return decoration;
            }
        });
        // Starts empty until the first requestBills response fills it through refreshData.
        adapter = new BillBeanAdapter(activity, new ArrayList<>(), R.layout.item_payment_new);
        recyclerView.setAdapter(adapter);
        addEmptyView();
    }

    private void addEmptyView() {
        // Inflated against the recycler without attaching so the root keeps its layout params; the
        // footer then sits after all rows.
        View emptyViewLayout = LayoutInflater.from(activity).inflate(R.layout.refresh_layout, recyclerView, false);
        emptyViewLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        recyclerView.addFooterView(emptyViewLayout);
        emptyView = (TextView) emptyViewLayout.findViewById(R.id.show);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null){
            // Read here, before the first request, because requestBills builds its billType filter
            // from selectIndex.
            selectIndex = bundle.getInt("selectIndex");
        }
        requestBills(true);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onViewClicked(View v) {

    }

    private void requestBills(final boolean isRefresh){
        HashMap<String,String> params = new HashMap<>();
        params.put("pageSize","15");
        params.put("pageNO",""+pageNo);
        // Maps the selected index to the server's billType: 0 sends "2", 1 sends "0" and 2 sends
        // "1".
        if (selectIndex == 0){
            params.put("billType","2");
        }else if (selectIndex ==1){
            params.put("billType","0");
        }else if (selectIndex ==2){
            params.put("billType","1");
        }
        networkService.postBill("list", BillResponse.class, params, new ApiService.Callback<BillResponse>() {
            @Override
            public void onSuccess2(Response<BillResponse> response, BillResponse dataList) {
                // Code 1 is treated as success; any other code only closes both indicators and
                // toasts the server message if it is not empty.
                if (dataList.getCode() == 1){
                    BillResponse.DataBean.PageBean  learnListBean = dataList.getData().getBill();
                    if (learnListBean != null) {
                        List<BillBean> temp = learnListBean.getData();
                        if (temp != null && temp.size() > 0) {
                            // isRefresh is passed to refreshData as its second argument, and it
                            // also picks which indicator is closed next.
                            adapter.refreshData(temp, isRefresh);
                            if (isRefresh) {
                                refreshLayout.setRefreshing(false);
                            } else {
                                refreshLayout.setLoadingMore(false);
                            }

                            // A page shorter than the server's pageSize ends paging. For example,
                            // with pageSize 15 and 4 bills returned, the footer text shows and
                            // load-more turns off; a full page hides the text and keeps load-more
                            // on.
                            if (temp.size() < learnListBean.getPageSize()) {
                                emptyView.setVisibility(View.VISIBLE);
                                refreshLayout.setLoadMoreEnabled(false);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                refreshLayout.setLoadMoreEnabled(true);
                            }
                        } else {
                            // An empty page on refresh clears the list, and an empty page on
                            // load-more undoes the increment. Load-more is disabled in both cases.
                            if (isRefresh) {
                                adapter.refreshData(new ArrayList<BillBean>(), true);
                                refreshLayout.setRefreshing(false);
                            } else {
                                pageNo--;
                                refreshLayout.setLoadingMore(false);
                            }
                            refreshLayout.setLoadMoreEnabled(false);
                        }
                    } else {
                        // A success response with no bill page only closes both indicators; pageNo
                        // and the list are left as they are.
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoadingMore(false);
                    }
                }else {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadingMore(false);
                    String str = dataList.getMessage();
                    if (!TextUtils.isEmpty(str)) {
                        ToastUtil.show(activity, str);
                    }
                }
            }

            @Override
            public void onFailure(Response<BillResponse> response, int code, String errorMessage) {
                // Only load-more advanced pageNo, so only it is stepped back; both indicators
                // close because either may be running.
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
        // Resets to page 1 and re-enables load-more, which a short or empty page may have
        // disabled.
        pageNo = 1;
        refreshLayout.setLoadMoreEnabled(true);
        requestBills(true);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; requestBills rolls it back if the page is empty or the request fails.
        pageNo++;
        requestBills(false);
    }
}
