/*
 * Shows the member's profit bills in a pull-to-refresh list. Each onResume opens login when no
 * member id is cached. Otherwise it builds a new bill refresh helper from the factory, attaches it
 * to the layout and list, and requests bills with the argument "3" and the cached member phone.
 * Results come back through the RefreshCallback methods: a refresh replaces the adapter, a
 * load-more updates it, and an empty load-more shows the footer text.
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
import com.bridenix.yimaotui.common.refresh.BillRefreshHelper;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.yimaotui.mine.adapter.InviteBillAdapter;
import com.bridenix.yimaotui.networkservice.model.BillData;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;

import java.util.Date;
import java.util.List;

public class ZSLMyProfitActivity extends ZSLBaseActivity implements AbstractRefreshHelper.RefreshCallback<List<BillData>>{
    private PullToRefreshLayout refreshLayout;
    private InviteBillAdapter billAdapter;
    private PullableListView listView;
    private TextView emptyTextView;
    private String memberPhone;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2,"", R.mipmap.back_image);
        setContentView(R.layout.activity_myprofit);
        listView = (PullableListView) findViewById(R.id.lv_morebuss);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_validation_view);
        // The footer is inflated once and hidden; only an empty load-more in onEmpty makes its
        // text visible.
        View footerView = View.inflate(this, R.layout.refresh_layout, null);
        emptyTextView = (TextView) footerView.findViewById(R.id.show);
        emptyTextView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBills();
    }

    private void loadBills() {
        if(cacheManager.getMemberId(this)==null){
            openLoginOnce();
        }else{
            // A new helper replaces the previous one on every resume, so each return to the screen
            // sets up the refresh again from scratch.
            refreshHelper = null;
            refreshHelper = ZSLRefreshFactory.createRefreshHelper(ZSLRefreshFactory.RefreshEnum.re_bill,this);
            refreshLayout.setListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The saved time is what updateRefreshTime later reads to show how long ago
                    // the list was refreshed.
                    cacheManager.saveRefreshTime(new Date(), ZSLMyProfitActivity.this,"");
                }

                @Override
                public void onShowRefreshTime() {
                    updateRefreshTime();
                }
            });
            refreshHelper.setupRefresh(refreshLayout, listView, this);
            LoginResponse loginResponse = cacheManager.getLoginResponse(this);
            // memberPhone stays null if no login response or member is cached, and that null is
            // still passed to requestBills.
            if(loginResponse!=null){
                MemberBean bean = loginResponse.getData().getMember();
                if(bean!=null){
                    memberPhone = bean.getPhone();
                }
            }
            ((BillRefreshHelper) refreshHelper).requestBills("3",memberPhone);
            stopRefresh();
        }
    }

    @Override
    protected void initData() {
    }

    private void updateRefreshTime() {
        // The text shows the time between now and the stored refresh time; an empty result clears
        // the label.
        String date = CommonUtil.formatTimeSince(new Date(), cacheManager.getRefreshTime(this, ""));
        if (date.equals("")) {
            refreshLayout.setRefreshTime("");
        } else {
            refreshLayout.setRefreshTime(date+"");
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onOtherClick(View v) {
    }


    @Override
    public void onSuccess(List<BillData> data, boolean show, boolean isRefresh, Date queueDate) {
        // A refresh always builds a new adapter. A non-refresh result updates the existing adapter
        // only when show is true, which requires that a refresh has already created billAdapter.
        if (isRefresh) {
            billAdapter = new InviteBillAdapter(this, data, R.layout.item_myprofit);
            listView.setAdapter(billAdapter);
        } else if (show) {
            billAdapter.setData(data);
            billAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEmpty(int type) {
        // Type 1 clears the rows already shown. Type 2 marks an empty load-more by showing the
        // footer text and ending the load-more state.
        if (type == 1) {
            if(billAdapter != null){
                billAdapter.clearData();
                billAdapter.notifyDataSetChanged();
            }
        }else if (type == 2){
            LogUtil.info("","界面上的加载更多是空的");
            emptyTextView.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // The error message is shown as given, and the current list is left unchanged.
        ToastUtil.show(this,errorMessage);
    }
}
