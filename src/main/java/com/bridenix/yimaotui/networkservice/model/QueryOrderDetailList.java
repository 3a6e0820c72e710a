/*
 * Holds the four text values of one order line (cId, cname, imgUrl, size), each null until set. It
 * is Serializable so that QueryOrderBean, which keeps a list of these, can be serialized whole.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;

/**
 * One goods line of an order.
 */
public class QueryOrderDetailList implements Serializable {
    private String cId;
    private String cname;
    private String imgUrl;
    private String size;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
