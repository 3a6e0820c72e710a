/*
 * Holds one delivery address: the consignee, a phone, the region as name and code pairs from
 * province down to town, the street text and a default flag. Every value is a plain field with no
 * checks, and Strings stay null until set. Being Serializable, an address can be passed whole
 * through Java serialization.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * A delivery address of the member. isDefault is 1 for the default address.
 */
public class AddressBean implements Serializable {
    private String addressId;
    private String consignee;
    /**
     * phone is text with no format check, so leading zeros and a plus sign are kept.
     */
    private String phone;
    /**
     * Each region level keeps its name and its code in two fields that are set apart, so changing
     * a province, city, country or town means setting both or they will disagree.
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
     * An int that reads 0 when unset, so an address whose flag never came reads as not default.
     */
    private int isDefault;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
