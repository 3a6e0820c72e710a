/*
 * Wraps the member profile under data as memberInfo, read as getData().getMemberInfo(), which is
 * null when absent.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;

/**
 * The member's profile.
 */
public class MemberInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Uses the same MemberBean type as LoginBean's member, so one profile type serves both
         * replies.
         */
        private MemberBean memberInfo;

        public MemberBean getMemberInfo() {
            return memberInfo;
        }

        public void setMemberInfo(MemberBean memberInfo) {
            this.memberInfo = memberInfo;
        }
    }
}
