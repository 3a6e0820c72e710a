package com.bridenix.yimaotui.networkservice.model;

/**
 * Old-API seller search reply: one page of sellers.
 */
public class ZSLBusinessResponse extends BaseResponse {
    private ZSLMoreBusiness data;

    public ZSLMoreBusiness getData() {
        return data;
    }

    public void setData(ZSLMoreBusiness data) {
        this.data = data;
    }
}
