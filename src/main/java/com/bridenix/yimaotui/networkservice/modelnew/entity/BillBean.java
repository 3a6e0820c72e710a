package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * One wallet bill. billOrigin: 1 charity packet, 2 advert packet, 3 invitation (income);
 * 4 shopping, 5 withdrawal (spending). billMoney is decimal text.
 */
public class BillBean implements Serializable {
    private String billMoney;
    private int billOrigin;
    private String createDate;

    public String getBillMoney() {
        return billMoney;
    }

    public void setBillMoney(String billMoney) {
        this.billMoney = billMoney;
    }

    public int getBillOrigin() {
        return billOrigin;
    }

    public void setBillOrigin(int billOrigin) {
        this.billOrigin = billOrigin;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
