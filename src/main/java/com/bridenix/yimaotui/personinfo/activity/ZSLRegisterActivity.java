/*
 * Runs a phone-number sign-up screen that collects a phone number, an SMS code, a password typed
 * twice and an optional invite code. The send-code button checks the phone and asks the server for
 * a code, starting the button's countdown only when the reply code is 1. The register button
 * checks every field in a fixed order, posts the form and, on a reply code of 1, stores the phone
 * and password through cacheManager, opens ZSLPersonInfoActivity with the reply data and closes
 * this screen. initListeners uses the fields that initViews assigns, so initViews must run first.
 */
package com.bridenix.yimaotui.personinfo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.ZSLMsgCodeButton;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.mine.activity.ZSLAboutUSActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.UserNameAndPassword;
import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.RegisterResponse;
import com.bridenix.yimaotui.personinfo.view.ZSLPasswordEdittext;

import java.util.HashMap;

/**
 * Passes itself to setOnClickListener for each clickable view, so it is a View.OnClickListener
 * through ZSLBaseActivity; the per-view handling lives in onOtherClick.
 */
public class ZSLRegisterActivity extends ZSLBaseActivity {


    private EditText phoneEdit;
    private ZSLMsgCodeButton sendCodeButton;
    private EditText codeEdit;
    private ZSLPasswordEdittext passwordEdit;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private TextView registerButton;
    private ZSLPasswordEdittext confirmPasswordEdit;
    /**
     * Optional field, read only in register, and sent only when it holds text.
     */
    private TextView inviteCodeText;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "注册", R.mipmap.back_image);
        setContentView(R.layout.activity_register);
        agreeCheckBox = (CheckBox) findViewById(R.id.iv_xieyi);
        // Starts checked, so the agreement check in register passes unless the user unticks the
        // box.
        agreeCheckBox.setChecked(true);
        sendCodeButton = (ZSLMsgCodeButton) findViewById(R.id.send_code);
        passwordEdit = (ZSLPasswordEdittext) findViewById(R.id.edit_pwd);
        agreementText = (TextView) findViewById(R.id.tv_xieyi);
        registerButton = (TextView) findViewById(R.id.register);
        confirmPasswordEdit = (ZSLPasswordEdittext) findViewById(R.id.entify_pwd);
        inviteCodeText = (TextView) findViewById(R.id.entify_tjm);
        phoneEdit = (EditText) findViewById(R.id.edit_phonenumber);
        codeEdit = (EditText) findViewById(R.id.show_code);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        agreeCheckBox.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
        // Acts only on the send-code, register and agreement-text ids; any other view id matches
        // no case and does nothing here.
        switch (v.getId()) {
            case R.id.send_code:
                String phone = phoneEdit.getText().toString();
                // The empty check runs before the format check, so a blank field and a badly
                // formed number get different messages.
                if (phone == null || phone.equals("")) {
                    ToastUtil.show(this, "请输入手机号码");
                    return;
                }
                if (!CommonUtil.isPhoneNumber(phone)) {
                    ToastUtil.show(this, "请输入正确的手机号码");
                    return;
                }

                // Reached only when the phone is non-empty and passes CommonUtil.isPhoneNumber.
                requestSmsCode(phone);

                break;
            case R.id.register:
                register();
                break;
            case R.id.tv_xieyi:
                Bundle bundle = new Bundle();
                bundle.putString("webtitle", "注册协议");
                // Opens ZSLAboutUSActivity with the title key "webtitle" set to the agreement
                // title.
                startPage(bundle, ZSLAboutUSActivity.class);
                break;
        }
    }

    /**
     * Sends the phone with type "1" to the "phoneCode" endpoint; any non-empty server message is
     * shown whether or not the request succeeded.
     */
    private void requestSmsCode(final String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "1");
        networkService.getVerificationCode(
                "phoneCode",
                BaseResponse.class,
                params,
                new ApiService.Callback<BaseResponse>() {
                    @Override
                    public void onSuccess2(Response<BaseResponse> response, BaseResponse result) {
                        if (result.getCode() == 1) {
                            // The countdown starts only on reply code 1, so a rejected request
                            // leaves the button ready to press again.
                            sendCodeButton.startCountDown();
                            String message = result.getMessage();
                            if (message != null && !message.equals("")) {
                                ToastUtil.show(ZSLRegisterActivity.this, message);
                            }
                        } else {
                            String message = result.getMessage();
                            if (message != null && !message.equals("")) {
                                ToastUtil.show(ZSLRegisterActivity.this, message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<BaseResponse> response, int code, String msg) {

                    }
                }
        );

    }

    /**
     * Only a lower length bound is applied: "12345" (5 characters) is invalid, "123456" is valid.
     */
    private boolean isPasswordInvalid(String password) {
        return password == null || password.equals("") || password.length() < 6;
    }

    /**
     * The confirmation must be non-empty, at least 6 characters and exactly equal to the password;
     * "abcdef" against "abcdeF" counts as a mismatch.
     */
    private boolean isPasswordMismatch(String confirmPassword, String password) {
        return confirmPassword == null || confirmPassword.equals("")
                || confirmPassword.length() < 6
                || !confirmPassword.equals(password);
    }

    private void register() {
        // Declared final so the register callback can capture phone and password for the
        // credential cache.
        final String password = passwordEdit.getText().toString();
        final String confirmPassword = confirmPasswordEdit.getText().toString();
        final String code = codeEdit.getText().toString();
        final String phone = phoneEdit.getText().toString();

        // The checks run in order (phone, format, password, confirmation, code, agreement) and the
        // first one that fails shows its toast and returns, so no request is sent until all of
        // them pass.
        if (phone == null || phone.equals("")) {
            ToastUtil.show(this, "请输入手机号码");
            return;
        }
        if (!CommonUtil.isPhoneNumber(phone)) {
            ToastUtil.show(this, "请输入正确的手机号码");
            return;
        }
        if (isPasswordInvalid(password)) {
            ToastUtil.show(this, "请输入6-16位密码");
            return;
        }
        if (isPasswordMismatch(confirmPassword, password)) {
            ToastUtil.show(this, "两次输入密码不一致");
            return;
        }
        if (code == null || code.equals("")) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }
        // Checked last, so field errors are reported before the agreement reminder.
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.show(this, "请同意注册协议");
            return;
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        // Sends the value returned by CommonUtil.getMacAddress() under "registMac".
        params.put("registMac", CommonUtil.getMacAddress());
        // The "inviteCode" key is left out entirely when the field is blank, rather than being
        // sent as an empty value.
        if (!TextUtils.isEmpty(inviteCodeText.getText().toString())) {
            params.put("inviteCode", inviteCodeText.getText().toString());
        }
        // Always sends registType "0" from this screen.
        params.put("registType", "0");
        networkService.postMemberApi(
                "register",
                RegisterResponse.class,
                params,
                new ApiService.Callback<RegisterResponse>() {
                    @Override
                    public void onSuccess2(Response<RegisterResponse> response, RegisterResponse result) {
                        // Only reply code 1 counts as success; for any other code the server
                        // message is shown if present, and the form stays open.
                        if (result.getCode() == 1) {
                            ToastUtil.show(ZSLRegisterActivity.this, "注册成功");
                            UserNameAndPassword userNameAndPassword = new UserNameAndPassword(phone, password);
                            cacheManager.saveUserNameAndPassword(userNameAndPassword, ZSLRegisterActivity.this);
                            Bundle bundle_register = new Bundle();
                            // Passes result.getData() as a Serializable under "register", along
                            // with fromJumpPage 0, for ZSLPersonInfoActivity to read.
                            bundle_register.putSerializable("register", result.getData());
                            bundle_register.putInt("fromJumpPage", 0);
                            startPage(bundle_register, ZSLPersonInfoActivity.class);
                            // Finishing after starting the next page removes the form from the
                            // back stack.
                            finish();
                        } else {
                            String message = result.getMessage();
                            if (message != null && !message.equals("")) {
                                ToastUtil.show(ZSLRegisterActivity.this, message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<RegisterResponse> response, int code, String msg) {

                    }
                }
        );


    }
}
