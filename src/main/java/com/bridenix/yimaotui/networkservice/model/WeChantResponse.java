package com.bridenix.yimaotui.networkservice.model;

/**
 * Old-API reply to a WeChat payment order.
 */
public class WeChantResponse extends BaseResponse {
    private WeChant data;

    public WeChant getData() {
        return data;
    }

    public void setData(WeChant data) {
        this.data = data;
    }
}
