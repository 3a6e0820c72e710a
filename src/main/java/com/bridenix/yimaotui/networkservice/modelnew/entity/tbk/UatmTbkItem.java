/*
 * Holds the goods behind a poster: id, title, list price, mobile final price, and pictures wrapped
 * in SmallImages rather than held as a bare list.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity.tbk;

import java.io.Serializable;
import java.util.List;

/**
 * The Taobao goods a poster promotes.
 */
public class UatmTbkItem implements Serializable {
    private long numIid;
    private String title;
    /**
     * Both prices are text, and nothing here derives one from the other.
     */
    private String reservePrice;
    private String zkFinalPriceWap;
    /**
     * SmallImages must stay Serializable, because Java serialization of this object fails with
     * NotSerializableException when this non-transient field holds a type that is not.
     */
    private SmallImages smallImages;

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

    public String getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(String reservePrice) {
        this.reservePrice = reservePrice;
    }

    public String getZkFinalPriceWap() {
        return zkFinalPriceWap;
    }

    public void setZkFinalPriceWap(String zkFinalPriceWap) {
        this.zkFinalPriceWap = zkFinalPriceWap;
    }

    public SmallImages getSmallImages() {
        return smallImages;
    }

    public void setSmallImages(SmallImages smallImages) {
        this.smallImages = smallImages;
    }

    /**
     * Picture urls, under the key "string".
     */
    public static class SmallImages implements Serializable {
        /**
         * Null when absent, so code that reaches the first picture goes through getSmallImages()
         * and then getString(), and either of them can be null.
         */
        private List<String> string;

        public List<String> getString() {
            return string;
        }

        public void setString(List<String> string) {
            this.string = string;
        }
    }
}
