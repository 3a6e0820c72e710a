/*
 * Result payload of card recognition: an image string and the list of recognized fields, with
 * getters only, and either may be null.
 */
package com.bridenix.yimaotui.nameCard.module;

import java.util.List;

/**
 * 名片识别服务返回的数据：识别出的条目和名片图片（Base64）
 */
public class JsonRootBean {
    private String image;
    private List<Items> items;

    public String getImage() {
        return image;
    }

    public List<Items> getItems() {
        return items;
    }
}
