/*
 * Wraps a plain list of notices under data, read as getData().getNotices(), with no page size or
 * paging level, unlike NoticeListResponse.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.NoticesBean;

import java.util.List;

/**
 * The latest notices.
 */
public class NoticesResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the reply carries no notices.
         */
        private List<NoticesBean> notices;

        public List<NoticesBean> getNotices() {
            return notices;
        }

        public void setNotices(List<NoticesBean> notices) {
            this.notices = notices;
        }
    }
}
