/*
 * Wraps the wallet account under data, read as getData().getMemberAccount(); either step is null
 * when the reply lacks it.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberAccountBean;

/**
 * The member's wallet account.
 */
public class MemberAccountResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Its only field is memberAccount, so this level adds nesting and no data of its own.
     */
    public static class DataBean {
        private MemberAccountBean memberAccount;

        public MemberAccountBean getMemberAccount() {
            return memberAccount;
        }

        public void setMemberAccount(MemberAccountBean memberAccount) {
            this.memberAccount = memberAccount;
        }
    }
}
