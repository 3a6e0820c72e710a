/*
 * Lists refund and after-sale requests in a recycler view inside a pull-to-refresh, load-more
 * layout. initViews binds the swipe layout and the list and sets a vertical layout with spacing.
 * initData fills the adapter with twenty default-constructed ZSLBusinessData items. initListeners,
 * which needs the adapter made in initData, wires the swipe callbacks and opens the detail page on
 * any item click. Refresh and load-more only show a toast and end their own progress state.
 */
package com.bridenix.yimaotui.mine.activitynew;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnLoadMoreListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnRefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.homepage.adapter.BusinessAdapter;
import com.bridenix.yimaotui.networkservice.model.ZSLBusinessData;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款售后列表页面
 */

public class ZSLRefundAfterSaleActivity extends ZSLBaseActivity implements OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Holds the header, footer and list, and calls onRefresh and onLoadMore on this activity once
     * they are registered.
     */
    private SwipeToLoadLayout swipeToLoadLayout;
    private WZPRefreshHeaderView refreshHeaderView;
    private WZPLoadMoreFooterView loadMoreFooterView;
    private WZPWrapRecyclerView recyclerView;

    private BusinessAdapter refundAdapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "退款/售后", R.mipmap.back_image);
        setContentView(R.layout.activity_refund_after_sale);

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        refreshHeaderView = (WZPRefreshHeaderView) findViewById(R.id.swipe_refresh_header);
        loadMoreFooterView = (WZPLoadMoreFooterView) findViewById(R.id.swipe_load_more_footer);
        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Builds a new space decoration for each index, with the spacing converted from 5 dp to
        // pixels for the current screen.
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int i) {
                ItemDecorationFactory.SpaceDecoration spaceDecoration = new ItemDecorationFactory.SpaceDecoration();
                spaceDecoration.spacing = CommonUtil.dp2px(activity, 5.0F);
                return spaceDecoration;
            }
        });
    }

    @Override
    protected void initData() {
        //TODO 测试假数据
        List<ZSLBusinessData> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(new ZSLBusinessData());
        }
        // Each row uses the refund apply item layout.
        refundAdapter = new BusinessAdapter(activity, list, R.layout.item_refund_after_sale_apply);
        recyclerView.setAdapter(refundAdapter);
    }

    @Override
    protected void initListeners() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // The clicked position is ignored, so every item opens the same detail page with no
        // extras.
        refundAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                startPage(null, ZSLRefundAfterSaleDetailActivity.class);
            }
        });
    }

    @Override
    protected void onOtherClick(View clickView) {

    }

    @Override
    public void onRefresh() {
        ToastUtil.show(activity, "OnRefreshListener!");
        // Refreshing is ended at once because nothing is loaded, which clears the header's
        // progress state.
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        ToastUtil.show(activity, "OnLoadMoreListener!");
        // Loading more is ended at once in the same way, which clears the footer's progress state.
        swipeToLoadLayout.setLoadingMore(false);
    }
}
