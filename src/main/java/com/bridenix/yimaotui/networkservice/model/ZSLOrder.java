/*
 * Holds name, imageUrl, perPrice and size as four Strings, each null until set; being
 * Serializable, it can be passed whole through Java serialization.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;

/**
 * The goods of a group-buy order as handed to the share screen.
 */
public class ZSLOrder implements Serializable {
    private String name;
    private String imageUrl;
    /**
     * perPrice is text, so totals or comparisons need it parsed into a number first.
     */
    private String perPrice;
    private String size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPerPrice() {
        return perPrice;
    }

    public void setPerPrice(String perPrice) {
        this.perPrice = perPrice;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
