/*
 * Holds one order record: ids for the order, seller and supplier, coded type, origin and state
 * values, recipient contact fields, and the member's registration details. It is a plain mutable
 * holder and, unlike several neighbouring models, is not Serializable. SponsorsResponse carries it
 * as its data payload. Each value is stored and returned unchanged.
 */
package com.bridenix.yimaotui.networkservice.model;

public class SponsorsData  {

    /**
     * orderId : 订单ID
     * orderNO : 订单号
     * sellerId : 主商家ID
     * mId : 供应商ID
     * orderType : 订单类型(0帮卖订单，1应卖订单，2消费订单,3团购订单)
     * originType : 订单来源(1:app商品货源 2:商品采集  3:批量铺货)
     * sumNumber : 商品总数
     * orderState : 订单状态(团购类型:10000(开团)待付款，10001拼团 10009已成团，10003成团失败，10004团购结束,具体结束状态8001-8010)
     * consignee : 收件人
     * phone : 电话
     * address : 地址
     * state : 行政区划与经纬度信息状态(0未同步，1处理中，2已处理)
     * remark : 描述
     * createDate : 创建时间
     * originMId : 来源供应商ID
     * memberName : 订单商家登记名
     * memberAddr : 订单商家地址
     * memberPhone : 订单商家联系方式
     */

    private String orderId;
    private String orderNO;
    private String sellerId;
    /**
     * The accessors for this field are named setMId/getMId with a capital M, which differs from
     * the getmId spelling used by other classes in this package.
     */
    private String mId;
    /**
     * An int left unset reads 0, which the documented codes treat as the first order type. A
     * missing orderType therefore looks like a real type-0 order.
     */
    private int orderType;
    private int originType;
    /**
     * sumNumber's accessors are declared near the end of the class, but they work like every other
     * pair.
     */
    private int sumNumber;
    /**
     * No documented orderState code is 0, so a value of 0 here means the field was never filled.
     */
    private int orderState;
    private String consignee;
    private String phone;
    private String address;
    /**
     * Here 0 is the documented unsynced state and also the default for an unset int, so the two
     * cases cannot be told apart.
     */
    private int state;
    private String remark;
    private String createDate;
    private String originMId;
    private String memberName;
    private String memberAddr;
    private String memberPhone;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getMId() {
        return mId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public int getOriginType() {
        return originType;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setOriginMId(String originMId) {
        this.originMId = originMId;
    }

    public String getOriginMId() {
        return originMId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setSumNumber(int sumNumber) {
        this.sumNumber = sumNumber;
    }

    public int getSumNumber() {
        return sumNumber;
    }

    public void setMemberAddr(String memberAddr) {
        this.memberAddr = memberAddr;
    }

    public String getMemberAddr() {
        return memberAddr;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

}
