package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.WithdrawalBean;

/**
 * The withdrawal just applied for.
 */
public class WithdrawalResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private WithdrawalBean withdrawal;

        public WithdrawalBean getWithdrawal() {
            return withdrawal;
        }

        public void setWithdrawal(WithdrawalBean withdrawal) {
            this.withdrawal = withdrawal;
        }
    }
}
