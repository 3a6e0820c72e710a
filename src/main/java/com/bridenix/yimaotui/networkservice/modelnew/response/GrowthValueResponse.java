/*
 * Holds the growth-value response: data wraps a member-info object carrying the member id and an
 * integer growth value, beside the status fields inherited from BaseResponse.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;

/**
 * 成长值等级
 */

public class GrowthValueResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private GrowthValueBean memberInfo;

        public GrowthValueBean getMemberInfo() {
            return memberInfo;
        }

        public void setMemberInfo(GrowthValueBean memberInfo) {
            this.memberInfo = memberInfo;
        }

        public static class GrowthValueBean {
            /**
             * A primitive int, so it reads 0 until set; a payload without it looks the same as
             * zero growth.
             */
            private int growthValue;
            private String memberId;

            public int getGrowthValue() {
                return growthValue;
            }

            public void setGrowthValue(int growthValue) {
                this.growthValue = growthValue;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }
        }
    }

}
