package com.bridenix.yimaotui.networkservice.model;

/**
 * One row of the region dictionary (province, city, county or town): srId is its code and
 * pId the code of the row it belongs to.
 */
public class Location {
    private String srId;
    private String name;
    private String pId;
    private String grade;
    private String isMin;

    public String getSrId() {
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIsMin() {
        return isMin;
    }

    public void setIsMin(String isMin) {
        this.isMin = isMin;
    }
}
