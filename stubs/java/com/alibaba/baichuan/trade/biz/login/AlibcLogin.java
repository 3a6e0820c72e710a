// Stand-in for the Alibaba Baichuan trade SDK (not available here): no Taobao account can sign in here, so it is never logged in.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final int ERROR_NOT_LOGGED_IN = 10003;
    private static final AlibcLogin instance = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(ERROR_NOT_LOGGED_IN, "未登录：淘宝授权登录不可用");
    }

    /**
     * Nobody is signed in, so signing out is already done.
     */
    public void logout(AlibcLoginCallback callback) {
        callback.onSuccess(0);
    }
}
