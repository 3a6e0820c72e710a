/*
 * Holds the login result directly in data, with no wrapper bean, so getData() yields the
 * LoginBean, or null when it is absent.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.LoginBean;

/**
 * Login reply.
 */
public class LoginResponse extends BaseResponse {
    private LoginBean data;

    public LoginBean getData() {
        return data;
    }

    public void setData(LoginBean data) {
        this.data = data;
    }
}
