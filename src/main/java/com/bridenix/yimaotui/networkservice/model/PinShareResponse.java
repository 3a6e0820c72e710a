package com.bridenix.yimaotui.networkservice.model;

/**
 * Old-API group-buy share reply: data is the link to share.
 */
public class PinShareResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
