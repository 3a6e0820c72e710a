/*
 * Holds a seller account profile: ids, name, credentials, phone, location, state, range, invite
 * code, balance, QR code and poster. The no-argument constructor leaves everything null or zero
 * for setter-based filling. The full constructor sets all thirteen values in one call. Accessors
 * return each stored value unchanged.
 */
package com.bridenix.yimaotui.networkservice.model;

public class ZSLBusinessData {

    private String sellerId;

    private String mId;

    private String sellerName;

    /**
     * The password is kept as an ordinary String field with a public getter.
     */
    private String password;

    private String phone;

    /**
     * lng and lat are strings, while ranges is a double. Using them together requires parsing the
     * coordinates first.
     */
    private String lng;

    private String lat;

    private int state;

    /**
     * An unset range reads 0.0, the same value as an explicit zero range.
     */
    private double ranges;

    private String inviteCode;

    /**
     * The balance is a string, so callers must parse it before comparing or adding amounts.
     */
    private String balance;

    /**
     * The field and its accessors keep the underscore spelling qr_Code.
     */
    private String qr_Code;

    private String disseminatePoster;

    /**
     * Leaves every String null, state at 0 and ranges at 0.0.
     */
    public ZSLBusinessData() {
    }

    /**
     * The positional arguments follow the field order. Swapping two same-typed arguments, such as
     * lng and lat, compiles silently and stores the values in the wrong fields.
     */
    public ZSLBusinessData(String sellerId, String mId, String sellerName, String password, String phone, String lng, String lat, int state, double ranges, String inviteCode, String balance, String qr_Code, String disseminatePoster) {
        this.sellerId = sellerId;
        this.mId = mId;
        this.sellerName = sellerName;
        this.password = password;
        this.phone = phone;
        this.lng = lng;
        this.lat = lat;
        this.state = state;
        this.ranges = ranges;
        this.inviteCode = inviteCode;
        this.balance = balance;
        this.qr_Code = qr_Code;
        this.disseminatePoster = disseminatePoster;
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

    public String getmId() {
        return mId;
    }

    public String getSellerName() {

        return sellerName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public int getState() {
        return state;
    }

    public double getRanges() {
        return ranges;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getBalance() {
        return balance;
    }

    public String getQr_Code() {
        return qr_Code;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRanges(double ranges) {
        this.ranges = ranges;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setQr_Code(String qr_Code) {
        this.qr_Code = qr_Code;
    }
}
