/*
 * Lists goods evaluations as vertical item_evaluation_for_goods rows, with a 1dp divider under
 * each row except the last. createView inflates the layout and sets up the list and divider, and
 * initViews attaches the refresh and load-more listeners. The adapter, filled with fifteen newly
 * made PinData objects, is set only in onLazyLoad, which the lazy-load base class calls. Refresh
 * and load-more each show a toast and stop their indicator at once.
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
import com.bridenix.yimaotui.mine.adapter.EvaluationPicListAdapter;
import com.bridenix.yimaotui.networkservice.model.PinData;

import java.util.ArrayList;
import java.util.List;

public class ZSLEvaluationForGoodsFragment extends ZSLLazyLoadBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private WZPWrapRecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private WZPRefreshHeaderView refreshHeader;
    private WZPLoadMoreFooterView loadMoreFooter;
    private EvaluationPicListAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the base class takes the returned view as the fragment's
        // content.
        View view = inflater.inflate(R.layout.fragment_my_evaluation, null);
        recyclerView = view.findViewById(R.id.swipe_target);
        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        refreshHeader = view.findViewById(R.id.swipe_refresh_header);
        loadMoreFooter = view.findViewById(R.id.swipe_load_more_footer);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int index) {
                SpaceDecoration decoration = new SpaceDecoration();
                decoration.backgroundColor = R.color.e1e1e1;
                decoration.backgroundColor = R.color.e1e1e1;
                // The last index gets no bottom gap; with fifteen rows, indexes 0–13 get 1dp and
                // index 14 gets 0. The adapter's count is read each time the decoration is asked.
                if (index == recyclerView.getAdapter().getItemCount() - 1)
                    decoration.bottom = 0;
                else
                    decoration.bottom = CommonUtil.dp2px(activity, 1.0F);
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
        List<PinData> mList = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            PinData pinData = new PinData();
            mList.add(pinData);
        }

        // Fifteen default PinData objects give fifteen evaluation rows, each using
        // EvaluationPicListAdapter with item_evaluation_for_goods.
        adapter = new EvaluationPicListAdapter(activity, mList, R.layout.item_evaluation_for_goods);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        ToastUtil.show(activity, "OnRefreshListener!");
        // Ends the refresh header at once, since nothing is reloaded.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        ToastUtil.show(activity, "OnLoadMoreListener!");
        // Ends the load-more footer at once, since no further page is fetched.
        swipeLayout.setLoadingMore(false);
    }

}
