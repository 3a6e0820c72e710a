/*
 * Carries one page of order search results: the overall count, the page size, the current and last
 * page numbers, and the list of QueryOrderBean rows for this page. It is Serializable so the page
 * can be handed between components. All values are stored exactly as set. Nothing checks that
 * totalPageNO matches total and pageSize; in the sample, total 51 with pageSize 1 gives 51 pages
 * only because the server reported it.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;
import java.util.List;

public class QueryOrderData implements Serializable {

    /**
     * total : 51
     * pageSize : 1
     * pageNO : 1
     * totalPageNO : 51
     * data : [{"orderNO":"订单编号","createDate":"订单创建时间","count":1,"orderPrice":0,"freight":0,"priceSum":2107,"isFreeShop":"0","orderState":8003}]
     */

    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    /**
     * The row list may be null if it was never set. An unset list is not replaced with an empty
     * one, so callers must check before iterating.
     */
    private List<QueryOrderBean> data;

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

    public List<QueryOrderBean> getData() {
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

    public void setData(List<QueryOrderBean> data) {
        this.data = data;
    }
}
