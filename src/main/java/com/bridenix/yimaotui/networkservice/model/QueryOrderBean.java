/*
 * Describes one order in the order list: seller, group-buy numbers and times, paid price, parcel
 * and goods lines. Strings and the list stay null and numbers 0 until set, and no setter checks
 * its input. Being Serializable, with Serializable goods lines, a whole order can go through Java
 * serialization.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;
import java.util.List;

/**
 * One order of the order list, with its group-buy state and its parcel.
 */
public class QueryOrderBean implements Serializable {
    private String sellerId;
    private String originMId;
    private String groupNO;
    /**
     * startTime and endTime are kept as text, so any comparison of times needs them parsed first.
     */
    private String startTime;
    private String endTime;
    /**
     * payPrice is a double and reads 0.0 when never set, the same as a price of zero.
     */
    private double payPrice;
    private int numberBegin;
    private int successNumber;
    /**
     * companyName, companyNo and expressNo are all text, so a number with leading zeros keeps
     * them.
     */
    private String companyName;
    private String companyNo;
    private String expressNo;
    private List<QueryOrderDetailList> orderDetailList;

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getOriginMId() {
        return originMId;
    }

    public void setOriginMId(String originMId) {
        this.originMId = originMId;
    }

    public String getGroupNO() {
        return groupNO;
    }

    public void setGroupNO(String groupNO) {
        this.groupNO = groupNO;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public int getNumberBegin() {
        return numberBegin;
    }

    public void setNumberBegin(int numberBegin) {
        this.numberBegin = numberBegin;
    }

    public int getSuccessNumber() {
        return successNumber;
    }

    public void setSuccessNumber(int successNumber) {
        this.successNumber = successNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public List<QueryOrderDetailList> getOrderDetailList() {
        return orderDetailList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show in this
     * order; the list object must be serializable for the order to serialize.
     */
    public void setOrderDetailList(List<QueryOrderDetailList> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }
}
