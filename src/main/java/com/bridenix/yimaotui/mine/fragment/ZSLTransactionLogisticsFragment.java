/*
 * Shows a fixed list of five blank placeholder rows for transaction and logistics messages.
 * Pull-to-refresh and load-more are wired up but fetch nothing. createView inflates the layout,
 * binds the views and sets up the list, initViews attaches the swipe listeners, and onLazyLoad
 * builds the adapter from the placeholders. Refresh and load-more only show a toast and then stop
 * their own indicator at once.
 */
package com.bridenix.yimaotui.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.OnLoadMoreListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnRefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLLazyLoadBaseFragment;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mine.adapter.BlankNoticesAdapter;
import com.bridenix.yimaotui.networkservice.modelnew.entity.NoticesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 交易物流
 */

public class ZSLTransactionLogisticsFragment extends ZSLLazyLoadBaseFragment
        implements OnRefreshListener, OnLoadMoreListener {

    private WZPWrapRecyclerView recyclerView;
    private SwipeToLoadLayout refreshLayout;
    private WZPRefreshHeaderView refreshHeader;
    private WZPLoadMoreFooterView loadMoreFooter;

    /**
     * Created in onLazyLoad rather than createView, so the list has no adapter until the lazy load
     * runs.
     */
    private BlankNoticesAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout the other message lists use, providing the swipe container and the
        // recycler with its ids.
        View view = inflater.inflate(R.layout.fragment_message, null);
        recyclerView = (WZPWrapRecyclerView) view.findViewById(R.id.swipe_target);

        refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        refreshHeader = (WZPRefreshHeaderView) view.findViewById(R.id.swipe_refresh_header);
        loadMoreFooter = (WZPLoadMoreFooterView) view.findViewById(R.id.swipe_load_more_footer);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Gives every row the same 10 dp spacing, since indexPos is not used.
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int indexPos) {
                SpaceDecoration sd = new SpaceDecoration();
                sd.spacing = CommonUtil.dp2px(activity, 10);
                return sd;
            }
        });
        return view;
    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onOtherClick(View view) {
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // placeholder items until real data is available
        List<NoticesBean> beanList = new ArrayList<>();
        // Exactly five rows, each backed by a default-constructed NoticesBean.
        for (int i = 0; i < 5; i++) {
            beanList.add(new NoticesBean());
        }
        // A new adapter is built on each lazy load and replaces any earlier one on the list.
        adapter = new BlankNoticesAdapter(activity, beanList, R.layout.item_message_transaction_logistics);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        ToastUtil.show(activity, "OnRefreshListener!");
        // No request is made, so the indicator is stopped right after the toast rather than
        // staying shown.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        ToastUtil.show(activity, "OnLoadMoreListener!");
        // As with refresh, the load-more indicator is cleared immediately because nothing is
        // loaded.
        refreshLayout.setLoadingMore(false);
    }
}
