/*
 * Bundles four string identifiers: main seller, supplier, child seller and a creation time.
 * PdfSaveResponse carries it as its data payload. The constructor sets all four, and the setters
 * overwrite them individually.
 */
package com.bridenix.yimaotui.networkservice.model;

public class PdfSaveData {


    /**
     * sellerId : 主商家ID
     * mId : 供应商ID
     * creatDate : 创建时间
     * mcId : 子商家ID号
     */

    private String sellerId;
    private String mId;
    private String creatDate;
    private String mcId;


    /**
     * This is the only constructor, so an instance is never built empty. Any argument may still be
     * null, because nothing checks them.
     */
    public PdfSaveData(String sellerId, String mId, String creatDate, String mcId) {
        this.sellerId = sellerId;
        this.mId = mId;
        this.creatDate = creatDate;
        this.mcId = mcId;
    }

    public String getSellerId() {
        return sellerId;
    }

    /**
     * The accessor keeps the lowercase m after get/set as the field name stands, unlike the
     * getMcId style.
     */
    public String getmId() {
        return mId;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public String getMcId() {
        return mcId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public void setMcId(String mcId) {
        this.mcId = mcId;
    }
}
