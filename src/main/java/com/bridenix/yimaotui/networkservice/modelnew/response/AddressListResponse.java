/*
 * Wraps the member's addresses one level down, so callers read getData().getAddressList(), and
 * each step is null when its part of the reply is absent.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.AddressBean;

import java.util.List;

/**
 * The member's addresses.
 */
public class AddressListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Supplies no empty list, so getAddressList returns null until a list is set.
     */
    public static class DataBean {
        private List<AddressBean> addressList;

        public List<AddressBean> getAddressList() {
            return addressList;
        }

        public void setAddressList(List<AddressBean> addressList) {
            this.addressList = addressList;
        }
    }
}
