/*
 * Shows customer-service messages as a vertical list with 10dp between rows, inside a fragment
 * driven by the lazy-load base class. createView inflates the layout and sets up the list, and
 * initViews attaches the refresh and load-more listeners. The adapter, filled with five newly made
 * NoticesBean items, is set only in onLazyLoad, so the list has no adapter until the base class
 * makes that call. Refresh and load-more show a toast and end their indicator at once.
 */
package com.bridenix.yimaotui.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.recyclerviewRefresh.OnRefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnLoadMoreListener;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLLazyLoadBaseFragment;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mine.adapter.BlankNoticesAdapter;
import com.bridenix.yimaotui.networkservice.modelnew.entity.NoticesBean;

import java.util.ArrayList;
import java.util.List;

public class ZSLCustomerServiceInteractionFragment extends ZSLLazyLoadBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private WZPWrapRecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private WZPRefreshHeaderView refreshHeader;
    private WZPLoadMoreFooterView loadMoreFooter;
    private BlankNoticesAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent and returned for the base class to place.
        View view = inflater.inflate(R.layout.fragment_message, null);
        recyclerView = view.findViewById(R.id.swipe_target);
        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        refreshHeader = view.findViewById(R.id.swipe_refresh_header);
        loadMoreFooter = view.findViewById(R.id.swipe_load_more_footer);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Every row, the last one included, gets the same 10dp bottom gap.
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int index) {
                SpaceDecoration decoration = new SpaceDecoration();
                decoration.bottom = CommonUtil.dp2px(activity, 10.0F);
                return decoration;
            }
        });
        return view;
    }

    @Override
    protected void initViews() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        List<NoticesBean> mList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            NoticesBean data = new NoticesBean();
            mList.add(data);
        }

        // Five default NoticesBean objects give five rows of item_message_customer_service.
        adapter = new BlankNoticesAdapter(activity, mList, R.layout.item_message_customer_service);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        ToastUtil.show(activity, "OnRefreshListener!");
        // Ends the refresh header immediately, because no data is fetched.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        ToastUtil.show(activity, "OnLoadMoreListener!");
        // Ends the load-more footer immediately, for the same reason.
        swipeLayout.setLoadingMore(false);
    }

}
