/*
 * Lets the user request a cash withdrawal from a balance passed in by the caller. initData reads
 * billOrigin and balance from the extras and preselects the first account type. The radio group
 * keeps accountType at 0 or 1, the text watcher caps the typed amount at the balance, and the
 * "all" link fills in the whole balance. Submitting checks the amount and posts it with the member
 * id, account type and origin. On success it opens the withdrawal detail page with the returned
 * record and closes this screen.
 */
package com.bridenix.yimaotui.mine.activitynew;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.util.MoneyInputFilter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.WithdrawalBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.WithdrawalResponse;

import java.util.HashMap;

/**
 * 提现
 */

public class ZSLWithdrawCashActivity extends ZSLBaseActivity implements TextWatcher, RadioGroup.OnCheckedChangeListener {

    private TextView balanceText;
    private TextView setAllText;
    private EditText amountEdit;
    private RadioGroup accountTypeGroup; //0:支付宝 1：微信
    private Button submitButton;

    /**
     * Sent as the accountType parameter: 0 for the first radio, 1 for the second. These are the
     * same codes the detail page maps back to labels.
     */
    private int accountType = 0;
    /**
     * Kept as text. afterTextChanged parses it on every edit, and the "all" link copies it into
     * the input. This default is shown when no extras are passed.
     */
    private String balance = "0.00";
    /**
     * Sent as cashOrigin. It stays null when there are no extras.
     */
    private String billOrigin; //余额来源

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "提现", R.mipmap.back_image);
        setContentView(R.layout.activity_withdraw_cash);

        balanceText = (TextView) findViewById(R.id.tv_withdraw_cash_balance);
        accountTypeGroup = (RadioGroup) findViewById(R.id.rg_withdraw_cash);
        amountEdit = (EditText) findViewById(R.id.et_withdraw_cash_receiving_money);
        // Every edit to the amount passes through MoneyInputFilter before the watcher sees the
        // text.
        amountEdit.setFilters(new InputFilter[]{new MoneyInputFilter()});
        setAllText = (TextView) findViewById(R.id.tv_withdraw_cash_set_all);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            billOrigin = bundle.getString("billOrigin");
            balance = bundle.getString("balance");
            balanceText.setText(balance);
        } else {
            balanceText.setText(balance);
        }

        // accountType already starts at 0, so it agrees with this first radio whether or not the
        // listener is attached yet.
        accountTypeGroup.check(R.id.rb_withdraw_cash_0);
    }

    @Override
    protected void initListeners() {
        accountTypeGroup.setOnCheckedChangeListener(this);
        amountEdit.addTextChangedListener(this);
        // Clicks on the "all" link and the submit button are told apart by view id in
        // onOtherClick.
        setAllText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw_cash_set_all://全部

                // Fills in the balance string as given. The resulting afterTextChanged call leaves
                // it unchanged, because it equals the balance.
                amountEdit.setText(balance);
                break;
            case R.id.btn_submit://提交
                submitApply();
                break;
        }
    }

    @Override
    protected void onRightTextClicked() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rb_withdraw_cash_0: //支付宝
                accountType = 0;
                break;
            case R.id.rb_withdraw_cash_1: //微信
                accountType = 1;
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String moneyText = editable.toString();
        if (!TextUtils.isEmpty(moneyText)) {
            double money = Double.parseDouble(balance);
            double inputMoney = Double.parseDouble(moneyText);
            // 输入金额超过余额时改为余额
            if (Double.doubleToLongBits(inputMoney) > Double.doubleToLongBits(money)) {
                amountEdit.setText(CommonUtil.formatMoney(money));
            }
        }
    }

    private void submitApply() {

        String money = amountEdit.getText().toString().trim();
        // The trimmed text must be non-empty and parse to more than zero. For example, "0" or
        // "0.00" is rejected with a toast before any request is made.
        if (TextUtils.isEmpty(money)) {
            ToastUtil.show(activity, "请输入提现金额");
            return;
        }
        double applyMoney = Double.parseDouble(money);
        if (applyMoney <= 0) {
            ToastUtil.show(activity, "输入提现金额必须大于0");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The member id comes from the cached login response, together with the amount text,
        // account type and balance origin.
        params.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        params.put("applyAmount", money);
        params.put("accountType", accountType + "");
        params.put("cashOrigin", billOrigin);

        networkService.postWithdrawal("submitApply", WithdrawalResponse.class, params, false, new ApiService.Callback<WithdrawalResponse>() {
            @Override
            public void onSuccess2(Response<WithdrawalResponse> response, WithdrawalResponse data) {
                // Code 1 is success: the message is shown. The page moves on to the detail screen
                // and finishes this one only when the response carries a withdrawal record.
                if (data.getCode() == 1) {
                    ToastUtil.show(activity, data.getMessage());
                    WithdrawalBean bean = data.getData().getWithdrawal();
                    if (bean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("withdrawalBean", bean);
                        startPage(bundle, ZSLWithdrawCashDetailActivity.class);
                        finish();
                    }

                } else if (data.getCode() == 1001) { //没有提现账户，提示用户到提现账户管理页添加
                    // The account management page opens only when the server sends a non-empty
                    // message. Otherwise nothing visible happens.
                    String message = data.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(activity, message);
                        startPage(null, ZSLWithdrawalsAccountManagerActivity.class);
                    }
                } else {
                    String message = data.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(activity, message);
                    }
                }
            }

            @Override
            public void onFailure(Response<WithdrawalResponse> response, int errorCode, String msg) {
                // On a failed request only the message is shown, and only if one is given. The
                // input is kept so the user can retry.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(activity, msg);
                }
            }
        });
    }
}
