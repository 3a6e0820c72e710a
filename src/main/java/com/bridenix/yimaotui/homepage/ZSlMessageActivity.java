/*
 * Shows the logged-in user's message list with pull-to-refresh and load-more. Each onResume either
 * opens the login page (when no login response is cached) or builds a fresh refresh helper wired
 * to the list and refresh layout. The helper reports back through onSuccess, onEmpty and onError.
 * A refresh replaces the adapter, while a load-more feeds data to the existing one. The refresh
 * listener saves and formats the last refresh time under the key "我的消息".
 */
package com.bridenix.yimaotui.homepage;

import android.content.Intent;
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
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.yimaotui.homepage.adapter.MsgListAdapter;
import com.bridenix.yimaotui.networkservice.model.ZSLMsgSubData;

import java.util.Date;
import java.util.List;

/**
 * 我的消息页
 */
public class ZSlMessageActivity extends ZSLBaseActivity implements AbstractRefreshHelper.RefreshCallback<List<ZSLMsgSubData>> {

    private PullableListView listView;

    private PullToRefreshLayout refreshLayout;

    private TextView footerText;

    private MsgListAdapter adapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "我的消息", R.mipmap.back_image);
        setContentView(R.layout.activity_moremsg);

        listView = (PullableListView) findViewById(R.id.lv_msg);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_validation_view);

        // The footer starts hidden and is shown only when a load-more comes back empty, in
        // onEmpty.
        View footView = View.inflate(this, R.layout.refresh_layout, null);
        footerText = (TextView) footView.findViewById(R.id.show);
        footerText.setVisibility(View.GONE);
        listView.addFooterView(footView);
        // Result code 10 is set at creation, so the calling screen gets it however this page is
        // left.
        setResult(10, new Intent());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        // Loading on every resume, not once in initData, re-checks login after the user comes back
        // from the login page.
        super.onResume();
        //启动刷新
        loadMessages();
    }

    /**
     * 启动刷新，未登录时跳转登录页
     */
    private void loadMessages() {


        // Without a logged-in user no refresh helper is built; the login page opens instead, once.
        if (cacheManager.getLoginResponse(this) == null) {
            openLoginOnce();
        } else {
            // A new helper is made on each load, with this activity as its callback.
            refreshHelper = null;
            refreshHelper = ZSLRefreshFactory.createRefreshHelper(ZSLRefreshFactory.RefreshEnum.re_message, this);
            refreshLayout.setListener(new PullToRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // The key "我的消息" must match the one updateRefreshTime reads.
                    cacheManager.saveRefreshTime(new Date(),ZSlMessageActivity.this,"我的消息");
                }


                @Override
                public void onShowRefreshTime() {
                    //显示上次刷新时间
                    updateRefreshTime();
                }
            });
            refreshHelper.setupRefresh(refreshLayout, listView, this);
            stopRefresh();
        }
    }

    /**
     * 显示上次刷新时间
     */
    private void updateRefreshTime() {
        Date d = new Date();
        Date times=cacheManager.getRefreshTime(this, "我的消息");
        String refreshTime=CommonUtil.formatTimeSince(d, times);
        // Any result within one minute is shown as "刚刚刷新". Anything older gets "更新" appended to
        // the formatted span.
        if (refreshTime.equals("1分钟内")){
            refreshLayout.setRefreshTime("刚刚刷新");
        }else{
            refreshLayout.setRefreshTime(refreshTime+"更新");
        }
    }

    /**
     * 设置监听器
     */
    @Override
    protected void initListeners() {

    }

    /**
     * 处理其他的点击事件
     */
    @Override
    protected void onOtherClick(View v) {

    }


    @Override
    public void onSuccess(List<ZSLMsgSubData> zslMsgSubDataList, boolean isLoadMore, boolean isRefresh, Date refreshTime) {
        // A refresh swaps in a new adapter built from the fresh list. A load-more calls setData on
        // the current adapter, so it relies on an earlier refresh having created it.
        if (isRefresh) {
            adapter = new MsgListAdapter(this, zslMsgSubDataList);
            listView.setAdapter(adapter);
        } else if (isLoadMore) {
            adapter.setData(zslMsgSubDataList);
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onEmpty(int resultType) {
        // Type 1 (empty refresh) clears rows if an adapter exists. Type 2 (empty load-more) shows
        // the footer text and closes the load-more state.
        if (resultType == 1) {
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
        } else if (resultType == 2) {
            LogUtil.info("你好", "界面上的加载更多是空的");
            footerText.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Errors are only shown as a toast; the list is left as it was.
        ToastUtil.show(this, errorMessage);
    }
}
