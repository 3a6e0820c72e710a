/*
 * Describes one poster a member has grabbed, linking the grant record, the poster and its
 * condition. It also holds read and use status, the received amount and the activity window. It is
 * a plain serializable bean whose setters store values as given, and all dates and the amount stay
 * strings.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

public class PosterMessageBean implements Serializable{


    private String createDate;//抢到日期

    private String posterGrantId;//流水id

    private String posterMsgId;//条宝主表id

    private String posterConditionId;//条宝条件ID

    /**
     * An unset value is 0, which matches neither 1 nor 2, so an unfilled bean counts as neither
     * unread nor read.
     */
    private int readState;//阅读状态 1.未阅读 2.已阅读
    private String receiveDate;//领取日期

    private String receiveMoney;//领取金额

    /**
     * Start and end are strings, so deciding whether the activity is running means parsing them
     * outside this class.
     */
    private String startDate;//活动开始日期

    private String endDate;//活动结束日期

    private String title;//条宝标题

    /**
     * 0 is both a listed type and the int default, so an unset type reads as an ordinary poster.
     */
    private int packetType;//条宝类型：0：普通条宝即（LBS红包和店铺优惠券）1：综合推广赚 2：共享赚

    /**
     * The default 0 already means unused, so a newly built bean reports unused until setIsUse(1)
     * is called.
     */
    private int isUse;//是否使用（1已使用、0未使用）

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPosterGrantId() {
        return posterGrantId;
    }

    public void setPosterGrantId(String posterGrantId) {
        this.posterGrantId = posterGrantId;
    }

    public String getPosterMsgId() {
        return posterMsgId;
    }

    public void setPosterMsgId(String posterMsgId) {
        this.posterMsgId = posterMsgId;
    }

    public String getPosterConditionId() {
        return posterConditionId;
    }

    public void setPosterConditionId(String posterConditionId) {
        this.posterConditionId = posterConditionId;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getReceiveMoney() {
        return receiveMoney;
    }

    public void setReceiveMoney(String receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPacketType() {
        return packetType;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    @Override
    public String toString() {
        // String fields are quoted, so a null createDate prints as createDate='null'.
        return "PosterMessageBean{" +
                "createDate='" + createDate + '\'' +
                ", posterGrantId='" + posterGrantId + '\'' +
                ", posterMsgId='" + posterMsgId + '\'' +
                ", posterConditionId='" + posterConditionId + '\'' +
                ", readState=" + readState +
                ", receiveDate='" + receiveDate + '\'' +
                ", receiveMoney='" + receiveMoney + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", title='" + title + '\'' +
                ", packetType=" + packetType +
                ", isUse=" + isUse +
                '}';
    }
}
