/*
 * Checks that a login saved through one store instance is read back by fresh instances, so the
 * member id, token and logged-in flag must live in storage reached through the application context
 * rather than in the instance. It then checks that clearing the user and resetting the flag
 * empties all three.
 */
package com.bridenix.yimaotui.common;

import android.content.Context;

import com.bridenix.yimaotui.networkservice.modelnew.entity.LoginBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInfoStoreTest {

    @Test
    public void keepsALoginAcrossInstancesAndClearsIt() {
        Context context = RuntimeEnvironment.getApplication();
        MemberBean member = new MemberBean();
        member.setMemberId("m42");
        LoginBean login = new LoginBean();
        login.setToken("t-1");
        login.setMember(member);
        LoginResponse response = new LoginResponse();
        response.setData(login);

        // Saving and flagging go through throwaway instances, so the later reads can only pass if
        // the values reached context-backed storage.
        new UserInfoStore().saveLoginResponse(response, context);
        new UserInfoStore().setLoggedIn(context, true);

        UserInfoStore store = new UserInfoStore();
        // The member id is read from the member nested inside the saved response, so getMemberId
        // depends on saveLoginResponse having stored the whole object.
        assertEquals("m42", store.getMemberId(context));
        assertEquals("t-1", store.getLoginResponse(context).getData().getToken());
        assertTrue(store.isLoggedIn(context));

        // The flag is reset separately after clearUser before isLoggedIn is checked, so the test
        // does not rely on clearUser resetting it.
        store.clearUser(context);
        store.setLoggedIn(context, false);
        assertNull(store.getLoginResponse(context));
        assertNull(store.getMemberId(context));
        assertFalse(store.isLoggedIn(context));
    }
}
