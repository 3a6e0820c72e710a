/*
 * Exercises the home map fragment inside MainActivity against the shared stub server. Tests seed
 * posters around a coordinate, open home for a fresh phone number, feed a location fix through
 * locate, and poll until the markers or views reflect the server's reply. Markers are read back
 * through HomeTestSupport, and outcomes are read from started intents, toasts, popups and the
 * super dialog fragment. The fragment's private animator and handler are read by reflection to
 * check state that leaves no visible trace.
 */
package com.bridenix.yimaotui.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.mall.ZSLMallActivity;
import com.bridenix.yimaotui.homepage.ZSLAnswerActivity;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.main.util.ZSLSuperDialog;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static com.bridenix.yimaotui.home.HomeTestSupport.home;
import static com.bridenix.yimaotui.home.HomeTestSupport.homeFragment;
import static com.bridenix.yimaotui.home.HomeTestSupport.locate;
import static com.bridenix.yimaotui.home.HomeTestSupport.markerTitles;
import static com.bridenix.yimaotui.home.HomeTestSupport.poster;
import static com.bridenix.yimaotui.home.HomeTestSupport.posterMarkers;
import static com.bridenix.yimaotui.home.HomeTestSupport.started;
import static com.bridenix.yimaotui.home.HomeTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home map: red packets near the member, super red packets, search, refresh and relocate. */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {

    /**
     * Seeded posters stay on this shared server across tests, so each test uses its own poster ids
     * and coordinates.
     */
    private static final StubServer server = AppTestSupport.server();

    @Test
    public void redPacketsNearTheFixAreMarkedAndATapOpensThePoster() throws Exception {
        // hm1 and hm2 sit about 110 m north and 190 m east of the fix at 30.5, 114.3, while hm3 is
        // a whole degree of latitude away, about 111 km, and must stay off the map.
        server.put("posters", poster("hm1", "江滩咖啡开业", 1, 1, 30.5010, 114.3000));
        server.put("posters", poster("hm2", "江滩书店", 2, 1, 30.5000, 114.3020));
        server.put("posters", poster("hm3", "远方的红包", 1, 1, 31.5000, 114.3000));
        MainActivity main = home("13900004001");
        locate(30.5, 114.3);
        waitFor(() -> posterMarkers(main).size() == 2);
        assertEquals(Arrays.asList("江滩书店", "江滩咖啡开业"), markerTitles(main));

        // The marker for hm1 is picked by the PosterBean stored as its object, not by its position
        // in the list.
        Marker coffee = posterMarkers(main).stream()
                .filter(m -> "hm1".equals(((PosterBean) m.getObject()).getPosterMsgId())).findFirst().get();
        // The fragment's click handler is called directly because there is no drawn map to tap.
        homeFragment(main).onMarkerClick(coffee);
        // Opening the poster waits on a server round trip, so the test polls
        // peekNextStartedActivity, which leaves the intent in place, before taking it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent answer = shadowOf(main).getNextStartedActivity();
        assertEquals(ZSLAnswerActivity.class.getName(), started(answer));
        PosterMsgBean opened = (PosterMsgBean) answer.getSerializableExtra("posterMsgBean");
        assertEquals("hm1", opened.getPosterMsgId());
        assertEquals("江滩咖啡开业", opened.getPosterTitle());
        // A marker tap passes an empty keyWords extra rather than none.
        assertEquals("", answer.getStringExtra("keyWords"));
        // The tap also records a footprint on the server for this member and poster.
        assertTrue(server.items("footprints").stream().anyMatch(f -> "m13900004001".equals(f.get("memberId"))
                && "hm1".equals(f.get("posterMsgId"))));
    }

    @Test
    public void superRedPacketsSpinTheIconAndOpenFromTheirCountdown() throws Exception {
        // The endDate lies far ahead, so the super packet counts as running, and the answer page
        // receives the status 进行中.
        Map<String, Object> running = poster("hm4", "超级红包·江城", 3, 2, 30.6005, 114.4000);
        running.put("endDate", "2099-12-31 23:59:59");
        server.put("posters", running);
        MainActivity main = home("13900004002");
        View icon = view(main, R.id.super_package);
        locate(30.6, 114.4);
        // The icon turns about its vertical axis for as long as the list has some. (The host's
        // choreographer ends the animator at its first frame, so what the code set up is read.)
        waitFor(() -> spinner(main) != null);
        assertEquals(icon, spinner(main).getTarget());
        assertEquals("rotationY", spinner(main).getPropertyName());
        assertEquals(ValueAnimator.INFINITE, ((ShadowValueAnimator) Shadow.extract(spinner(main))).getActualRepeatCount());

        icon.performClick();
        // The dialog is added as a fragment, so the main looper is idled before it can be found by
        // the tag super.
        shadowOf(Looper.getMainLooper()).idle();
        ZSLSuperDialog dialog = (ZSLSuperDialog) main.getSupportFragmentManager().findFragmentByTag("super");
        // The first child fragment is the page for the single seeded super packet.
        Fragment page = dialog.getChildFragmentManager().getFragments().get(0);
        assertEquals("超级红包·江城", ((TextView) page.getView().findViewById(R.id.super_title)).getText().toString());
        assertEquals("活动倒计时", ((TextView) page.getView().findViewById(R.id.tip)).getText().toString());

        // Tapping the top area opens the answer page with the super poster and its running status.
        page.getView().findViewById(R.id.top).performClick();
        Intent answer = shadowOf(main).getNextStartedActivity();
        assertEquals(ZSLAnswerActivity.class.getName(), started(answer));
        assertEquals("hm4", ((PosterBean) answer.getSerializableExtra("superPosterBean")).getPosterMsgId());
        assertEquals("进行中", answer.getStringExtra("status"));
    }

    /** The animator that turns the super red-packet icon. */
    private static ObjectAnimator spinner(MainActivity main) {
        // Reads the fragment's private field, which stays null until the icon starts turning.
        return ReflectionHelpers.getField(homeFragment(main), "rotationAnimator");
    }

    @Test
    public void withoutSuperRedPacketsNearbyTheIconSaysSo() throws Exception {
        // The icon is tapped right after the screen opens, with no location fix supplied.
        MainActivity main = home("13900004003");
        view(main, R.id.super_package).performClick();
        assertEquals("你所在位置暂无超级红包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchPicksGoodsOrRedPacketsAndClearingShowsAllAgain() throws Exception {
        // Both posters lie about 100 m from the fix at 30.7, 114.5, so both are marked before the
        // search.
        server.put("posters", poster("hm5", "面包房红包", 1, 1, 30.7000, 114.5010));
        server.put("posters", poster("hm6", "花店红包", 2, 1, 30.7010, 114.5000));
        MainActivity main = home("13900004004");
        locate(30.7, 114.5);
        waitFor(() -> posterMarkers(main).size() == 2);

        // Red-packet search filters the markers on the map in place instead of leaving the screen.
        chooseSearchType(main, R.id.rb_select_type_red_packet);
        assertEquals("红包", ((TextView) view(main, R.id.tv_search_select)).getText().toString());
        ((EditText) view(main, R.id.map_search)).setText("面包");
        view(main, R.id.tv_search).performClick();
        // The keyword 面包 matches only hm5's title, so a single marker remains.
        waitFor(() -> posterMarkers(main).size() == 1);
        assertEquals(Arrays.asList("面包房红包"), markerTitles(main));

        ((EditText) view(main, R.id.map_search)).setText("");
        waitFor(() -> posterMarkers(main).size() == 2);
        assertEquals(Arrays.asList("花店红包", "面包房红包"), markerTitles(main));

        // Goods search leaves the map and hands the keyword to the mall.
        chooseSearchType(main, R.id.rb_select_type_goods);
        assertEquals("商品", ((TextView) view(main, R.id.tv_search_select)).getText().toString());
        ((EditText) view(main, R.id.map_search)).setText("保温杯");
        view(main, R.id.tv_search).performClick();
        Intent mall = shadowOf(main).getNextStartedActivity();
        assertEquals(ZSLMallActivity.class.getName(), started(mall));
        assertEquals("保温杯", mall.getStringExtra("keyWords"));
    }

    /**
     * Opens the type popup, clicks the option with the given id, and checks that choosing closes
     * the popup.
     */
    private static void chooseSearchType(MainActivity main, int type) {
        view(main, R.id.tv_search_select).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(type).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void refreshReloadsThePacketsAndRelocateReturnsToTheFix() throws Exception {
        // Refresh must pick up posters added after the first load.
        server.put("posters", poster("hm7", "汉口红包", 1, 1, 30.8000, 114.6010));
        MainActivity main = home("13900004005");
        locate(30.8, 114.6);
        waitFor(() -> posterMarkers(main).size() == 1);

        server.put("posters", poster("hm8", "汉口新红包", 2, 1, 30.8010, 114.6000));
        view(main, R.id.img_refresh).performClick();
        waitFor(() -> posterMarkers(main).size() == 2);

        // Relocating moves the camera back to the fix (the host draws no map, so its camera is not
        // read back) and reloads the packets there.
        server.put("posters", poster("hm9", "汉口第三个红包", 1, 1, 30.7990, 114.6000));
        // Relocating reloads the packets, so hm9, added just before, becomes the third marker.
        view(main, R.id.img_loc).performClick();
        waitFor(() -> posterMarkers(main).size() == 3);
    }

    /** However often the map reloads or the tab shows again, one poll for super red packets is queued. */
    @Test
    public void reloadsKeepASinglePollingChain() throws Exception {
        // Three relocations plus a switch to the mine tab and back each give the fragment a chance
        // to schedule another poll; exactly one must remain queued.
        MainActivity main = home("13900004006");
        locate(30.9, 114.7);
        for (int i = 0; i < 3; i++) {
            view(main, R.id.img_loc).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.findViewById(R.id.ly_mine).performClick();
        main.findViewById(R.id.ly_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, queuedPolls(main));
        // Sixty seconds of looper time lets the queued poll fire and reschedule itself; still
        // counting one shows that each run replaces the queued message rather than adding another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, queuedPolls(main));
    }

    /**
     * Walks the main looper's private message list through mMessages and next, counting messages
     * aimed at the fragment's handler with what 0, which this test treats as the poll.
     */
    private static int queuedPolls(MainActivity main) {
        Handler handler = ReflectionHelpers.getField(homeFragment(main), "handler");
        int count = 0;
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
             m = ReflectionHelpers.getField(m, "next")) {
            // Matching both the handler and what excludes the other messages waiting on the shared
            // main queue.
            if (m.getTarget() == handler && m.what == 0) {
                count++;
            }
        }
        return count;
    }
}
