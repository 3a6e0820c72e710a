/*
 * Login screen: onResume prefills phone and password from saved credentials and reads whether a
 * successful login should open MainActivity. Clicks route to login, which validates input, shows a
 * loading dialog and delegates to LoginHelper, then sends members with incomplete info to
 * ZSLPersonInfoActivity or marks them logged in and closes; to register, which needs the server to
 * accept the device MAC before opening ZSLRegisterActivity; or to the forgot-password screen.
 * Permission requests chain location, then storage, then phone state, each started by the
 * annotated handlers of the step before, with onRequestPermissionsResult dispatching to them.
 */
package com.bridenix.yimaotui.personinfo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.LoginHelper;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.UserNameAndPassword;
import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.VocationResponse;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZSLLoginActivity extends ZSLBaseActivity {

  /**
   * 注册
   */
  private TextView registerText;

  /**
   * 忘记密码
   */
  private TextView forgetPwdText;

  /**
   * 登录
   */
  private TextView loginText;

  /**
   * 用户名
   */
  private EditText usernameEdit;

  /**
   * 密码
   */
  private EditText passwordEdit;
  // 权限请求码
  private static final int REQUEST_LOCATION = 1004;
  /**
   * These codes tie each PermissionHelper request to its annotated handlers and to the switch in
   * onRequestPermissionsResult, so they must stay distinct.
   */
  private static final int REQUEST_STORAGE = 1005;
  private static final int REQUEST_PHONE_STATE = 1006;

  int retryCount = 0;
  /**
   * Set in onResume from the loginActivity extra; getBoolean gives false when the key is missing,
   * so without the extra a login only closes this screen and back is swallowed.
   */
  private boolean openMainOnLogin = false; //为true 直接跳转mainactive

  @Override protected void initViews(Bundle bundle) {
    setTitleAndBackIcon(3, "登录", R.mipmap.close_activity);
    setContentView(R.layout.activity_login);
    registerText = (TextView) findViewById(R.id.register);
    loginText = (TextView) findViewById(R.id.login);
    forgetPwdText = (TextView) findViewById(R.id.forget_pwd);
    usernameEdit = (EditText) findViewById(R.id.pwd_username);
    passwordEdit = (EditText) findViewById(R.id.edit_pwd);
    // Hides the base class's back icon, so it cannot be used to leave this screen.
    backImage.setVisibility(View.GONE);
  }

  @Override protected void initData() {

  }

  @Override protected void onResume() {
    super.onResume();
    // Reading credentials here rather than in initViews means values saved by
    // ZSLForgetPasswordActivity after a reset appear when this screen resumes.
    UserNameAndPassword savedAccount = cacheManager.getUserNameAndPassword(this);

    if (savedAccount != null) {
      String name = savedAccount.getName();
      String password = savedAccount.getPassword();
      if (name != null && !name.equals("")) {
        usernameEdit.setText(name);
      }

      if (password != null && !password.equals("")) {
        passwordEdit.setText(password);
      }
    }

    Intent intent = getIntent();

    if (intent != null) {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        openMainOnLogin = extras.getBoolean("loginActivity");
      }
    }
  }

  private void requestLocationPermission() {

    LogUtil.info("你好", "__applyM()");

    // Starts the permission chain; the result reaches requestStorageAfterLocationGranted or
    // requestStorageAfterLocationDenied through onRequestPermissionsResult.
    PermissionHelper.with(ZSLLoginActivity.this)
        .requestCode(REQUEST_LOCATION)
        .permissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        .request();
  }

  @WZPPermissionSuccess(requestCode = REQUEST_LOCATION) private void
  requestStorageAfterLocationGranted() { // 成功回调
    PermissionHelper.with(ZSLLoginActivity.this)
        .requestCode(REQUEST_STORAGE)
        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        .request();
  }

  /**
   * Denial takes the same path as approval, so storage is requested whatever the user chose for
   * location.
   */
  @WZPPermissionFail(requestCode = REQUEST_LOCATION) private void
  requestStorageAfterLocationDenied() { // 失败回调
    PermissionHelper.with(ZSLLoginActivity.this)
        .requestCode(REQUEST_STORAGE)
        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        .request();
  }

  @WZPPermissionSuccess(requestCode = REQUEST_STORAGE) private void requestPhoneStateAfterStorageGranted() {

    PermissionHelper.with(ZSLLoginActivity.this)
        .requestCode(REQUEST_PHONE_STATE)
        .permissions(Manifest.permission.READ_PHONE_STATE)
        .request();
  }

  /**
   * As with location, phone state is requested whether storage was granted or denied.
   */
  @WZPPermissionFail(requestCode = REQUEST_STORAGE) private void requestPhoneStateAfterStorageDenied() {

    PermissionHelper.with(ZSLLoginActivity.this)
        .requestCode(REQUEST_PHONE_STATE)
        .permissions(Manifest.permission.READ_PHONE_STATE)
        .request();
  }

  @WZPPermissionSuccess(requestCode = REQUEST_PHONE_STATE) private void onPhoneStateGranted() {
  }

  @WZPPermissionFail(requestCode = REQUEST_PHONE_STATE) private void onPhoneStateDenied() {

  }

  @Override protected void onOtherClick(View v) {

    switch (v.getId()) {

      //登录
      case R.id.login:
        login();
        break;

      //注册
      case R.id.register:
        register();
        break;

      //忘记密码
      case R.id.forget_pwd:
        startPage(null, ZSLForgetPasswordActivity.class);
        break;
    }
  }

  /**
   * 注册
   */
  private void register() {

    // Registration waits on the server accepting this device's MAC address under the registMac
    // key; nothing opens until the response arrives.
    HashMap<String, String> map = new HashMap<>();
    map.put("registMac", CommonUtil.getMacAddress());
    LogUtil.info("LoginActivity", "LoginActivity===>" + CommonUtil.getMacAddress());
    networkService.validateMac(BaseResponse.class, map, new ApiService.Callback<BaseResponse>() {

      @Override public void onSuccess2(Response<BaseResponse> response, BaseResponse data) {

        // Code 1 clears saved credentials before opening the register page; any other code shows a
        // non-empty server message and stays here.
        if (data.getCode() == 1) {
          // 清除账号密码
          cacheManager.clearUserPassword(activity);
          //跳转到注册页面
          startPage(null, ZSLRegisterActivity.class);
        } else {

          String message = data.getMessage();

          if (!TextUtils.isEmpty(message)) {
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
   * 登录
   */
  private void login() {
    String userName = usernameEdit.getText().toString();
    String password = passwordEdit.getText().toString();
    //手机号不能未空
    if (userName == null || userName.equals("")) {
      ToastUtil.show(this, "请输入手机号码");
      return;
    }

    if (!CommonUtil.isPhoneNumber(userName)) {
      ToastUtil.show(this, "请输入正确的手机号码");
      return;
    }

    //密码不能为空
    if (password == null || password.equals("")) {
      ToastUtil.show(this, "请输入密码");
      return;
    }

    // The dialog is dismissed in both LoginHelper callbacks, so every outcome that reaches one of
    // them closes it.
    final LoadingDialog loadingDialog = new LoadingDialog(this);
    loadingDialog.show();

    LoginHelper.login(userName, password, this, false, new LoginHelper.LoginCallback() {
      @Override
      public void onLoginSuccess(LoginResponse loginResponse, VocationResponse data) {

        if (loadingDialog != null && loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
        //登录成功
        MemberBean memberBean = loginResponse.getData().getMember();

        // 0 means incomplete: saved credentials are cleared, the logged-in flag is not set, and
        // ZSLPersonInfoActivity gets memberId and fromJumpPage 1; any other value counts as
        // complete.
        int isCompleteInfo = memberBean.getIsCompleteInfo();
        // 没有完善个人信息，请完善
        // 0 : 否
        if (isCompleteInfo == 0) {
          cacheManager.clearUserPassword(activity);
          ToastUtil.show(ZSLLoginActivity.this, "请您先完善个人信息");
          Bundle bundle = new Bundle();
          bundle.putString("memberId", memberBean.getMemberId());
          bundle.putInt("fromJumpPage", 1);
          startPage(bundle, ZSLPersonInfoActivity.class);
        } else {
          //代表从登录界面进入主界面
          ToastUtil.show(ZSLLoginActivity.this, "登录成功");
          // Only complete members get the logged-in flag; with openMainOnLogin true, MainActivity
          // starts before this screen finishes with the close animation.
          cacheManager.setLoggedIn(ZSLLoginActivity.this, true);

          LogUtil.info("你好", "登录界面如何处理" + openMainOnLogin);
          if (openMainOnLogin) {
            Intent intent = new Intent(ZSLLoginActivity.this, MainActivity.class);
            startActivity(intent);
          }

          finish();
          overridePendingTransition(0, R.anim.activity_close);
        }
      }

      @Override public void onLoginFailed(String errorMsg) {
        ToastUtil.show(ZSLLoginActivity.this, errorMsg);
        if (loadingDialog != null && loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
      }
    });
  }

  @Override protected void initListeners() {
    registerText.setOnClickListener(this);
    forgetPwdText.setOnClickListener(this);
    loginText.setOnClickListener(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    LogUtil.info("你好", "登录界面定位回调");

    // Each known code is forwarded to PermissionHelper so the matching annotated success or
    // failure method runs; other codes are ignored.
    switch (requestCode) {
      case REQUEST_LOCATION:
        // 将结果分发给注解回调，避免自己处理
        PermissionHelper.dispatchResult(this, REQUEST_LOCATION, permissions);
        break;
      case REQUEST_STORAGE:
        PermissionHelper.dispatchResult(this, REQUEST_STORAGE, permissions);
        break;
      case REQUEST_PHONE_STATE:
        PermissionHelper.dispatchResult(this, REQUEST_PHONE_STATE, permissions);
        break;

      default:
        break;
    }
  }

  private boolean isValidPhone(String phoneNumber) {

    // Accepts 11 digits: 1, a listed second-and-third-digit pair, then 8 more digits; e.g.
    // 13812345678 matches (1, 38, 12345678) but 12812345678 fails because 2 is not a listed second
    // digit.
    String regexString =
        "^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|7[06-8])\\d{8}$"; // 判断手机号的正则

    Pattern p = Pattern.compile(regexString);

    Matcher m = p.matcher(phoneNumber);

    return m.matches();
  }

  /**
   * Time of the last back press that showed the exit hint, 0 until the first such press.
   */
  private long lastBackPressTime;

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        LogUtil.info("你好", "****---===" + openMainOnLogin);

        // Back is always consumed. When openMainOnLogin is true, a press more than 3000 ms after
        // the recorded time shows the hint and records the time, and a press within 3000 ms
        // finishes; e.g. presses at 10000 and 11500 ms exit. When false, back does nothing.
        if (openMainOnLogin) {
          //判断是否是第一次按返回键
          if (System.currentTimeMillis() - lastBackPressTime > 3000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.show(this, "再按一次退出");
          } else {
            finish();
          }
        }
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }
}
