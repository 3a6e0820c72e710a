package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.WithdrawalAccountBean;

import java.util.List;

/**
 * The member's bound withdrawal accounts.
 */
public class WithdrawalAccountListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<WithdrawalAccountBean> withdrawalAccount;

        public List<WithdrawalAccountBean> getWithdrawalAccount() {
            return withdrawalAccount;
        }

        public void setWithdrawalAccount(List<WithdrawalAccountBean> withdrawalAccount) {
            this.withdrawalAccount = withdrawalAccount;
        }
    }
}
