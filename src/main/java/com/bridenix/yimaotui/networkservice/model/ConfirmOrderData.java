/*
 * Carries the order record returned after an order is created: seller and buyer fields, contact
 * and address strings, order and origin types, a count, prices, state strings, a group number,
 * order id and number, and the amount paid. Every field except payPrice is a String, including
 * sumNumber and totalPrice, so callers that need arithmetic must parse them and handle null or
 * empty values themselves. No setter validates or converts its input, and no method derives one
 * field from another.
 */
package com.bridenix.yimaotui.networkservice.model;

/**
 * 生成订单后返回的结果信息
 */
public class ConfirmOrderData {
    private String sellerId;
    private String mId;
    private String consignee;
    private String phone;
    private String address;//":"山东省济南市章丘区",
    private String createDate;//":"2018-08-13T17:45:57.187723",
    private String memberPhone;
    private String orderType;//":"much",
    private String originType;//":"much",
    private String memberName;//":"",
    /**
     * Kept as a String even though it holds a count, and getSumNumber returns it unparsed.
     */
    private String sumNumber;//":5,
    /**
     * A String, unlike payPrice, which is a double; this class never compares or reconciles the
     * two.
     */
    private String totalPrice;//":300.0,
    private String originMId;//":"",
    /**
     * state and orderState are separate fields with separate setters, and nothing here keeps them
     * in step, so each must be set on its own.
     */
    private String state;//":"notPayment",
    private String memberAddr;//":"山东省济南市槐荫区",
    private String groupNO;//":"1532347904779",
    private String orderState;//":"notPayment"
    /**
     * orderId and orderNO are two separate identifiers, and neither is derived from the other or
     * from groupNO.
     */
    private String orderId;
    private String orderNO;
    /**
     * A primitive double, so it reads 0.0 rather than null when never set, and an unset amount
     * cannot be told apart from a zero payment.
     */
    private double payPrice;//打车实际支付的金额

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * The accessor names keep the field's spelling, as setmId and getmId.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setOriginMId(String originMId) {
        this.originMId = originMId;
    }

    public void setGroupNO(String groupNO) {
        this.groupNO = groupNO;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setSumNumber(String sumNumber) {
        this.sumNumber = sumNumber;
    }

    public void setMemberAddr(String memberAddr) {
        this.memberAddr = memberAddr;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getmId() {
        return mId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOriginType() {
        return originType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getOriginMId() {
        return originMId;
    }

    public String getGroupNO() {
        return groupNO;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getSumNumber() {
        return sumNumber;
    }

    public String getMemberAddr() {
        return memberAddr;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }
}
