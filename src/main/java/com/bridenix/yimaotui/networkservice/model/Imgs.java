/*
 * Holds one commodity image record: ciId, imgUrl, cId, sortNO and type, all Strings with plain
 * accessors.
 */
package com.bridenix.yimaotui.networkservice.model;

public class Imgs {
    private String ciId;// 商品图片信息ID
    private String imgUrl;
    private String cId;
    /**
     * A String, so sorting by it compares text unless it is parsed first; for example, "10" sorts
     * before "9" as text.
     */
    private String sortNO;
    private String type;//  pic-轮播图; d-详情图

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getCiId() {
        return ciId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getCId() {
        return cId;
    }

    public void setSortNO(String sortNO) {
        this.sortNO = sortNO;
    }

    public String getSortNO() {
        return sortNO;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
