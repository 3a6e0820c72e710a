/*
 * Describes one entry in the collection list. It merges two documented shapes in one class: a
 * banner/poster entry with title and images, and a seller/supplier record with contact, location,
 * audit and qualification links. Either shape fills only its own fields, and the rest stay null.
 * It is Serializable so single entries can be passed between components. The accessors simply
 * store and return strings.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;

public class ZSLAllCollectSubData implements Serializable {


    /**
     * advImage : banner图片
     * disseminatePoster : 海报图片
     * sellerId : 子商家ID
     * title : 标题
     * idcard1Url : 身份证1
     * idcard2Url : 身份证2
     * idcard3Url : 身份证3
     * state : 0
     */

    /**
     * mId : 帮卖供应商ID
     * sellerType : 商家类型
     * sellerName : 商家名称
     * phone : 联系电话
     * idCard1Url : 资质链接1
     * idCard2Url : 资质链接2
     * idCard3Url : 资质链接3
     * lng : 经度
     * lat : 纬度
     * auditState : 审核状态
     * mcId : 子商家ID
     * creatDate : 创建时间
     */

    private String mId;
    private String sellerType;
    private String sellerName;
    private String phone;
    private String idCard1Url;
    private String idCard2Url;
    private String idCard3Url;
    /**
     * Longitude and latitude are kept as strings, so a map or distance calculation must parse them
     * and handle null or blank values.
     */
    private String lng;
    private String lat;
    /**
     * auditState and state are strings here, even though the sample shows state as the number 0.
     * Comparisons must therefore use string equality, not ints.
     */
    private String auditState;
    private String state;
    /**
     * mcId and sellerId are separate fields, and both are described as the child seller id. Which
     * one is filled depends on the response shape.
     */
    private String mcId;
    private String creatDate;
    /**
     * title, disseminatePoster and advImage belong to the banner/poster shape. They remain null
     * for a seller record.
     */
    private String title;
    private String disseminatePoster;
    private String advImage;
    private String sellerId;


    public String getAdvImage() {
        return advImage;
    }

    public String getTitle() {
        return title;
    }

    public void setAdvImage(String advImage) {
        this.advImage = advImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisseminatePoster() {
        return disseminatePoster;
    }

    public void setDisseminatePoster(String disseminatePoster) {
        this.disseminatePoster = disseminatePoster;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setSellerType(String sellerType) {
        this.sellerType = sellerType;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIdCard1Url(String idCard1Url) {
        this.idCard1Url = idCard1Url;
    }

    public void setIdCard2Url(String idCard2Url) {
        this.idCard2Url = idCard2Url;
    }

    public void setIdCard3Url(String idCard3Url) {
        this.idCard3Url = idCard3Url;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMcId(String mcId) {
        this.mcId = mcId;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public String getmId() {
        return mId;
    }

    public String getSellerType() {
        return sellerType;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdCard1Url() {
        return idCard1Url;
    }

    public String getIdCard2Url() {
        return idCard2Url;
    }

    public String getIdCard3Url() {
        return idCard3Url;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getAuditState() {
        return auditState;
    }

    public String getState() {
        return state;
    }

    public String getMcId() {
        return mcId;
    }

    public String getCreatDate() {
        return creatDate;
    }
}
