package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.WithdrawalBean;

import java.util.List;

/**
 * One page of withdrawals.
 */
public class WithdrawalListResponse extends BaseResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private WithdrawalListBean withdrawalList;

        public WithdrawalListBean getWithdrawalList() {
            return withdrawalList;
        }

        public void setWithdrawalList(WithdrawalListBean withdrawalList) {
            this.withdrawalList = withdrawalList;
        }

        public static class WithdrawalListBean {
            private int pageSize;
            private List<WithdrawalBean> data;

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public List<WithdrawalBean> getData() {
                return data;
            }

            public void setData(List<WithdrawalBean> data) {
                this.data = data;
            }
        }
    }
}
