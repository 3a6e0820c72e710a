/*
 * Wraps one keyword string, null until set; its accessors are getQName and setQName for the field
 * qName.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * One hot search keyword.
 */
public class HotSearchKeyWordBean implements Serializable {
    private String qName;

    public String getQName() {
        return qName;
    }

    public void setQName(String qName) {
        this.qName = qName;
    }
}
