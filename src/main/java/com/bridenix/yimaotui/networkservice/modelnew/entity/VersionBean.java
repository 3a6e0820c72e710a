/*
 * Holds the result of a version check: whether the app is current, the latest version for each
 * platform, whether an update is required, and download links per platform plus a common one.
 * Every field, flags included, is a String with no parsing, so flag checks compare text, and an
 * unset flag is null.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

public class VersionBean implements Serializable{

    private String type;//是否是最新版本
    /**
     * Versions are plain strings, so no numeric ordering happens here. Compared as text, "1.10"
     * sorts before "1.9", because at index 2 the character '1' is less than '9'.
     */
    private String versionAndroid;
    private String versionIos;
    private String isMust;
    private String androidLink;
    private String iosLink;
    private String commonLink;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersionAndroid() {
        return versionAndroid;
    }

    public void setVersionAndroid(String versionAndroid) {
        this.versionAndroid = versionAndroid;
    }

    public String getVersionIos() {
        return versionIos;
    }

    public void setVersionIos(String versionIos) {
        this.versionIos = versionIos;
    }

    public String getIsMust() {
        return isMust;
    }

    public void setIsMust(String isMust) {
        this.isMust = isMust;
    }

    public String getAndroidLink() {
        return androidLink;
    }

    public void setAndroidLink(String androidLink) {
        this.androidLink = androidLink;
    }

    public String getIosLink() {
        return iosLink;
    }

    public void setIosLink(String iosLink) {
        this.iosLink = iosLink;
    }

    public String getCommonLink() {
        return commonLink;
    }

    public void setCommonLink(String commonLink) {
        this.commonLink = commonLink;
    }

    @Override
    public String toString() {
        return "VersionBean{" +
                "type='" + type + '\'' +
                ", versionAndroid='" + versionAndroid + '\'' +
                ", versionIos='" + versionIos + '\'' +
                ", isMust='" + isMust + '\'' +
                ", androidLink='" + androidLink + '\'' +
                ", iosLink='" + iosLink + '\'' +
                ", commonLink='" + commonLink + '\'' +
                '}';
    }
}
