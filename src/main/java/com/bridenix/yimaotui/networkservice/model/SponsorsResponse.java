/*
 * Wraps an order reply: an int status, a message, a SponsorsData payload and a separate groupMsg
 * object. Every field is set and read through plain accessors with no defaults.
 */
package com.bridenix.yimaotui.networkservice.model;

public class SponsorsResponse {

    /**
     * status : 104
     * data : {}
     * msg : 请求参数不能为空
     */

    private int status;
    private SponsorsData data;
    private String msg;
    /**
     * groupMsg sits beside data rather than inside it, and it stays null unless set.
     */
    private GroupMsg groupMsg;

    public GroupMsg getGroupMsg() {
        return groupMsg;
    }

    public void setGroupMsg(GroupMsg groupMsg) {
        this.groupMsg = groupMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SponsorsData getData() {
        return data;
    }

    public void setData(SponsorsData data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
