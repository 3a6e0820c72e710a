package com.bridenix.yimaotui.networkservice.model;

/**
 * Reply to a phone-code request. goOut tells whether the code is older than its ten valid
 * minutes (LoginSession sets it).
 */
public class PhoneCodeResponse extends BaseResponse {
    private boolean goOut;

    public boolean isGoOut() {
        return goOut;
    }

    public void setGoOut(boolean goOut) {
        this.goOut = goOut;
    }
}
