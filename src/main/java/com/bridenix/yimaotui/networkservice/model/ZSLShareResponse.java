/*
 * Result of a share request: an int status and one ZSLShareSubData entry, which can in turn hold a
 * nested list of entries.
 */
package com.bridenix.yimaotui.networkservice.model;

/**
 * 请求晒单后返回的数据结构
 */

public class ZSLShareResponse {
    private int status;
    private ZSLShareSubData data;

    /**
     * The constructor sets both fields; the setters can replace either one later.
     */
    public ZSLShareResponse(int status, ZSLShareSubData data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public ZSLShareSubData getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(ZSLShareSubData data) {
        this.data = data;
    }
}
