/*
 * Holds a seller's id, display name and leaflet image path as three Strings, each null until set.
 * Unlike Card it is not Serializable, so it cannot go through Java serialization as it is.
 */
package com.bridenix.yimaotui.networkservice.model;

/**
 * A seller's electronic leaflet; disseminatePoster is a path under ApiService.storageRoot.
 */
public class DisseminateData {
    private String sellerId;
    private String sellerName;
    private String disseminatePoster;

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getDisseminatePoster() {
        return disseminatePoster;
    }

    public void setDisseminatePoster(String disseminatePoster) {
        this.disseminatePoster = disseminatePoster;
    }
}
