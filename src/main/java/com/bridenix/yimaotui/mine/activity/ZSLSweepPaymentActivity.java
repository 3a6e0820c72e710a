/*
 * Scan-to-pay form. The user types an amount, and onTextChanged subtracts it from the cached
 * balance to show what is still owed. A tap on finish checks login, then submitPayment validates
 * the input, picks the pay type and response class, and asks for confirmation first when the
 * balance covers everything. requestSellerPay posts to sellerPay and branches on the response
 * type. An Alipay order runs on a worker thread and returns through payHandler, a WeChat order
 * returns as a broadcast to PayResultReceiver, and a balance payment is settled in the callback
 * itself. Every success path passes the amounts and merchant name to the success page and
 * finishes.
 */
package com.bridenix.yimaotui.mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.alipay.PayResult;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.mine.util.BalanceRefresher;
import com.bridenix.yimaotui.networkservice.ZSLNetWorkService;
import com.bridenix.yimaotui.networkservice.model.PayZhiFuBaoResponse;
import com.bridenix.yimaotui.networkservice.model.RegisterResponse;
import com.bridenix.yimaotui.networkservice.model.WeChant;
import com.bridenix.yimaotui.networkservice.model.WeChantResponse;
import com.bridenix.yimaotui.networkservice.model.ZhiFuBaoData;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;

import java.util.HashMap;

/**
 * Description : 扫一扫支付页
 */
public class ZSLSweepPaymentActivity extends ZSLBaseActivity implements TextWatcher {
    private TextView balanceView;
    private TextView payView;
    private EditText consumeInput;
    private TextView businessNameView;
    private TextView finishView;
    /**
     * Holds the text formatMoney produced from the cached balance; onTextChanged parses it back
     * and treats null (no cached balance) as zero.
     */
    private String balance;//余额
    private RadioButton aliPayRadio;
    private RadioButton weixinPayRadio;
    private String payMoney;//支付的金额
    private String needMoney;//需要支付的金额
    private String payType;//支付方式
    private String memberId;//用户ID
    /**
     * Type the sellerPay response is parsed into; the success callback tells the three payment
     * paths apart only by the instance type it gets back.
     */
    private Class payResponseClass;
    /**
     * Taken from the intent extras and sent with every payment; it stays null if the extra is
     * absent.
     */
    private String sellerId;
    /**
     * Created in initViews and unregistered in onDestroy.
     */
    private PayResultReceiver payResultReceiver;
    private ZSLNetWorkService netWorkService;

