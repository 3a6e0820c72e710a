package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMessageBean;

import java.util.List;

/**
 * One page of poster messages.
 */
public class PosterMessageResponse extends BaseResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private PageBean notice;

        public PageBean getNotice() {
            return notice;
        }

        public void setNotice(PageBean notice) {
            this.notice = notice;
        }

        public static class PageBean {
            private int pageSize;
            private List<PosterMessageBean> data;

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public List<PosterMessageBean> getData() {
                return data;
            }

            public void setData(List<PosterMessageBean> data) {
                this.data = data;
            }
        }
    }
}
