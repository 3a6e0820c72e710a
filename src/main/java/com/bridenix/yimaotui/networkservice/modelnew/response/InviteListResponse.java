/*
 * Wraps a page of invited people: getData().getInviteList() gives the page, which holds its size,
 * the total page count and the rows in getData(); each level is null when absent.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.InvitePersonInfoBean;

import java.util.List;

/**
 * One page of the people the member invited.
 */
public class InviteListResponse extends BaseResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private InviteListBean inviteList;

        public InviteListBean getInviteList() {
            return inviteList;
        }

        public void setInviteList(InviteListBean inviteList) {
            this.inviteList = inviteList;
        }

        public static class InviteListBean {
            /**
             * Reads 0 when the reply gives no size.
             */
            private int pageSize;
            /**
             * Unlike the bill, poster and notice pages, this page carries a total page count; an
             * absent value leaves 0, so a comparison against it would see no pages.
             */
            private int totalPageNO;
            /**
             * Null, not empty, when no rows come back.
             */
            private List<InvitePersonInfoBean> data;

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getTotalPageNO() {
                return totalPageNO;
            }

            public void setTotalPageNO(int totalPageNO) {
                this.totalPageNO = totalPageNO;
            }

            public List<InvitePersonInfoBean> getData() {
                return data;
            }

            public void setData(List<InvitePersonInfoBean> data) {
                this.data = data;
            }
        }
    }
}
