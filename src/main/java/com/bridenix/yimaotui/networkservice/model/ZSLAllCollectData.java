/*
 * Holds one page of collection results: the total count, the page size, the current and last page
 * numbers, and the ZSLAllCollectSubData entries. ZSLAllCollectResponse carries it as its data
 * payload. The constructor fills all five values, and the setters replace them one at a time.
 * Nothing checks the page numbers against total and pageSize.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.util.List;

public class ZSLAllCollectData {


    /**
     * total : 103
     * pageSize : 1
     * pageNO : 1
     * totalPageNO : 103
     * data : [{"mId":"帮卖供应商ID","sellerType":"商家类型","sellerName":"商家名称","phone":"联系电话","idCard1Url":"资质链接1","idCard2Url":"资质链接2","idCard3Url":"资质链接3","countyId":"所属区","streetId":"所属街道","address":"详细地址","lng":"经度","lat":"纬度","openTime":"开店时间","closeTime":"关店时间","auditState":"审核状态","state":"状态","freeShopCount":"可使用免费开店的数量","sellShopAmount":"售卖开店总数量"}]
     */

    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    /**
     * Each element is a ZSLAllCollectSubData. The list is kept by reference as passed in, and it
     * may be null.
     */
    private List<ZSLAllCollectSubData> data;


    /**
     * This is the only constructor, so every instance starts with all five values supplied by the
     * caller. Paging numbers are not validated; pageNO greater than totalPageNO is accepted.
     */
    public ZSLAllCollectData(int total, int pageSize, int pageNO, int totalPageNO, List<ZSLAllCollectSubData> data) {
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

    public List<ZSLAllCollectSubData> getData() {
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

    public void setData(List<ZSLAllCollectSubData> data) {
        this.data = data;
    }
}
