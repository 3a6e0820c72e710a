/*
 * Wraps the reply to a PDF save request: a status code, a message, and seller and supplier ids
 * repeated at the top level next to a PdfSaveData payload. Everything is set through the single
 * all-argument constructor or the individual setters. toString renders every field for logging.
 */
package com.bridenix.yimaotui.networkservice.model;

public class PdfSaveResponse {

    /**
     * "status": 200
     * "data": {
     * <p>
     * }
     * "msg": "success"
     */

    private int status;
    private String sellerId;
    private String mId;
    private String msg;
    private PdfSaveData data;
    /**
     * Takes all five values at once, and no no-argument constructor exists. The top-level sellerId
     * and mId are stored independently of the copies inside data, and nothing keeps the two in
     * step.
     */
    public PdfSaveResponse(int status, String sellerId, String mId, String msg, PdfSaveData data) {
        this.status = status;
        this.sellerId = sellerId;
        this.mId = mId;
        this.msg = msg;
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(PdfSaveData data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getmId() {
        return mId;
    }

    public String getMsg() {
        return msg;
    }

    public PdfSaveData getData() {
        return data;
    }

    @Override
    public String toString() {
        // The data part prints through PdfSaveData.toString. That class does not override it, so
        // the default Object form (class name and hash) appears instead of its fields.
        return "PdfSaveResponse{" +
                "status=" + status +
                ", sellerId='" + sellerId + '\'' +
                ", mId='" + mId + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
