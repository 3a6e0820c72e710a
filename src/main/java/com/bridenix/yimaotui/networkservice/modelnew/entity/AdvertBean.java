package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * One advert; picUrl is a path under ApiService.extraUrl.
 */
public class AdvertBean implements Serializable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
