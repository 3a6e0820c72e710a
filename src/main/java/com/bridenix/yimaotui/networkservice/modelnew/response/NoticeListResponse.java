/*
 * Wraps a page of notices: getData() gives a holder named Data, its getNotices() gives the page,
 * and the page's getData() gives the NoticesBean rows.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.NoticesBean;

import java.util.List;

/**
 * One page of system notices.
 */
public class NoticeListResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inside this response the simple name Data means this nested class, so outside code refers to
     * it as NoticeListResponse.Data.
     */
    public static class Data {
        private PageBean notices;

        public PageBean getNotices() {
            return notices;
        }

        public void setNotices(PageBean notices) {
            this.notices = notices;
        }

        public static class PageBean {
            /**
             * Reads 0 when the page gives no size.
             */
            private int pageSize;
            /**
             * Null when the page has no rows.
             */
            private List<NoticesBean> data;

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public List<NoticesBean> getData() {
                return data;
            }

            public void setData(List<NoticesBean> data) {
                this.data = data;
            }
        }
    }
}
