/*
 * Wraps one page of withdrawal records: four paging counters plus the list of ZSLCashRegisterBean
 * entries. The constructor sets all five at once, and they can be changed later through the
 * setters or the public fields.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.util.List;

/**
 * 提现记录总数据
 */

public class ZSLCrashRegisterData {
    /**
     * The counters are Strings, so comparing pageNO with totalPageNO needs a parse first; compared
     * as text, "10" sorts before "9".
     */
    public String total;//总数
    public String pageSize;//每页条数
    public String pageNO;//页码
    public String totalPageNO;//总页数
    /**
     * The constructor stores the list it is given rather than a copy, so later changes the caller
     * makes to that list show up here; it may also be null.
     */
    public List<ZSLCashRegisterBean> data;

    public ZSLCrashRegisterData(String total, String pageSize, String pageNO, String totalPageNO, List<ZSLCashRegisterBean> data) {
        this.total = total;
        this.pageSize = pageSize;
        this.pageNO = pageNO;
        this.totalPageNO = totalPageNO;
        this.data = data;
    }

    public String getTotal() {
        return total;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getPageNO() {
        return pageNO;
    }

    public String getTotalPageNO() {
        return totalPageNO;
    }

    public List<ZSLCashRegisterBean> getData() {
        return data;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNO(String pageNO) {
        this.pageNO = pageNO;
    }

    public void setTotalPageNO(String totalPageNO) {
        this.totalPageNO = totalPageNO;
    }

    public void setData(List<ZSLCashRegisterBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data prints through the list's own toString, which in turn calls
        // ZSLCashRegisterBean.toString for each entry.
        return "ZSLCrashRegisterData{" +
                "total='" + total + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", pageNO='" + pageNO + '\'' +
                ", totalPageNO='" + totalPageNO + '\'' +
                ", data=" + data +
                '}';
    }
}
