/*
 * Nests the Alipay user two levels down, read as getData().getUserInfo() followed by getUser_id()
 * or getNick_name(); each level is null when absent, so every step needs a check.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;

/**
 * The Alipay user an auth code stands for.
 */
public class AlipayAuthUserInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * The underscored names stand as written, in the fields and in the getters, unlike the
         * camel-case names of the other beans.
         */
        public static class UserInfoBean {
            /**
             * Both values are text; user_id is not parsed to a number here.
             */
            private String user_id;
            private String nick_name;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }
        }
    }
}
