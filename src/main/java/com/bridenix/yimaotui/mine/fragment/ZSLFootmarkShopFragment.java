/*
 * Shows the footprint shop list as a single column of 15 default-constructed PinData rows, loaded
 * lazily and separated by 1dp lines. createView sets up the list and its divider decoration, and
 * initViews connects the refresh and load-more listeners. onLazyLoad creates the adapter and sets
 * it. Both gestures only show a toast and close their indicator immediately.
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
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLLazyLoadBaseFragment;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mine.adapter.PinListAdapter;
import com.bridenix.yimaotui.networkservice.model.PinData;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的   足迹  店铺
 */
public class ZSLFootmarkShopFragment extends ZSLLazyLoadBaseFragment implements OnRefreshListener,OnLoadMoreListener{


	private WZPWrapRecyclerView recyclerView;
	private PinListAdapter adapter;

	private SwipeToLoadLayout refreshLayout;
	private WZPRefreshHeaderView refreshHeader;
	private WZPLoadMoreFooterView loadMoreFooter;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_footmark_shop,null);
		recyclerView = (WZPWrapRecyclerView)view.findViewById(R.id.swipe_target);
		refreshLayout = (SwipeToLoadLayout)view.findViewById(R.id.swipeToLoadLayout);
		refreshHeader = (WZPRefreshHeaderView)view.findViewById(R.id.swipe_refresh_header);
		loadMoreFooter = (WZPLoadMoreFooterView)view.findViewById(R.id.swipe_load_more_footer);

		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Each row gets a 1dp bottom line, except the position equal to the adapter's item count
        // minus one, which gets none so no line trails the final row. For example, with 15 items
        // reported, positions 0 to 13 get the line and position 14 does not.
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int position) {
                final SpaceDecoration decoration = new SpaceDecoration();
                decoration.backgroundColor = R.color.e1e1e1;
                if (position  == recyclerView.getAdapter().getItemCount()-1){
                    decoration.bottom = 0;
                }else {
                    decoration.bottom = CommonUtil.dp2px(activity, 1f);
                }
                return decoration;
            }
        });
		return view;
	}

	@Override
	protected void initViews() {

        // The fragment handles both gestures itself through onRefresh and onLoadMore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
	}

	@Override
	protected void onOtherClick(View v) {

	}



	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
		List<PinData> datas = new ArrayList<>();
		// 15 default-constructed PinData objects built locally; no request is made.
		for (int i = 0; i < 15; i++) {
			datas.add(new PinData());
		}

		adapter = new PinListAdapter(activity,datas, R.layout.item_footmark_shop);
		recyclerView.setAdapter(adapter);

	}

	@Override
	public void onRefresh() {
		// Only toasts and ends the refresh state right away; the list is unchanged.
		ToastUtil.show(activity, "OnRefreshListener!");
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void onLoadMore() {
		ToastUtil.show(activity, "OnLoadMoreListener!");
		refreshLayout.setLoadingMore(false);
	}
}
