/*
 * Holds group details: the String fields gId, mId, originMId, cId and sellerId, start and end
 * times kept as strings, the int counts partakeNum, numberBegin, number and successNum, and the
 * strings groupNO and size. Unset ints read 0 and unset Strings read null. Every accessor is a
 * plain get or set with no checks.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;

/**
 * 团信息
 */
public class GroupMsg implements Serializable{
    private String gId;
    private String mId;
    private String originMId;
    private String cId;//":null,
    private String sellerId;//":null,0
    /**
     * Times are stored as raw strings and never parsed here, so ordering or comparing startTime
     * with endTime needs parsing first.
     */
    private String startTime;//":"0001-01-01 00:00:00",
    private String endTime;//":"0001-01-01 00:00:00",
    private int partakeNum;//":0,
    private int numberBegin;//":0,
    /**
     * number and successNum are separate ints, and nothing here compares partakeNum against
     * either.
     */
    private int number;//":2,
    private int successNum;//":2

    /**
     * Named getSuccessNumber and setSuccessNumber although the field is successNum, so the
     * property these accessors expose is successNumber, not successNum.
     */
    public int getSuccessNumber() {
        return successNum;
    }

    public void setSuccessNumber(int successNumber) {
        this.successNum = successNumber;
    }

    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getOriginMId() {
        return originMId;
    }

    public void setOriginMId(String originMId) {
        this.originMId = originMId;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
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

    public int getPartakeNum() {
        return partakeNum;
    }

    public void setPartakeNum(int partakeNum) {
        this.partakeNum = partakeNum;
    }

    public int getNumberBegin() {
        return numberBegin;
    }

    public void setNumberBegin(int numberBegin) {
        this.numberBegin = numberBegin;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    private String groupNO;//":"1532347904779",
    /**
     * A String, so a value such as "0.68" must be parsed before it is used in arithmetic.
     */
    private String size;//":"0.68"


    public String getGroupNO() {
        return groupNO;
    }

    public void setGroupNO(String groupNO) {
        this.groupNO = groupNO;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
