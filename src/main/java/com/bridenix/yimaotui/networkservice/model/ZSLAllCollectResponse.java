/*
 * Wraps the collection reply: a status code, a ZSLAllCollectData page and a message. The
 * constructor sets only status and data. The message has to come from setMsg.
 */
package com.bridenix.yimaotui.networkservice.model;

public class ZSLAllCollectResponse {

    /**
     * status : 200
     * data : {"total":51,"pageSize":2,"pageNO":1,"totalPageNO":26,"data":[{"title":"标题","idcard1Url":"身份证1","idcard2Url":"身份证2","idcard3Url":"身份证3","state":0},{"title":"标题","idcard1Url":"身份证1","idcard2Url":"身份证2","idcard3Url":"身份证3","state":0}]}
     * msg : success
     */

    private int status;
    private ZSLAllCollectData data;

    private String msg;

    /**
     * msg is not a parameter here, so after this constructor getMsg returns null until setMsg is
     * called.
     */
    public ZSLAllCollectResponse(int status, ZSLAllCollectData data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public ZSLAllCollectData getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(ZSLAllCollectData data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
