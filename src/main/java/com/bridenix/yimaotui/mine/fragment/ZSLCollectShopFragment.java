/*
 * Shows the shop tab of the user's collections as a vertical list of item_collect_shop rows, with
 * a 1dp divider under each row except the last. initView sets the layout manager and the divider,
 * and initData fills the adapter with five newly made PinData objects. Pull-to-refresh and
 * load-more each show a toast and end their indicator at once.
 */
package com.bridenix.yimaotui.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.recyclerviewRefresh.OnRefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnLoadMoreListener;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.base.ZSLBaseFragment;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mine.adapter.PinAdapter;
import com.bridenix.yimaotui.networkservice.model.PinData;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏item-店铺 fragment
 */
public class ZSLCollectShopFragment extends ZSLBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private WZPWrapRecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private WZPRefreshHeaderView refreshHeader;
    private WZPLoadMoreFooterView loadMoreFooter;
    private PinAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_shop;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.swipe_target);
        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        refreshHeader = view.findViewById(R.id.swipe_refresh_header);
        loadMoreFooter = view.findViewById(R.id.swipe_load_more_footer);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The decoration is asked for each index and reads the adapter's item count at that
        // moment, so the adapter must be set before the list is laid out.
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int index) {
                SpaceDecoration decoration = new SpaceDecoration();
                // This holds a color resource id, not a color value; SpaceDecoration decides how
                // it is used.
                decoration.backgroundColor = R.color.e1e1e1;
                // For example, with five rows, indexes 0–3 get a 1dp bottom gap and index 4 gets
                // none, so no line is drawn below the last shop.
                if (index == recyclerView.getAdapter().getItemCount() - 1)
                    decoration.bottom = 0;
                else
                    decoration.bottom = CommonUtil.dp2px(activity, 1.0F);
                return decoration;
            }
        });

    }

    @Override
    protected void initListener() {
        //下拉监听
        swipeLayout.setOnRefreshListener(this);
        //上拉监听
        swipeLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onViewClicked(View v) {
    }

    @Override
    protected void initData() {
        super.initData();
        List<PinData> mList = new ArrayList<>();
        for (int i = 0; i< 5; i++){
            PinData pinData = new PinData();
            mList.add(pinData);
        }

        // Five default PinData objects give five rows of item_collect_shop.
        adapter = new PinAdapter(activity, mList, R.layout.item_collect_shop);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        ToastUtil.show(activity, "OnRefreshListener!");
        // Stops the refresh header right away, since no request runs that could stop it later.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        ToastUtil.show(activity, "OnLoadMoreListener!");
        // Stops the load-more footer right away for the same reason.
        swipeLayout.setLoadingMore(false);
    }
}
