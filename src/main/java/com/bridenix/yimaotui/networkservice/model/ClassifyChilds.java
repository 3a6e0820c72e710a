/*
 * Holds one child category entry: ccId, a sort number, a display name, an icon path and a
 * selection flag, each read and written through a plain getter and setter with no checks.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;

public class ClassifyChilds implements Serializable {
    private String ccId;
    private int sortNO;//":1,
    private String cname;//":"济南章丘铁锅",
    private String iocUrl;//":"/v1.0/commodityCategory/ioc/组合 3 拷贝 2.png"
    /**
     * Starts false for each new instance, and only setSelect changes it.
     */
    private boolean isSelect;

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

    public void setIocUrl(String iocUrl) {
        this.iocUrl = iocUrl;
    }

    public String getIocUrl() {
        return iocUrl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
