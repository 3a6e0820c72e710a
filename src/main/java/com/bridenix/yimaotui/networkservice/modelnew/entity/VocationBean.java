package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * One entry of the profession list. name is an age band "min-max" (LoginHelper splits it
 * on "-" to tag the member's age).
 */
public class VocationBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
