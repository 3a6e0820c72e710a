package com.bridenix.yimaotui.networkservice.model;

/**
 * Old-API reply to an Alipay payment order.
 */
public class PayZhiFuBaoResponse extends BaseResponse {
    private ZhiFuBaoData data;

    public ZhiFuBaoData getData() {
        return data;
    }

    public void setData(ZhiFuBaoData data) {
        this.data = data;
    }
}
