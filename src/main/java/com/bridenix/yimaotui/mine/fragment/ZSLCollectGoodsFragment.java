/*
 * Shows the user's collected goods in a two-column grid that a tap on the switch icon turns into a
 * single-column list and back. initView sets the grid layout and its spacing, and initData
 * installs an empty grid adapter. Each toggle reads the first visible position from the old layout
 * manager, swaps in the new manager and spacing, rebuilds the adapter with the matching item
 * layout around the same data, and scrolls back to that position. Pull-to-refresh and load-more
 * each show a toast and end the indicator at once.
 */
package com.bridenix.yimaotui.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.OnLoadMoreListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnRefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.base.ZSLBaseFragment;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mine.adapter.ZSLCollectGoodsNewAdapter;
import com.bridenix.yimaotui.networkservice.model.PinData;

import java.util.ArrayList;
import java.util.List;

public class ZSLCollectGoodsFragment extends ZSLBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private WZPWrapRecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;//外层容器
    private WZPRefreshHeaderView refreshHeader;//下拉刷新
    private WZPLoadMoreFooterView loadMoreFooter;//上拉加载更多

    private ImageView listSwitchIcon;//'切换列表样式' icon
    /**
     * Holds the first visible index read from the layout manager being replaced, so the new layout
     * can reopen at the same item.
     */
    private int scrollPosition;//recyclerview's position in listview
    /**
     * Replaced on every toggle; each new adapter is built from the previous one's getData(), so
     * the items carry over while the row layout changes.
     */
    private ZSLCollectGoodsNewAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_goods;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        listSwitchIcon = view.findViewById(R.id.iv_list_show_switch);
        recyclerView = view.findViewById(R.id.swipe_target);

        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        refreshHeader = view.findViewById(R.id.swipe_refresh_header);
        loadMoreFooter = view.findViewById(R.id.swipe_load_more_footer);

        // Two columns match GridSpaceDecoration, which tells the left column from the right by
        // whether the index is even or odd.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));//设置recyclerview的布局管理器
        recyclerView.addItemDecoration(new GridSpaceDecoration());//设置recyclerview格式
    }

    @Override
    protected void initListener() {
        listSwitchIcon.setOnClickListener(this);//切换列表显示样式
        swipeLayout.setOnRefreshListener(this);//下拉监听
        swipeLayout.setOnLoadMoreListener(this);//上拉监听
    }

    @Override
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_list_show_switch://切换列表显示样式
                // The current mode is read from the layout manager's type rather than a separate
                // flag, so the icon, manager and adapter must always be switched together.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {// switch grid to list
                    listSwitchIcon.setImageResource(R.mipmap.list_type_icon_gird);
                    // This must be read before setLayoutManager replaces the manager, because
                    // afterwards the old position is lost.
                    scrollPosition = ((GridLayoutManager) recyclerView.getLayoutManager())
                            .findFirstVisibleItemPosition();
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // Removes the first decoration before adding the one for the new mode, so grid
                    // and list spacing do not pile up on each toggle.
                    RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(0);
                    if (decoration != null) {
                        recyclerView.removeItemDecoration(decoration);
                    }
                    recyclerView.addItemDecoration(new LinearSpaceDecoration());
                    // A new adapter is built because the item layout resource is given only at
                    // construction; the layout-manager type tells the adapter which mode it is
                    // drawing.
                    adapter =new ZSLCollectGoodsNewAdapter(activity, adapter.getData(), R.layout.item_collect_goods_list);
                    adapter.setLayoutManagerType(ZSLCollectGoodsNewAdapter.CommonLayoutManagerType.LINEAR_LAYOUT_MANAGER);
                } else {// switch list to grid
                    listSwitchIcon.setImageResource(R.mipmap.list_type_icon_list);
                    scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findFirstVisibleItemPosition();
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                    RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(0);
                    if (decoration != null) {
                        recyclerView.removeItemDecoration(decoration);
                    }
                    recyclerView.addItemDecoration(new GridSpaceDecoration());
                    adapter =new ZSLCollectGoodsNewAdapter(activity, adapter.getData(), R.layout.item_collect_goods_grid);
                    adapter.setLayoutManagerType(ZSLCollectGoodsNewAdapter.CommonLayoutManagerType.GRID_LAYOUT_MANAGER);
                }
                recyclerView.setAdapter(adapter);
                // Scrolling comes after setAdapter so the position exists in the new adapter; for
                // example, if item 7 was first visible in the grid, the list opens with item 7 at
                // the top.
                recyclerView.scrollToPosition(scrollPosition);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        List<PinData> mList = new ArrayList<>();
        for (int i = 0; i< 30; i++){
            PinData pinData = new PinData();
            mList.add(pinData);
        }

        // The adapter starts empty in grid mode to match the GridLayoutManager set in initView.
        adapter = new ZSLCollectGoodsNewAdapter(activity, new ArrayList<>(), R.layout.item_collect_goods_grid);
        adapter.setLayoutManagerType(ZSLCollectGoodsNewAdapter.CommonLayoutManagerType.GRID_LAYOUT_MANAGER);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        ToastUtil.show(activity, "OnRefreshListener!");
        // Ends the pull-down indicator straight away, because no request is made that could end it
        // later.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        ToastUtil.show(activity, "OnLoadMoreListener!");
        // Likewise ends the load-more indicator at once, so the footer does not stay in its
        // loading state.
        swipeLayout.setLoadingMore(false);
    }

    /**
     * ---------------------recyclerView Grid layout 的格式布局
     */
    public class GridSpaceDecoration extends ItemDecorationFactory {
        @Override
        public ItemDecoration getItemDecoration(int index) {
            // Every cell gets 10dp below it; the even/odd test then puts 5dp on the left of index
            // 0, 2, 4… and 5dp on the right of index 1, 3, 5….
            SpaceDecoration decoration = new SpaceDecoration();
            decoration.bottom = CommonUtil.dp2px(activity, 10.0F);
            if (index % 2 == 0) {
                decoration.left = CommonUtil.dp2px(activity, 5.0F);
            } else {
                decoration.right = CommonUtil.dp2px(activity, 5.0F);
            }
            return decoration;
        }
    }

    /**
     * recyclerview linear layout 的布局格式
     */
    public class LinearSpaceDecoration extends ItemDecorationFactory {
        @Override
        public ItemDecoration getItemDecoration(int index) {
            // In list mode each row takes the full width, so only the 10dp bottom gap is set.
            SpaceDecoration decoration = new SpaceDecoration();
            decoration.bottom = CommonUtil.dp2px(activity, 10.0F);
            return decoration;
        }
    }
}
