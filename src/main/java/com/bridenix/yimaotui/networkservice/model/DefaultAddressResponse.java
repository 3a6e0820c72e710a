/*
 * Extends BaseResponse with a single data field of type ZSLManageAddressBean, stored and returned
 * as is, so getData gives null when nothing was set.
 */
package com.bridenix.yimaotui.networkservice.model;

public class DefaultAddressResponse extends BaseResponse {

    /**
     * data : {"addId":"","mId":"","consignee":"","addr":"","pro":"","city":"","area":"","phone":"","isDefault":0,"state":"","createDate":"2018-08-17T09:23:52.414Z","proCode":"","cityCode":"","areaCode":""}
     */

    private ZSLManageAddressBean data;

    public void setData(ZSLManageAddressBean data) {
        this.data = data;
    }


    public ZSLManageAddressBean getData() {
        return data;
    }
}
