/*
 * Holds one goods item of a search result (id, title, picture link, shipping place, final price
 * and sales volume), each set and read back as is.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity.tbk;

import java.io.Serializable;

/**
 * One Taobao goods item of a search.
 */
public class NTbkItemBean implements Serializable {
    /**
     * A long, so ids above the int maximum of 2147483647 still fit.
     */
    private long numIid;
    private String title;
    private String pictUrl;
    private String provcity;
    /**
     * The price stays text, so display needs no parsing but arithmetic does.
     */
    private String zkFinalPrice;
    /**
     * An absent volume reads as 0.
     */
    private int volume;

    public long getNumIid() {
        return numIid;
    }

    public void setNumIid(long numIid) {
        this.numIid = numIid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getProvcity() {
        return provcity;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public String getZkFinalPrice() {
        return zkFinalPrice;
    }

    public void setZkFinalPrice(String zkFinalPrice) {
        this.zkFinalPrice = zkFinalPrice;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
