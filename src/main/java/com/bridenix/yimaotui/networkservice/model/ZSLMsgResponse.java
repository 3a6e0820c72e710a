/*
 * Outer result of a message-list request: an int status, the ZSLMsgData page and a text message.
 */
package com.bridenix.yimaotui.networkservice.model;

/**
 *消息列表返回数据总格式
 */

public class ZSLMsgResponse {
    private int status;
    private ZSLMsgData data;
    private String msg;

    /**
     * msg is not a constructor argument, so it stays null until setMsg runs.
     */
    public ZSLMsgResponse(int status, ZSLMsgData data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public ZSLMsgData getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(ZSLMsgData data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
