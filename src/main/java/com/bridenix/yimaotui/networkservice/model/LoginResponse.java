package com.bridenix.yimaotui.networkservice.model;

/**
 * Old-API login reply: the member profile in data.
 */
public class LoginResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
