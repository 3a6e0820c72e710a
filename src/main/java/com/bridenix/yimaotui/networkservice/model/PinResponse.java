/*
 * Holds the found goods in data; it stays null until setData runs, which is not the same as an
 * empty list.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.util.List;

/**
 * Old-API goods search reply.
 */
public class PinResponse extends BaseResponse {
    private List<PinData> data;

    public List<PinData> getData() {
        return data;
    }

    public void setData(List<PinData> data) {
        this.data = data;
    }
}
