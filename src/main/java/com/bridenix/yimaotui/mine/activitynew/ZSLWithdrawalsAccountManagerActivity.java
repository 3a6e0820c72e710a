/*
 * Lets the member view, bind and unbind two withdrawal accounts, where accountType 0 is the Alipay
 * account and 1 the WeChat account. loadAccounts fills accountList and the masked account labels.
 * Tapping a binding row opens the unbind dialog when a label is showing and otherwise starts
 * third-party authorization, while the submit buttons bind a typed account directly. Alipay
 * authorization goes through the backend's baseInfo and userInfo endpoints; a WeChat authorization
 * code arrives later through the application-wide StringObservable, is exchanged with WeChat's
 * OAuth API for a token and user info, and ends in bindAccount. Each successful bind or unbind
 * reloads the list through loadAccounts.
 */
package com.bridenix.yimaotui.mine.activitynew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.observer.StringObservable;
import com.bridenix.yimaotui.common.observer.StringObserver;
import com.bridenix.yimaotui.mine.util.ThirdPartyAuth;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.WithdrawalAccountBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.AlipayAuthCodeResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.AlipayAuthUserInfoResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.WithdrawalAccountListResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.WithdrawalAccountResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZSLWithdrawalsAccountManagerActivity extends ZSLBaseActivity implements StringObserver.StringListener {

    private LinearLayout aliPayBindingLayout;
    private LinearLayout weChatBindingLayout;
    private LinearLayout aliPayInputLayout;
    private LinearLayout weChatInputLayout;
    private TextView aliPayAccountView;
    private TextView weChatAccountView;
    private TextView aliPayBindingResult;
    private TextView weChatBindingResult;
    private ImageView aliPayArrow;
    private ImageView weChatArrow;
    private EditText aliPayInput;
    private EditText weChatInput;

    /**
     * Last list returned by loadAccounts, null until that request succeeds; onOtherClick searches
     * it for the entry whose accountType matches the tapped row before offering to unbind it.
     */
    private List<WithdrawalAccountBean> accountList;
    /**
     * Application-wide observable obtained from ZSLApplication.getConfigHelper; each string it
     * delivers to onString is treated as a WeChat authorization code.
     */
    private StringObservable accountObservable;
    private StringObserver accountObserver;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "提现账户", R.mipmap.back_image);
        setContentView(R.layout.activity_withdrawal_account_manager);

        aliPayBindingLayout = (LinearLayout) findViewById(R.id.ll_alipay_binding);
        weChatBindingLayout = (LinearLayout) findViewById(R.id.ll_wechat_binding);
        aliPayInputLayout = (LinearLayout) findViewById(R.id.ll_alipay_input);
        weChatInputLayout = (LinearLayout) findViewById(R.id.ll_wechat_input);
        aliPayAccountView = (TextView) findViewById(R.id.tv_alipay_account);
        weChatAccountView = (TextView) findViewById(R.id.tv_wechat_account);
        aliPayBindingResult = (TextView) findViewById(R.id.tv_alipay_binding_result);
        weChatBindingResult = (TextView) findViewById(R.id.tv_wechat_binding_result);
        aliPayArrow = (ImageView) findViewById(R.id.iv_alipay_arrow);
        weChatArrow = (ImageView) findViewById(R.id.iv_wechat_arrow);

        aliPayInput = (EditText) findViewById(R.id.et_alipay_input);
        weChatInput = (EditText) findViewById(R.id.et_wechat_input);
    }

    @Override
    protected void initData() {
        loadAccounts();
        accountObservable = ZSLApplication.getConfigHelper();
        // The observer created here is the one removed again in onDestroy.
        accountObserver = new StringObserver(accountObservable, this);
    }

    @Override
    protected void initListeners() {
        aliPayBindingLayout.setOnClickListener(this);
        weChatBindingLayout.setOnClickListener(this);
        findViewById(R.id.tv_alipay_submit).setOnClickListener(this);
        findViewById(R.id.tv_wechat_submit).setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {
            case R.id.ll_alipay_binding:
                // The visible label decides the action. A non-empty label means an account of that
                // type is bound, so the tap asks to unbind it, and an empty label starts
                // authorization to bind one. loadAccounts writes the label and removeBinding
                // clears it.
                String aliPayShow = aliPayAccountView.getText().toString().trim();
                if (!TextUtils.isEmpty(aliPayShow)) {
                    if (accountList != null && accountList.size() > 0) {
                        // Only the first account with accountType 0 is offered for unbinding; if
                        // accountList is still null or holds no such entry, the tap does nothing.
                        for (WithdrawalAccountBean accountBean : accountList) {
                            if (accountBean.getAccountType() == 0) {
                                showRemoveBindingDialog(0, accountBean.getAccountId());
                                break;
                            }
                        }
                    }
                } else {

                    // Asks the backend for the authorization parameter string and hands it to
                    // ThirdPartyAuth to run the Alipay login; the auth code reported to the
                    // callback goes to requestAlipayUserInfo, which finishes the binding.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
                    networkService.postBaseUrl("/outside/alipay/baseInfo", AlipayAuthCodeResponse.class, param,
                            new ApiService.Callback<AlipayAuthCodeResponse>() {

                                @Override
                                public void onSuccess2(Response<AlipayAuthCodeResponse> response, AlipayAuthCodeResponse authCodeResponse) {
                                    if (authCodeResponse.getCode() == 1) {
                                        String params = authCodeResponse.getData().getInfoStr();
                                        if (!TextUtils.isEmpty(params)) {
                                            final ThirdPartyAuth thirdPartyAuth = new ThirdPartyAuth();

                                            ThirdPartyAuth.loginWithAlipay(params, ZSLWithdrawalsAccountManagerActivity.this.activity);
                                            thirdPartyAuth.setCallback(new ThirdPartyAuth.AuthCallback() {
                                                @Override
                                                public void onAuthResult(String userId, String authCode) {
                                                    requestAlipayUserInfo(authCode);
                                                }
                                            });
                                        }
                                    } else {
                                        //提示消息
                                        String message = authCodeResponse.getMessage();
                                        if (!TextUtils.isEmpty(message)) {
                                            ToastUtil.show(ZSLWithdrawalsAccountManagerActivity.this.activity, message);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Response<AlipayAuthCodeResponse> response, int code, String msg) {

                                }
                            });
                }
                break;
            case R.id.ll_wechat_binding:
                String weChatShow = weChatAccountView.getText().toString().trim();
                if (!TextUtils.isEmpty(weChatShow)) {
                    if (accountList != null && accountList.size() > 0) {
                        for (WithdrawalAccountBean accountBean : accountList) {
                            if (accountBean.getAccountType() == 1) {
                                showRemoveBindingDialog(1, accountBean.getAccountId());
                                break;
                            }
                        }
                    }
                } else {
                    // The WeChat login result does not come back here; the authorization code
                    // arrives later through onString.
                    ThirdPartyAuth.loginWithWeChat(activity);
                }
                break;
            case R.id.tv_alipay_submit:
                // The trimmed input is used as both accountNo and accountName with accountType
                // "0"; empty input only shows a prompt.
                String aliPay = aliPayInput.getText().toString().trim();
                if (!TextUtils.isEmpty(aliPay)) {
                    bindAccount(aliPay, aliPay, "0");
                } else {
                    ToastUtil.show(activity, "请输入帐号信息");
                }
                break;
            case R.id.tv_wechat_submit:
                // Same manual binding as the Alipay submit, but with accountType "1".
                String weChat = weChatInput.getText().toString().trim();
                if (!TextUtils.isEmpty(weChat)) {
                    bindAccount(weChat, weChat, "1");
                } else {
                    ToastUtil.show(activity, "请输入帐号信息");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer created in initData so the application-wide observable no longer
        // calls onString on this destroyed activity; the null checks cover a destroy before
        // initData has set both fields.
        if (accountObservable != null && accountObserver != null) {
            accountObservable.deleteObserver(accountObserver);
        }
    }

    @Override
    public void onString(String string) {
        // The delivered string is used as the WeChat authorization code and starts the token
        // exchange, which ends in bindAccount with type "1".
        requestWeChatAccessToken(string);
    }

    /**
     * Fetches all withdrawal accounts of the logged-in member, stores them in accountList, then
     * writes each bound account's masked name and the unbind caption into the row of its type. It
     * only sets rows whose type is present and never clears a row, so removeBinding must clear its
     * own row; a failure or a code other than 1 leaves the screen unchanged.
     */
    public void loadAccounts() {

        HashMap<String, String> param = new HashMap<>();
        param.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        networkService.postWithdrawalAccount("allList", WithdrawalAccountListResponse.class,
                param, new ApiService.Callback<WithdrawalAccountListResponse>() {

                    @Override
                    public void onSuccess2(Response<WithdrawalAccountListResponse> response, WithdrawalAccountListResponse accountListResponse) {
                        if (accountListResponse.getCode() == 1) {
                            accountList = accountListResponse.getData().getWithdrawalAccount();
                            if (accountList != null && accountList.size() > 0) {
                                for (WithdrawalAccountBean accountBean : accountList) {
                                    if (accountBean.getAccountType() == 0) {
                                        aliPayAccountView.setText(
                                                maskAccountName(accountBean.getAccountName()));
                                        aliPayBindingResult.setText("解除绑定");
                                    } else if (accountBean.getAccountType() == 1) {
                                        weChatAccountView.setText(
                                                maskAccountName(accountBean.getAccountName()));
                                        weChatBindingResult.setText("解除绑定");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<WithdrawalAccountListResponse> response, int code, String msg) {

                    }
                });
    }

    /**
     * Posts one account to the "binding" action for the logged-in member, with accountType "0" for
     * Alipay or "1" for WeChat. A code of 1 reloads the list so the new masked name appears; the
     * server message is shown when non-empty, whatever the code, and a network failure shows a
     * fixed retry prompt.
     */
    public void bindAccount(String accountNo, String accountName, final String accountType) {

        HashMap<String, String> param = new HashMap<>();
        param.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        param.put("accountNo", accountNo);
        param.put("accountName", accountName);
        param.put("accountType", accountType);
        networkService.postWithdrawalAccount("binding", WithdrawalAccountResponse.class,
                param, new ApiService.Callback<WithdrawalAccountResponse>() {

                    @Override
                    public void onSuccess2(Response<WithdrawalAccountResponse> response, WithdrawalAccountResponse accountResponse) {
                        if (accountResponse.getCode() == 1) {
                            loadAccounts();
                        }
                        //提示消息
                        String message = accountResponse.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.show(activity, message);
                        }
                    }

                    @Override
                    public void onFailure(Response<WithdrawalAccountResponse> response, int code, String msg) {
                        ToastUtil.show(activity, "绑定失败，请稍后重试！");
                    }
                });
    }

    /**
     * Posts the "removeBinding" action for accountId. On success the row of the given type is
     * reset to an empty label and the bind caption before reloading, because loadAccounts only
     * writes rows for accounts still present; without the reset the old label would stay, and
     * onOtherClick would read the row as still bound.
     */
    public void removeBinding(final int type, String accountId) {

        HashMap<String, String> param = new HashMap<>();
        param.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        param.put("accountId", accountId);
        networkService.postWithdrawalAccount("removeBinding", WithdrawalAccountResponse.class,
                param, new ApiService.Callback<WithdrawalAccountResponse>() {

                    @Override
                    public void onSuccess2(Response<WithdrawalAccountResponse> response, WithdrawalAccountResponse accountResponse) {
                        if (accountResponse.getCode() == 1) {
                            if (type == 0) {
                                aliPayAccountView.setText("");
                                aliPayBindingResult.setText("立即绑定");
                            } else if (type == 1) {
                                weChatAccountView.setText("");
                                weChatBindingResult.setText("立即绑定");
                            }
                            loadAccounts();
                        }
                        //提示消息
                        String message = accountResponse.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.show(activity, message);
                        }
                    }

                    @Override
                    public void onFailure(Response<WithdrawalAccountResponse> response, int code, String msg) {
                        ToastUtil.show(activity, "解除绑定失败，请稍后重试！");
                    }
                });
    }


    /**
     * Shows a confirmation dialog that a touch outside cannot dismiss, with the icon and wording
     * for type 0 or 1; for any other type the name is empty and the icon stays as in the layout.
     * Confirming dismisses the dialog and then calls removeBinding with the same type and id.
     */
    public void showRemoveBindingDialog(final int type, final String accountId) {
        final LayoutDialog dialog = new LayoutDialog(R.layout.dialog_remove_binding_account, activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView iconView = (ImageView) dialog.findViewById(R.id.iv_prompt_icon);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView content = (TextView) dialog.findViewById(R.id.tv_content);
        String typeName = "";
        if (type == 0) {
            iconView.setImageResource(R.mipmap.remove_binding_alipay_icon);
            typeName = "支付宝";
        } else if (type == 1) {
            typeName = "微信";
            iconView.setImageResource(R.mipmap.remove_binding_wechat_icon);
        }
        title.setText("解除" + typeName + "账户");
        content.setText("当前" + typeName + "账户解绑后将无法对该账户提现，确定解除" + typeName + "账户吗？");
        dialog.findViewById(R.id.tv_remove_bingding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                removeBinding(type, accountId);
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public String maskAccountName(String accountName) {
        String ret = "";
        if (CommonUtil.isPhoneNumber(accountName)) {
            String pre = accountName.substring(0, 3);
            String end = accountName.substring(7);
            ret = pre + " **** " + end;
        } else if (CommonUtil.isEmail(accountName)) {
            String[] str = accountName.split("@");
            if (str.length >= 2) {
                StringBuffer sb = new StringBuffer("");
                for (int i = 0; i < str.length - 1; i++) {
                    sb.append(str[i]);
                }
                String preStr = sb.toString();
                if (preStr.length() > 3) {
                    preStr = preStr.substring(0, 3) + "****";
                }
                preStr += "@" + str[str.length - 1];
                ret = preStr;
            }
        } else {
            ret = accountName.length() > 3 ?
                    accountName.substring(0, 3) + "****" : accountName;
        }
        ret = "(" + ret + ")";
        return ret;
    }

    /**
     * 获取WeChat access_token
     */
    void requestWeChatAccessToken(String code) {
        // Exchanges the authorization code from onString for an access token at WeChat's OAuth2
        // access_token endpoint, using the authorization_code grant type.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + ZSLApplication.channelId + "&secret=" + ZSLApplication.deviceId
                + "&code=" + code + "&grant_type=authorization_code";

        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body().toString();
                        try {
                            // If access_token or openid is missing, getString throws; the
                            // exception is caught and logged, so the flow stops without binding
                            // and without telling the user.
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject != null) {
                                String unionid = jsonObject.optString("unionid");
                                String token = jsonObject.getString("access_token");
                                String openid = jsonObject.getString("openid");
                                // 获取用户信息
                                requestWeChatUserInfo(token, openid);

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取wechat用户信息
     */
    void requestWeChatUserInfo(String token, final String openId) {
        // Fetches the WeChat profile for the token and openid; the openid becomes accountNo and
        // the nickname becomes accountName of a type "1" binding.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openId;
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body().toString();
                        try {
                            // A missing nickname makes getString throw; the exception is caught
                            // and logged, and no binding is made.
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject != null) {
                                String nickname = jsonObject.getString("nickname");

                                bindAccount(openId, nickname, "1");
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the Alipay auth code with the member id to the backend's userInfo endpoint and, on
     * code 1, binds user_id as the account number and nick_name as the name with type "0". A
     * missing data or userInfo object ends the flow silently, while an error code or a failure
     * shows the message when there is one.
     */
    private void requestAlipayUserInfo(String resultCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        param.put("auth_code", resultCode);
        networkService.postBaseUrl("/outside/alipay/userInfo", AlipayAuthUserInfoResponse.class, param,
                new ApiService.Callback<AlipayAuthUserInfoResponse>() {

                    @Override
                    public void onSuccess2(Response<AlipayAuthUserInfoResponse> response, AlipayAuthUserInfoResponse userInfoResponse) {
                        if (userInfoResponse.getCode() == 1) {
                            AlipayAuthUserInfoResponse.DataBean userInfo = userInfoResponse.getData();
                            if (userInfo != null) {
                                AlipayAuthUserInfoResponse.DataBean.UserInfoBean userInfoBean = userInfo.getUserInfo();
                                if (userInfoBean != null) {
                                    bindAccount(userInfoBean.getUser_id(), userInfoBean.getNick_name(), "0");
                                }
                            }
                        } else {
                            //提示消息
                            String message = userInfoResponse.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.show(activity, message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<AlipayAuthUserInfoResponse> response, int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.show(activity, msg);
                        }
                    }
                });
    }
}
