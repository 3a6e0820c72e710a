package com.bridenix.yimaotui.networkservice.model;

import java.util.List;

/**
 * Old-API advert reply: the adverts of one position, in server order.
 */
public class AdvertResponse extends BaseResponse {
    private List<AdvertData> data;

    public List<AdvertData> getData() {
        return data;
    }

    public void setData(List<AdvertData> data) {
        this.data = data;
    }
}
