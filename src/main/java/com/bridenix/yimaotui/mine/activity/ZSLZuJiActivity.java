/*
 * Lists the user's browsing footprints in a pull-to-refresh list. On each resume it checks the
 * cached login and opens login if there is none. Otherwise it builds a new refresh helper from
 * ZSLRefreshFactory, sets the layout listener to record and display refresh times, and lets the
 * helper load pages. The helper reports back through onSuccess, onEmpty and onError: a refresh
 * replaces the adapter, a load-more appends to it, and an empty load-more reveals the footer text.
 */
package com.bridenix.yimaotui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridenix.library.pulltorefresh.PullToRefreshLayout;
import com.bridenix.library.pulltorefresh.PullableListView;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.mine.adapter.FootprintAdapter;
import com.bridenix.yimaotui.networkservice.model.GetFootData;

import java.util.Date;
import java.util.List;

public class ZSLZuJiActivity extends ZSLBaseActivity implements AbstractRefreshHelper.RefreshCallback<List<GetFootData>> {

    private PullableListView footprintListView;
    private PullToRefreshLayout refreshLayout;
    private FootprintAdapter footprintAdapter;
    private TextView footerText;

    @Override
    protected void initViews(Bundle bundle) {
        setTitleAndBackIcon(2, "我的足迹", R.mipmap.back_image);
        setContentView(R.layout.activity_zuji);
        footprintListView = (PullableListView) findViewById(R.id.lv_zuji);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_validation_view);
        // The footer is added with its text hidden; only an empty load-more (onEmpty code 2) makes
        // it visible.
        View view = View.inflate(this, R.layout.refresh_layout, null);
        footerText = (TextView) view.findViewById(R.id.show);
        footerText.setVisibility(View.GONE);
        footprintListView.addFooterView(view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup runs in onResume, so the helper and listener are rebuilt each time the screen
        // returns, and the list reloads.
        loadFootprints();

    }

    //加载数据
    private void loadFootprints() {
        // Without a cached login the list is not set up at all.
        if (cacheManager.getLoginResponse(this) == null) {
            //未登录界面时点击跳转登录界面
            openLoginOnce();
            return;
        }
        if (refreshHelper != null) {
            refreshHelper = null;
        }
        // A new helper of kind re_zuji is created on every call, replacing any earlier one.
        refreshHelper = ZSLRefreshFactory.createRefreshHelper(ZSLRefreshFactory.RefreshEnum.re_zuji, this);
        refreshLayout.setListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新时记录更新时间
                cacheManager.saveRefreshTime(new Date(), ZSLZuJiActivity.this, "我的足迹");
            }

            @Override
            public void onShowRefreshTime() {
                //显示上次刷新时间
                updateRefreshTime();
            }
        });
        // This activity is passed as the RefreshCallback, so the helper's results arrive in
        // onSuccess, onEmpty and onError below.
        refreshHelper.setupRefresh(refreshLayout, footprintListView, this);
        stopRefresh();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onOtherClick(View v) {
        int id = v.getId();
        switch (id) {
            default:
                break;
        }

    }

    private void updateRefreshTime() {
        Date date = cacheManager.getRefreshTime(this, "我的足迹");
        // formatTimeSince yields text such as "1分钟内" for under a minute, which is shown as "刚刚刷新".
        // Any other value, such as a longer elapsed time, gets "更新" appended.
        final String dateValue = CommonUtil.formatTimeSince(new Date(), date);
        if (dateValue.equals("1分钟内")) {
            refreshLayout.setRefreshTime("刚刚刷新");
        } else {
            refreshLayout.setRefreshTime(dateValue + "更新");
        }
    }

    @Override
    public void onSuccess(List<GetFootData> data, boolean loadMore, boolean refresh, Date lastRefreshTIme) {
        LogUtil.info("你好", "总共的数据量================》" + data.size());
        // A refresh builds a new adapter over the data, and a refresh wins when both flags are
        // set. A load-more appends to the adapter created by an earlier refresh.
        if (refresh) {
            footprintAdapter = new FootprintAdapter(this, data, R.layout.item_zuji);
            footprintListView.setAdapter(footprintAdapter);

        } else if (loadMore) {
            footprintAdapter.addData(data);
            footprintAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onEmpty(int requestCode) {

        // Code 1 clears the current list if an adapter exists. Code 2 ends the load-more indicator
        // and shows the footer. Other codes do nothing.
        if (requestCode == 1) {
            if (footprintAdapter != null) {
                footprintAdapter.clearData();
                footprintAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 2) {
            LogUtil.info("你好", "界面上的加载更多是空的");
            refreshLayout.finishLoadMore();
            footerText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onError(String error) {
        ToastUtil.show(this, error);

    }


}
