/*
 * Holds one page of messages: four int paging counters and the ZSLMsgSubData list. The constructor
 * sets all of them together, and getters and setters read or replace each one.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.util.List;

/**
 * 消息总数据结构
 */

public class ZSLMsgData {
    private int total;
    private int pageSize;
    /**
     * Nothing checks the counters against each other; e.g. total 25 with pageSize 10 fits
     * totalPageNO 3, but whatever values arrive are stored as given.
     */
    private int pageNO;
    private int totalPageNO;
    /**
     * The constructor and setData keep the caller's list by reference rather than a copy; the list
     * may be null or empty.
     */
    private List<ZSLMsgSubData> data;

    public ZSLMsgData(int total, int pageSize, int pageNO, int totalPageNO, List<ZSLMsgSubData> data) {
        this.total = total;
        this.pageSize = pageSize;
        this.pageNO = pageNO;
        this.totalPageNO = totalPageNO;
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNO() {
        return pageNO;
    }

    public int getTotalPageNO() {
        return totalPageNO;
    }

    public List<ZSLMsgSubData> getData() {
        return data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNO(int pageNO) {
        this.pageNO = pageNO;
    }

    public void setTotalPageNO(int totalPageNO) {
        this.totalPageNO = totalPageNO;
    }

    public void setData(List<ZSLMsgSubData> data) {
        this.data = data;
    }
}
