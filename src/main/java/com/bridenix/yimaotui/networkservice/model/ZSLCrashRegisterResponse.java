/*
 * Top-level result of a withdrawal-record request: an int status, an optional text message and the
 * ZSLCrashRegisterData page it carries.
 */
package com.bridenix.yimaotui.networkservice.model;

/**
 * 请求提现返回数据结构
 */

public class ZSLCrashRegisterResponse {
    public int status;
    /**
     * Unlike status and data, msg is private and the constructor does not set it, so it stays null
     * until setMsg runs.
     */
    private String msg;
    public ZSLCrashRegisterData data;

    public ZSLCrashRegisterResponse(int status, ZSLCrashRegisterData data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ZSLCrashRegisterData getData() {
        return data;
    }

    public void setData(ZSLCrashRegisterData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // status is an int but prints inside quotes, e.g. status='0'.
        return "ZSLCrashRegisterResponse{" +
                "status='" + status + '\'' +
                ", data=" + data +
                '}';
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
