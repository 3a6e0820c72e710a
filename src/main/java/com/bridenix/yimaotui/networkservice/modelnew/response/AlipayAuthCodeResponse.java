/*
 * Carries one string under data, read as getData().getInfoStr(); getData() is null when the reply
 * has no data, so check it before the inner call.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;

/**
 * The signed string that starts Alipay authorisation.
 */
public class AlipayAuthCodeResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String infoStr;

        public String getInfoStr() {
            return infoStr;
        }

        public void setInfoStr(String infoStr) {
            this.infoStr = infoStr;
        }
    }
}
