/*
 * Wraps a page of bills two levels down: getData().getBill() gives the page, and the page's
 * getData() gives the rows, so the name data appears at two levels with different types.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.BillBean;

import java.util.List;

/**
 * One page of wallet bills.
 */
public class BillResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private PageBean bill;

        public PageBean getBill() {
            return bill;
        }

        public void setBill(PageBean bill) {
            this.bill = bill;
        }

        public static class PageBean {
            /**
             * An int, so a page without a size reads as 0.
             */
            private int pageSize;
            /**
             * Null, not empty, when the page carries no rows; each level above it can be null too.
             */
            private List<BillBean> data;

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public List<BillBean> getData() {
                return data;
            }

            public void setData(List<BillBean> data) {
                this.data = data;
            }
        }
    }
}
