/*
 * Holds the one value a registration returns, memberId, which stays null until it is set or filled
 * from a reply.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * Registration result.
 */
public class RegisterBean implements Serializable {
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
