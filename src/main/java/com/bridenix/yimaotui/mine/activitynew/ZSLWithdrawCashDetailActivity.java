/*
 * Shows one withdrawal record, passed in as the serializable "withdrawalBean" extra. It fills in
 * the amount, account type and apply time, then a two-step progress made of review and settlement.
 * The settle state decides the steps: "1" marks the second step red with the settle time. "0"
 * fills the review step from the verify state, and for a rejection it reuses the second step to
 * show the reason. Without extras or a record nothing is filled, and an empty settle state stops
 * after the apply time.
 */
package com.bridenix.yimaotui.mine.activitynew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.networkservice.modelnew.entity.WithdrawalBean;

/**
 * 提现详情页面
 */

public class ZSLWithdrawCashDetailActivity extends ZSLBaseActivity {

    private TextView applyMoneyText;
    private TextView accountTypeText;
    private TextView applyTimeText;
    private TextView verifyStateText;
    private TextView verifyTimeText;
    private TextView sortNoText;
    private TextView verifyRemarkText;
    private TextView successTimeText;
    /**
     * Connector between the two progress steps. It is turned red when the process ends in success
     * or rejection.
     */
    private View line;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "提现详情", R.mipmap.back_image);
        setContentView(R.layout.activity_withdraw_cash_detail);

        applyMoneyText = (TextView) findViewById(R.id.tv_apply_money);
        accountTypeText = (TextView) findViewById(R.id.tv_account_type);
        applyTimeText = (TextView) findViewById(R.id.tv_apply_time);
        verifyStateText = (TextView) findViewById(R.id.tv_system_verify_state);
        verifyTimeText = (TextView) findViewById(R.id.tv_system_time);

        line = findViewById(R.id.line);
        sortNoText = (TextView) findViewById(R.id.tv_sort_no);
        verifyRemarkText = (TextView) findViewById(R.id.tv_apply_verify_remark);
        successTimeText = (TextView) findViewById(R.id.tv_apply_success_time);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            WithdrawalBean withdrawalBean = (WithdrawalBean) bundle.getSerializable("withdrawalBean");
            if (withdrawalBean != null) {

                // The amount arrives as text and is parsed before formatting; for example, "12.5"
                // becomes the double 12.5.
                applyMoneyText.setText(CommonUtil.formatMoney(Double.parseDouble(withdrawalBean.getApplyAmount())));
                // Only "0" and "1" get a label. Any other value leaves the layout's default text.
                if (!TextUtils.isEmpty(withdrawalBean.getAccountType())) {
                    if ("0".equals(withdrawalBean.getAccountType())) {
                        accountTypeText.setText("支付宝");
                    } else if ("1".equals(withdrawalBean.getAccountType())) {
                        accountTypeText.setText("微信");
                    }
                }

                applyTimeText.setText(withdrawalBean.getApplyTime());

                // Returning here leaves both progress rows at their layout defaults.
                if (TextUtils.isEmpty(withdrawalBean.getSettleState())) {
                    return;
                }
                // A settle state other than "0" or "1" fills nothing beyond the amount, account
                // type and apply time.
                if (TextUtils.equals("1", withdrawalBean.getSettleState())) { //提现成功

                    line.setBackgroundColor(activity.getResources().getColor(R.color.text_red));
                    sortNoText.setBackgroundResource(R.drawable.common_circel_red);
                    verifyRemarkText.setText("提现成功");
                    successTimeText.setText(withdrawalBean.getSettleTime());

                } else if (TextUtils.equals("0", withdrawalBean.getSettleState())) {
                    //审核状态 0:提交申请未审核 1：审核通过 2：审核驳回

                    if (TextUtils.equals("0", withdrawalBean.getVerifyState())) {

                        verifyStateText.setText("审核中");
                        verifyTimeText.setText(withdrawalBean.getApplyTime());
                    } else if (TextUtils.equals("1", withdrawalBean.getVerifyState())) {

                        verifyStateText.setText("审核通过");
                        verifyTimeText.setText(withdrawalBean.getVerifyTime());

                    } else if (TextUtils.equals("2", withdrawalBean.getVerifyState())) {

                        // For a rejection the review row shows the review time. The second step is
                        // then reused: its label becomes the reason heading, and its time field
                        // shows the verify remark.
                        verifyStateText.setText("审核驳回");
                        verifyTimeText.setText(withdrawalBean.getVerifyTime());

                        line.setBackgroundColor(activity.getResources().getColor(R.color.text_red));
                        sortNoText.setBackgroundResource(R.drawable.common_circel_red);
                        verifyRemarkText.setText("驳回原因");
                        successTimeText.setText(withdrawalBean.getVerifyRemark());
                    }
                }
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onOtherClick(View clickView) {

    }
}
