/*
 * Lists the member's income and expense records under three tabs, with pull-to-refresh and paged
 * loading. The phone number is read from the cached login when the views are built, and the tabs
 * are built in initData. Each onResume and each tab tap call loadBills, which makes a new bill
 * refresh helper, attaches it to the list and requests bills for the chosen type and the phone.
 * The helper answers through RefreshCallback: onSuccess replaces or extends the adapter, onEmpty
 * clears the list or shows the end hint, and onError shows a toast. currentType keeps the last tab
 * so a resume reloads the same filter.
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
import com.bridenix.library.view.ZSLBarLayout;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.refresh.BillRefreshHelper;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.yimaotui.mine.adapter.BillListAdapter;
import com.bridenix.yimaotui.networkservice.model.BillData;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;

import java.util.Date;
import java.util.List;

/**
 * 收支明细页面
 */
public class ZSLPaymentActivity extends ZSLBaseActivity implements ZSLBarLayout.SelectListener, AbstractRefreshHelper.RefreshCallback<List<BillData>> {

    private PullableListView listView;
    private BillListAdapter billAdapter;  // 账单记录的adapter
    private ZSLBarLayout orderTypeBar;
    /**
     * Shown only after a load-more comes back empty, and hidden again on each successful refresh.
     */
    private TextView emptyHint; // 没有更多数据时显示的控件

    private PullToRefreshLayout refreshLayout;
    /**
     * Stays null when there is no cached login or member, and is still passed to requestBills.
     */
    private String phone; // 用户手机号码
    /**
     * Kept so onResume reloads the tab the user last chose.
     */
    private String currentType = "0"; // 当前选中的账单类型

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "收支明细", R.mipmap.back_image);
        setContentView(R.layout.activity_payment);
        listView = (PullableListView) findViewById(R.id.payment_listview);
        orderTypeBar = (ZSLBarLayout) findViewById(R.id.order_type);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_validation_view);
        // The footer view is inflated on its own and added below the list, so the hint scrolls
        // with the rows.
        final View layout = View.inflate(this, R.layout.refresh_layout, null);
        emptyHint = (TextView) layout.findViewById(R.id.show);
        emptyHint.setVisibility(View.GONE);
        listView.addFooterView(layout);

        LoginResponse response = cacheManager.getLoginResponse(this);
        if (response != null) {
            MemberBean member = response.getData().getMember();
            if (member != null) {
                phone = member.getPhone(); // 获取用户手机号码
            }
        }
    }

    /**
     * Only builds the three tabs, in the order onSelected maps to types "0", "1" and "2".
     */
    @Override
    protected void initData() {
        // 界面创建的时候，查询的是所有的首先标签默认选中的是全部
        orderTypeBar.setTextBold(R.layout.layout_order_top_select, 15, 30, true,
                "全部", "收入", "支出");
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the list reloads with the selected type each time.
        super.onResume();
        // 页面加载时首先默认查看所有的账单
        // 默认显示全部
        loadBills(currentType);
    }

    // 根据账单的类型进行 查找
    // orderType ： 0 表示全部  1 表示收入  2 表示支出
    private void loadBills(String orderType) {
        // Recorded before the login check, so a resume after logging in loads the same type.
        currentType = orderType;
        // With no member id the login page opens instead of loading. Coming back triggers onResume
        // and a new load, or closes this page when still logged out.
        if (cacheManager.getMemberId(this) == null) {
            openLoginOnce();
        } else {
            // The previous helper is dropped, and a fresh one is tied to the list for the new
            // type.
            refreshHelper = null;
            refreshHelper = ZSLRefreshFactory.createRefreshHelper(
                    ZSLRefreshFactory.RefreshEnum.re_bill, this);
            // The listener only saves the refresh time under "收支明细". updateRefreshTime reads that
            // same key.
            refreshLayout.setListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // 下拉刷新，更新时间
                    cacheManager.saveRefreshTime(new Date(), ZSLPaymentActivity.this, "收支明细");
                }

                @Override
                public void onShowRefreshTime() {
                    // 设置时间
                    updateRefreshTime();
                }
            });
            // listView加载 ---> 和 refreshLayout 发生关联
            refreshHelper.setupRefresh(refreshLayout, listView, this);
            ((BillRefreshHelper) refreshHelper).requestBills(orderType, phone);

            // Called right after the request is issued.
            stopRefresh();
        }

    }

    @Override
    protected void initListeners() {
        orderTypeBar.setSelectListener(this);
    }

    @Override
    protected void onOtherClick(View v) {

    }

    // 三个标签的点击事件
    @Override
    public void onSelected(int clickedIndex) {
        // Any index other than 0 to 2 is ignored.
        switch (clickedIndex) {
            case 0:
                // 访问全部
                loadBills("0");
                break;
            case 1:
                // 访问收入
                loadBills("1");
                break;
            case 2:
                // 访问支出
                loadBills("2");
                break;
        }
    }

    @Override
    public void onSuccess(List<BillData> data, boolean loadMore, boolean refresh, Date time) {
        // A refresh swaps in a new adapter. A load-more with null data leaves the list as it is,
        // and when neither flag is set nothing happens.
        if (refresh) {
            billAdapter = new BillListAdapter(this, data, R.layout.item_payment);
            listView.setAdapter(billAdapter);
            emptyHint.setVisibility(View.GONE);

        } else if (loadMore) {
            if (data != null) {
                billAdapter.addData(data); // 追加数据
                billAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onEmpty(int emptyType) {
        // Type 1 is an empty refresh, which clears the rows if an adapter exists. Type 2 is an
        // empty load-more, which shows the hint and ends loading. Other values are ignored.
        if (emptyType == 1) {
            //下拉刷新为空的时候  清空列表
            if (billAdapter != null) {
                billAdapter.clearData();
                billAdapter.notifyDataSetChanged();
            }
        } else if (emptyType == 2) {
            LogUtil.info("你好", "界面上的加载更多是空的");
            emptyHint.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }


    // 设置时间栏
    private void updateRefreshTime() {
        // 1、计算距上次刷新的时间
        String str = CommonUtil.formatTimeSince(new Date(), ZSLPaymentActivity.this.cacheManager.getRefreshTime(ZSLPaymentActivity.this, "收支明细"));
        // 2、判定时间
        if (str.equals("1分钟内")) {
            // Within a minute the label reads "刚刚刷新". Any other string X from formatTimeSince is
            // shown as X followed by "更新".
            refreshLayout.setRefreshTime("刚刚刷新");
        } else {
            refreshLayout.setRefreshTime(str + "更新");
        }
    }
}
