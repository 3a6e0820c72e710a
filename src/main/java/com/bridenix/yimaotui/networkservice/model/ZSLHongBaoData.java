/*
 * Describes one ad red-packet entry: a position as lat/lng doubles, the amount received, several
 * id strings, int class and read-state codes, and a start, end and current time stored as text.
 * There is no explicit constructor, so the implicit no-argument one leaves every field at its
 * default and the setters fill them in. It implements Serializable, and all fields are primitives
 * or Strings, so standard Java serialization writes the whole entry.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;

/**
 * 获取广告红包的列表
 */

public class ZSLHongBaoData implements Serializable{
    /**
     * Both coordinates default to 0.0 when never set, so an unset position looks the same as a
     * real one at 0.0, 0.0.
     */
    private double lat;
    private double lng;
    private double receiveMoney;
    private String pmId;
    /**
     * grantClass and readState are int codes with no values defined here; both read 0 until set.
     */
    private int grantClass;
    private String mId;
    private String pgId;
    private String pcId;
    private int readState;
    private String sellerId;
    /**
     * startDate, endDate and nowDate are Strings, so comparing them as text orders correctly only
     * if they share one fixed-width format; otherwise "9:00" sorts after "10:00".
     */
    private String startDate;
    private String endDate;
    private String title;
    /**
     * payState is a String here, while ZSLMsgSubData keeps payState as an int, so moving a value
     * between the two types needs a conversion.
     */
    private String payState;//是否支付
    /**
     * The total is text while receiveMoney is a double, so comparing the two needs a parse.
     */
    private String totalMoney;//红包总额
    private String nowDate;//当前时间

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getTitle() {
        return title;
    }

    public String getPayState() {
        return payState;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setReceiveMoney(double receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public void setGrantClass(int grantClass) {
        this.grantClass = grantClass;
    }

    /**
     * setmId and getmId keep the lowercase m of the field name mId after set and get.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public void setPcId(String pcId) {
        this.pcId = pcId;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getReceiveMoney() {
        return receiveMoney;
    }

    public String getPmId() {
        return pmId;
    }

    public int getGrantClass() {
        return grantClass;
    }

    public String getmId() {
        return mId;
    }

    public String getPgId() {
        return pgId;
    }

    public String getPcId() {
        return pcId;
    }

    public int getReadState() {
        return readState;
    }

    public String getSellerId() {
        return sellerId;
    }

    @Override
    public String toString() {
        // Numeric fields print bare and String fields print quoted; a field that was never set
        // prints as 0.0, 0 or 'null'.
        return "ZSLHongBaoData{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", receiveMoney=" + receiveMoney +
                ", pmId='" + pmId + '\'' +
                ", grantClass=" + grantClass +
                ", mId='" + mId + '\'' +
                ", pgId='" + pgId + '\'' +
                ", pcId='" + pcId + '\'' +
                ", readState=" + readState +
                ", sellerId='" + sellerId + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", title='" + title + '\'' +
                ", payState='" + payState + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", nowDate='" + nowDate + '\'' +
                '}';
    }
}
