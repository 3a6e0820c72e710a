/*
 * Holds one page of share entries: four int paging counters and the ZSLShareSubData list, set
 * together by the constructor and readable or replaceable through getters and setters.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.util.List;

/**
 * 晒单
 */

public class ZSLShareData {
    private int total;//总记录数
    private int pageSize;//每页显示几条
    private int pageNO;//第几页
    /**
     * totalPageNO is stored as given, not derived; total 21 with pageSize 10 suggests 3 pages, but
     * nothing here computes or checks that.
     */
    private int totalPageNO;//总页数
    /**
     * The constructor and setData keep the caller's list by reference rather than a copy, so later
     * edits to that list show here; it may be null.
     */
    private List<ZSLShareSubData> data;

    public ZSLShareData(int total, int pageSize, int pageNO, int totalPageNO, List<ZSLShareSubData> data) {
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

    public List<ZSLShareSubData> getData() {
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

    public void setData(List<ZSLShareSubData> data) {
        this.data = data;
    }
}
