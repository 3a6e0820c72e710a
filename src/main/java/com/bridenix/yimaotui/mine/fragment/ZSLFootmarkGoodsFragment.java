/*
 * Shows a two-column grid of footprint goods, which a toolbar icon toggles to a single-column list
 * and back. createView builds the grid and its spacing. onLazyLoad fills the adapter with 30
 * default-constructed PinData objects. Each toggle in onOtherClick swaps three things together:
 * the layout manager, the item decoration, and the adapter's item layout. The data list and the
 * scroll position stay the same. Refresh and load-more make no request; they show a toast and
 * close their indicator at once.
 */
package com.bridenix.yimaotui.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bridenix.yimaotui.common.ZSLLazyLoadBaseFragment;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mine.adapter.ZSLFootmarkGoodsAdapter;
import com.bridenix.yimaotui.networkservice.model.PinData;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的   足迹  商品
 */
public class ZSLFootmarkGoodsFragment extends ZSLLazyLoadBaseFragment implements OnRefreshListener, OnLoadMoreListener{


    private ImageView listSwitchIcon;

    private WZPWrapRecyclerView recyclerView;
    private ZSLFootmarkGoodsAdapter adapter;

    private SwipeToLoadLayout refreshLayout;
    private WZPRefreshHeaderView refreshHeader;
    private WZPLoadMoreFooterView loadMoreFooter;

    /**
     * Adapter position of the first visible item. It is read just before a layout switch and
     * scrolled back to once the new adapter is set, so the user lands on the same item.
     */
    private int firstVisiblePosition;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_footmark_goods,null);
        listSwitchIcon = (ImageView)view.findViewById(R.id.iv_list_show_switch);
        recyclerView = (WZPWrapRecyclerView)view.findViewById(R.id.swipe_target);
        refreshLayout = (SwipeToLoadLayout)view.findViewById(R.id.swipeToLoadLayout);
        refreshHeader = (WZPRefreshHeaderView)view.findViewById(R.id.swipe_refresh_header);
        loadMoreFooter = (WZPLoadMoreFooterView)view.findViewById(R.id.swipe_load_more_footer);

        // A grid with span count 2 is the starting mode. It must match GridSpacingDecoration and
        // the grid item layout that onLazyLoad passes to the adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration());
        return view;
    }

    @Override
    protected void initViews() {
        // The fragment itself is the click listener; onOtherClick picks out this icon by its view
        // id.
        listSwitchIcon.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }



    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()){
            case R.id.iv_list_show_switch:
                // The current layout manager decides the direction: a grid switches to a list, and
                // anything else switches to a grid.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager){
                    listSwitchIcon.setImageResource(R.mipmap.list_type_icon_gird);

                    // Read before the manager is replaced, because only the manager that laid out
                    // the current rows knows which one is first visible.
                    firstVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // Removes only the decoration at index 0. While no other decoration is added,
                    // that is the spacing decoration from createView or from an earlier toggle.
                    // The spacing for the new mode takes its place.
                    RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(0);
                    if (decoration != null) {
                        recyclerView.removeItemDecoration(decoration);
                    }
                    recyclerView.addItemDecoration(new LinearSpacingDecoration());

                    // A new adapter is built over the same data list so rows are inflated with the
                    // list item layout; the layout manager type tells the adapter which mode it
                    // serves.
                    adapter = new ZSLFootmarkGoodsAdapter(activity, adapter.getData(), R.layout.item_footmark_goods_list);
                    adapter.setLayoutManagerType(ZSLFootmarkGoodsAdapter.CommonLayoutManagerType.LINEAR_LAYOUT_MANAGER);
                }else {
                    listSwitchIcon.setImageResource(R.mipmap.list_type_icon_list);

                    firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                    RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(0);
                    if (decoration != null) {
                        recyclerView.removeItemDecoration(decoration);
                    }
                    recyclerView.addItemDecoration(new GridSpacingDecoration());
                    adapter = new ZSLFootmarkGoodsAdapter(activity,adapter.getData(), R.layout.item_footmark_goods_grid);
                    adapter.setLayoutManagerType(ZSLFootmarkGoodsAdapter.CommonLayoutManagerType.GRID_LAYOUT_MANAGER);
                }
                // Setting the adapter rebinds all rows, so the saved position is restored after
                // it. For example, if item 6 was first visible in the grid, the list opens at item
                // 6.
                recyclerView.setAdapter(adapter);
                recyclerView.scrollToPosition(firstVisiblePosition);
                break;
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Builds 30 default-constructed PinData objects locally; no request is made here.
        List<PinData> datas = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            datas.add(new PinData());
        }

        adapter = new ZSLFootmarkGoodsAdapter(activity, datas, R.layout.item_footmark_goods_grid);
        adapter.setLayoutManagerType(ZSLFootmarkGoodsAdapter.CommonLayoutManagerType.GRID_LAYOUT_MANAGER);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Only acknowledges the gesture with a toast and ends the refresh state straight away.
        ToastUtil.show(activity, "OnRefreshListener!");
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        ToastUtil.show(activity, "OnLoadMoreListener!");
        refreshLayout.setLoadingMore(false);
    }

    /**
     * GridLayoutManager分割线
     */
    public class GridSpacingDecoration extends ItemDecorationFactory {

        @Override
        public ItemDecoration getItemDecoration(int position) {
            final SpaceDecoration spaceDecoration = new SpaceDecoration();
            spaceDecoration.bottom = CommonUtil.dp2px(activity, 10f);
            // With two columns and one span per item, even positions sit in the left column and
            // get 5dp on their right, while odd positions get 5dp on their left. The gap between
            // columns therefore adds up to 10dp, matching the 10dp bottom gap. For example,
            // position 4 gets right 5dp and position 5 gets left 5dp.
            if (position % 2 == 0) {
                spaceDecoration.right = CommonUtil.dp2px(activity , 5f);
            } else {
                spaceDecoration.left = CommonUtil.dp2px(activity , 5f);
            }
            return spaceDecoration;
        }
    }

    /**
     * LinearLayoutManager分割线
     */
    public class LinearSpacingDecoration extends ItemDecorationFactory {

        @Override
        public ItemDecoration getItemDecoration(int position) {
            // Single-column rows need only the 10dp bottom gap and no side insets.
            final SpaceDecoration spaceDecoration = new SpaceDecoration();
            spaceDecoration.bottom = CommonUtil.dp2px(activity, 10f);
            return spaceDecoration;
        }
    }
}
