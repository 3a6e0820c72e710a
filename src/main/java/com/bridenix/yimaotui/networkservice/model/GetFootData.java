/*
 * Holds five String fields, mfId, mId, pgId, title and creatDate, with plain getters and setters
 * and no checks, so each reads null until it is set.
 */
package com.bridenix.yimaotui.networkservice.model;

public class GetFootData {
    private String mfId;

    public String getMfId() {
        return mfId;
    }

    public void setMfId(String mfId) {
        this.mfId = mfId;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getPgId() {
        return pgId;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The accessor spelling follows the field, as getCreatDate and setCreatDate, not
     * getCreateDate.
     */
    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    private String mId;
    private String pgId;
    private String title;
    private String creatDate;
}
