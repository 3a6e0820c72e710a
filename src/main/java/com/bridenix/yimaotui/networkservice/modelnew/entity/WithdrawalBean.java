/*
 * Holds one withdrawal record as text: the account type, the amount, the application time, and the
 * separate review and payout stages, each with its own state and time.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * One withdrawal. accountType "0" Alipay, "1" WeChat; verifyState "0" pending, "1" passed,
 * "2" rejected; settleState "0" failed, "1" paid. applyAmount is decimal text.
 */
public class WithdrawalBean implements Serializable {
    /**
     * Every code in this class is a String, so tests must use equals with "0", "1" or "2", because
     * == on strings compares identity; a missing code is null, not a default.
     */
    private String accountType;
    /**
     * Kept as text, so sums or comparisons need a parse, which fails on null or non-numeric text.
     */
    private String applyAmount;
    private String applyTime;
    private String verifyState;
    private String verifyTime;
    private String verifyRemark;
    private String settleState;
    /**
     * settleTime sits beside settleState, but nothing here ties them together, so either may be
     * null on its own.
     */
    private String settleTime;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(String verifyState) {
        this.verifyState = verifyState;
    }

    public String getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(String verifyTime) {
        this.verifyTime = verifyTime;
    }

    public String getVerifyRemark() {
        return verifyRemark;
    }

    public void setVerifyRemark(String verifyRemark) {
        this.verifyRemark = verifyRemark;
    }

    public String getSettleState() {
        return settleState;
    }

    public void setSettleState(String settleState) {
        this.settleState = settleState;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }
}
