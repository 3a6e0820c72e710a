/*
 * Shows the refund and after-sale detail screen. It sets the title and back icon and inflates its
 * layout, with no data loading, listeners or click handling of its own.
 */
package com.bridenix.yimaotui.mine.activitynew;

import android.os.Bundle;
import android.view.View;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;

/**
 * 退款售后详情页面
 */

public class ZSLRefundAfterSaleDetailActivity extends ZSLBaseActivity {
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "退款/售后", R.mipmap.back_image);
        setContentView(R.layout.activity_refund_after_sale_detail);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onOtherClick(View clickView) {

    }
}
