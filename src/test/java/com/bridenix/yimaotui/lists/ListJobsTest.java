/*
 * Drives the logged-in member's favourites, footprints, message centre and refund screens through
 * real views under Robolectric, with rows put into the shared StubServer before a screen opens.
 * Each test logs in as its own member, seeds only the server collections it reads, and opens the
 * screen from the mine tab or from an intent. Because replies arrive asynchronously, it waits on
 * adapter counts or on the latest toast before asserting. Row text is read through the ListScreens
 * helpers. Where an action writes back, the test counts the server's rows for that member.
 */
package com.bridenix.yimaotui.lists;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.mine.MineScreens;
import com.bridenix.yimaotui.common.ZSLWebViewActivity;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.mine.activity.ZSLCollectActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLFootmarkNewActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLMessageNewActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLRefundAfterSaleActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLRefundAfterSaleDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static com.bridenix.yimaotui.lists.ListScreens.count;
import static com.bridenix.yimaotui.mine.MineScreens.layOut;
import static com.bridenix.yimaotui.mine.MineScreens.mineTab;
import static com.bridenix.yimaotui.mine.MineScreens.open;
import static com.bridenix.yimaotui.lists.ListScreens.poster;
import static com.bridenix.yimaotui.lists.ListScreens.row;
import static com.bridenix.yimaotui.mine.MineScreens.tapMenu;
import static com.bridenix.yimaotui.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites, footprints, the message centre and refunds, from the 我的 tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    /**
     * One StubServer serves every test of the class; tests keep apart by using distinct member
     * ids, and the server-side counts below filter on that id.
     */
    private static final StubServer server = AppTestSupport.server();

    @Before
    public void grantThePermissionsTheAppAsksFor() {
        // Runs before each test, ahead of any activity being built, so the grants are in place
        // when a screen starts.
        AppTestSupport.grantPermissions();
    }

    @Test
    public void favouritesArePagedByFifteenAndACancelledOneGoes() throws Exception {
        AppTestSupport.loggedIn("13910000001");
        // Sixteen favourites one second apart, 10:00:01 to 10:00:16, so their order on screen is
        // fixed by time.
        for (int i = 1; i <= 16; i++) {
            server.put("collections", poster("m13910000001", "收藏海报" + i, String.format("2024-05-01 10:00:%02d.0", i)));
        }
        // A favourite of another member, which must never show up in this member's list.
        server.put("collections", poster("m13910000099", "别人的海报", "2024-06-01 10:00:00.0"));

        ZSLCollectActivity collect = open(tapMenu(mineTab(), "我的收藏"));
        RecyclerView list = collect.findViewById(R.id.swipe_target);
        // The first page holds 15 of this member's 16 posters; the other member's row is not among
        // them, so 17 stored rows still give 15.
        waitFor(() -> count(list) == 15);
        assertEquals(15, count(list));
        View first = row(list, 0);
        // Newest first: the poster saved at 10:00:16 heads the list, and the stored ".0" fraction
        // is dropped from the shown time.
        assertEquals("收藏海报16", text(first, R.id.tv_collect_poster_title));
        assertEquals("收藏时间：2024-05-01 10:00:16", text(first, R.id.tv_collect_poster_time));
        // The view with id show stays hidden while only the first page is loaded; after the second
        // page below it is expected to be visible.
        assertEquals(View.GONE, layOut(list).findViewById(R.id.show).getVisibility());

        ((SwipeToLoadLayout) collect.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        // Asking for more fetches the second page, which holds only the oldest poster, so it lands
        // at position 15 behind the first 15.
        waitFor(() -> count(list) == 16);
        assertEquals("收藏海报1", text(row(list, 15), R.id.tv_collect_poster_title));
        assertEquals(View.VISIBLE, layOut(list).findViewById(R.id.show).getVisibility());

        // Cancelling the top row removes it from the adapter and from the server: 16 - 1 = 15 rows
        // on screen, and the next newest poster moves to row 0.
        row(list, 0).findViewById(R.id.btn_collect_poster_cancel).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(15, count(list));
        assertEquals("收藏海报15", text(row(list, 0), R.id.tv_collect_poster_title));
        // Filtering by memberId leaves out the other member's favourite, so exactly this member's
        // 15 remaining rows are counted.
        assertEquals(15, server.items("collections").stream().filter(item -> "m13910000001".equals(item.get("memberId"))).count());
    }

    @Test
    public void footprintsShowTitleAndBrowseTimeAndTheSpinnerStopsWhenTheServerRefuses() throws Exception {
        AppTestSupport.loggedIn("13910000002");
        server.put("footprints", poster("m13910000002", "看过的海报", "2024-05-02 08:30:00.0"));
        server.put("footprints", poster("m13910000002", "最近看的海报", "2024-05-03 09:45:10.0"));

        ZSLFootmarkNewActivity footmark = open(tapMenu(mineTab(), "我的足迹"));
        RecyclerView list = footmark.findViewById(R.id.swipe_target);
        waitFor(() -> count(list) == 2);
        // The footprint browsed on 05-03 comes first although it was put second.
        assertEquals("最近看的海报", text(row(list, 0), R.id.tv_footmark_poster_title));
        assertEquals("浏览时间：2024-05-03 09:45:10", text(row(list, 0), R.id.tv_footmark_poster_time));
        assertEquals("看过的海报", text(row(list, 1), R.id.tv_footmark_poster_title));

        // The session ends on the server: a pull down is answered with a code other than 1.
        server.items("tokens").removeIf(session -> "m13910000002".equals(session.get("memberId")));
        ((SwipeToLoadLayout) footmark.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // Read straight after setRefreshing, before the reply is handled, so the header still
        // shows its refreshing text.
        assertEquals("正在刷新", text(footmark, R.id.swipe_refresh_header));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Once the refused reply is handled the header leaves its refreshing text, and the two
        // rows already shown are kept rather than cleared.
        assertNotEquals("正在刷新", text(footmark, R.id.swipe_refresh_header));
        assertEquals(2, count(list));
    }

    @Test
    public void theMessageCentreOpensOnSystemNoticesAndALinkedNoticeOpensTheWebPage() throws Exception {
        AppTestSupport.loggedIn("13910000003");
        // The linked notice is put first and is expected at row 0; the second has an empty link.
        server.put("notices", notice("活动通知", "2099-01-02 10:00:00", "https://www.example.com/activity.html"));
        server.put("notices", notice("普通通知", "2099-01-01 10:00:00", ""));

        MainActivity main = mineTab();
        // The icon at the right of the mine view opens the message centre, which starts on its
        // third tab (rb_message_2, page 2).
        MineScreens.mineView(main).findViewById(R.id.right_iv).performClick();
        ZSLMessageNewActivity messages = open(shadowOf(main).getNextStartedActivity());
        assertEquals(R.id.rb_message_2, ((RadioGroup) messages.findViewById(R.id.rg_message)).getCheckedRadioButtonId());
        RecyclerView notices = tabList(messages, 2);
        // At least two rather than exactly two, so other notices on the server do not stall the
        // wait; only the first two rows are checked.
        waitFor(() -> count(notices) >= 2);
        assertEquals("活动通知", text(row(notices, 0), R.id.tv_title));
        assertEquals("2099-01-02 10:00:00", text(row(notices, 0), R.id.tv_time));
        assertEquals("普通通知", text(row(notices, 1), R.id.tv_title));

        // A notice with an empty link starts nothing; the linked one starts ZSLWebViewActivity
        // with its link in the url extra.
        row(notices, 1).performClick();
        assertEquals(null, shadowOf(messages).getNextStartedActivity());
        row(notices, 0).performClick();
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(ZSLWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/activity.html", web.getStringExtra("url"));
    }

    @Test
    public void theFlagOfAPushPicksTheTabAndLogisticsAndServiceShowTheirRows() throws Exception {
        AppTestSupport.loggedIn("13910000004");
        // Built directly with a flag extra: logistics_msg selects the first tab.
        ZSLMessageNewActivity logistics = Robolectric.buildActivity(ZSLMessageNewActivity.class,
                new Intent().putExtra("flag", "logistics_msg")).setup().get();
        assertEquals(R.id.rb_message_0, ((RadioGroup) logistics.findViewById(R.id.rg_message)).getCheckedRadioButtonId());
        // Counted without waiting, so these rows must already be in the adapter when setup
        // returns.
        assertEquals(5, count(tabList(logistics, 0)));

        ZSLMessageNewActivity service = Robolectric.buildActivity(ZSLMessageNewActivity.class,
                new Intent().putExtra("flag", "service_msg")).setup().get();
        // service_msg selects page 1; tabList asserts that page again before reading its list.
        assertEquals(1, ((ViewPager) service.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(5, count(tabList(service, 1)));

        // Clicking a radio button moves the pager, keeping the group and the pager on the same
        // page.
        service.findViewById(R.id.rb_message_2).performClick();
        assertEquals(2, ((ViewPager) service.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void refundsListTheirRowsAndARowOpensTheDetail() throws Exception {
        AppTestSupport.loggedIn("13910000005");
        MainActivity main = mineTab();
        MineScreens.mineView(main).findViewById(R.id.tv_mine_refund_after_sale).performClick();
        ZSLRefundAfterSaleActivity refunds = open(shadowOf(main).getNextStartedActivity());
        RecyclerView list = refunds.findViewById(R.id.swipe_target);
        // Twenty rows are expected right after opening, with no wait and no rows put on the server
        // by this test.
        assertEquals(20, count(list));
        View first = row(list, 0);
        assertTrue(first.findViewById(R.id.lay_good_list) != null && first.findViewById(R.id.item_business_lv) != null);

        first.performClick();
        Intent detail = shadowOf(refunds).getNextStartedActivity();
        assertEquals(ZSLRefundAfterSaleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening the started intent builds the detail screen, whose title is then read.
        assertEquals("退款/售后", text((ZSLRefundAfterSaleDetailActivity) open(detail), R.id.title));
    }

    /**
     * A notice row in the field names the screen reads; simple is derived from the title, so 活动通知
     * gives 活动通知的内容.
     */
    private static Map<String, Object> notice(String title, String date, String link) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("title", title);
        notice.put("simple", title + "的内容");
        notice.put("createDate", date);
        notice.put("noticeLink", link);
        return notice;
    }

    /** The list of the message centre's tab at a page. */
    private static RecyclerView tabList(ZSLMessageNewActivity messages, int page) {
        ViewPager pager = messages.findViewById(R.id.view_pager);
        // Fails early when the pager is on another page, since the page's fragment view is read
        // directly and would give the wrong list.
        assertEquals(page, pager.getCurrentItem());
        android.support.v4.app.Fragment tab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return tab.getView().findViewById(R.id.swipe_target);
    }
}
