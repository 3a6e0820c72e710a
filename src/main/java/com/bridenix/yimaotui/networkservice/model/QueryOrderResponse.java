package com.bridenix.yimaotui.networkservice.model;

/**
 * Old-API order list reply: one page of orders.
 */
public class QueryOrderResponse extends BaseResponse {
    private QueryOrderData data;

    public QueryOrderData getData() {
        return data;
    }

    public void setData(QueryOrderData data) {
        this.data = data;
    }
}
