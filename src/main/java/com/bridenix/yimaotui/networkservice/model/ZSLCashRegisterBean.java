/*
 * Holds one withdrawal record as nine text fields plus a remark. Each field is public and also has
 * a getter and setter, so reading or writing either way has the same effect. Nothing is checked or
 * converted: amounts, dates and the state stay as strings, so any arithmetic or comparison must
 * parse them first. toString prints the record for logging.
 */
package com.bridenix.yimaotui.networkservice.model;

/**
 * 提现记录固定的数据属性
 */

public class ZSLCashRegisterBean {
    /**
     * Public like every field here, so the setters are not the only way in, and they add no checks
     * of their own.
     */
    public String openingBank;
    public String applyName;
    public String accountDate;
    public String phoneNumber;
    /**
     * Kept as text, so two ids compare by characters, not by number value.
     */
    public String cashId;//提现编号
    public String state;//状态
    /**
     * The amount is a String that nothing here parses, so a null or non-numeric value passes
     * through unchanged until a caller converts it.
     */
    public String applyMoney;
    /**
     * Dates are plain strings with no format enforced here.
     */
    public String applyDate;
    public String cardNumber;//卡号


    /**
     * Free-text note with its own getter and setter, set like the other fields.
     */
    public String remark;//备注

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOpeningBank() {

        return openingBank;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCashId() {
        return cashId;
    }

    public String getState() {
        return state;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCashId(String cashId) {
        this.cashId = cashId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes; a null field prints as 'null', because string
        // concatenation turns null into that text.
        return "ZSLCashRegisterBean{" +
                "openingBank='" + openingBank + '\'' +
                ", applyName='" + applyName + '\'' +
                ", accountDate='" + accountDate + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", cashId='" + cashId + '\'' +
                ", state='" + state + '\'' +
                ", applyMoney='" + applyMoney + '\'' +
                ", applyDate='" + applyDate + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                '}';
    }
}
