/*
 * Robolectric tests for the screens and services reached from the home tab, all run against one
 * stub server that is shared by every test in the class. Each test puts posters, grants, adverts
 * or share items on that server, then builds an activity, fragment or service. It waits for the
 * asynchronous load with waitFor and by advancing the main looper, then checks views, started
 * intents, toasts and notifications. The helpers idle, drag and rows drive lists and
 * pull-to-refresh. scanFromGallery renders a real QR code to a PNG and feeds it through the
 * scanner's gallery pick. The advert and share tests remove the items they added in finally
 * blocks, so later tests see the server as before.
 */
package com.bridenix.yimaotui.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenix.library.pulltorefresh.PullToRefreshLayout;
import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.common.ZSLWebViewActivity;
import com.bridenix.yimaotui.common.zbarUtil.ZSLCaptureActivity;
import com.bridenix.yimaotui.homepage.ZSLAnswerActivity;
import com.bridenix.yimaotui.homepage.ZSLMoreBusinessActivity;
import com.bridenix.yimaotui.homepage.ZSLMsgIntentService;
import com.bridenix.yimaotui.homepage.ZSlMessageActivity;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.main.fragment.MineFragment;
import com.bridenix.yimaotui.main.fragment.ShareFragment;
import com.bridenix.yimaotui.mine.activity.ZSLAboutUSActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLMessageNewActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.NetTimerService;
import com.bridenix.yimaotui.networkservice.model.ZSLMsgSubData;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMsgBean;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import cn.jpush.android.api.JPushInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.item;
import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static com.bridenix.yimaotui.home.HomeTestSupport.home;
import static com.bridenix.yimaotui.home.HomeTestSupport.poster;
import static com.bridenix.yimaotui.home.HomeTestSupport.started;
import static com.bridenix.yimaotui.home.HomeTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the home tab opens: messages, businesses, the scanner, web pages; push; the other tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Static, so items put by one test stay on the server for every later test in the class unless
     * that test removes them.
     */
    private static final StubServer server = AppTestSupport.server();

    /**
     * Gives each test a fresh directory that is deleted after it; scanFromGallery writes its QR
     * pictures here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void idle() {
        // Advances the paused main looper by 600 ms of simulated time, so posted and delayed tasks
        // due in that window run, such as adapter updates and layout after a reply arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A finger drag on the view from one height to another, in small moves. */
    private static void drag(View view, float fromY, float toY) {
        // All events share this down time so the view reads them as one gesture; later event times
        // are offsets from it.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x = 100 and the starting height.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Ten moves spaced 10 ms apart, each a tenth of the way. From 400 to 50, move 1 is at 400
        // + (-350)·1/10 = 365 and move 10 lands on 50.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        // The lift comes 20 ms after the last move. It ends the gesture, so the layout acts on the
        // release, which is where a pull turns into a refresh or a load.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Reads only rows that are attached as children, so it sees what is laid out, not every
     * adapter item. Rows without a view of that id are skipped, so indexes count only rows that
     * have it.
     */
    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void theMessagesPageThroughTheirRedPacketsAndOpenOneToClaim() throws Exception {
        AppTestSupport.grantPermissions();
        // With no member logged in, the messages screen sends the user to the login screen.
        ActivityController<ZSlMessageActivity> loggedOut = Robolectric.buildActivity(ZSlMessageActivity.class).setup();
        assertEquals(ZSLLoginActivity.class.getName(), started(shadowOf(loggedOut.get()).getNextStartedActivity()));
        // Coming back from login still logged out, the screen finishes itself and starts nothing
        // further.
        loggedOut.pause().resume();
        assertTrue(loggedOut.get().isFinishing());
        assertEquals(null, shadowOf(loggedOut.get()).getNextStartedActivity());

        AppTestSupport.loggedIn("13900004201");
        // This poster's end date is already past, so its grant shows as expired.
        Map<String, Object> ended = poster("hs0", "已结束的红包", 1, 1, 45.0, 90.0);
        ended.put("endDate", "2024-02-29 23:59:59");
        server.put("posters", ended);
        // This grant is dated one day before the newest grant below, so it sorts second.
        server.put("grants", item("posterGrantId", "hsg0", "memberId", "m13900004201", "posterMsgId", "hs0",
                "receiveMoney", "1.00", "readState", 0, "createDate", "2024-07-22 12:00:00"));
        // Thirteen more posters with one grant each: the day of month is 10 + i, and only grant 13
        // has readState 2, which the list shows as claimed.
        for (int i = 1; i <= 13; i++) {
            server.put("posters", poster("hs" + i, "消息红包" + (100 + i), 1, 1, 45.0, 90.0));
            server.put("grants", item("posterGrantId", "hsg" + i, "memberId", "m13900004201", "posterMsgId", "hs" + i,
                    "receiveMoney", "0.50", "readState", i == 13 ? 2 : 0, "createDate", "2024-07-" + (10 + i) + " 09:00:00"));
        }
        ZSlMessageActivity messages = Robolectric.buildActivity(ZSlMessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.lv_msg);
        PullToRefreshLayout refresh = messages.findViewById(R.id.refresh_validation_view);
        // The first page holds 11 rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        idle();
        // Newest first: the claimed one, the expired one, then those still to claim.
        assertEquals("消息红包113", rows(list, R.id.tv_name).get(0));
        assertEquals("已结束的红包", rows(list, R.id.tv_name).get(1));
        // Row labels follow the grant state: claimed, then expired, then still to claim.
        assertEquals(java.util.Arrays.asList("已领取", "已过期", "领取"), rows(list, R.id.tv_get).subList(0, 3));
        assertEquals("0.50", rows(list, R.id.tv_money).get(0));

        // The list must sit at its last row before an upward drag on the refresh layout counts as
        // a pull for more.
        list.setSelection(list.getCount() - 1);
        idle();
        // The first upward pull loads the next page, bringing the count to 15.
        drag(refresh, 400, 50);
        waitFor(() -> list.getAdapter().getCount() == 15);
        idle();
        list.setSelection(list.getCount() - 1);
        idle();
        // A second pull finds nothing more, so the "show" view appears and the count stays at 15.
        drag(refresh, 400, 50);
        waitFor(() -> messages.findViewById(R.id.show).getVisibility() == View.VISIBLE);
        assertEquals(15, list.getAdapter().getCount());

        // The new grant is dated after all the others and belongs to poster hs1, so a refresh
        // should put that poster first.
        server.put("grants", item("posterGrantId", "hsg14", "memberId", "m13900004201", "posterMsgId", "hs1",
                "receiveMoney", "0.50", "readState", 0, "createDate", "2024-07-30 09:00:00"));
        list.setSelection(0);
        idle();
        // A downward drag with the list at its top refreshes, and the list goes back to a first
        // page of 11 rows.
        drag(refresh, 50, 400);
        waitFor(() -> list.getAdapter().getCount() == 11 && "消息红包101".equals(rows(list, R.id.tv_name).get(0)));

        // Claiming from the first row opens the answer screen with that row's data as "bean" and a
        // beanflag of "1".
        list.getChildAt(0).findViewById(R.id.tv_get).performClick();
        Intent answer = shadowOf(messages).getNextStartedActivity();
        assertEquals(ZSLAnswerActivity.class.getName(), started(answer));
        assertEquals("hs1", ((ZSLMsgSubData) answer.getSerializableExtra("bean")).getPmId());
        assertEquals("1", answer.getStringExtra("beanflag"));
    }

    @Test
    public void moreBusinessesShowTheBannerOfPosition4AndTheirList() throws Exception {
        // Two adverts at position 4 should give the businesses banner two pages.
        server.put("adverts", item("position", "4", "picUrl", "/files/splash.png"));
        server.put("adverts", item("position", "4", "picUrl", "/files/guide.png"));
        try {
            AppTestSupport.grantPermissions();
            AppTestSupport.loggedIn("13900004202");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The main screen hides its current-location view.
            assertEquals(View.GONE, view(main, R.id.current_location).getVisibility());

            ZSLMoreBusinessActivity businesses = Robolectric.buildActivity(ZSLMoreBusinessActivity.class).setup().get();
            // The banner's first child is the ViewPager whose adapter holds the pictures.
            ViewPager banner = (ViewPager) ((ViewGroup) businesses.findViewById(R.id.banner)).getChildAt(0);
            waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
            RecyclerView list = businesses.findViewById(R.id.swipe_target);
            assertEquals(20, list.getAdapter().getItemCount());
        } finally {
            // Removes every position-4 advert, so the server's other adverts stay as they were for
            // later tests.
            server.items("adverts").removeIf(a -> "4".equals(a.get("position")));
        }
    }

    /** Picks a picture of a QR code holding the text in the scanner's gallery; returns the scanner. */
    private ZSLCaptureActivity scanFromGallery(String text) throws Exception {
        // The default pick is a media-store image uri, which the tests answer with the Gallery
        // provider registered under the authority "media".
        return scanFromGallery(text, "content://media/external/images/media/7");
    }

    /** The same, with the picture picked under the uri given. */
    private ZSLCaptureActivity scanFromGallery(String text, String picked) throws Exception {
        // The UTF-8 character-set hint lets non-ASCII text, such as the Chinese strings below,
        // survive the encode and the scanner's decode.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // Each module is painted black if the matrix bit is set and white otherwise, giving a
        // plain 300 × 300 picture the decoder can read.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        // The file's path is stored in a static field of the Gallery provider class, which stands
        // behind the picked uri.
        AppTestSupport.Gallery.picture = file.getAbsolutePath();

        ZSLCaptureActivity scanner = Robolectric.buildActivity(ZSLCaptureActivity.class).setup().get();
        TextView galleryEntry = scanner.findViewById(R.id.right_tv);
        assertEquals("相册", galleryEntry.getText().toString());
        assertTrue(galleryEntry.isShown());
        galleryEntry.performClick();
        // The scanner opens a chooser; the real image pick is wrapped in its EXTRA_INTENT.
        Intent chooser = shadowOf(scanner).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Result code -1 is Activity.RESULT_OK, and the picked uri comes back as the result's
        // data.
        shadowOf(scanner).receiveResult(chooser, -1,
                new Intent().setData(Uri.parse(picked)));
        // Gives the scanner time to read and decode the picture before the caller checks what it
        // did.
        idle();
        return scanner;
    }

    @Test
    public void scanningAPosterCodeFromTheGalleryOpensThePoster() throws Exception {
        // Any MediaPlayer created during the scan gets media info (100 ms long, no preparation
        // delay) for whatever source it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Robolectric.setupContentProvider(AppTestSupport.Gallery.class, "media");
        server.put("posters", poster("hq1", "扫码红包", 1, 1, 46.0, 91.0));
        MainActivity main = home("13900004203");
        // The scan button at the top right of the home tab opens the scanner.
        view(main, R.id.right_iv).performClick();
        assertEquals(ZSLCaptureActivity.class.getName(), started(shadowOf(main).getNextStartedActivity()));

        // A link of the form baseUrl/share/1/c<poster id>/<poster id> is looked up as poster hq1.
        // The scanner then opens its answer screen and finishes.
        ZSLCaptureActivity scanner = scanFromGallery(ApiService.baseUrl + "/share/1/chq1/hq1");
        waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent answer = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ZSLAnswerActivity.class.getName(), started(answer));
        assertEquals("扫码红包", ((PosterMsgBean) answer.getSerializableExtra("posterMsgBean")).getPosterTitle());
        assertTrue(scanner.isFinishing());

        // Any other web link goes to the system viewer through ACTION_VIEW.
        ZSLCaptureActivity link = scanFromGallery("https://www.example.com/yimaotui/shop");
        Intent browser = shadowOf(link).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/yimaotui/shop", browser.getDataString());

        // Text that is not a link is shown back as a toast.
        scanFromGallery("一毛共享");
        assertEquals("一毛共享", ShadowToast.getTextOfLatestToast());
    }

    /** The media documents provider: it knows the picked document but gives no file path for it. */
    public static class MediaDocuments extends AppTestSupport.Gallery {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single row whose _data column is null, so a path lookup through this provider
            // finds the document but no file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{null});
            return cursor;
        }
    }

    @Test
    public void aDocumentPickIsReadFromItsOwnRowAndAPickNoProviderAnswersIsNotRecognised() throws Exception {
        AppTestSupport.grantPermissions();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Robolectric.setupContentProvider(AppTestSupport.Gallery.class, "media");
        ProviderInfo documents = new ProviderInfo();
        // A documents-provider authority, so the picked uri below is read as a document uri.
        documents.authority = "com.android.providers.media.documents";
        Robolectric.setupContentProvider(MediaDocuments.class, documents.authority);
        documents.packageName = RuntimeEnvironment.getApplication().getPackageName();
        documents.name = MediaDocuments.class.getName();
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addOrUpdateProvider(documents);
        // The PROVIDER_INTERFACE filter is how DocumentsContract.isDocumentUri recognises the
        // authority as a documents provider; without it the uri would be treated as a plain
        // content uri.
        packages.addIntentFilterForProvider(new ComponentName(documents.packageName, documents.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));

        // The document id decodes to image:7. The code is still read and its text toasted, even
        // though the provider reports no file path.
        scanFromGallery("一毛共享", "content://com.android.providers.media.documents/document/image%3A7");
        assertEquals("一毛共享", ShadowToast.getTextOfLatestToast());
        // No provider answers this authority, so the scanner reports that it recognised no code.
        scanFromGallery("一毛共享", "content://com.example.nothing/images/7");
        assertEquals("暂未识别出扫描的二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushMessagesBecomeNotificationsAndOpenTheApp() throws Exception {
        MainActivity main = home("13900004204");
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A custom JPush message whose JSON type and title become a notification.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"type\":\"system_msg\",\"title\":\"系统消息\",\"content\":\"红包已到账\"}"));
        idle();
        Notification typed = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("系统消息", shadowOf(typed).getContentTitle().toString());
        assertEquals("红包已到账", shadowOf(typed).getContentText().toString());
        // Opening the notification starts two activities in order: the main screen, then the
        // messages screen with the message type as "flag".
        Intent[] opens = shadowOf(typed.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), started(opens[0]));
        assertEquals(ZSLMessageNewActivity.class.getName(), started(opens[1]));
        assertEquals("system_msg", opens[1].getStringExtra("flag"));

        // A notification-received broadcast puts its alert text in the home tab's message bar and
        // shows the bar.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, "附近有新红包"));
        idle();
        assertEquals("附近有新红包", ((TextView) view(main, R.id.tv_msgreceive)).getText().toString());
        assertEquals(View.VISIBLE, view(main, R.id.lay_msg).getVisibility());

        ((TextView) view(main, R.id.tv_msgreceive)).setText("");
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, "附近有新红包"));
        idle();
        // The open is started from the application context, so the intent is read from the
        // application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started(opened));
        assertEquals("附近有新红包", opened.getStringExtra(JPushInterface.EXTRA_ALERT));
        assertEquals("附近有新红包", ((TextView) view(main, R.id.tv_msgreceive)).getText().toString());

        // Getui's pass-through message: its JSON content goes to the bar and to a notification.
        Intent getui = new Intent(app, ZSLMsgIntentService.class).putExtra(GTIntentService.EXTRA_MESSAGE,
                new GTTransmitMessage("app", app.getPackageName(), "cid", "task1", "msg1", "p1",
                        "{\"content\":\"超级红包来了\"}".getBytes(StandardCharsets.UTF_8)));
        // Started as the host starts it, the service hands the message on from its own worker thread.
        Robolectric.buildIntentService(ZSLMsgIntentService.class, getui).create().get().onStartCommand(getui, 0, 1);
        // The service hands the message on from another thread, so both the bar and the newest
        // notification are polled until they carry the content.
        waitFor(() -> "超级红包来了".equals(((TextView) view(main, R.id.tv_msgreceive)).getText().toString())
                && "超级红包来了".equals(lastNotificationText(notifications)));
        assertEquals("超级红包来了", ((TextView) view(main, R.id.tv_msgreceive)).getText().toString());
        assertEquals("超级红包来了", lastNotificationText(notifications));
    }

    private static String lastNotificationText(NotificationManager notifications) {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        // The list keeps the order in which notifications were posted, so the last entry is the
        // newest; an empty list throws.
        return shadowOf(all.get(all.size() - 1)).getContentText().toString();
    }

    @Test
    public void theWebPageLoadsItsLink() throws Exception {
        // The page takes its title and its address from the "articleTitle" and "url" extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLWebViewActivity.class)
                .putExtra("articleTitle", "抢红包攻略").putExtra("url", server.root() + "/files/red-packet-guide.html");
        ZSLWebViewActivity page = Robolectric.buildActivity(ZSLWebViewActivity.class, intent).setup().get();
        assertEquals("抢红包攻略", ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView web = page.findViewById(R.id.smartWebView);
        assertEquals(server.root() + "/files/red-packet-guide.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theServerTimeIsKeptAndThePlaceholderTabsShowMine() throws Exception {
        MainActivity main = home("13900004205");
        Intent timer = null;
        // The main screen starts NetTimerService; the last matching started intent is kept.
        for (Intent service : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (NetTimerService.class.getName().equals(started(service))) {
                timer = service;
            }
        }
        assertNotNull(timer);
        // Reset to 0 so the wait below can only pass once the service has written a time within a
        // minute of the clock.
        ZSLApplication.startTime = 0;
        Robolectric.buildService(NetTimerService.class, timer).create().startCommand(0, 1);
        waitFor(() -> Math.abs(ZSLApplication.startTime - System.currentTimeMillis()) < 60000);
        assertTrue(Math.abs(ZSLApplication.startTime - System.currentTimeMillis()) < 60000);

        // Both of these tabs show MineFragment, with its exit button visible.
        for (int tab : new int[]{R.id.ly_zhuawawa, R.id.ly_run_legs}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            android.support.v4.app.Fragment shown = null;
            // The last visible fragment wins, since the fragment manager can also hold hidden tab
            // fragments.
            for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    shown = fragment;
                }
            }
            assertTrue(shown instanceof MineFragment);
            assertTrue(shown.getView().findViewById(R.id.btn_mine_exit).isShown());
        }
    }

    @Test
    public void theShareGridListsTheSharesAndOpensTheirPages() throws Exception {
        server.put("shareItems", item("sId", "hsh1", "shareName", "共享雨伞", "icon", "/files/splash.png",
                "link", "https://www.example.com/yimaotui/share/umbrella.html", "state", 1));
        try {
            // A bare FragmentActivity hosts the fragment alone. commitNow attaches it at once, so
            // its views exist before the lookups below.
            android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShareFragment()).commitNow();
            GridView grid = host.findViewById(R.id.gridview);
            assertEquals("共享", ((TextView) host.findViewById(R.id.title)).getText().toString());
            // The grid holds every share item on the server, not only the one added here.
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == server.items("shareItems").size());
            idle();
            View umbrella = grid.getChildAt(0);
            assertEquals("共享雨伞", ((TextView) umbrella.findViewById(R.id.title)).getText().toString());
            // Tapping an item opens ZSLAboutUSActivity with the item's link as the "link" extra.
            umbrella.findViewById(R.id.itemshare).performClick();
            Intent page = shadowOf(host).getNextStartedActivity();
            assertEquals(ZSLAboutUSActivity.class.getName(), started(page));
            assertEquals("https://www.example.com/yimaotui/share/umbrella.html", page.getStringExtra("link"));
        } finally {
            // Removes only the item this test added, leaving the server's other share items in
            // place.
            server.items("shareItems").removeIf(i -> "hsh1".equals(i.get("sId")));
        }
    }
}
