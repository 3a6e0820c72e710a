/*
 * Carries a bound withdrawal account as plain, serializable state: an id, a display name and an
 * int type code, each read back through its getter as set.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * A bound withdrawal account; accountType 0 Alipay, 1 WeChat.
 */
public class WithdrawalAccountBean implements Serializable {
    private String accountId;
    private String accountName;
    /**
     * A primitive int, so an absent value reads as 0, the same as the Alipay code.
     */
    private int accountType;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
