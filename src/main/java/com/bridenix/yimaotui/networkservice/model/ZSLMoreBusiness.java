/*
 * Holds one page of business entries: four int paging counters and a list of ZSLBusinessData. With
 * no explicit constructor, the counters start at 0 and the list at null until the setters fill
 * them.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.util.List;

/**
 * 一级商街
 */

public class ZSLMoreBusiness {
    private int total;//总记录数
    private int pageSize;//每页展示记录数
    private int pageNO;//第几页
    private int totalPageNO;//总页数
    /**
     * setData stores the reference it is given and getData returns that same list, so edits made
     * through either reference change the same list.
     */
    private List<ZSLBusinessData> data;//集合数据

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

    public List<ZSLBusinessData> getData() {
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

    public void setData(List<ZSLBusinessData> data) {
        this.data = data;
    }
}
