/*
 * Base OkGo callback that turns a raw HTTP body into T with Gson, using the Type given to the
 * constructor. convertResponse picks one of three paths: a payment-parameter path, a path keyed on
 * a data field, and a path keyed on status. It returns null when it declines to parse. The
 * no-argument constructor leaves the type null.
 */
package com.bridenix.yimaotui.networkservice.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.networkservice.JsonUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> cls) {
        this.type = cls;
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
        super.onCacheSuccess(response);
        LogUtil.info("你好", "json======>jinlalile进来了................");
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        T t = null;
        String ct = response.body().string();
        LogUtil.info("你好", "json======>" + ct);
        // 支付参数中的package字段改名为packageName后再解析
        boolean isJsFormat = ct.contains("package") && ct.contains("partnerid") && ct.contains("prepayid") && ct.contains("noncestr") && ct.contains("appid");
        if(isJsFormat){
            t = JsonUtils.<T>fromJson2(ct.replace("package", "packageName"), type);
        }else {
            JSONObject jsonObject = new JSONObject(ct);
            // When a data field is present, the whole body is parsed only if that field's string
            // form is non-empty; an empty string leaves the result null.
            if (jsonObject.has("data")) {
                String data = jsonObject.getString("data");
                if (data != null && !data.equals("")) {
                    //如果data字段有值才解析
                    t = JsonUtils.<T>fromJson2(ct, type);
                }
            } else {
                LogUtil.info("你好", "==status===" + jsonObject.optInt("status"));
                // Without a data field, status 5 shows a login-expired toast and skips parsing, so
                // the result is null. Any other status, including a missing one (optInt gives 0),
                // is parsed normally.
                if (jsonObject.optInt("status") == 5) {
                    LogUtil.info("你好", "==status===星");
                    ToastUtil.show(ZSLApplication.getAppContext(), "登录已过期,请重新登录");
                } else {
                    t = JsonUtils.<T>fromJson2(ct, type);
                }
            }
        }
        return t;
    }
}
