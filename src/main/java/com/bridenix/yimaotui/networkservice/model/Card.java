/*
 * Carries the text of one scanned business card together with the path of its picture. Each of the
 * ten fields is a String that stays null until its setter runs, and no setter checks, trims or
 * formats its input. Because it is Serializable and holds only Strings, a whole card can pass
 * through Java serialization as it is.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;

/**
 * A scanned business card. cardImg is a path under ApiService.storageRoot.
 */
public class Card implements Serializable {
    private String bcId;
    private String name;
    private String profession;
    private String company;
    private String cellphone;
    /**
     * cellphone, tel and fax are three separate text values with no format rule, so digits, spaces
     * or signs are kept exactly as set.
     */
    private String tel;
    private String fax;
    private String email;
    private String addr;
    private String cardImg;

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }
}
