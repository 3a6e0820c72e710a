/*
 * Wraps an order response: an int status, a message, the ConfirmOrderData payload and a GroupMsg,
 * each exposed by a plain getter and setter.
 */
package com.bridenix.yimaotui.networkservice.model;

/**
 * 添加积分商城确认订单后返回的订单数据
 */
public class ConfirmOrderDataResponse {
    private GroupMsg groupMsg;
    public GroupMsg getGroupMsg() {
        return groupMsg;
    }
    public void setGroupMsg(GroupMsg groupMsg) {
        this.groupMsg = groupMsg;
    }

    /**
     * status is a primitive int, so it reads 0 when never set, while data, msg and groupMsg read
     * null instead.
     */
    private int status;
    private ConfirmOrderData data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ConfirmOrderData getData() {
        return data;
    }

    public void setData(ConfirmOrderData data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
