/*
 * Holds the member profile: identity and contact, personal details, the region as name and code
 * pairs down to town, a location, status flags and invitation data. Values sit in plain fields
 * with no checks; Strings stay null and ints 0 until set, so an absent flag reads the same as its
 * 0 meaning. Being Serializable, a whole profile can pass through Java serialization.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * Member profile. sex: 0 male, 1 female; isDriver and isCompleteInfo are 0/1;
 * memberAuthentication is the audit state as text ("2" = verified).
 */
public class MemberBean implements Serializable {
    private String memberId;
    private String nickName;
    private String phone;
    /**
     * An unset sex reads 0, the same as male, so a missing value can't be told apart from male.
     */
    private int sex;
    /**
     * birthday is text in whatever layout it was set with; nothing here parses or checks it.
     */
    private String birthday;
    private String vocation;
    /**
     * As in AddressBean, each region level has a name and a code set apart, so a change to one
     * level needs both set.
     */
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String country;
    private String countryCode;
    private String town;
    private String townCode;
    private String address;
    /**
     * lat and lng are Strings, so they need parsing into numbers before any map or distance use,
     * and are null when unset.
     */
    private String lat;
    private String lng;
    /**
     * isCompleteInfo and isDriver read 0 when unset, the same as no.
     */
    private int isCompleteInfo;
    private int isDriver;
    /**
     * A String, so compare it with "2".equals(value) rather than ==; that form also gives false,
     * without error, when it is null.
     */
    private String memberAuthentication;
    /**
     * refuseReason is plain text with no tie to memberAuthentication; nothing here clears it when
     * the state changes.
     */
    private String refuseReason;
    /**
     * referralCode and inviteLink are separate Strings; setting one does not fill the other.
     */
    private String referralCode;
    private String inviteLink;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getIsCompleteInfo() {
        return isCompleteInfo;
    }

    public void setIsCompleteInfo(int isCompleteInfo) {
        this.isCompleteInfo = isCompleteInfo;
    }

    public int getIsDriver() {
        return isDriver;
    }

    public void setIsDriver(int isDriver) {
        this.isDriver = isDriver;
    }

    public String getMemberAuthentication() {
        return memberAuthentication;
    }

    public void setMemberAuthentication(String memberAuthentication) {
        this.memberAuthentication = memberAuthentication;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }
}
