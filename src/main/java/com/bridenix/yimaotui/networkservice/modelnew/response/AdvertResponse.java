/*
 * Wraps the adverts of one position under data, read as getData().getAdvertList(); the list keeps
 * the order it was set in.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.AdvertBean;

import java.util.List;

/**
 * The adverts of one position.
 */
public class AdvertResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when no list was set, so loops need a null check.
         */
        private List<AdvertBean> advertList;

        public List<AdvertBean> getAdvertList() {
            return advertList;
        }

        public void setAdvertList(List<AdvertBean> advertList) {
            this.advertList = advertList;
        }
    }
}
