/*
 * Shows a failed payment on the layout it shares with the success page. initViews inflates that
 * layout and sets the failure title and icon. initData hides the two detail sections and shows the
 * finish text, and initListeners makes a tap on it close the page. initData and initListeners use
 * fields that only initViews assigns, so they depend on it running first.
 */
package com.bridenix.yimaotui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;

/**
 * Description :扫码转账支付失败页面
 */
public class ZSLPayFailActivity extends ZSLBaseActivity {


    private TextView payStatusFinish;
    private LinearLayout bellowLayout;
    private LinearLayout topLayout;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "支付", R.mipmap.back_image);
        setContentView(R.layout.activity_pay_success);
        TextView title = (TextView) findViewById(R.id.pay_title);
        topLayout = (LinearLayout) findViewById(R.id.tv_top);
        bellowLayout = (LinearLayout) findViewById(R.id.tv_bellow);
        ImageView payStatus = (ImageView) findViewById(R.id.iv_pay_status);
        payStatusFinish = (TextView) findViewById(R.id.pay_status_finish);
        title.setText("支付失败");
        payStatus.setImageResource(R.mipmap.pay_fail);
    }

    @Override
    protected void initData() {
        // The detail rows hold amounts that only the success page fills, so both are hidden here.
        topLayout.setVisibility(View.GONE);
        bellowLayout.setVisibility(View.GONE);
        payStatusFinish.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        payStatusFinish.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {
            case R.id.pay_status_finish:
                // Closing returns to the page that started this one, which is the payment form
                // when it was not finished; no result is set.
                finish();
                break;
        }
    }
}