    /**
     * Tags the Alipay result that the worker thread posts to payHandler.
     */
    private static final int MSG_PAY_RESULT = 1;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "扫一扫", R.mipmap.back_image);
        setContentView(R.layout.activity_sweep_payment);

        balanceView = (TextView) findViewById(R.id.balance);
        payView = (TextView) findViewById(R.id.pay);
        businessNameView = (TextView) findViewById(R.id.bussiness_name);
        finishView = (TextView) findViewById(R.id.finish);
        consumeInput = (EditText) findViewById(R.id.consume);
        aliPayRadio = (RadioButton) findViewById(R.id.ali_pay);
        // Alipay starts selected, so the "choose a payment type" toast shows only if both buttons
        // end up unchecked.
        aliPayRadio.setChecked(true);
        weixinPayRadio = (RadioButton) findViewById(R.id.weixin_pay);

        LogUtil.info("你好", "支付方式===微信" + weixinPayRadio.isChecked() + "支付宝" + aliPayRadio.isChecked());

        // The receiver stays registered until onDestroy, so a WeChat result broadcast is still
        // received while this page is paused behind the WeChat app.
        registerPayReceiver();
        netWorkService = ZSLNetWorkService.getInstance();
        netWorkService.setParams(this, getClass().getName());
    }

    @Override
    protected void initData() {
        // The balance as the app last read it, then as the server has it (BalanceRefresher keeps it).
        showStoredBalance();
        BalanceRefresher.refresh(this, new Runnable() {
            @Override
            public void run() {
                showStoredBalance();
            }
        });


        // The extras supply sellerId, sent later with the payment, and the merchant name; a
        // missing or blank name keeps the layout text.
        Intent it = getIntent();
        Bundle bundle = it.getExtras();
        if (bundle != null) {
            sellerId = (String) bundle.get("sellerId");
            String bussinessName = (String) bundle.get("bussinessName");
            if (bussinessName != null && !bussinessName.equals("")) {
                businessNameView.setText(bussinessName);
            }
        }
    }

    /**
     * Reads the cached balance, then formats it and both stores and shows it; an empty cache
     * leaves the field and the view unchanged.
     */
    private void showStoredBalance() {
        String storedBalance = cacheManager.getOtherInfo(this, "balance");
        if (!TextUtils.isEmpty(storedBalance)) {
            balance = CommonUtil.formatMoney(Double.parseDouble(storedBalance));
            balanceView.setText(balance);
        }
    }

    @Override
    protected void initListeners() {
        finishView.setOnClickListener(this);
        consumeInput.addTextChangedListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {
            case R.id.finish://完成支付
                // The member id is read again on each tap, so a login made after the page opened
                // is picked up; with no id the login page opens instead of a payment.
                memberId = cacheManager.getMemberId(this);
                if (memberId == null) {
                    startPage(null,ZSLLoginActivity.class);
                } else {
                    submitPayment();
                }
                break;
        }
    }


    /**
     * 提交支付的金额及支付类型
     */

    private <T> void submitPayment() {
        payMoney = consumeInput.getText().toString();
        if (payMoney != null && !payMoney.equals("")) {
            // A leading dot gets a zero in front, so ".5" parses as 0.5 and passes, while "0" or
            // ".0" gives the enter-amount toast.
            if (Double.parseDouble(payMoney.startsWith(".") ? "0" + payMoney : payMoney) > 0) {
                if (aliPayRadio.isChecked() || weixinPayRadio.isChecked()) {//提交支付信息
                    if (aliPayRadio.isChecked()) {
                        payType = "0";//支付宝支付
                    } else {
                        payType = "1";//微信支付
                    }

                    LogUtil.info("你好", "支付方式===微信" + weixinPayRadio.isChecked() + "支付宝" + aliPayRadio.isChecked());

                    // This is the text onTextChanged last wrote, and it is always set here because
                    // the input is known to be non-empty.
                    needMoney = payView.getText().toString();//实际需要支付的金额

                    payResponseClass = weixinPayRadio.isChecked() ? WeChantResponse.class : PayZhiFuBaoResponse.class;

                    // Only the exact text "0.00" counts as fully covered by the balance; any other
                    // text goes straight to the third-party request with the class chosen above.
                    if (!needMoney.equals("0.00")) {
                        requestSellerPay();
                    } else {//余额够了不是支付第三方
                        payResponseClass = RegisterResponse.class;
                        // The dialog is built once and reused, and its confirm button calls
                        // requestSellerPay, which reads the fields at that moment, so a later
                        // confirm sends the latest amount.
                        if (payDialog == null) {
                            payDialog = new LayoutDialog(R.layout.quit_dialog, ZSLSweepPaymentActivity.this);
                            TextView questionText = (TextView) payDialog.findViewById(R.id.dialog_txt_1);
                            TextView cancle = (TextView) payDialog.findViewById(R.id.cancle);
                            TextView report = (TextView) payDialog.findViewById(R.id.report);

                            questionText.setText("余额大于支付金额，将使用余额支付");

                            cancle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    payDialog.dismiss();
                                }
                            });

                            report.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestSellerPay();
                                    payDialog.dismiss();
                                }
                            });
                        }

                        payDialog.show();
                    }
                } else {
                    ToastUtil.show(this, "请选择支付类型");
                    return;
                }
            } else {
                ToastUtil.show(this, "请输入消费金额");
                return;
            }
        } else {
            ToastUtil.show(this, "请输入消费金额");
            return;
        }
    }

    /**
     * 商户转账支付
     */
    public <T> void requestSellerPay() {
        // memberId is set in onOtherClick, so this must run after a finish tap; payMoney is the
        // raw typed text, while needMoney is the formatted remainder.
        HashMap<String, String> map = new HashMap<>();
        map.put("mId", memberId);
        map.put("payMoney", payMoney);
        map.put("needMoney", needMoney);
        map.put("payType", payType);
        map.put("sellerId", sellerId);

        // T is fixed only by payResponseClass at run time, so the callback checks the real type
        // with instanceof.
        netWorkService.sellerPay("sellerPay", payResponseClass, map,
                new ZSLNetWorkService.NetworkServiceListener<T>() {
                    @Override
                    public void success(Response<T> response, T t) {
                        if (t instanceof PayZhiFuBaoResponse) {
                            PayZhiFuBaoResponse payZhiFuBaoResponse = (PayZhiFuBaoResponse) t;
                            // A status of 1 means the order was created; otherwise the failure
                            // page opens only when the server sent a non-empty message, and
                            // nothing happens when it did not.
                            if (payZhiFuBaoResponse.getStatus() == 1) {
                                if (payZhiFuBaoResponse != null) {
                                    ZhiFuBaoData zhiFuBaoData = payZhiFuBaoResponse.getData();
                                    if (zhiFuBaoData != null) {
                                        String orderInfo = zhiFuBaoData.getOrderInfo();
                                        String sign = zhiFuBaoData.getSign();
                                        startAliPay(orderInfo, sign);
                                    }
                                }
                            } else {
                                String msg = payZhiFuBaoResponse.getMsg();
                                if (msg != null && !msg.equals("")) {
                                    startPage(null, ZSLPayFailActivity.class);
                                }
                            }
                        } else if (t instanceof WeChantResponse) {
                            WeChantResponse weChantResponse = (WeChantResponse) t;
                            if (weChantResponse.getStatus() == 1) {
                                if (weChantResponse != null) {
                                    startWeChatPay(weChantResponse);
                                }
                            } else {
                                String msg = weChantResponse.getMsg();
                                if (msg != null && !msg.equals("")) {
                                    startPage(null, ZSLPayFailActivity.class);
                                }
                            }
                        } else {
                            // payResponseClass is only ever one of the three classes, so anything
                            // not matched above is taken as the balance-payment response.
                            RegisterResponse registerResponse = (RegisterResponse) t;
                            if (registerResponse.getStatus() == 1) {
                                // Refreshes the cached balance after money has been taken from it.
                                BalanceRefresher.refresh(ZSLSweepPaymentActivity.this);
                                LogUtil.info("你好", "余额够了不是支付类型");
                                String consume = consumeInput.getText().toString();
                                String pay = payView.getText().toString();
                                String businessNmae = businessNameView.getText().toString();

                                // Keys must match the ones ZSLPaySuccessActivity reads.
                                Bundle bundle = new Bundle();//携带过去的值
                                bundle.putString("consume", consume);
                                bundle.putString("pay", pay);
                                bundle.putString("bunninessName", businessNmae);
                                startPage(bundle, ZSLPaySuccessActivity.class);//跳转到支付成功的页面
                                // Finishing means going back from the success page skips this
                                // form.
                                finish();
                            } else {
                                String msg = registerResponse.getMsg();
                                if (msg != null && !msg.equals("")) {
                                    ToastUtil.show(ZSLSweepPaymentActivity.this, msg);
                                }
                                // Unlike the Alipay and WeChat paths, a failed balance payment
                                // opens the failure page even when the message is empty.
                                startPage(null, ZSLPayFailActivity.class);
                            }
                        }
                    }

                    @Override
                    public void falied(Response<T> response, int i, String s) {

                    }
                });

    }

    private LayoutDialog payDialog;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: balance "20.00" and input "35" give needPay 20 − 35 = −15, so the view shows
        // formatMoney(15); input "10" gives 10 ≥ 0 and shows formatMoney(0). Empty input leaves
        // the view unchanged.
        String consume = s.toString().trim();//要消费的金额
        if (!consume.equals("")) {
            if (consume.startsWith(".")) {//连着点号一起传 如：.3
                consume = "0" + consume;
            }
            // The typed amount is rounded through formatMoney and parsed again, so the difference
            // uses the same precision as the display.
            consume = CommonUtil.formatMoney(Double.parseDouble(consume));
            double consumeNumber = Double.parseDouble(consume);//要支付的金额
            double balanceNumber = balance == null ? 0d : Double.parseDouble(balance);//余额
            double needPay = balanceNumber - consumeNumber;

            if (needPay < 0) {
                payView.setText(CommonUtil.formatMoney(-needPay));
            } else {
                payView.setText(CommonUtil.formatMoney(0d));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 开始支付
     */
    private void startAliPay(final String orderInfo, final String sign) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands its
        // result to payHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ZSLSweepPaymentActivity.this);

                // The order string is followed by the quoted signature and then the sign type from
                // getSignType.
                String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
                LogUtil.info("你好", "支付宝的=====》"+payInfo);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the activity on the main thread, so handleMessage can touch views.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.checkResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        BalanceRefresher.refresh(ZSLSweepPaymentActivity.this);//刷新余额

                        String consume = consumeInput.getText().toString();
                        String pay = payView.getText().toString();
                        String businessNmae = businessNameView.getText().toString();

                        Bundle bundle = new Bundle();//携带过去的值
                        bundle.putString("consume", consume);
                        bundle.putString("pay", pay);
                        bundle.putString("bunninessName", businessNmae);
                        startPage(bundle, ZSLPaySuccessActivity.class);//跳转到支付成功的页面

                        finish();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.show(ZSLSweepPaymentActivity.this, "支付结果确认中");

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.show(ZSLSweepPaymentActivity.this, "支付取消");

                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtil.show(ZSLSweepPaymentActivity.this, "网络异常");

                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            ToastUtil.show(ZSLSweepPaymentActivity.this, "重复请求");

                        } else {
                            // 其他值就可以判断为支付失败
                            startPage(null, ZSLPayFailActivity.class);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Appended after the signature in the Alipay pay string.
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }


    /**
     * 调起微信支付
     *
     * @param we 微信下单返回的数据
     */
    private void startWeChatPay(WeChantResponse we) {
        WeChant data = we.getData();
        LogUtil.info("你好", "微信的---》" + data);
        // If the response has no data, no request is sent.
        if (data != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
            msgApi.registerApp(ZSLApplication.channelId);//注册微信appId

            PayReq request = new PayReq();
            request.appId = data.getAppid();
            request.partnerId = data.getPartnerid();
            request.prepayId = data.getPrepayid(); // 从服务器获取到的Prepay_id
            LogUtil.info("你好", "微信的---》" + data.getPackageName());
            request.packageValue = data.getPackageName();
            request.nonceStr = data.getNoncestr();
            request.timeStamp = data.getTimestamp();
            request.sign = data.getSign();
            // The result does not come back here; it arrives as a broadcast that PayResultReceiver
            // handles.
            msgApi.sendReq(request);
        }
    }

    /**
     * 注册支付广播
     */
    private void registerPayReceiver() {
        payResultReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // These action names must match whatever sends the WeChat result broadcast.
        intentFilter.addAction("wechant");
        intentFilter.addAction("wechant_fail");
        registerReceiver(payResultReceiver, intentFilter);
    }

    /**
     * 接收微信支付结果的广播
     */
    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "wechant"://支付成功
                    String consume = consumeInput.getText().toString();
                    String pay = payView.getText().toString();
                    String businessNmae = businessNameView.getText().toString();

                    Bundle bundle = new Bundle();//携带过去的值
                    bundle.putString("consume", consume);
                    bundle.putString("pay", pay);
                    bundle.putString("bunninessName", businessNmae);
                    startPage(bundle, ZSLPaySuccessActivity.class);//跳转到支付成功的页面
                    finish();
                    break;
                case "wechant_fail"://支付失败
                    // The form is not finished on failure, so going back from the failure page
                    // returns to it.
                    startPage(null, ZSLPayFailActivity.class);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        unregisterReceiver(payResultReceiver);
    }


}
