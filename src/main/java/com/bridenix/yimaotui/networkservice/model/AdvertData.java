package com.bridenix.yimaotui.networkservice.model;

/**
 * One advert of the old API.
 */
public class AdvertData {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
