/*
 * Drives the card holder tab of MainActivity and the card detail and scan-review screens end to
 * end against the shared StubServer. Each test seeds cards or OCR results into the server, logs in
 * as a member whose phone keys those items, opens the tab, and then acts through touches, clicks
 * and Robolectric shadows. openCards sets the shared fields main, tab and list, which the helpers
 * read, so it must run before any of them. A static Contacts provider records what the app writes
 * to the contacts and answers its phone lookups. Contacts.rows and the storage caches are reset
 * around each test.
 */
package com.bridenix.yimaotui.cards;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenix.library.util.Base64Util;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.PathUtil;
import com.bridenix.library.view.view.FullscreenImageDialog;
import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.main.fragment.CardPageFragment;
import com.bridenix.yimaotui.nameCard.activity.ZSLCardDetailActivity;
import com.bridenix.yimaotui.nameCard.activity.ZSLCardScanActivity;
import com.bridenix.yimaotui.nameCard.crypto.RequestSigner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The card holder's jobs, from the main screen's tab 名片夹 of a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    /**
     * Started once per process by AppTestSupport, which also sets yimaotui.server, so all tests
     * share one store; each test uses its own member phone to keep its items apart.
     */
    private static final StubServer server = AppTestSupport.server();
    /**
     * All three are filled by openCards: main lets tests pause and resume the activity to force a
     * reload, tab is the CardPageFragment's root view, and list is its card ListView.
     */
    private ActivityController<MainActivity> main;
    private View tab;
    private ListView list;

    @Before
    public void setUp() {
        AppTestSupport.grantPermissions();
        // rows is static and outlives each test; clearing it keeps one test's saved contacts from
        // making another test's lookup report an existing contact.
        Contacts.rows.clear();
        // Registers Contacts under the contacts authority, so the app's ContentResolver calls to
        // ContactsContract URIs land in it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Runs the reset before each test as well as after it, so a test starts clean even if an
        // earlier class left the caches filled.
        forgetStorage();
    }

    /** The host gives each test its own storage folders, while the app and FileProvider keep theirs per process. */
    @After
    public void forgetStorage() {
        // Drops PathUtil's cached instance, so the next getInstance recomputes storage paths for
        // this test's folders.
        ReflectionHelpers.setStaticField(PathUtil.class, "instance", null);
        // FileProvider caches its path strategies per authority in sCache; an empty map makes it
        // rebuild them against the new folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new java.util.HashMap<>());
    }

    @Test
    public void theListPagesRefreshesAndSearches() throws Exception {
        // Twelve cards for this member, alternating companies so that the six even-numbered ones
        // share one company; the extra card of another member must never show.
        for (int i = 1; i <= 12; i++) {
            card("13900007001", "b1-" + i, String.format("名片%02d", i), i % 2 == 0 ? "青禾公司" : "远山公司");
        }
        card("13900007099", "other", "别人的名片", "远山公司");
        openCards("13900007001");
        // The first page holds 10 rows, with 名片12, the last card seeded, at the top.
        assertEquals(10, rows());
        View first = list.getChildAt(0);
        assertEquals("名片12", text(first, R.id.card_name));
        assertEquals("经理", text(first, R.id.card_profession));
        assertEquals("青禾公司", text(first, R.id.card_address));

        // A refresh time 5 minutes old under the key 名片夹 makes the pull header read 5分钟前更新 once
        // the list is dragged down by 280 px.
        UserInfoStore.getInstance().saveRefreshTime(new Date(System.currentTimeMillis() - 5 * 60000), list.getContext(), "名片夹");
        drag(list.getParent(), 20, 300);
        assertEquals("5分钟前更新", ((TextView) ((ViewGroup) ((ViewGroup) list.getParent()).getChildAt(0)).getChildAt(1)).getText().toString());
        loaded();
        // A refresh reloads only the first page, so the count stays at 10 rather than growing.
        assertEquals(10, rows());

        // Scrolled to the end, an upward drag loads the next page: 10 plus the remaining 2 gives
        // 12, without the other member's card.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list.getParent(), 300, 20);
        waitFor(() -> rows() == 12);
        assertEquals(12, rows());

        EditText search = tab.findViewById(com.bridenix.library.R.id.search_edit);
        // Searching by the company text keeps the 6 even-numbered cards; clearing the search goes
        // back to the first unfiltered page of 10.
        search.setText("青禾");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows() == 6);
        assertEquals(6, rows());
        tab.findViewById(com.bridenix.library.R.id.search_clear).performClick();
        waitFor(() -> rows() == 10);
        assertEquals(10, rows());
    }

    @Test
    public void aRowOpensItsDetailsWhosePhonesDial() throws Exception {
        Map<String, Object> card = card("13900007002", "b2", "赵六", "青禾公司");
        // tel holds two numbers separated by a comma; the detail screen shows each as its own
        // work-phone row, followed by the fax row.
        card.put("tel", "010-1111,010-2222");
        card.put("fax", "010-3333");
        card.put("cardImg", "/files/card.png");
        openCards("13900007002");
        // The last position is the list footer, which opens nothing.
        list.performItemClick(null, list.getCount() - 1, 0);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ZSLCardDetailActivity.class.getName(), intent.getComponent().getClassName());

        ZSLCardDetailActivity detail = Robolectric.buildActivity(ZSLCardDetailActivity.class, intent).setup().get();
        assertEquals("赵六", text(detail, R.id.tv_card_name));
        assertEquals("青禾公司", text(detail, R.id.tv_card_company));
        assertEquals("13900007002", text(detail, R.id.tv_card_phone));
        ListView phones = detail.findViewById(R.id.detail_card_list);
        assertEquals(Arrays.asList("工作电话 010-1111", "工作电话 010-2222", "传真 010-3333"), callRows(phones));

        // Row 1 dials the second work number; the fax row opens no new dial dialog, so the latest
        // dialog is still the closed one from before.
        phones.getChildAt(1).performClick();
        assertEquals("tel:010-2222", dial(detail).getData().toString());
        phones.getChildAt(2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.lay_detailphone).performClick();
        assertEquals("tel:13900007002", dial(detail).getData().toString());

        // Tapping the card picture loads the image at cardImg and shows it in a full-screen dialog
        // once it has loaded.
        detail.findViewById(R.id.card_detail_iv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FullscreenImageDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FullscreenImageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aScannedCardOpensForReviewAndAnUnknownOneIsNotRecognised() throws Exception {
        openCards("13900007003");
        // Bytes 1, 2, 3 are registered with a name, so the scan is recognised and leads to the
        // review screen, which receives a file path.
        Intent review = scan(new byte[]{1, 2, 3}, "钱八");
        assertEquals(ZSLCardScanActivity.class.getName(), review.getComponent().getClassName());
        assertTrue(review.getStringExtra("path").endsWith("saveCardInfo.txt"));

        // Bytes 9, 9, 9 match nothing the server knows, so no screen opens, a toast says 暂未识别出名片
        // and the progress dialog closes.
        assertEquals(null, scan(new byte[]{9, 9, 9}, null));
        assertEquals("暂未识别出名片", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aScanThatLeftNoFileOrAnUnlabelledItemStillOpensTheForm() throws Exception {
        AppTestSupport.loggedIn("13900007008");
        // Creating and then deleting a temp file yields the path of a file that does not exist.
        File file = File.createTempFile("scan", ".txt");
        assertTrue(file.delete());
        ZSLCardScanActivity gone = Robolectric.buildActivity(ZSLCardScanActivity.class,
                new Intent().putExtra("path", file.getPath())).setup().get();
        // A missing file still opens the form, with an empty name.
        assertEquals("", text(gone, R.id.et_card_name));

        // The first item has no item label and is skipped; only the item labelled 姓名 fills the
        // name field.
        java.nio.file.Files.write(file.toPath(), ("{\"items\":[{\"itemstring\":\"?\"},"
                + "{\"item\":\"姓名\",\"itemstring\":\"钱八\"}]}").getBytes("UTF-8"));
        ZSLCardScanActivity scanned = Robolectric.buildActivity(ZSLCardScanActivity.class,
                new Intent().putExtra("path", file.getPath())).setup().get();
        assertEquals("钱八", text(scanned, R.id.et_card_name));
    }

    @Test
    public void aReviewedCardIsSavedListedAndAddedToTheContacts() throws Exception {
        openCards("13900007004");
        // Uses a real PNG so the picture can be decoded and shown; the OCR entry supplies the
        // title, company, mobile, email, work phone and fax that the form should show.
        Intent review = scan(picture(), "孙九");
        ZSLCardScanActivity scanned = Robolectric.buildActivity(ZSLCardScanActivity.class, review).setup().get();
        // Waits for the loading dialog to close before reading the form.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(((ImageView) scanned.findViewById(R.id.card_iv)).getDrawable());
        assertEquals("孙九", text(scanned, R.id.et_card_name));
        assertEquals("总监", text(scanned, R.id.et_card_work));
        assertEquals("张&李律师事务所", text(scanned, R.id.et_card_company));
        assertEquals("13612345678", text(scanned, R.id.et_card_phone));
        assertEquals("sun@example.com", text(scanned, R.id.et_card_email));
        ListView phones = scanned.findViewById(R.id.card_list);
        // The work phone and fax come from OCR, followed by one empty work row for a further
        // number.
        assertEquals(Arrays.asList("工作电话 010-1234", "传真 010-4321", "工作电话 "), callRows(phones));

        // Each tap on the first row's add button inserts an empty work row at the top: the first
        // tap adds a row that is then filled with 010-5678, and the second tap adds another empty
        // row above it, which gives the five rows asserted.
        phones.getChildAt(0).findViewById(R.id.img_addcall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) phones.getChildAt(0).findViewById(R.id.item_edittext)).setText("010-5678");
        phones.getChildAt(0).findViewById(R.id.img_addcall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("工作电话 ", "工作电话 010-5678", "工作电话 010-1234", "传真 010-4321", "工作电话 "), callRows(phones));

        // Saving stores the card and then asks for WRITE_CONTACTS; the test waits for that request
        // before it reads the last stored card.
        scanned.findViewById(R.id.saveCard).performClick();
        waitFor(() -> shadowOf(scanned).getLastRequestedPermission() != null);
        Map<String, Object> saved = server.items("cards").get(server.items("cards").size() - 1);
        assertEquals("孙九", saved.get("name"));
        assertEquals("张&李律师事务所", saved.get("company"));
        // Non-empty work numbers are joined with commas in row order, so the two empty rows drop
        // out; the picture is stored under the card's bcId.
        assertEquals("010-5678,010-1234", saved.get("tel"));
        assertEquals("010-4321", saved.get("fax"));
        assertEquals("/upload/card/" + saved.get("bcId") + ".png", saved.get("cardImg"));

        // Granting the contacts permission finishes the review screen and adds a contact under the
        // card's name and mobile.
        grantContacts(scanned, shadowOf(scanned).getLastRequestedPermission());
        assertTrue(scanned.isFinishing());
        assertTrue(Contacts.has("孙九", "13612345678"));

        // Pausing and resuming the main screen makes the tab reload, and the saved card comes
        // first.
        main.pause().resume();
        loaded();
        assertEquals("孙九", text(list.getChildAt(0), R.id.card_name));
    }

    @Test
    public void theSwipeMenuCallsSavesToContactsAndDeletes() throws Exception {
        card("13900007005", "b5-1", "周一", "远山公司");
        card("13900007005", "b5-2", "吴二", "青禾公司");
        openCards("13900007005");

        // Each of the three menu buttons is 75 dp wide, and the third, delete, has white text.
        ViewGroup menu = swipeOpen(0);
        for (int i = 0; i < 3; i++) {
            assertEquals(CommonUtil.dp2px(list.getContext(), 75), menu.getChildAt(i).getWidth());
        }
        TextView delete = (TextView) ((ViewGroup) menu.getChildAt(2)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        assertEquals(Color.WHITE, delete.getCurrentTextColor());
        // The first button dials the card's cellphone.
        menu.getChildAt(0).performClick();
        assertEquals("tel:13900007005", dial(main.get()).getData().toString());

        // The second button saves the card to the contacts once WRITE_CONTACTS is granted; a
        // second save finds the number through the Contacts lookup and reports an existing
        // contact.
        swipeOpen(0).getChildAt(1).performClick();
        grantContacts(main.get(), shadowOf(main.get()).getLastRequestedPermission());
        assertEquals("存储成功", ShadowToast.getTextOfLatestToast());
        // Row 0 is the second card seeded, so it is the one saved.
        assertTrue(Contacts.has("吴二", "13900007005"));
        swipeOpen(0).getChildAt(1).performClick();
        assertEquals("已存在联系人", ShadowToast.getTextOfLatestToast());

        // The third button deletes the top card on the server as well: one row remains, and a
        // reload still shows only one.
        swipeOpen(0).getChildAt(2).performClick();
        waitFor(() -> rows() == 1);
        assertEquals("周一", text(list.getChildAt(0), R.id.card_name));
        main.pause().resume();
        loaded();
        assertEquals(1, rows());
    }

    @Test
    public void aPictureThatCannotBeLoadedTakesTheLoadingAwayAgain() throws Exception {
        Map<String, Object> card = card("13900007006", "b6", "郑十", "远山公司");
        // A picture path the server cannot serve.
        card.put("cardImg", "/files/no-such-card.png");
        openCards("13900007006");
        list.performItemClick(list.getChildAt(0), 0, 0);
        ZSLCardDetailActivity detail = Robolectric.buildActivity(ZSLCardDetailActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.card_detail_iv).performClick();
        // The loading dialog shows at once and must close again when loading fails, with no
        // full-screen dialog opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof FullscreenImageDialog);
    }

    @Test
    public void aCameraThatLeftNoPictureTakesTheProgressAwayWithoutAReview() throws Exception {
        openCards("13900007007");
        tab.findViewById(R.id.right_iv).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main.get()).getNextStartedActivityForResult();
        // Clears the camera intent, so getNextStartedActivity later sees only a screen started by
        // the result.
        shadowOf(main.get()).clearNextStartedActivities();
        // The app created card.jpg in its /yimaoShare folder before launching the camera; deleting
        // it makes the result arrive with no picture.
        assertTrue(new File(PathUtil.getInstance(main.get()).getStoragePath("/yimaoShare"), "card.jpg").delete());
        shadowOf(main.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void theSignatureNamesItsUser() {
        StringBuffer sign = new StringBuffer();
        // 0 means success; the output is Base64 text whose decoded form ends with the user
        // parameter u=user7.
        assertEquals(0, RequestSigner.sign("app", "id", "key", 100, "user7", sign));
        assertTrue(new String(Base64Util.decode(sign.toString())).endsWith("&u=user7"));
        // With the first three arguments empty, sign returns -1.
        assertEquals(-1, RequestSigner.sign("", "", "", 100, "user7", new StringBuffer()));
    }

    // --- the screens

    private void openCards(String phone) throws Exception {
        // Logs in through the login screen, then opens a fresh MainActivity and taps ly_card;
        // idling the looper lets the fragment transaction run before its view is looked up.
        AppTestSupport.loggedIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.ly_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CardPageFragment).findFirst().get().getView();
        list = tab.findViewById(R.id.lv_name_card);
        loaded();
    }

    /** Waits until the list's refresh has its answer (the header no longer says 正在刷新). */
    private void loaded() throws Exception {
        // The pull header is the first child of the list's parent, and the header's first child is
        // the state text.
        TextView state = (TextView) ((ViewGroup) ((ViewGroup) list.getParent()).getChildAt(0)).getChildAt(0);
        waitFor(() -> !state.getText().toString().equals("正在刷新"));
    }

    /** The camera answers with this picture, which the OCR stand-in knows as a card of this name. */
    private Intent scan(byte[] picture, String name) throws Exception {
        // The entry is keyed by the Base64 of the picture bytes, the same bytes written below, so
        // only this exact picture is recognised.
        if (name != null) {
            Map<String, Object> known = new LinkedHashMap<>();
            known.put("image", Base64Util.encode(picture));
            known.put("姓名", name);
            known.put("职位", "总监");
            known.put("公司", "张&李律师事务所");
            known.put("手机", "13612345678");
            known.put("邮箱", "sun@example.com");
            known.put("电话", "010-1234");
            known.put("传真", "010-4321");
            server.put("ocrCards", known);
        }
        tab.findViewById(R.id.right_iv).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Removes the camera intent from the queue, so the returned intent is the screen the
        // result starts and not the camera.
        shadowOf(main.get()).clearNextStartedActivities();
        // Writes the picture where a camera would, at the EXTRA_OUTPUT uri the app passed.
        try (OutputStream out = main.get().getContentResolver().openOutputStream(
                (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(picture);
        }
        shadowOf(main.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Either outcome ends the wait: a started screen when the picture is recognised, or the
        // toast when it is not, in which case null is returned.
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null || "暂未识别出名片".equals(ShadowToast.getTextOfLatestToast()));
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private static byte[] picture() throws Exception {
        // Relative path, so the test must run from the folder that holds stubs/.
        return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/files/card.png"));
    }

    private ViewGroup swipeOpen(int row) {
        ViewGroup layout = (ViewGroup) list.getChildAt(row);
        float y = layout.getTop() + layout.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Touches down at x 300 and moves left 40 px at a time to x 40, in seven moves timed 20 to
        // 260 ms after the down event, then lifts at 300 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 40; x -= 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 40, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 is the menu and child 1 the row content; the row is fully open when the content
        // is shifted left by exactly the menu's width.
        ViewGroup menu = (ViewGroup) layout.getChildAt(0);
        assertEquals(menu.getWidth(), (int) -layout.getChildAt(1).getTranslationX());
        return menu;
    }

    private static void drag(Object target, float fromY, float toY) {
        // Moves in ten equal steps 20 ms apart and lifts at 220 ms; going from 20 to 300, for
        // example, each step is 28 px. target is an Object so that list.getParent() can be passed
        // directly.
        View view = (View) target;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The dial dialog shows the number; its call button opens the dialler. */
    private static Intent dial(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.call).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent;
    }

    private static void grantContacts(Activity activity, ShadowActivity.PermissionsRequest request) {
        assertNotNull(request);
        // Fails unless the request includes WRITE_CONTACTS. It then grants everything requested
        // both in the shadow application and through the activity's result callback, and idles so
        // that queued work runs.
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_CONTACTS));
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int rows() {
        // Footer views are not card rows; with no adapter yet, the list counts as empty.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
    }

    private static List<String> callRows(ListView phones) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < phones.getChildCount(); i++) {
            // Each visible row is its label, a space and its number, so an empty number leaves a
            // trailing space, as in 工作电话 followed by a space.
            rows.add(text(phones.getChildAt(i), R.id.item_type) + " " + text(phones.getChildAt(i), R.id.item_edittext));
        }
        return rows;
    }

    private static String text(Object parent, int id) {
        // Accepts either an activity or a view as the root to search.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** A card of the member with this phone, whose cellphone is that phone. */
    private static Map<String, Object> card(String phone, String bcId, String name, String company) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bcId", bcId);
        // memberId uses the same m plus phone form as AppTestSupport.member, which ties the card
        // to that member.
        card.put("memberId", "m" + phone);
        card.put("name", name);
        card.put("profession", "经理");
        card.put("company", company);
        card.put("cellphone", phone);
        server.put("cards", card);
        // Returns the entry read back from the server's store rather than the local map; tests add
        // fields such as tel to that entry before they open the list.
        return server.items("cards").get(server.items("cards").size() - 1);
    }

    /** The host's contacts, as far as the app uses them: inserted rows and the phone lookup. */
    public static class Contacts extends ContentProvider {
        /**
         * Static, so it is shared across instances and tests, which is why setUp clears it.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        static boolean has(String name, String phone) {
            return lookUp(phone) != null && lookUp(phone).equals(name);
        }

        private static String lookUp(String phone) {
            // A phone row matches by number and phone MIME type; its name comes from the
            // StructuredName row with the same RAW_CONTACT_ID. The method returns null when no
            // phone row matches or the match has no name row.
            for (ContentValues row : rows) {
                if (phone.equals(row.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        && ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                    for (ContentValues name : rows) {
                        if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(name.getAsString(ContactsContract.Data.MIMETYPE))
                                && name.getAsLong(ContactsContract.Data.RAW_CONTACT_ID).equals(row.getAsLong(ContactsContract.Data.RAW_CONTACT_ID))) {
                            return name.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            // The id handed back is the new row's 1-based position in rows.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            // The last path segment of a phone lookup uri is the number; the cursor has one row
            // when a contact has that number, and an empty cursor means no such contact.
            String name = lookUp(uri.getLastPathSegment());
            if (name != null) {
                cursor.addRow(new Object[]{name});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
