/*
 * Holds invitedPhone, createDate and money of one invitation, all as Strings null until set. With
 * the fixed-width createDate layout, ordering two dates as text gives their time order, but money
 * must be parsed before it is summed.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * A person the member invited. createDate is "yyyy-MM-dd HH:mm:ss"; money is decimal text.
 */
public class InvitePersonInfoBean implements Serializable {
    private String invitedPhone;
    private String createDate;
    private String money;

    public String getInvitedPhone() {
        return invitedPhone;
    }

    public void setInvitedPhone(String invitedPhone) {
        this.invitedPhone = invitedPhone;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
