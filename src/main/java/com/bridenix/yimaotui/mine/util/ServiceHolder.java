/*
 * Holds private static references to the shared user-info store and login-session singletons,
 * fetched once when the class initializes.
 */
package com.bridenix.yimaotui.mine.util;

import com.bridenix.yimaotui.common.LoginSession;
import com.bridenix.yimaotui.common.UserInfoStore;

public class ServiceHolder {


    private static UserInfoStore dataManager = UserInfoStore.getInstance();
    private static LoginSession settings = LoginSession.getInstance();

}
