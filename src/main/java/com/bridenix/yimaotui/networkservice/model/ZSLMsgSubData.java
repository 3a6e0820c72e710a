/*
 * One message entry: the amount received, seller and message ids, read and pay state codes, a
 * type, a title, a seller name and a phone string. The constructor sets all fourteen fields, and
 * each field has its own getter and setter. It implements Serializable, and every field is a
 * primitive or a String, so standard Java serialization writes the whole entry.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;

/**
 * 消息列表总数据
 */

public class ZSLMsgSubData implements Serializable{
    /**
     * A double, so amounts are binary approximations; 0.1 plus 0.2 comes out as
     * 0.30000000000000004.
     */
    private double receiveMoney;
    private String sellerId;
    /**
     * readState, grantClass, payState and type are int codes; no values are defined for them in
     * this class.
     */
    private int readState;
    private String readDate;
    private String pmId;
    private int grantClass;
    /**
     * An int here but a String in ZSLHongBaoData, so copying the value between the two types needs
     * a conversion.
     */
    private int payState;
    private int type;
    private String title;
    private String mphone;
    private String sellerName;
    private String mId;
    private String pcId;
    private String pgId;

    /**
     * The parameter order differs from ZSLHaiBaoData and ZSLHongBaoData, so values copied from
     * those types must be matched by name, not by position; swapping two of the ten String
     * parameters still compiles.
     */
    public ZSLMsgSubData(double receiveMoney, String sellerId, int readState, String readDate, String pmId, int grantClass, int payState, int type, String title, String mphone, String sellerName, String mId, String pcId, String pgId) {
        this.receiveMoney = receiveMoney;
        this.sellerId = sellerId;
        this.readState = readState;
        this.readDate = readDate;
        this.pmId = pmId;
        this.grantClass = grantClass;
        this.payState = payState;
        this.type = type;
        this.title = title;
        this.mphone = mphone;
        this.sellerName = sellerName;
        this.mId = mId;
        this.pcId = pcId;
        this.pgId = pgId;
    }

    public void setReceiveMoney(double receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public void setGrantClass(int grantClass) {
        this.grantClass = grantClass;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    /**
     * setmId and getmId keep the lowercase m of the field name mId.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setPcId(String pcId) {
        this.pcId = pcId;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public double getReceiveMoney() {
        return receiveMoney;
    }

    public String getSellerId() {
        return sellerId;
    }

    public int getReadState() {
        return readState;
    }

    public String getReadDate() {
        return readDate;
    }

    public String getPmId() {
        return pmId;
    }

    public int getGrantClass() {
        return grantClass;
    }

    public int getPayState() {
        return payState;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMphone() {
        return mphone;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getmId() {
        return mId;
    }

    public String getPcId() {
        return pcId;
    }

    public String getPgId() {
        return pgId;
    }
}
