/*
 * Drives the bars laid over the home map against a shared stub server. Each test seeds a
 * collection on the server, opens the home screen for a fresh phone number through
 * HomeTestSupport.home, and waits until the asynchronous load reaches the view. It then clicks and
 * checks, through Robolectric shadows, which activity or dialog follows. The server is static and
 * shared across tests, so most tests remove what they seeded in a finally block; distinct phone
 * numbers keep each test's member apart on the server.
 */
package com.bridenix.yimaotui.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.homepage.ZSLActivity;
import com.bridenix.yimaotui.homepage.ZSlMessageActivity;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLMessageNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.item;
import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static com.bridenix.yimaotui.home.HomeTestSupport.home;
import static com.bridenix.yimaotui.home.HomeTestSupport.locate;
import static com.bridenix.yimaotui.home.HomeTestSupport.poster;
import static com.bridenix.yimaotui.home.HomeTestSupport.started;
import static com.bridenix.yimaotui.home.HomeTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The bars over the home map: notices, the guide article, the version check, unread messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeBarsTest {

    /**
     * One stub server serves the whole class, and seeded items outlive a test unless they are
     * removed, which is why the finally blocks clean up.
     */
    private static final StubServer server = AppTestSupport.server();

    @Test
    public void noticesRunInTheMarqueeOpenTheSystemMessagesAndClose() throws Exception {
        // The notice is seeded before the home screen opens, so the first load picks it up.
        server.put("notices", item("title", "江城公告：红包翻倍", "createDate", "2199-01-01 00:00:00"));
        try {
            MainActivity main = home("13900004101");
            ViewGroup marquee = view(main, R.id.marqueeView);
            // The marquee fills asynchronously, so the test polls for a child with this title
            // instead of reading it at once.
            waitFor(() -> notice(marquee, "江城公告：红包翻倍") != null);
            assertEquals(View.VISIBLE, view(main, R.id.ll_notice).getVisibility());

            notice(marquee, "江城公告：红包翻倍").performClick();
            // getNextStartedActivity consumes the recorded intent, so each started activity is
            // taken and checked once.
            Intent messages = shadowOf(main).getNextStartedActivity();
            assertEquals(ZSLMessageNewActivity.class.getName(), started(messages));
            assertEquals("system_msg", messages.getStringExtra("flag"));

            // Closing hides the whole notice row, not only the marquee inside it.
            view(main, R.id.iv_close_notice).performClick();
            assertEquals(View.GONE, view(main, R.id.ll_notice).getVisibility());
        } finally {
            // Only the seeded notice is removed, matched by title, so other notices on the shared
            // server stay.
            server.items("notices").removeIf(n -> "江城公告：红包翻倍".equals(n.get("title")));
        }
    }

    /**
     * Returns the first marquee child whose text equals the title, or null while none does yet;
     * every child is cast to TextView, so the marquee is expected to hold only text views.
     */
    private static View notice(ViewGroup marquee, String title) {
        for (int i = 0; i < marquee.getChildCount(); i++) {
            if (title.equals(((TextView) marquee.getChildAt(i)).getText().toString())) {
                return marquee.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theGuideArticleNamesTheBarAndOpensAsAWebPage() throws Exception {
        // articleLink is a relative path, which the opened page joins to the server root.
        server.put("articles", item("id", "5", "title", "抢红包攻略", "articleLink", "/files/red-packet-guide.html"));
        try {
            MainActivity main = home("13900004102");
            TextView name = view(main, R.id.tv_activity_name);
            waitFor(() -> "抢红包攻略".equals(name.getText().toString()));

            view(main, R.id.ll_activity).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ZSLActivity.class.getName(), started(intent));
            // The started intent is replayed into a real ZSLActivity so its title and web view can
            // be checked.
            ZSLActivity page = Robolectric.buildActivity(ZSLActivity.class, intent).setup().get();
            assertEquals("抢红包攻略", ((TextView) page.findViewById(R.id.title)).getText().toString());
            WebView web = page.findViewById(R.id.web);
            // The loaded URL is the server root followed by the article's relative link.
            assertEquals(server.root() + "/files/red-packet-guide.html", shadowOf(web).getLastLoadedUrl());
        } finally {
            server.items("articles").removeIf(a -> "5".equals(a.get("id")));
        }
    }

    @Test
    public void aNewerVersionAsksToUpdateAndTheCurrentOneDoesNot() throws Exception {
        // With versionAndroid 1 the app counts as current, so no dialog should appear, and
        // commonLink is expected to land in ZSLApplication.userLocation.
        server.put("version", item("versionAndroid", "1", "androidLink", "https://www.example.com/yimaotui/app.apk",
                "commonLink", "https://www.example.com/yimaotui/v1/"));
        try {
            home("13900004103");
            // Waiting on userLocation shows the version reply has been handled before the dialog
            // is asserted absent.
            waitFor(() -> "https://www.example.com/yimaotui/v1/".equals(ZSLApplication.userLocation));
            assertNull(updateDialog());

            // Raising versionAndroid to 2 and opening a fresh home screen makes the check run
            // again, and this time it asks to update.
            server.put("version", item("versionAndroid", "2", "androidLink", "https://www.example.com/yimaotui/app-2.apk",
                    "commonLink", "https://www.example.com/yimaotui/"));
            MainActivity main = home("13900004104");
            waitFor(() -> updateDialog() != null);
            Dialog dialog = updateDialog();
            assertEquals("确定更到最新版吗？", ((TextView) dialog.findViewById(R.id.dialog_txt_1)).getText().toString());
            // The prompt cannot be dismissed by back or an outside touch, only by its buttons.
            assertFalse(shadowOf(dialog).isCancelable());

            // Confirming starts an ACTION_VIEW intent on the new apk link, handing the download to
            // another app.
            dialog.findViewById(R.id.report).performClick();
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("https://www.example.com/yimaotui/app-2.apk", download.getDataString());

            dialog.findViewById(R.id.cancle).performClick();
            assertFalse(dialog.isShowing());
        } finally {
            // All version items are cleared, so later tests see no update.
            server.items("version").clear();
        }
    }

    /** The showing dialog that asks to update, if any. */
    private static Dialog updateDialog() {
        // getLatestDialog may return any dialog; requiring it to be showing and to hold
        // dialog_txt_1 narrows it to the update prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_txt_1) != null ? dialog : null;
    }

    @Test
    public void unreadRedPacketMessagesShowInTheBarWhichOpensTheMessages() throws Exception {
        server.put("posters", poster("hb1", "黄鹤楼红包", 1, 1, 40.0, 100.0));
        server.put("posters", poster("hb2", "户部巷红包", 2, 1, 40.0, 100.0));
        // Two grants are unread with readState 0 and one has readState 2; the bar shows a count of
        // 2, so the readState 2 grant is not counted.
        server.put("grants", item("posterGrantId", "hbg1", "memberId", "m13900004105", "posterMsgId", "hb1",
                "receiveMoney", "0.50", "readState", 0, "createDate", "2024-06-01 09:00:00"));
        server.put("grants", item("posterGrantId", "hbg2", "memberId", "m13900004105", "posterMsgId", "hb2",
                "receiveMoney", "0.80", "readState", 0, "createDate", "2024-06-02 09:00:00"));
        server.put("grants", item("posterGrantId", "hbg3", "memberId", "m13900004105", "posterMsgId", "hb1",
                "receiveMoney", "0.50", "readState", 2, "createDate", "2024-06-03 09:00:00"));
        MainActivity main = home("13900004105");
        locate(31.0, 114.8);
        waitFor(() -> view(main, R.id.lay_msg).getVisibility() == View.VISIBLE);
        // The bar shows hb2's title, the poster of the later unread grant hbg2.
        assertEquals("户部巷红包", ((TextView) view(main, R.id.tv_msgreceive)).getText().toString());
        // The count text carries a trailing space, which is matched exactly.
        assertEquals("2 ", ((TextView) view(main, R.id.tv_msgcount)).getText().toString());

        view(main, R.id.lay_msg).performClick();
        assertEquals(ZSlMessageActivity.class.getName(), started(shadowOf(main).getNextStartedActivity()));
    }
}
