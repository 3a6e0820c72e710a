/*
 * Describes one group-buy product offer: identifiers, quantity limits, prices, images, category,
 * size options and shipping-related amounts. It is Serializable, so it can be passed whole between
 * components. It is mostly plain fields with setters and getters. Three string getters substitute
 * a default when the field is null, so callers reading those values never get null. toString
 * prints the raw fields, so the substituted defaults do not appear there.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;
import java.util.List;

public class PinData implements Serializable {


    /**
     * cId : 参团ID(供应商生成)
     * cname : 参团名
     * gcode : 商品编码
     * operations : 团购类型(0取货点，1快递)
     * groupNumLimit : 团购数量
     * buyNumLimit : 限购数量
     * numberBegin : 起始数量
     * groupPrice : 团购价
     * salePrice : 零售价
     * imgUrl : 商品缩略图
     * firstClassify : 一级分类
     * secondClassify : 二级分类
     * describesLink : 商品描述Url
     * collectState : 收藏状态（0未收藏，1已收藏）
     * imgs : 商品图片
     */

    private String freight;

    /**
     * addFreight, like freight and deduction, is kept as a String, so any arithmetic has to parse
     * it first.
     */
    private String addFreight;

    private String deduction;

    private String sellerId;

    private String cId;
    private String cname;
    private String gcode;
    /**
     * An unset int reads 0, which matches the documented code for the pickup-point kind. A missing
     * value is therefore indistinguishable from an explicit 0.
     */
    private int operations;
    private int groupNumLimit;
    private int buyNumLimit;
    private int numberBegin;
    private double groupPrice;
    private double salePrice;
    private String imgUrl;
    private String firstClassify;
    private String secondClassify;
    private String describesLink;
    private int collectState;

    /**
     * isExemption is an int flag whose values are not defined in this class.
     */
    private int isExemption;

    /**
     * Java serialization of this object also serializes this list. That succeeds only if the list
     * and each Imgs element are themselves Serializable.
     */
    private List<Imgs> imgs;

    /**
     * The size options are a list of strings paired with one sizeName label. price is a separate
     * double, independent of groupPrice and salePrice, and no method here links or checks them.
     */
    private List<String> size;
    private String sizeName;
    private double price;

    /**
     * 团购购买数
     */
    private int saleCount;

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getCId() {
        return cId;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCname() {
        return cname;
    }

    public void setGcode(String gcode) {
        this.gcode = gcode;
    }

    public String getGcode() {
        return gcode;
    }

    public void setOperations(int operations) {
        this.operations = operations;
    }

    public int getOperations() {
        return operations;
    }

    public void setBuyNumLimit(int buyNumLimit) {
        this.buyNumLimit = buyNumLimit;
    }

    public int getBuyNumLimit() {
        return buyNumLimit;
    }

    public void setGroupNumLimit(int groupNumLimit) {
        this.groupNumLimit = groupNumLimit;
    }

    public int getGroupNumLimit() {
        return groupNumLimit;
    }

    public void setNumberBegin(int numberBegin) {
        this.numberBegin = numberBegin;
    }

    public int getNumberBegin() {
        return numberBegin;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFirstClassify() {
        return firstClassify;
    }

    public void setFirstClassify(String firstClassify) {
        this.firstClassify = firstClassify;
    }

    public String getSecondClassify() {
        return secondClassify;
    }

    public void setSecondClassify(String secondClassify) {
        this.secondClassify = secondClassify;
    }

    public String getDescribesLink() {
        return describesLink;
    }

    public void setDescribesLink(String describesLink) {
        this.describesLink = describesLink;
    }

    public int getCollectState() {
        return collectState;
    }

    public void setCollectState(int collectState) {
        this.collectState = collectState;
    }

    public List<Imgs> getImgs() {
        return imgs;
    }

    public void setImgs(List<Imgs> imgs) {
        this.imgs = imgs;
    }

    public List<String> getSize() {
        return size;
    }

    public void setSize(List<String> size) {
        this.size = size;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getFreight() {
        // A null freight reads as "0", so a caller that parses this gets 0 rather than a
        // NullPointerException.
        return freight == null ? "0" : freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getAddFreight() {
        // Same null rule as getFreight: null becomes "0".
        return addFreight == null ? "0" : addFreight;
    }

    public void setAddFreight(String addFreight) {
        this.addFreight = addFreight;
    }

    public String getDeduction() {
        // Unlike the two freight getters, null here becomes the empty string, not "0". A caller
        // that parses it as a number must handle "" separately.
        return deduction == null ? "" : deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getIsExemption() {
        return isExemption;
    }

    public void setIsExemption(int isExemption) {
        this.isExemption = isExemption;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    @Override
    public String toString() {
        // Prints the stored fields directly. A null freight shows as null here even though
        // getFreight would return "0".
        return "PinData{" +
                "cId='" + cId + '\'' +
                ", cname='" + cname + '\'' +
                ", gcode='" + gcode + '\'' +
                ", operations=" + operations +
                ", groupNumLimit=" + groupNumLimit +
                ", buyNumLimit=" + buyNumLimit +
                ", numberBegin=" + numberBegin +
                ", groupPrice=" + groupPrice +
                ", salePrice=" + salePrice +
                ", imgUrl='" + imgUrl + '\'' +
                ", firstClassify='" + firstClassify + '\'' +
                ", secondClassify='" + secondClassify + '\'' +
                ", describesLink='" + describesLink + '\'' +
                ", collectState=" + collectState +
                ", imgs=" + imgs +
                ", size=" + size +
                ", sizeName='" + sizeName + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", freight='" + freight + '\'' +
                ", addFreight='" + addFreight + '\'' +
                ", deduction='" + deduction + '\'' +
                ", price=" + price +
                ", isExemption=" + isExemption +
                ", saleCount=" + saleCount +
                '}';
    }
}
