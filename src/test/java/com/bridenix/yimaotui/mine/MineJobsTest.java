/*
 * Drives the 我的 tab and the screens it opens through Robolectric against the shared StubServer,
 * with the member logged in by AppTestSupport.loggedIn. Each test opens a screen from the intent a
 * menu entry or button started, using the MineScreens helpers, then reads the server's stored
 * records to check what the screen sent. The server's collections outlive single tests, so tests
 * use distinct phone numbers and look records up by those keys. The vocation list is seeded once
 * in the Before method and shared by every test.
 */
package com.bridenix.yimaotui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.mine.activity.ZSLAboutUSActivity;
import com.bridenix.yimaotui.mine.activity.ZSLCollectActivity;
import com.bridenix.yimaotui.mine.activity.ZSLInviteQrCodeActivity;
import com.bridenix.yimaotui.mine.activity.ZSLInviteRecordActivity;
import com.bridenix.yimaotui.mine.activity.ZSLManageAddressActivity;
import com.bridenix.yimaotui.mine.activity.ZSLModifyAddressActivity;
import com.bridenix.yimaotui.mine.activity.ZSLVerifyActivity;
import com.bridenix.yimaotui.mine.activity.ZSLWalletActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLFeedbackActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLFootmarkNewActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLMessageNewActivity;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;
import com.bridenix.yimaotui.personinfo.activity.ZSLPersonInfoActivity;
import com.bridenix.yimaotui.personinfo.activity.ZSLRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.item;
import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static com.bridenix.yimaotui.mine.MineScreens.fillProfile;
import static com.bridenix.yimaotui.mine.MineScreens.latestDialog;
import static com.bridenix.yimaotui.mine.MineScreens.layOut;
import static com.bridenix.yimaotui.mine.MineScreens.mineTab;
import static com.bridenix.yimaotui.mine.MineScreens.mineView;
import static com.bridenix.yimaotui.mine.MineScreens.open;
import static com.bridenix.yimaotui.mine.MineScreens.pickFromGallery;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab's jobs, from the main screen of a logged-in member, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * The server is shared across tests and is not cleared here, so records written by one test
     * stay visible to the next.
     */
    private static final StubServer server = AppTestSupport.server();

    @Before
    public void grantThePermissionsTheAppAsksFor() {
        AppTestSupport.grantPermissions();
        // Seeds the two vocations only when 学生 is absent, so reruns on the shared server add no
        // duplicates; 学生 is stored first.
        if (stored("vocations", "name", "学生") == null) {
            server.put("vocations", item("type", "1", "name", "学生"));
            server.put("vocations", item("type", "1", "name", "教师"));
        }
    }

    @Test
    public void theHeaderShowsTheMemberAndEveryEntryOpensItsScreen() throws Exception {
        loggedIn("13928000001", "memberAuthentication", "2", "growthValue", 88, "referralCode", "YQ88");
        MainActivity main = mineTab();
        View mine = mineView(main);
        waitFor(() -> "成长值 88".equals(text(mine, R.id.tv_growth_value)));
        assertEquals("成长值 88", text(mine, R.id.tv_growth_value));
        assertEquals("13928000001", text(mine, R.id.username));
        assertEquals("YQ88", text(mine, R.id.tv_invitation_code));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.status_renzheng).getVisibility());

        assertEquals(null, tapMenu(main, "我要认证"));
        assertEquals("认证已通过,不能重复认证", ShadowToast.getTextOfLatestToast());
        // The profile entry passes fromJumpPage 2.
        assertEquals(2, tapMenu(main, "完善个人信息").getIntExtra("fromJumpPage", 0));
        Object[][] entries = {{"完善个人信息", ZSLPersonInfoActivity.class}, {"地址管理", ZSLManageAddressActivity.class},
                {"我的钱包", ZSLWalletActivity.class}, {"我的收藏", ZSLCollectActivity.class},
                {"我的足迹", ZSLFootmarkNewActivity.class}, {"邀请记录", ZSLInviteRecordActivity.class},
                {"问题反馈", ZSLFeedbackActivity.class}, {"关于我们", ZSLAboutUSActivity.class}};
        // Each pair is a menu label and the activity its tap must start.
        for (Object[] entry : entries) {
            assertEquals(((Class<?>) entry[1]).getName(), tapMenu(main, (String) entry[0]).getComponent().getClassName());
        }
        assertEquals("YQ88", tapMenu(main, "邀请记录").getStringExtra("invite_code"));
        assertEquals("关于我们", tapMenu(main, "关于我们").getStringExtra("webtitle"));
        assertEquals(ZSLMessageNewActivity.class.getName(), tap(main, R.id.right_iv).getComponent().getClassName());
        assertEquals("成长值说明", tap(main, R.id.iv_growth_value_info).getStringExtra("webtitle"));
        Intent qr = tap(main, R.id.iv_scan_code);
        assertEquals(ZSLInviteQrCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("YQ88", qr.getStringExtra("invite_code"));
    }

    @Test
    public void theProfileFromMineShowsTheKeptValuesAndKeepsTheChanges() throws Exception {
        loggedIn("13928000002", "nickName", "老昵称", "sex", 0, "isDriver", 1, "vocation", "教师",
                "birthday", "1990-03-05", "province", "江苏省", "provinceCode", "320000", "city", "苏州市",
                "cityCode", "320500", "country", "吴中区", "countryCode", "320506", "address", "东吴北路88号");
        ZSLPersonInfoActivity profile = open(tapMenu(mineTab(), "完善个人信息"));
        // The profile fills in after its request returns, so the nickname is polled before the
        // other fields are read.
        waitFor(() -> "老昵称".equals(text(profile, R.id.nickname)));
        assertEquals("1990年03月05日", text(profile, R.id.show_born));
        assertEquals("教师", text(profile, R.id.show_profession));
        assertEquals("江苏省 苏州市 吴中区", text(profile, R.id.show_address).trim());
        // A stored sex of 0 checks the gender_gril button.
        assertTrue(((RadioButton) profile.findViewById(R.id.gender_gril)).isChecked());

        type(profile, R.id.nickname, "新昵称");
        profile.findViewById(R.id.profession).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.loop_vocation) != null);
        // Confirming the vocation picker without moving it selects its first entry, 学生.
        latestDialog().findViewById(R.id.submit).performClick();
        assertEquals("学生", text(profile, R.id.show_profession));
        profile.findViewById(R.id.address).performClick();
        Dialog region = latestDialog();
        // Confirming the region picker unchanged keeps the stored province, city and district.
        withText(region.getWindow().getDecorView(), "确定").performClick();
        assertEquals("江苏省 苏州市 吴中区", text(profile, R.id.show_address).trim());
        profile.findViewById(R.id.tv_submit).performClick();

        assertEquals("个人信息完善成功", toastAfter("个人信息完善成功"));
        assertTrue(profile.isFinishing());
        // The saved member shows the new nickname and vocation while the birthday and district
        // code are unchanged.
        Map<String, Object> member = stored("members", "phone", "13928000002");
        assertEquals("新昵称", member.get("nickName"));
        assertEquals("学生", member.get("vocation"));
        assertEquals("1990-03-05", member.get("birthday"));
        assertEquals("320506", member.get("countryCode"));
        // The locally kept login response is updated as well, not only the server record.
        assertEquals("新昵称", UserInfoStore.getInstance().getLoginResponse(profile).getData().getMember().getNickName());
    }

    @Test
    public void aNewMemberCompletesTheProfileThenLogsInToTheMainScreen() throws Exception {
        ZSLRegisterActivity register = Robolectric.buildActivity(ZSLRegisterActivity.class).setup().get();
        type(register, R.id.edit_phonenumber, "13928000003");
        register.findViewById(R.id.send_code).performClick();
        // The code is polled from the server, which records it once the send request arrives.
        waitFor(() -> server.phoneCode("13928000003", "1") != null);
        type(register, R.id.show_code, server.phoneCode("13928000003", "1"));
        type(register, R.id.edit_pwd, "secret3");
        type(register, R.id.entify_pwd, "secret3");
        ((CheckBox) register.findViewById(R.id.iv_xieyi)).setChecked(true);
        register.findViewById(R.id.register).performClick();
        // Registering starts the next screen only after the server replies, so the test waits for
        // the started intent.
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        // The host is one device for all tests: other tests register from it too.
        stored("members", "phone", "13928000003").remove("registMac");

        ZSLPersonInfoActivity profile = open(shadowOf(register).getNextStartedActivity());
        fillProfile(profile, "新会员");
        // fillProfile leaves the address at the picker's first entries.
        assertEquals("北京市 北京市 东城区 东华门街道", text(profile, R.id.show_address));
        profile.findViewById(R.id.tv_submit).performClick();

        assertEquals("个人信息完善成功", toastAfter("个人信息完善成功"));
        Map<String, Object> member = stored("members", "phone", "13928000003");
        // Submitting marks the member's profile complete and stores the birthday as
        // year-month-day.
        assertEquals(1, member.get("isCompleteInfo"));
        assertTrue(String.valueOf(member.get("birthday")).matches("\\d{4}-\\d{2}-\\d{2}"));
        // After completing the profile the app sends a new member to login, flagged with
        // loginActivity true.
        Intent toLogin = shadowOf(profile).getNextStartedActivity();
        assertTrue(toLogin.getBooleanExtra("loginActivity", false));
        ZSLLoginActivity login = open(toLogin);
        // Login is tapped without typing, so the login screen must already hold the new member's
        // credentials.
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13928000003", text(mineView(mineTab()), R.id.username));
    }

    @Test
    public void realNameVerificationUploadsThreePhotosAndMineThenSaysItIsUnderReview() throws Exception {
        loggedIn("13928000004");
        MainActivity main = mineTab();
        ZSLVerifyActivity verify = open(tapMenu(main, "我要认证"));
        type(verify, R.id.entify_name, "张三");
        type(verify, R.id.entify_id, "440304199003070017");
        verify.findViewById(R.id.finish).performClick();
        // The first ID number fails its check-digit test, so only a toast appears.
        assertEquals("身份证校验码错误，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.entify_id, "11010519491231002x");

        verify.findViewById(R.id.lin_positive).performClick();
        // Front and hand-held photos come from the gallery, the back from the camera, each through
        // the same choice dialog.
        latestDialog().findViewById(R.id.btn_picture).performClick();
        pickFromGallery(verify);
        verify.findViewById(R.id.lin_negative).performClick();
        latestDialog().findViewById(R.id.btn_camera).performClick();
        takePhoto(verify);
        verify.findViewById(R.id.lin_hand_positive).performClick();
        latestDialog().findViewById(R.id.btn_picture).performClick();
        pickFromGallery(verify);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.iv_negative_show).getVisibility());
        verify.findViewById(R.id.finish).performClick();

        assertEquals("资料已提交，将在1-3个工作日审核并返回结果", toastAfter("资料已提交，将在1-3个工作日审核并返回结果"));
        assertTrue(verify.isFinishing());
        Map<String, Object> certification = stored("certifications", "memberId", "m13928000004");
        assertEquals("11010519491231002X", certification.get("idCardNo"));
        assertEquals("张三", certification.get("realName"));
        // A positive cardReverse shows the back photo was uploaded and referenced.
        assertTrue((Integer) certification.get("cardReverse") > 0);
        assertEquals("1", stored("members", "phone", "13928000004").get("memberAuthentication"));
        // With authentication now 1, the entry again starts no screen but shows the under-review
        // toast.
        assertEquals(null, tapMenu(main, "我要认证"));
        assertEquals("正在审核...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        loggedIn("13928000005");
        ActivityController<ZSLManageAddressActivity> screen = start(tapMenu(mineTab(), "地址管理"));
        ZSLManageAddressActivity manage = screen.get();
        // right_tv on the manage screen starts the editor for a new address.
        manage.findViewById(R.id.right_tv).performClick();
        ZSLModifyAddressActivity add = open(shadowOf(manage).getNextStartedActivity());
        assertEquals("保存", text(add, R.id.right_tv));
        type(add, R.id.et_name, "李四");
        type(add, R.id.et_phone, "13928000055");
        add.findViewById(R.id.select_address).performClick();
        withText(latestDialog().getWindow().getDecorView(), "确定").performClick();
        type(add, R.id.et_address_2, "东华门大街1号");
        add.findViewById(R.id.right_tv).performClick();
        waitFor(add::isFinishing);
        // A second, non-default address is put straight into the server so the list has two rows
        // to reorder.
        server.put("addresses", item("addressId", "b1", "memberId", "m13928000005", "isDefault", 0, "consignee", "王五",
                "phone", "13928000056", "province", "上海市", "provinceCode", "310000", "address", "南京东路2号"));

        ListView list = manage.findViewById(R.id.listview_address);
        // Pausing and resuming makes the manage screen fetch its list again.
        screen.pause().resume();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        layOut(list);
        assertEquals("收货人：李四", text(list.getChildAt(0), R.id.tv_recriver));
        assertEquals("北京市 北京市 东城区 东华门街道 东华门大街1号", text(list.getChildAt(0), R.id.tv_address));
        // The address added in the app is the default one, while the inserted one is not.
        assertEquals("默认地址", text(list.getChildAt(0), R.id.tv_setDefault));

        // Making row 1 default moves the default flag on the server and swaps the labels of both
        // rows.
        list.getChildAt(1).findViewById(R.id.tv_setDefault).performClick();
        waitFor(() -> "默认地址".equals(text(layOut(list).getChildAt(1), R.id.tv_setDefault)));
        assertEquals("设为默认地址", text(list.getChildAt(0), R.id.tv_setDefault));
        assertEquals(1, stored("addresses", "addressId", "b1").get("isDefault"));
        assertEquals(0, stored("addresses", "consignee", "李四").get("isDefault"));

        list.getChildAt(0).findViewById(R.id.tv_modify).performClick();
        ZSLModifyAddressActivity edit = open(shadowOf(manage).getNextStartedActivity());
        assertEquals("北京市 北京市 东城区 东华门街道", text(edit, R.id.et_address));
        type(edit, R.id.et_name, "李四四");
        edit.findViewById(R.id.right_tv).performClick();
        waitFor(edit::isFinishing);
        // The edited consignee only shows after the list is reloaded on resume.
        screen.pause().resume();
        waitFor(() -> "收货人：李四四".equals(text(layOut(list).getChildAt(0), R.id.tv_recriver)));

        // Deleting asks for confirmation; confirming removes the record from the server and leaves
        // one row.
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        latestDialog().findViewById(R.id.tv_deletesure).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("收货人：李四四", text(layOut(list).getChildAt(0), R.id.tv_recriver));
        assertEquals(null, stored("addresses", "addressId", "b1"));
    }

    @Test
    public void invitationsArePagedUnderTheInviteQrCode() throws Exception {
        loggedIn("13928000006", "inviteLink", "https://www.example.com/invite?code=R6");
        // Twelve invitations with later creation times for higher i, so the newest one comes first
        // in the list.
        for (int i = 1; i <= 12; i++) {
            server.put("invitations", item("memberId", "m13928000006", "invitedPhone", "1360000" + (1000 + i),
                    "createDate", String.format("2024-05-%02d 10:00:00", i), "money", "1.5"));
        }
        MainActivity main = mineTab();
        ZSLInviteQrCodeActivity qr = open(tap(main, R.id.iv_scan_code));
        assertEquals("R13928000006", text(qr, R.id.tv_invite_code));
        // The QR image on the invite page decodes back to the member's invite link.
        assertEquals("https://www.example.com/invite?code=R6", decodeQr((ImageView) qr.findViewById(R.id.iv_qr_code)));

        ZSLInviteRecordActivity record = open(tapMenu(main, "邀请记录"));
        assertNotNull(((ImageView) record.findViewById(R.id.iv_invite_qr_code)).getDrawable());
        RecyclerView list = record.findViewById(R.id.swipe_target);
        // The first page holds ten of the twelve invitations.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        layOut(list);
        // Row 0 is i = 12, the newest, with phone suffix 1000 + 12 = 1012.
        assertEquals("13600001012", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_invite_person_phone));
        assertEquals("2024-05-12", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_invite_person_create_date));
        SwipeToLoadLayout swipe = record.findViewById(R.id.swipeToLoadLayout);
        // Setting loading more by hand fetches the next page, bringing the count to 12 with i = 1
        // last.
        swipe.setLoadingMore(true);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(View.VISIBLE, layOut(list).findViewById(R.id.show).getVisibility());
        assertEquals("13600001001", text(layOut(list).findViewHolderForAdapterPosition(11).itemView, R.id.tv_invite_person_phone));

        record.findViewById(R.id.btn_invite).performClick();
        // The share dialog's first item fails with a toast because the needed app is not
        // installed.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals("没有安装微信,请安装微信后再分享", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the image's bitmap pixels and decodes them with ZXing; decode throws when no QR code
     * is found.
     */
    private static String decodeQr(ImageView view) throws Exception {
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                        code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    @Test
    public void aboutUsLoadsItsArticleWithTheVersionAndCallsUs() throws Exception {
        loggedIn("13928000007");
        // The article's link is a server-relative path, and the about page loads it under
        // server.root().
        server.put("articles", item("id", "3", "title", "关于我们", "articleLink", "/files/about-us.html"));
        ZSLAboutUSActivity about = open(tapMenu(mineTab(), "关于我们"));
        android.webkit.WebView web = about.findViewById(R.id.web);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server.root() + "/files/about-us.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("关于我们", text(about, R.id.title));
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_version_info).getVisibility());

        // The call row opens the dialer with ACTION_DIAL rather than placing a call.
        about.findViewById(R.id.layout_call).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:02912345678", call.getDataString());
    }

    @Test
    public void feedbackWithOnePhotoIsSentAndThePageCloses() throws Exception {
        loggedIn("13928000008", "nickName", "反馈者");
        ZSLFeedbackActivity feedback = open(tapMenu(mineTab(), "问题反馈"));
        // Submitting with no text shows a toast and sends nothing.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写您的问题或建议", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.et_content, "地图上的红包刷新太慢");
        GridView grid = layOut((GridView) feedback.findViewById(R.id.gridView));
        // Tapping a grid cell opens the photo choice dialog.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        latestDialog().findViewById(R.id.btn_picture).performClick();
        pickFromGallery(feedback);
        // A picked photo shows a delete icon on its cell; deleting it hides the icon again.
        assertEquals(View.VISIBLE, layOut(grid).getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(View.GONE, layOut(grid).getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        latestDialog().findViewById(R.id.btn_camera).performClick();
        takePhoto(feedback);
        // After one photo the grid holds one cell.
        assertEquals(1, grid.getAdapter().getCount());
        feedback.findViewById(R.id.tv_submit).performClick();

        assertEquals("感谢您的反馈，我们会尽快处理", toastAfter("感谢您的反馈，我们会尽快处理"));
        assertTrue(feedback.isFinishing());
        Map<String, Object> kept = stored("feedback", "memberId", "m13928000008");
        assertEquals("地图上的红包刷新太慢", kept.get("content"));
        assertEquals("反馈者", kept.get("nickName"));
        // The feedback record references a non-empty uploaded image.
        assertTrue(String.valueOf(kept.get("imageFile")).length() > 0);

        ZSLFeedbackActivity again = open(tapMenu(mineTab(), "问题反馈"));
        // The feedback screen's right_tv starts a dial intent to the same number as the about
        // page.
        again.findViewById(R.id.right_tv).performClick();
        assertEquals("tel:02912345678", shadowOf(again).getNextStartedActivity().getDataString());
    }
}
