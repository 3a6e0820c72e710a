/*
 * Walks the splash, guide, registration, login, password reset and main-tab flows under
 * Robolectric, against the shared StubServer. Each test builds the screen it begins on, types into
 * fields and clicks. It then checks which activity was started through nextStarted, and what toast
 * or session state resulted, waiting wherever a server reply is involved. Members are created on
 * the server with AppTestSupport.member or by registering, and the session is read back through
 * UserInfoStore. The last test starts NetTimerService on its own and checks the time it records.
 */
package com.bridenix.yimaotui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.main.activity.ZSLGuideActivity;
import com.bridenix.yimaotui.main.activity.ZSLStartActivity;
import com.bridenix.yimaotui.mall.ZSLMallActivity;
import com.bridenix.yimaotui.networkservice.NetTimerService;
import com.bridenix.yimaotui.personinfo.activity.ZSLForgetPasswordActivity;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;
import com.bridenix.yimaotui.personinfo.activity.ZSLPersonInfoActivity;
import com.bridenix.yimaotui.personinfo.activity.ZSLRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.type;
import static com.bridenix.yimaotui.AppTestSupport.toastAfter;
import static com.bridenix.yimaotui.AppTestSupport.logIn;
import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * One StubServer for the whole class; each test uses its own phone number, so members do not
     * collide.
     */
    private static final StubServer server = AppTestSupport.server();

    @Before
    public void grantThePermissionsTheAppAsksFor() {
        // Runs before each test, ahead of any activity being built, so the grants are in place
        // when a screen starts.
        AppTestSupport.grantPermissions();
    }

    /**
     * Pops the next started intent, so consecutive calls see consecutive starts. Returns the
     * target class name, the intent's text when it names no component, or null when nothing was
     * started.
     */
    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName();
    }

    @Test
    public void splashGoesToTheGuideOnFirstLaunchThenToLogin() throws Exception {
        ZSLStartActivity splash = Robolectric.buildActivity(ZSLStartActivity.class).setup().get();
        // On a first start the jump button leads to the guide.
        splash.findViewById(R.id.ll_splash_jump).performClick();
        assertEquals(ZSLGuideActivity.class.getName(), nextStarted(splash));

        ZSLGuideActivity guide = Robolectric.buildActivity(ZSLGuideActivity.class).setup().get();
        waitFor(() -> guide.findViewById(com.bridenix.library.R.id.lib_guide_start) != null);
        android.support.v4.view.ViewPager pager = guide.findViewById(com.bridenix.library.R.id.lib_guide_pager);
        // The pager is moved to its last page, index count - 1, before the start button is
        // clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(com.bridenix.library.R.id.lib_guide_start).performClick();
        assertEquals(ZSLLoginActivity.class.getName(), nextStarted(guide));

        // A second splash in the same run goes straight to login, so the pass through the guide is
        // remembered.
        ZSLStartActivity again = Robolectric.buildActivity(ZSLStartActivity.class).setup().get();
        again.findViewById(R.id.ll_splash_jump).performClick();
        assertEquals(ZSLLoginActivity.class.getName(), nextStarted(again));
    }

    @Test
    public void registerWithThePhoneCodeOpensTheProfile() throws Exception {
        ZSLLoginActivity login = Robolectric.buildActivity(ZSLLoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        // peek leaves the intent queued, so nextStarted below still finds it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(ZSLRegisterActivity.class.getName(), nextStarted(login));

        ZSLRegisterActivity register = Robolectric.buildActivity(ZSLRegisterActivity.class).setup().get();
        type(register, R.id.edit_phonenumber, "13900000001");
        register.findViewById(R.id.send_code).performClick();
        // The send button is disabled once a code has been requested.
        waitFor(() -> !register.findViewById(R.id.send_code).isEnabled());
        assertFalse(register.findViewById(R.id.send_code).isEnabled());
        // The code is read back from the server for this phone; the second argument is "1" here
        // and "2" in the reset test.
        type(register, R.id.show_code, server.phoneCode("13900000001", "1"));
        type(register, R.id.edit_pwd, "secre1");
        android.widget.EditText password = register.findViewById(R.id.edit_pwd);
        // Inserting "#" at position 5 is refused with a toast, and the field keeps "secre1".
        password.setSelection(5);
        password.getText().insert(5, "#");
        assertEquals("不支持特殊字符", ShadowToast.getTextOfLatestToast());
        assertEquals("secre1", password.getText().toString());
        type(register, R.id.edit_pwd, "secret1");
        type(register, R.id.entify_pwd, "secret1");
        ((android.widget.CheckBox) register.findViewById(R.id.iv_xieyi)).setChecked(true);
        // The register button is clicked only after both passwords match and the agreement box is
        // checked.
        register.findViewById(R.id.register).performClick();

        assertEquals("注册成功", toastAfter("注册成功"));
        // A successful registration opens the profile screen.
        assertEquals(ZSLPersonInfoActivity.class.getName(), nextStarted(register));
        // The host is one device: later registrations in this run must not meet its address.
        for (Map<String, Object> member : server.items("members")) {
            member.remove("registMac");
        }
    }

    @Test
    public void logInKeepsTheSessionAndOpensTheMainScreen() throws Exception {
        // The last argument is 1 here; the profile test passes 0 and is asked to complete the
        // profile instead.
        AppTestSupport.member("13900000002", "secret2", 1);
        ZSLLoginActivity login = logIn("13900000002", "secret2");
        // Finishing marks a successful login; the started screen and the stored member id, "m"
        // followed by the phone, are read after it.
        waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertEquals("m13900000002", UserInfoStore.getInstance().getMemberId(login));
        assertTrue(UserInfoStore.getInstance().isLoggedIn(login));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        AppTestSupport.member("13900000003", "secret3", 1);
        ZSLLoginActivity login = logIn("13900000003", "wrong");

        assertEquals("用户名或密码有误", toastAfter("用户名或密码有误"));
        // The login screen stays open, and no member id is stored.
        assertFalse(login.isFinishing());
        assertNull(UserInfoStore.getInstance().getMemberId(login));
    }

    @Test
    public void anIncompleteProfileIsAskedForAfterLogIn() throws Exception {
        AppTestSupport.member("13900000004", "secret4", 0);
        ZSLLoginActivity login = logIn("13900000004", "secret4");

        assertEquals("请您先完善个人信息", toastAfter("请您先完善个人信息"));
        assertEquals(ZSLPersonInfoActivity.class.getName(), nextStarted(login));
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        AppTestSupport.member("13900000005", "old-secret", 1);
        ZSLForgetPasswordActivity forgot = Robolectric.buildActivity(ZSLForgetPasswordActivity.class).setup().get();
        type(forgot, R.id.edit_phonenumber, "13900000005");
        forgot.findViewById(R.id.send_code).performClick();
        // The wait ends once the server holds a code for this phone under "2".
        waitFor(() -> server.phoneCode("13900000005", "2") != null);
        type(forgot, R.id.show_code, server.phoneCode("13900000005", "2"));
        type(forgot, R.id.edit_pwd, "new-secret");
        type(forgot, R.id.entify_pwd, "new-secret");
        forgot.findViewById(R.id.finish).performClick();
        assertEquals("密码修改成功", toastAfter("密码修改成功"));

        // Logging in with the new password shows that the change reached the server.
        ZSLLoginActivity login = logIn("13900000005", "new-secret");
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login));
    }

    @Test
    public void mainTabsOpenTheirScreensAndLogOutSendsEveryTabToLogin() throws Exception {
        AppTestSupport.member("13900000006", "secret6", 1);
        ZSLLoginActivity login = logIn("13900000006", "secret6");
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ly_cart).performClick();
        // The cart tab starts the mall as a separate activity.
        assertEquals(ZSLMallActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.ly_card).performClick();
        main.findViewById(R.id.ly_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While logged in, the card and mine tabs start nothing; idling lets the tab switch finish
        // before the check.
        assertNull(nextStarted(main));
        assertTrue(main.findViewById(R.id.btn_mine_exit).isShown());

        main.findViewById(R.id.btn_mine_exit).performClick();
        // Confirming the exit dialog clears the session and sends the user to login.
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        assertEquals(ZSLLoginActivity.class.getName(), nextStarted(main));
        assertNull(UserInfoStore.getInstance().getMemberId(main));
        assertFalse(UserInfoStore.getInstance().isLoggedIn(main));
        main.findViewById(R.id.ly_card).performClick();
        // After logout the card tab also sends the user to login.
        assertEquals(ZSLLoginActivity.class.getName(), nextStarted(main));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The first back press only toasts and keeps the screen open; the second one finishes it.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theServerTimeIsReadAtStart() throws Exception {
        // Reset to 0, so the wait below cannot pass on a value recorded earlier.
        ZSLApplication.startTime = 0;
        Robolectric.buildService(NetTimerService.class).create().startCommand(0, 1);
        // Within 60000 ms of the device clock counts as the server time having been read.
        waitFor(() -> Math.abs(ZSLApplication.startTime - System.currentTimeMillis()) < 60000);
        assertTrue(Math.abs(ZSLApplication.startTime - System.currentTimeMillis()) < 60000);
    }
}
