package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;

/**
 * Envelope of the old /mobi replies: {status, msg, data}. status 1 means success.
 */
public class BaseResponse implements Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
