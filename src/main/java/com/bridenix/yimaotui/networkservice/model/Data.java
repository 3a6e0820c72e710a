/*
 * Holds a member's profile: identifiers, contact and names, account date and balance, invite code,
 * sex, birthday, vocation, a four-level region given both as names and as codes, verification
 * flags, age, and an optional nested CatcherModel. The long constructor fills every field except
 * refuseReason and catcherModel, which stay null until their setters run. Flags such as
 * memberType, sex, memberAuthentication and isDriver are ints rather than enums, so no range is
 * checked and any int is stored as given. Data and its nested CatcherModel are both Serializable,
 * and every field is a String, an int or that nested type.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;

public class Data implements Serializable {
    private String         mId;
    private int            memberType;//": "0-常规用户,1-内部用户",
    private String         phone;
    private String         nickName;
    private String         realName;//": "",
    private String         createDate;//": "2018-02-05 18:44:45",
    /**
     * Kept as a String, so the balance is never parsed or checked here, and an empty string is
     * stored as is.
     */
    private String         balance;//": "",
    private String         inviteCode;
    private int            sex;//": "0-男,1-女",
    private String         birthday;
    private String         vocation;//": " 行业",
    private String         province;//": "省份",
    private String         city;//": "市区",
    private String         country;//": "县/区",
    private String         town;//": "镇/街道",
    /**
     * Each region level has a name field and a code field that are set independently, and nothing
     * checks that they match; for example, a new province string can sit beside an old
     * provinceCode.
     */
    private String         provinceCode;//": "省份code",
    private String         cityCode;//": "市区code",
    private String         countryCode;//": "县/区 code",
    private String         townCode;//": "镇/街道 code",
    /**
     * Not a constructor parameter, so it is null after construction and only setRefuseReason fills
     * it.
     */
    private String         refuseReason;
    private int            memberAuthentication;//": "是否是个人认证会员",
    /**
     * An int, not a boolean, so getIsDriver returns the raw value and callers decide which numbers
     * count as true.
     */
    private int            isDriver;//": "是否是车队用户",
    /**
     * Passed last to the constructor and stored as given; it is not computed from birthday, so the
     * two can disagree.
     */
    private int            age;
    /**
     * Not filled by the constructor, so getCatcherModel returns null until setCatcherModel is
     * called, and callers must check before reading its fields.
     */
    private CatcherModel   catcherModel;

    /**
     * A static nested class, so it holds no reference to an enclosing Data and can be built on its
     * own; it carries a login name, a sig string and an int type through plain accessors.
     */
    public static class CatcherModel implements Serializable {
        private String loginName;
        private String sig;
        /**
         * A primitive int, so it reads 0 if never set.
         */
        private int type;

        public String getSig() {
            return sig;
        }

        public void setSig(String sig) {
            this.sig = sig;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }
    }

    /**
     * Takes 22 arguments in a fixed order, 17 Strings and 5 ints, so swapping two arguments of the
     * same type compiles without error; for example, passing age in the isDriver slot goes
     * unnoticed. Because this constructor is declared, Java supplies no no-argument constructor
     * for Data.
     */
    public Data(String mId, int memberType, String phone, String nickName, String realName, String createDate, String balance, String inviteCode, int sex, String birthday, String vocation, String province, String city, String country, String town, String provinceCode, String cityCode, String countryCode, String townCode, int memberAuthentication, int isDriver, int age) {
        this.mId = mId;
        this.memberType = memberType;
        this.phone = phone;
        this.nickName = nickName;
        this.realName = realName;
        this.createDate = createDate;
        this.balance = balance;
        this.inviteCode = inviteCode;
        this.sex = sex;
        this.birthday = birthday;
        this.vocation = vocation;
        this.province = province;
        this.city = city;
        this.country = country;
        this.town = town;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.countryCode = countryCode;
        this.townCode = townCode;
        this.memberAuthentication = memberAuthentication;
        this.isDriver = isDriver;
        this.age = age;
    }

    public String getmId() {
        return mId;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getBalance() {
        return balance;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getVocation() {
        return vocation;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getTown() {
        return town;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getTownCode() {
        return townCode;
    }

    public int getMemberAuthentication() {
        return memberAuthentication;
    }

    public int getIsDriver() {
        return isDriver;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public void setMemberAuthentication(int memberAuthentication) {
        this.memberAuthentication = memberAuthentication;
    }

    public void setIsDriver(int isDriver) {
        this.isDriver = isDriver;
    }

    /**
     * Like every other setter here it does no range check, so a negative age is stored as given.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public CatcherModel getCatcherModel() {
        return catcherModel;
    }

    public void setCatcherModel(CatcherModel catcherModel) {
        this.catcherModel = catcherModel;
    }

    /**
     * Covers every field except refuseReason and catcherModel, so neither appears when an instance
     * is printed. Strings are quoted and ints are not, and a null string prints as null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "Data{" +
                "mId='" + mId + '\'' +
                ", memberType=" + memberType +
                ", phone='" + phone + '\'' +
                ", nickName='" + nickName + '\'' +
                ", realName='" + realName + '\'' +
                ", createDate='" + createDate + '\'' +
                ", balance='" + balance + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", vocation='" + vocation + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", town='" + town + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", townCode='" + townCode + '\'' +
                ", memberAuthentication=" + memberAuthentication +
                ", isDriver=" + isDriver +
                ", age=" + age +
                '}';
    }

}
