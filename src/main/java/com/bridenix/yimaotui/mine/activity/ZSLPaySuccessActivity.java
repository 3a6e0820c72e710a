/*
 * Shows a completed payment on the same layout as the failure page. initViews sets the success
 * title and icon and keeps references to the detail views. initData shows the top and lower
 * sections, hides the finish text, and fills the merchant name, consumed amount and paid amount
 * from the starting intent's extras. The keys consume, pay and bunninessName must match the ones
 * the sweep payment page puts in its bundle. Bundle.getString returns null for a missing key.
 */
package com.bridenix.yimaotui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;

/**
 * Description : 支付成功页面
 */
public class ZSLPaySuccessActivity extends ZSLBaseActivity {

    private LinearLayout topLayout;
    private LinearLayout bellowLayout;
    private TextView payStatusFinish;
    private TextView businessNameView;
    private TextView consumeView;
    private TextView payAmountView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "支付", R.mipmap.back_image);
        setContentView(R.layout.activity_pay_success);

        TextView title = (TextView) findViewById(R.id.pay_title);
        topLayout = (LinearLayout) findViewById(R.id.tv_top);
        bellowLayout = (LinearLayout) findViewById(R.id.tv_bellow);
        payStatusFinish = (TextView) findViewById(R.id.pay_status_finish);
        businessNameView = (TextView) findViewById(R.id.tv_name_bussiness);
        consumeView = (TextView) findViewById(R.id.tv_consume);
        payAmountView = (TextView) findViewById(R.id.tv_pay);

        ImageView payStatus = (ImageView) findViewById(R.id.iv_pay_status);

        title.setText("支付成功");
        payStatus.setImageResource(R.mipmap.pay_success);
    }

    @Override
    protected void initData() {
        topLayout.setVisibility(View.VISIBLE);
        bellowLayout.setVisibility(View.VISIBLE);
        // No finish control is shown and initListeners registers nothing, so nothing on the page
        // itself closes it.
        payStatusFinish.setVisibility(View.GONE);

        Intent it = getIntent();

        // Without an intent or extras, the detail rows stay visible but keep their layout text.
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                String consume = bundle.getString("consume");
                String pay = bundle.getString("pay");
                // The key is spelled bunninessName on both sides, so renaming it in only one place
                // drops the merchant name.
                String businessNmae = bundle.getString("bunninessName");

                businessNameView.setText(businessNmae + "消费");
                consumeView.setText(consume);
                payAmountView.setText(pay);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onOtherClick(View v) {

    }

}
