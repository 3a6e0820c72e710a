package com.bridenix.yimaotui.networkservice.model;

/**
 * Old-API reply to a seller's leaflet request.
 */
public class DissminateReponse extends BaseResponse {
    private DisseminateData data;

    public DisseminateData getData() {
        return data;
    }

    public void setData(DisseminateData data) {
        this.data = data;
    }
}
