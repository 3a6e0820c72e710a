/*
 * Shows the user's withdrawal records in a pull-to-refresh list. The data comes from a refresh
 * helper from ZSLRefreshFactory, which reports back through onSuccess, onEmpty and onError. Each
 * onResume either opens login when no member id is cached, or builds a new helper and rewires the
 * refresh layout. A pull stores the time under a fixed key, and that time is shown as relative
 * text.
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
import com.bridenix.yimaotui.mine.adapter.CashRegisterAdapter;
import com.bridenix.yimaotui.networkservice.model.ZSLCashRegisterBean;

import java.util.Date;
import java.util.List;

/*
 * 提现记录界面
 */
public class ZSLCashRegisterActivity extends ZSLBaseActivity implements AbstractRefreshHelper.RefreshCallback<List<ZSLCashRegisterBean>> {

	private PullableListView mListView;
	private PullToRefreshLayout mRefreshLayout;

	private CashRegisterAdapter mAdapter;

	private TextView mFooterView;


	@Override
	protected void initViews(Bundle state) {

		setTitleBarMode(2, R.mipmap.back_image, new String[]{"提现记录", ""});

		setContentView(R.layout.activity_application_record);
		mListView = (PullableListView) findViewById(R.id.lv_application);
		mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_validation_view);

		//下面的页尾是通过代码动态设置的
		View footerView = View.inflate(this, R.layout.refresh_layout, null);
		mFooterView = (TextView) footerView.findViewById(R.id.show);
		// Hidden until a load-more returns nothing (onEmpty type 2), marking the end of the
		// records.
		mFooterView.setVisibility(View.GONE);
		mListView.addFooterView(footerView);



	}


	@Override
	protected void onResume() {
		super.onResume();
	     loadRecords();
	}

	private void loadRecords() {
		// The check runs on every resume, so the list is first set up on the resume after a login.
		if (cacheManager.getMemberId(this) == null) {
			openLoginOnce();
		} else {
			//提现记录
			refreshHelper = null;
			// A fresh helper replaces the previous one on each resume.
			refreshHelper = ZSLRefreshFactory.createRefreshHelper(ZSLRefreshFactory.RefreshEnum.re_cash, this);
			mRefreshLayout.setListener(new PullToRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					//记录最后一次刷新时间
					cacheManager.saveRefreshTime(new Date(), ZSLCashRegisterActivity.this, "提现记录");
				}

				@Override
				public void onShowRefreshTime() {
					updateRefreshTime();
				}
			});
			refreshHelper.setupRefresh(mRefreshLayout, mListView, this);
			stopRefresh();
		}
	}


	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {


	}

	@Override
	protected void onOtherClick(View v) {
	}


	/**
	 * 刷新显示下拉刷新最后一次刷新时间
	 */
	private void updateRefreshTime() {
		// The key must match the one written in onRefresh above; under one minute shows as just
		// refreshed.
		String refreshTime = CommonUtil.formatTimeSince(new Date(), cacheManager.getRefreshTime(this, "提现记录"));
		if (refreshTime.equals("1分钟内")) {
			mRefreshLayout.setRefreshTime("刚刚刷新");
		} else {
			mRefreshLayout.setRefreshTime(refreshTime + "更新");
		}
	}


	@Override
	public void onSuccess(List<ZSLCashRegisterBean> yMCashRegisterBeans, boolean isRefresh, boolean isPaging, Date refreshDate) {
		LogUtil.info("你好", "总共的数据量================》" + yMCashRegisterBeans.size());
		if (isPaging) {
			mAdapter = new CashRegisterAdapter(ZSLCashRegisterActivity.this, yMCashRegisterBeans, R.layout.item_application);
			mListView.setAdapter(mAdapter);

		} else {
			if (isRefresh) {
				mAdapter.addData(yMCashRegisterBeans);
				mAdapter.notifyDataSetChanged();
			}


		}

	}

	@Override
	public void onEmpty(int type) {
		// Type 1 empties the records shown; type 2 means a load-more found nothing, so loading
		// stops and the end footer appears.
		if (type == 1) {
			if (mAdapter != null) {
				mAdapter.clearData();//清空集合的数据
				mAdapter.notifyDataSetChanged();
			}
		} else if (type == 2) {//加载更多
			LogUtil.info("你好", "界面上的加载更多是空的");
			mRefreshLayout.finishLoadMore();
			mFooterView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(String msg) {
		ToastUtil.show(this, msg);
	}
}
