package com.bridenix.yimaotui.networkservice.model;

/**
 * Old-API reply to saving or deleting a seller collection: data is the saved record.
 */
public class ZSLAdvertiseResponse extends BaseResponse {
    private PdfSaveData data;

    public PdfSaveData getData() {
        return data;
    }

    public void setData(PdfSaveData data) {
        this.data = data;
    }
}
