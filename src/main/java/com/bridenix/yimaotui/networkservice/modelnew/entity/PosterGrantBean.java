/*
 * Records one payout grant to a member: who received it, which poster and condition it came from,
 * when it was read and received, how much, and from which seller. It is a plain serializable bean
 * with no logic. Dates and the amount are strings stored untouched, and the int codes default to 0
 * when not set. toString lists every field.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID, changing the fields changes the computed serial id and stops older
 * serialized copies from loading.
 */
public class PosterGrantBean implements Serializable{

    private String id;

    private String memberId;//用户id

    private String posterMsgId;//条宝ID

    private String posterConditionId;//条宝条件id

    /**
     * The state values are not defined in this class, and an unset value reads as 0.
     */
    private int readState;//读取状态

    /**
     * toString includes this field, so logging the object writes the phone number into the log.
     */
    private String memberPhone;//手机号

    private String readDate;//读取时间

    private String receiveDate;//领取时间

    /**
     * Kept as a string, with no parsing or rounding in this class.
     */
    private String receiveMoney;//领取金额

    private String sellerId;//卖家id


    /**
     * Unset reads 0, which is neither of the two listed results, so a 0 shows the field was never
     * filled.
     */
    private int grantClass;//返回数据1 抽红包 2没有抽红包成功

    private String sellerName;//卖家名字

    private String title;//标题

    /**
     * Here 0 is a listed type and also the int default. A bean whose packetType was never set
     * therefore cannot be told apart from an ordinary poster.
     */
    private int packetType;//条宝类型：0：普通条宝即（LBS红包和店铺优惠券）1：商品推广条宝-综合推广赚 2：用户画像条宝-共享赚

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getReadDate() {
        return readDate;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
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

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public int getGrantClass() {
        return grantClass;
    }

    public void setGrantClass(int grantClass) {
        this.grantClass = grantClass;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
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

    @Override
    public String toString() {
        return "PosterGrantBean{" +
                "id='" + id + '\'' +
                ", memberId='" + memberId + '\'' +
                ", posterMsgId='" + posterMsgId + '\'' +
                ", posterConditionId='" + posterConditionId + '\'' +
                ", readState=" + readState +
                ", memberPhone='" + memberPhone + '\'' +
                ", readDate='" + readDate + '\'' +
                ", receiveDate='" + receiveDate + '\'' +
                ", receiveMoney='" + receiveMoney + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", grantClass=" + grantClass +
                ", sellerName='" + sellerName + '\'' +
                ", title='" + title + '\'' +
                ", packetType=" + packetType +
                '}';
    }
}
