/*
 * Carries one poster record: identifiers, seller, payout mode and amounts, copy counts, location
 * and range, schedule, and ad-zone ids for each mobile platform. It is a passive serializable bean
 * whose setters only store values. No method checks or links fields, so rules such as remaining
 * copies not exceeding copies, or remaining money not exceeding the total, must be kept by whoever
 * fills it. toString lists every field.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * Without a serialVersionUID the serial id is computed from the class shape, so any field change
 * stops previously serialized instances from loading.
 */
public class PosterBean implements Serializable{

    private String keyId;//推送表
    /**
     * The flag is a String, so checks must compare against "0" or "1" as text. An unset value is
     * null, not "0".
     */
    private String delFlag;//删除标识（0:正常,1:删除）

    private String createDate;//创建时间

    private String memberId;//会员id

    private String posterConditionId;//条宝条件ID

    private String posterMsgId;//条宝id

    private String sellerId;//卖家ID

    private String sellerName;//卖家名称

    /**
     * As an int it defaults to 0 when never set, and 0 matches neither listed mode.
     */
    private int grantType;//发放方式(1:红包发放,2:奖励金发放)

    /**
     * lng and lat are strings, while latitude and longitude further down are doubles. The bean
     * keeps the two pairs independent, so setting one pair leaves the other unchanged, and code
     * must read the pair that was actually filled.
     */
    private String lng;//经度

    private String lat;//纬度

    /**
     * Plain int with no bounds check, so zero or negative values are stored as given.
     */
    private int nearRange;//附近范围

    /**
     * residueCopies and copies are separate ints, and residueMoney and totalMoney separate
     * strings. Nothing here decrements or recomputes one when another changes.
     */
    private int residueCopies;//剩余条数

    private String residueMoney;//剩余金额

    private int copies;//条数

    /**
     * Amounts are held as text, so no rounding happens in this bean. Callers that add or compare
     * amounts must parse them first, and a null or empty string is kept as it is.
     */
    private String totalMoney;//金额

    private String posterTitle;//标题

    private int packetType;//红包分类(1：商品、2：条宝、3：小超人)

    private String iconUrl;//商家icon

    private double latitude;//纬度

    private double longitude;//经度

    /**
     * Start and end dates are unparsed strings, so checks such as start before end happen outside
     * this class.
     */
    private String startDate;//开始时间
    private String endDate;//结束时间
    /**
     * Unset defaults to 0, which reads as not pinned under the 1/0 convention.
     */
    private int isSpread;//是否置顶（1是0否）
    private String iosAdzoneId;//ios对应的推广位id
    private String androidAdzoneId;//Android对应的推广位id
    private String favoritesId;//收藏夹id
    /**
     * Defaults to 0 when never set, which is neither 1 nor 2.
     */
    private int questionType;//1试题，2问卷

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPosterConditionId() {
        return posterConditionId;
    }

    public void setPosterConditionId(String posterConditionId) {
        this.posterConditionId = posterConditionId;
    }

    public String getPosterMsgId() {
        return posterMsgId;
    }

    public void setPosterMsgId(String posterMsgId) {
        this.posterMsgId = posterMsgId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public int getGrantType() {
        return grantType;
    }

    public void setGrantType(int grantType) {
        this.grantType = grantType;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getNearRange() {
        return nearRange;
    }

    public void setNearRange(int nearRange) {
        this.nearRange = nearRange;
    }

    public int getResidueCopies() {
        return residueCopies;
    }

    public void setResidueCopies(int residueCopies) {
        this.residueCopies = residueCopies;
    }

    public String getResidueMoney() {
        return residueMoney;
    }

    public void setResidueMoney(String residueMoney) {
        this.residueMoney = residueMoney;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getPosterTitle() {
        return posterTitle;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public int getPacketType() {
        return packetType;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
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

    public int getIsSpread() {
        return isSpread;
    }

    public void setIsSpread(int isSpread) {
        this.isSpread = isSpread;
    }

    public String getIosAdzoneId() {
        return iosAdzoneId;
    }

    public void setIosAdzoneId(String iosAdzoneId) {
        this.iosAdzoneId = iosAdzoneId;
    }

    public String getAndroidAdzoneId() {
        return androidAdzoneId;
    }

    public void setAndroidAdzoneId(String androidAdzoneId) {
        this.androidAdzoneId = androidAdzoneId;
    }

    public String getFavoritesId() {
        return favoritesId;
    }

    public void setFavoritesId(String favoritesId) {
        this.favoritesId = favoritesId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType =questionType;
    }

    @Override
    public String toString() {
        // Builds a one-line dump in which string fields are quoted. Concatenating a null string
        // yields the text null, so an unset keyId prints as keyId='null'.
        return "PosterBean{" +
                "keyId='" + keyId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", memberId='" + memberId + '\'' +
                ", posterConditionId='" + posterConditionId + '\'' +
                ", posterMsgId='" + posterMsgId + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", grantType=" + grantType +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", nearRange=" + nearRange +
                ", residueCopies=" + residueCopies +
                ", residueMoney='" + residueMoney + '\'' +
                ", copies=" + copies +
                ", totalMoney='" + totalMoney + '\'' +
                ", posterTitle='" + posterTitle + '\'' +
                ", packetType=" + packetType +
                ", iconUrl='" + iconUrl + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", delFlag='" + delFlag + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", isSpread=" + isSpread +
                ", iosAdzoneId='" + iosAdzoneId + '\'' +
                ", androidAdzoneId='" + androidAdzoneId + '\'' +
                ", favoritesId='" + favoritesId + '\'' +
                ", questionType=" + questionType +
                '}';
    }
}
