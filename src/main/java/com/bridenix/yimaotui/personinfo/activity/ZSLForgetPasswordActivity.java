/*
 * Lets a user reset a forgotten password by phone. Send-code validates the phone and requests a
 * code, starting the button countdown only on server code 1. Finish validates phone, code and both
 * passwords in order, stopping at the first failure with a toast, then posts the reset. On success
 * it clears the cached phone-code response, sets the logged-in flag false and saves the new phone
 * and password before closing.
 */
package com.bridenix.yimaotui.personinfo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.view.ZSLMsgCodeButton;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.PhoneCodeResponse;
import com.bridenix.yimaotui.networkservice.model.UserNameAndPassword;
import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.personinfo.view.ZSLPasswordEdittext;

import java.util.HashMap;

public class ZSLForgetPasswordActivity extends ZSLBaseActivity {

  private EditText headerText;

  /**
   * 手机号码
   */
  private EditText phoneEdit;

  /**
   * 验证码
   */
  private EditText codeEdit;

  /**
   * 密码
   */
  private ZSLPasswordEdittext passwordEdit;

  /**
   * 确认密码
   */
  private ZSLPasswordEdittext entifyPwdEdit;

  /**
   * 完成
   */
  private TextView finishButton;

  /**
   * 发送验证码
   */
  private ZSLMsgCodeButton sendCodeButton;

  /**
   * Binds every view field that onOtherClick and resetPassword read, so it must run before any
   * click arrives.
   */
  @Override protected void initViews(Bundle bundle) {
    setTitleAndBackIcon(2, "忘记密码", R.mipmap.back_image);
    setContentView(R.layout.activity_forget_password);
    phoneEdit = (EditText) findViewById(R.id.edit_phonenumber);
    codeEdit = (EditText) findViewById(R.id.show_code);
    passwordEdit = (ZSLPasswordEdittext) findViewById(R.id.edit_pwd);
    entifyPwdEdit = (ZSLPasswordEdittext) findViewById(R.id.entify_pwd);
    finishButton = (TextView) findViewById(R.id.finish);
    sendCodeButton = (ZSLMsgCodeButton) findViewById(R.id.send_code);
  }

  @Override protected void initData() {

  }

  @Override protected void initListeners() {
    sendCodeButton.setOnClickListener(this);
    finishButton.setOnClickListener(this);
  }

  @Override protected void onOtherClick(View v) {

    String phone = phoneEdit.getText().toString();

    switch (v.getId()) {

      case R.id.send_code:

        // An empty field is rejected first so the format check only sees typed text; either
        // failure toasts and sends no request.
        if (phone == null || phone.equals("")) {
          ToastUtil.show(this, "请输入手机号码");
          return;
        }
        if (!CommonUtil.isPhoneNumber(phone)) {
          ToastUtil.show(this, "请输入正确的手机号码");
          return;
        }

        sendPhoneCode(phone);

        break;

      case R.id.finish:
        resetPassword();
        break;
    }
  }

  /**
   * 发送手机验证码
   */
  private void sendPhoneCode(final String phone) {
    HashMap<String, String> map = new HashMap<>();
    map.put("phone", phone);
    map.put("type", "2");

    networkService.getVerificationCode("phoneCode", BaseResponse.class, map,
        new ApiService.Callback<BaseResponse>() {
          @Override public void onSuccess2(Response<BaseResponse> response, BaseResponse data) {

            // Only code 1 starts the countdown, so a refused request leaves the button ready to
            // tap again; both branches show a non-empty server message.
            if (data.getCode() == 1) {
              sendCodeButton.startCountDown();
              String message = data.getMessage();
              if (message != null && !message.equals("")) {
                ToastUtil.show(activity, message);
              }
            } else {
              String message = data.getMessage();

              if (message != null && !message.equals("")) {
                ToastUtil.show(activity, message);
              }
            }
          }

          @Override
          public void onFailure(Response<BaseResponse> response, int errorCode, String errorMsg) {

          }
        });
  }

  /**
   * 完成
   */
  private void resetPassword() {

    String pwd = passwordEdit.getText().toString();
    String confiirmPwd = entifyPwdEdit.getText().toString();
    String code = codeEdit.getText().toString();
    String phone = phoneEdit.getText().toString();

    //手机号
    if (phone == null || phone.equals("")) {
      ToastUtil.show(this, "请输入手机号码");
      return;
    }

    if (!CommonUtil.isPhoneNumber(phone)) {
      ToastUtil.show(this, "请输入正确的手机号码");
      return;
    }

    if (code == null || code.equals("")) {
      ToastUtil.show(this, "请输入验证码");
      return;
    }

    // Rejects null, empty or fewer than 6 characters; e.g. 'abc12' (5 characters) stops here.
    if (isInvalidPassword(pwd)) {
      ToastUtil.show(this, "请输入6-16位密码");
      return;
    }

    // Arguments go confirmation first; since pwd already passed the length check, this comes down
    // to an exact string comparison, case and spaces included.
    if (isPasswordMismatch(confiirmPwd, pwd)) {
      ToastUtil.show(this, "两次输入密码不一致");
      return;
    }

    HashMap<String, String> map = new HashMap<>();
    map.put("phone", phone);
    map.put("password", pwd);
    map.put("code", code);

    networkService.postMemberPlain("restPassword", BaseResponse.class, map,
        new ApiService.Callback<BaseResponse>() {
          @Override public void onSuccess2(Response<BaseResponse> response, BaseResponse data) {
            // On code 1 the cached phone-code response is cleared and the logged-in flag set
            // false, so the user must log in again with the new password.
            if (data.getCode() == 1) {
              dataManager.setPhoneCodeResponse((PhoneCodeResponse) null);
              cacheManager.setLoggedIn(ZSLForgetPasswordActivity.this, false);
              ToastUtil.show(ZSLForgetPasswordActivity.this, "密码修改成功");
              // phone and pwd are captured by this callback, so the saved credentials are exactly
              // what was validated and sent; ZSLLoginActivity.onResume reads them back to prefill
              // its fields.
              UserNameAndPassword nameAndPassword =
                  new UserNameAndPassword(phone, pwd);
              cacheManager.saveUserNameAndPassword(nameAndPassword, activity);
              finish();
            } else {
              String message = data.getMessage();
              if (message != null && !message.equals("")) {
                ToastUtil.show(ZSLForgetPasswordActivity.this, message);
              }
            }
          }

          @Override
          public void onFailure(Response<BaseResponse> response, int errorCode, String errorMsg) {

          }
        });
  }

  //==================================密码验证=================================

  private boolean isPasswordMismatch(String confirmPassword, String password) {
    //如果密码为空
    if (confirmPassword == null) {
      // Returns true (mismatch) for a null, empty or under-6-character confirmation, otherwise
      // only when it differs from password; e.g. 'secret1' vs 'secret1' gives false, 'secret1' vs
      // 'secret2' gives true.
      return true;
    }

    if (confirmPassword.equals("")) {
      return true;
    }

    if (confirmPassword.length() < 6) {
      return true;
    }

    //如果两次密码不相等
    if (confirmPassword.equals(password)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Returns true when the password is null, empty or shorter than 6 characters; 'abcdef' (6) is
   * accepted while 'abcde' (5) is rejected.
   */
  private boolean isInvalidPassword(String pwd) {

    //如果密码为空
    if (pwd == null) {
      return true;
    }

    if (pwd.equals("")) {
      return true;
    }

    if (pwd.length() < 6) {
      return true;
    }
    return false;
  }
}
