/*
 * Holds one top-level category: its own ccId, sort number, two names, an icon path and a list of
 * ClassifyChilds entries, all exposed through plain getters and setters. The only constructor
 * takes the display name, so every other field starts at its default (null, or 0 for sortNO) until
 * a setter assigns it.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;
import java.util.List;

public class ClassifyData implements Serializable{
    private String ccId;
    private int sortNO;//":1,
    private String cname;//":"美味好食",
    private String sname;//":"美味好食",
    private String iocUrl;//":"/v1.0/commodityCategory/ioc/组合 3 拷贝 2.png"
    /**
     * May be null, since only setChilds assigns it and getChilds returns it as stored, with no
     * fallback list.
     */
    private List<ClassifyChilds> childs;

    public void setCcId(String ccId) {
        this.ccId = ccId;
    }

    public String getCcId() {
        return ccId;
    }

    public void setSortNO(int sortNO) {
        this.sortNO = sortNO;
    }

    public int getSortNO() {
        return sortNO;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCname() {
        return cname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSname() {
        return sname;
    }

    public void setIocUrl(String iocUrl) {
        this.iocUrl = iocUrl;
    }

    public String getIocUrl() {
        return iocUrl;
    }

    public void setChilds(List<ClassifyChilds> childs) {
        this.childs = childs;
    }

    public List<ClassifyChilds> getChilds() {
        return childs;
    }

    public ClassifyData(String cname) {
        this.cname = cname;
    }
}
