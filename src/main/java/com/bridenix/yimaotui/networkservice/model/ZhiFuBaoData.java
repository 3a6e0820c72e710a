/*
 * Keeps orderInfo and its sign as two separate Strings, null until set; no method here joins or
 * checks them.
 */
package com.bridenix.yimaotui.networkservice.model;

/**
 * Signed Alipay order string.
 */
public class ZhiFuBaoData {
    private String orderInfo;
    private String sign;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
