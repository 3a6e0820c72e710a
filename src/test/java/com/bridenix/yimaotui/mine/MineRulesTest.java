/*
 * Robolectric tests that drive the app's mine screens against one stub server. Each test logs a
 * member in, puts items into the server's collections and reaches a screen through the mine tab, a
 * replayed started intent or a recreated controller. It then taps views and checks screen text,
 * toasts, started intents or the items the server stored. The setup grants permissions and makes
 * sure a vocation named 学生 exists, because the profile's profession picker needs an entry. Camera
 * and permission cases recreate or pause and resume a screen between asking and answering, so that
 * the answer reaches the screen as it is afterwards.
 */
package com.bridenix.yimaotui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.mine.activity.ZSLAboutUSActivity;
import com.bridenix.yimaotui.mine.activity.ZSLManageAddressActivity;
import com.bridenix.yimaotui.mine.activity.ZSLModifyAddressActivity;
import com.bridenix.yimaotui.mine.activity.ZSLVerifyActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLFeedbackActivity;
import com.bridenix.yimaotui.networkservice.modelnew.entity.AddressBean;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;
import com.bridenix.yimaotui.personinfo.activity.ZSLPersonInfoActivity;
import com.bridenix.yimaotui.personinfo.activity.ZSLRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static com.bridenix.yimaotui.AppTestSupport.item;
import static com.bridenix.yimaotui.mine.MineScreens.fillProfile;
import static com.bridenix.yimaotui.mine.MineScreens.latestDialog;
import static com.bridenix.yimaotui.mine.MineScreens.layOut;
import static com.bridenix.yimaotui.mine.MineScreens.mineTab;
import static com.bridenix.yimaotui.mine.MineScreens.open;
import static com.bridenix.yimaotui.mine.MineScreens.pickFromGallery;
import static com.bridenix.yimaotui.mine.MineScreens.scroll;
import static com.bridenix.yimaotui.AppTestSupport.loggedIn;
import static com.bridenix.yimaotui.mine.MineScreens.start;
import static com.bridenix.yimaotui.mine.MineScreens.stored;
import static com.bridenix.yimaotui.mine.MineScreens.takePhoto;
import static com.bridenix.yimaotui.mine.MineScreens.tap;
import static com.bridenix.yimaotui.mine.MineScreens.tapMenu;
import static com.bridenix.yimaotui.AppTestSupport.text;
import static com.bridenix.yimaotui.AppTestSupport.toastAfter;
import static com.bridenix.yimaotui.AppTestSupport.type;
import static com.bridenix.yimaotui.mine.MineScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the mine jobs rest on: the birthday wheel, kept regions, the verification's photos, titles. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    /**
     * One server held for the whole class; tests add items to named collections and read them back
     * through stored.
     */
    private static final StubServer server = AppTestSupport.server();

    @Before
    public void grantThePermissionsTheAppAsksFor() {
        AppTestSupport.grantPermissions();
        // The vocation is put only when no item already has that name, so running the setup before
        // each test does not pile up duplicates.
        if (stored("vocations", "name", "学生") == null) {
            server.put("vocations", item("type", "1", "name", "学生"));
        }
    }

    @Test
    public void inTheCurrentMonthTheBirthdayWheelRunsFromTheFirstToToday() throws Exception {
        loggedIn("13928000101");
        ZSLPersonInfoActivity profile = open(tapMenu(mineTab(), "完善个人信息"));
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so March reads as 2 and is padded to "03" after the +1.
        String month = String.format("%d年%02d月", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        // The first pass drags 40 rows one way and the second 40 rows the other, both far past
        // either end, so the day wheel settles at its limits: day 1, and today. On the 9th of the
        // month the expected texts end in "01日" and "09日".
        for (int rows : new int[]{-40, 40}) {
            profile.findViewById(R.id.rl_born).performClick();
            Dialog wheels = latestDialog();
            // scroll turns rows into pixels at scaledDensity × 30 per row, so at a density of 1,
            // forty rows move the touch from y 2000 to y 800.
            scroll(wheels.findViewById(R.id.loop_promotelist_start3), rows);
            wheels.findViewById(R.id.submit).performClick();
            assertEquals(month + String.format("%02d日", rows < 0 ? 1 : today.get(Calendar.DAY_OF_MONTH)),
                    text(profile, R.id.show_born));
        }
    }

    @Test
    public void settingADefaultAddressLeavesOnlyThatOne() throws Exception {
        loggedIn("13928000107");
        // Twenty addresses for the member, and only d20, the last one, is marked default.
        for (int i = 1; i <= 20; i++) {
            server.put("addresses", item("addressId", "d" + i, "memberId", "m13928000107", "isDefault", i == 20 ? 1 : 0,
                    "consignee", "收货人" + i, "phone", "13928000117", "province", "北京市", "address", "东华门大街" + i + "号"));
        }
        ZSLManageAddressActivity manage = open(tapMenu(mineTab(), "地址管理"));
        ListView list = manage.findViewById(R.id.listview_address);
        waitFor(() -> list.getAdapter() != null);
        // A short screen: the default address at the end of the list is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Only the first rows get views at this height, so the old default's row is never bound
        // when the tap happens.
        list.layout(0, 0, 1080, 300);
        // Taps set-default on the first row, which is not the current default.
        list.getChildAt(0).findViewById(R.id.tv_setDefault).performClick();
        // Waits until the adapter's first item reports itself as the default, which shows the list
        // has been reloaded after the change.
        waitFor(() -> ((AddressBean) list.getAdapter().getItem(0)).getIsDefault() == 1);
        // Laid out again at full height so every row is bound, and the old default's row shows its
        // refreshed label.
        layOut(list);
        int defaults = 0;
        // Counts the rows whose set-default label reads 默认地址; exactly one may remain.
        for (int i = 0; i < list.getChildCount(); i++) {
            defaults += "默认地址".equals(text(list.getChildAt(i), R.id.tv_setDefault)) ? 1 : 0;
        }
        assertEquals(1, defaults);
        // The server side must also have cleared the flag on the address that was the default
        // before.
        assertEquals(0, stored("addresses", "addressId", "d20").get("isDefault"));
    }

    @Test
    public void anIncompleteProfileAtLoginIsCompletedThenLoginOpensTheMainScreen() throws Exception {
        AppTestSupport.member("13928000102", "secret", 0);
        ZSLLoginActivity login = AppTestSupport.logIn("13928000102", "secret");
        // The login must answer with this toast rather than opening the main screen.
        assertEquals("请您先完善个人信息", toastAfter("请您先完善个人信息"));
        Intent toProfile = shadowOf(login).getNextStartedActivity();
        // The extra marks that the profile was reached from login, and the profile then sends the
        // user back to log in.
        assertEquals(1, toProfile.getIntExtra("fromJumpPage", 0));

        ZSLPersonInfoActivity profile = open(toProfile);
        fillProfile(profile, "补全的会员");
        profile.findViewById(R.id.tv_submit).performClick();
        assertEquals("个人信息完善成功", toastAfter("个人信息完善成功"));
        // After a successful submit the profile starts the login screen again, and the test opens
        // it from that intent.
        ZSLLoginActivity again = open(shadowOf(profile).getNextStartedActivity());
        type(again, R.id.pwd_username, "13928000102");
        type(again, R.id.edit_pwd, "secret");
        again.findViewById(R.id.login).performClick();
        // A successful login finishes the login screen itself, so waiting for that orders the
        // toast and intent checks after it.
        waitFor(again::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingAnAddressOpensThePickerAtItsRegion() throws Exception {
        loggedIn("13928000103");
        // A saved address with province, city and district codes, so the picker has a region to
        // start from.
        server.put("addresses", item("addressId", "r1", "memberId", "m13928000103", "isDefault", 1, "consignee", "赵六",
                "phone", "13928000113", "province", "上海市", "provinceCode", "310000", "city", "上海市",
                "cityCode", "310100", "country", "徐汇区", "countryCode", "310104", "address", "漕溪北路1号"));
        ZSLManageAddressActivity manage = open(tapMenu(mineTab(), "地址管理"));
        waitFor(() -> ((android.widget.ListView) manage.findViewById(R.id.listview_address)).getAdapter() != null);
        layOut(manage.findViewById(R.id.listview_address));
        ((android.widget.ListView) manage.findViewById(R.id.listview_address)).getChildAt(0)
                .findViewById(R.id.tv_modify).performClick();
        ZSLModifyAddressActivity edit = open(shadowOf(manage).getNextStartedActivity());
        // Opens the region picker, then confirms without moving a wheel, so the result is whatever
        // region it opened at.
        edit.findViewById(R.id.select_address).performClick();
        View picker = latestDialog().getWindow().getDecorView();
        withText(picker, "确定").performClick();
        // Trimmed because the shown text may carry padding around the three names.
        assertEquals("上海市 上海市 徐汇区", text(edit, R.id.et_address).trim());
        edit.findViewById(R.id.right_tv).performClick();
        waitFor(edit::isFinishing);
        // Saving must keep the district code the picker started with.
        assertEquals("310104", stored("addresses", "addressId", "r1").get("countryCode"));
    }

    /** Refuses the screen's last permission request and resumes it, as the closing system dialog does. */
    private static PermissionsRequest refuseAndResume(ActivityController<? extends Activity> screen) {
        // The array refuses two permissions, matching the two storage permissions these tests
        // deny.
        PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Pausing and resuming does what the closing system dialog does to the screen, and that is
        // when a screen could ask again.
        screen.pause().resume();
        // The request is returned so callers can use assertSame: any new request would be a
        // different object.
        return asked;
    }

    @Test
    public void withStorageRefusedTheAddressFormAsksOnceAndItsPickerStillOpens() throws Exception {
        loggedIn("13928000111");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZSLManageAddressActivity manage = open(tapMenu(mineTab(), "地址管理"));
        manage.findViewById(R.id.right_tv).performClick();
        // start keeps the controller, so refuseAndResume can pause and resume the screen.
        ActivityController<ZSLModifyAddressActivity> screen = start(shadowOf(manage).getNextStartedActivity());
        ZSLModifyAddressActivity add = screen.get();
        assertSame(refuseAndResume(screen), shadowOf(add).getLastRequestedPermission());
        add.findViewById(R.id.select_address).performClick();
        withText(latestDialog().getWindow().getDecorView(), "确定").performClick();
        // With no region saved for a new address, the picker confirms the first entry at each of
        // its four levels.
        assertEquals("北京市 北京市 东城区 东华门街道", text(add, R.id.et_address));
    }

    @Test
    public void withStorageRefusedTheProfileAsksOnceAndItsAddressPickerSendsToTheSettings() throws Exception {
        // The member's region fields, so the profile shows a saved region and its picker opens at
        // it.
        loggedIn("13928000110", "province", "江苏省", "provinceCode", "320000", "city", "苏州市",
                "cityCode", "320500", "country", "吴中区", "countryCode", "320506");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ZSLPersonInfoActivity> screen = start(tapMenu(mineTab(), "完善个人信息"));
        ZSLPersonInfoActivity profile = screen.get();
        // The profile fills in the region after it loads, so the test waits for the district name.
        waitFor(() -> text(profile, R.id.show_address).contains("吴中区"));
        // Refused once, the request is not made again when the screen resumes.
        assertSame(refuseAndResume(screen), shadowOf(profile).getLastRequestedPermission());
        // With storage still refused, the address tap shows a dialog titled with
        // permission_settings_title instead of the picker.
        profile.findViewById(R.id.address).performClick();
        assertNotNull(withText(latestDialog().getWindow().getDecorView(),
                profile.getString(R.string.permission_settings_title)));
        // Granted in the settings, the picker opens when the user comes back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Coming back from the settings is played as pause and resume, after the grant above.
        screen.pause().resume();
        profile.findViewById(R.id.address).performClick();
        withText(latestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("江苏省 苏州市 吴中区", text(profile, R.id.show_address).trim());
    }

    @Test
    public void picturesChosenBeforeTheScreenIsRecreatedAreKeptAndSubmitted() throws Exception {
        loggedIn("13928000104");
        ActivityController<ZSLVerifyActivity> screen = start(tapMenu(mineTab(), "我要认证"));
        // The front and handheld photos come from the gallery, and only the back photo uses the
        // camera, which spans the recreation.
        screen.get().findViewById(R.id.lin_positive).performClick();
        latestDialog().findViewById(R.id.btn_picture).performClick();
        pickFromGallery(screen.get());
        screen.get().findViewById(R.id.lin_hand_positive).performClick();
        latestDialog().findViewById(R.id.btn_picture).performClick();
        pickFromGallery(screen.get());
        screen.get().findViewById(R.id.lin_negative).performClick();
        latestDialog().findViewById(R.id.btn_camera).performClick();
        // The host ends the screen while the camera runs, and the camera answers the new one.
        ZSLVerifyActivity before = screen.get();
        // recreate swaps in a new activity instance, so screen.get() returns a different object
        // afterwards.
        screen.recreate();
        ZSLVerifyActivity verify = screen.get();
        assertTrue(verify != before);
        // Pictures picked before the recreation must still be shown on the new instance.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.iv_positive_show).getVisibility());
        assertEquals(View.VISIBLE, verify.findViewById(R.id.iv_hand_show).getVisibility());
        // The camera intent is read from the old instance, and the photo is written to its
        // EXTRA_OUTPUT uri and delivered to the new one.
        takePhoto(before, verify);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.iv_negative_show).getVisibility());

        type(verify, R.id.entify_name, "李四");
        // An ID number of 18 characters that ends in X.
        type(verify, R.id.entify_id, "11010519491231002X");
        verify.findViewById(R.id.finish).performClick();
        assertEquals("资料已提交，将在1-3个工作日审核并返回结果", toastAfter("资料已提交，将在1-3个工作日审核并返回结果"));
        assertTrue(verify.isFinishing());
        // After submission the stored login response marks the member's authentication as "1".
        assertEquals("1", UserInfoStore.getInstance().getLoginResponse(verify).getData().getMember().getMemberAuthentication());
    }

    @Test
    public void aFeedbackPhotoReachesTheScreenRecreatedWhileTheCameraRan() throws Exception {
        loggedIn("13928000109");
        ActivityController<ZSLFeedbackActivity> screen = start(tapMenu(mineTab(), "问题反馈"));
        GridView grid = layOut((GridView) screen.get().findViewById(R.id.gridView));
        // Clicks the grid's first cell, which opens the picture dialog used below.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        latestDialog().findViewById(R.id.btn_camera).performClick();
        ZSLFeedbackActivity before = screen.get();
        screen.recreate();
        takePhoto(before, screen.get());
        grid = layOut((GridView) screen.get().findViewById(R.id.gridView));
        // The delete mark on the first cell shows that the photo was added to the recreated
        // screen's grid.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void theMineTabIsShownAgainWhenTheMainScreenIsRecreated() throws Exception {
        loggedIn("13928000108", "growthValue", 12);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.ly_mine).performClick();
        // Recreated after selecting the mine tab; the idle lets posted work run before the checks.
        main.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.get().findViewById(R.id.img_bottom_mine).isSelected());
        // mineView looks for the MineFragment itself, because other tabs use the same view ids.
        assertEquals(View.VISIBLE, MineScreens.mineView(main.get()).getVisibility());
    }

    @Test
    public void aRejectedVerificationShowsTheReasonAndUploadsAgain() throws Exception {
        // Authentication state "3" together with a refusal reason.
        loggedIn("13928000105", "memberAuthentication", "3", "refuseReason", "照片不清晰");
        MainActivity main = mineTab();
        // No screen is started here; the menu entry shows the rejection dialog instead, so tapMenu
        // returns null.
        assertEquals(null, tapMenu(main, "我要认证"));
        Dialog rejected = latestDialog();
        assertEquals("照片不清晰", ((TextView) rejected.findViewById(R.id.dialog_txt_1)).getText().toString());
        // The dialog's report button is what starts the verification screen.
        rejected.findViewById(R.id.report).performClick();
        assertEquals(ZSLVerifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTitleLoadsItsOwnArticle() throws Exception {
        loggedIn("13928000106");
        // Two articles with different ids, so each entry must ask for its own rather than a shared
        // one.
        server.put("articles", item("id", "4", "title", "成长值说明", "articleLink", "/files/growth-value.html"));
        server.put("articles", item("id", "1", "title", "注册协议", "articleLink", "/files/register-agreement.html"));
        ZSLAboutUSActivity growth = open(tap(mineTab(), R.id.iv_growth_value_info));
        // The loaded URL is the server root joined with the article's link.
        assertEquals(server.root() + "/files/growth-value.html", loaded(growth));
        // The version block stays hidden when the about screen shows an article.
        assertEquals(View.GONE, growth.findViewById(R.id.ll_version_info).getVisibility());

        // The register screen is built directly, and its agreement link starts the about screen.
        ZSLRegisterActivity register = Robolectric.buildActivity(ZSLRegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_xieyi).performClick();
        ZSLAboutUSActivity agreement = open(shadowOf(register).getNextStartedActivity());
        assertEquals("注册协议", text(agreement, R.id.title));
        assertEquals(server.root() + "/files/register-agreement.html", loaded(agreement));
    }

    /**
     * Returns the URL last loaded into the about screen's WebView, waiting until one has been
     * loaded.
     */
    private static String loaded(ZSLAboutUSActivity about) throws Exception {
        WebView web = about.findViewById(R.id.web);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }
}
