/*
 * Exercises the older list screens by building each activity straight from an Intent with the
 * extras it expects, then reading rows from RecyclerViews inside tab fragments or from ListViews.
 * Data comes either from rows put into the shared StubServer or from model objects passed as
 * extras, and server replies are awaited with waitFor. Tabbed screens are read through tab(),
 * which checks the pager page and idles the main looper first. ListView sizes are read through
 * adapterCount(), which looks past header and footer wrappers. Paging on the ListView screens is
 * driven by ListScreens.pull touch gestures, not by calling the layout's own methods.
 */
package com.bridenix.yimaotui.lists;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bridenix.library.pulltorefresh.PullToRefreshLayout;
import com.bridenix.library.view.view.FullscreenImageDialog;
import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.mine.activity.ZSLAboutUSActivity;
import com.bridenix.yimaotui.mine.activity.ZSLLogisticsActivity;
import com.bridenix.yimaotui.mine.activity.ZSLOrderShareActivity;
import com.bridenix.yimaotui.mine.activity.ZSLPosterOfBussinessActivity;
import com.bridenix.yimaotui.mine.activity.ZSLSaveDatailActivity;
import com.bridenix.yimaotui.mine.activity.ZSLZuJiActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLCollectNewActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLFootmarkActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLMyEvaluationActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLRefundAfterSaleDetailActivity;
import com.bridenix.yimaotui.mine.adapter.CollectSellerAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.GetFootData;
import com.bridenix.yimaotui.networkservice.model.QueryOrderBean;
import com.bridenix.yimaotui.networkservice.model.QueryOrderDetailList;
import com.bridenix.yimaotui.networkservice.model.ZSLAllCollectSubData;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static com.bridenix.yimaotui.lists.ListScreens.count;
import static com.bridenix.yimaotui.mine.MineScreens.layOut;
import static com.bridenix.yimaotui.lists.ListScreens.poster;
import static com.bridenix.yimaotui.lists.ListScreens.pull;
import static com.bridenix.yimaotui.lists.ListScreens.row;
import static com.bridenix.yimaotui.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older list screens, started with the intents the host would send, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderListScreensTest {

    /**
     * One StubServer for the whole class; each test uses its own member id, and the server-side
     * counts filter on it.
     */
    private static final StubServer server = AppTestSupport.server();

    @Before
    public void grantThePermissionsTheAppAsksFor() {
        // Runs before each test, ahead of any activity being built, so the grants are in place
        // when a screen starts.
        AppTestSupport.grantPermissions();
    }

    @Test
    public void theFavouritesTabsShowPostersGoodsAndShops() throws Exception {
        AppTestSupport.loggedIn("13920000001");
        server.put("collections", poster("m13920000001", "旧版收藏海报", "2024-05-01 10:00:00.0"));
        ZSLCollectNewActivity collect = Robolectric.buildActivity(ZSLCollectNewActivity.class).setup().get();
        RecyclerView posters = tab(collect, 0);
        // The single poster put above is the only row for this member.
        waitFor(() -> count(posters) == 1);
        assertEquals("旧版收藏海报", text(row(posters, 0), R.id.tv_collect_poster_title));

        // rb_collect_1 moves the pager to page 1; tab() then asserts that page before reading it.
        collect.findViewById(R.id.rb_collect_1).performClick();
        RecyclerView goods = tab(collect, 1);
        // The goods tab starts as a grid; the switch icon sits two parents above the list, and one
        // click replaces the GridLayoutManager.
        assertTrue(goods.getLayoutManager() instanceof GridLayoutManager);
        ((View) goods.getParent().getParent()).findViewById(R.id.iv_list_show_switch).performClick();
        assertFalse(goods.getLayoutManager() instanceof GridLayoutManager);

        collect.findViewById(R.id.rb_collect_2).performClick();
        // The shops tab shows 5 rows with none put on the server in this test, and they are read
        // without waiting.
        assertEquals(5, count(tab(collect, 2)));
    }

    @Test
    public void theFootprintTabsShowPostersGoodsAndShopsAndEvaluationsShowTheirPictures() throws Exception {
        AppTestSupport.loggedIn("13920000002");
        server.put("footprints", poster("m13920000002", "旧版足迹海报", "2024-05-02 10:00:00.0"));
        ZSLFootmarkActivity footmark = Robolectric.buildActivity(ZSLFootmarkActivity.class).setup().get();
        RecyclerView posters = tab(footmark, 0);
        waitFor(() -> count(posters) == 1);
        // The ".0" fraction of the stored date is dropped, and the browse-time label is put in
        // front.
        assertEquals("浏览时间：2024-05-02 10:00:00", text(row(posters, 0), R.id.tv_footmark_poster_time));

        footmark.findViewById(R.id.rb_footmark_1).performClick();
        RecyclerView goods = tab(footmark, 1);
        // Thirty goods before and after switching to the list layout: the switch changes the
        // layout manager but keeps the adapter's items.
        assertEquals(30, count(goods));
        ((View) goods.getParent().getParent()).findViewById(R.id.iv_list_show_switch).performClick();
        assertFalse(goods.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(30, count(goods));
        footmark.findViewById(R.id.rb_footmark_2).performClick();
        // The shops tab is read right after its radio button is clicked, with no wait.
        assertEquals(15, count(tab(footmark, 2)));

        ZSLMyEvaluationActivity evaluations = Robolectric.buildActivity(ZSLMyEvaluationActivity.class).setup().get();
        RecyclerView all = tab(evaluations, 0);
        assertEquals(15, count(all));
        // The first evaluation's nested picture list holds 3 items.
        assertEquals(3, count(row(all, 0).findViewById(R.id.recyclerview)));
        evaluations.findViewById(R.id.rb_my_evaluation_1).performClick();
        assertEquals(15, count(tab(evaluations, 1)));
    }

    @Test
    public void oldFootprintsArePagedByPullingAndARefreshShowsTheListOnce() throws Exception {
        // Built before loggedIn is called, so with no session the screen starts the login screen.
        ZSLZuJiActivity loggedOut = Robolectric.buildActivity(ZSLZuJiActivity.class).setup().get();
        assertEquals(ZSLLoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.loggedIn("13920000003");
        for (int i = 1; i <= 12; i++) {
            // Twelve footprints one second apart, so the newest, 足迹12, sorts first.
            server.put("footprints", poster("m13920000003", "足迹" + i, String.format("2024-05-03 09:00:%02d.0", i)));
        }
        ZSLZuJiActivity zuji = Robolectric.buildActivity(ZSLZuJiActivity.class).setup().get();
        ListView list = zuji.findViewById(R.id.lv_zuji);
        // The first page holds 10 of the 12.
        waitFor(() -> adapterCount(list) == 10);
        View first = layOut(list).getChildAt(0);
        assertEquals("足迹12", text(first, R.id.zuji_name));
        // "2024-05-03 09:00:12.0" is shown split in two fields, the date alone and the time
        // without its fraction.
        assertEquals("2024-05-03", text(first, R.id.zuji_date));
        assertEquals("09:00:12", text(first, R.id.zuji_time));

        PullToRefreshLayout refresh = zuji.findViewById(R.id.refresh_validation_view);
        // Pulling up from y = 3000 to 1800 asks for the next page, and the remaining 2 rows are
        // appended: 10 + 2 = 12.
        pull(refresh, -1200);
        waitFor(() -> adapterCount(list) == 12);
        assertEquals(12, adapterCount(list));

        // A newer footprint makes 13 rows for this member on the server.
        server.put("footprints", poster("m13920000003", "新足迹", "2024-05-04 09:00:00.0"));
        // The load-more footer hides again half a second after it is done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pulling down from y = 200 to 1400 refreshes: the list is replaced by the first page, so
        // it holds 10 rows headed by 新足迹, not 13 or 22.
        pull(refresh, 1200);
        waitFor(() -> "新足迹".equals(((GetFootData) list.getAdapter().getItem(0)).getTitle()));
        assertEquals(10, adapterCount(list));
    }

    @Test
    public void aSellersCollectedPostersArePagedCancelledAndShownFullScreen() throws Exception {
        AppTestSupport.loggedIn("13920000004");
        for (int i = 1; i <= 11; i++) {
            // Eleven posters of seller-1 plus one of seller-2 below; only the seller passed in the
            // extra may show.
            Map<String, Object> item = poster("m13920000004", "商家海报" + i, String.format("2024-05-05 09:00:%02d.0", i));
            item.put("sellerId", "seller-1");
            item.put("posterImage", "/files/splash.png");
            server.put("collections", item);
        }
        Map<String, Object> other = poster("m13920000004", "别家海报", "2024-05-06 09:00:00.0");
        other.put("sellerId", "seller-2");
        server.put("collections", other);

        ZSLAllCollectSubData seller = new ZSLAllCollectSubData();
        seller.setSellerId("seller-1");
        // The seller travels in the intent under the key "bussiness"; only its sellerId is set.
        ZSLPosterOfBussinessActivity posters = Robolectric.buildActivity(ZSLPosterOfBussinessActivity.class,
                new Intent().putExtra("bussiness", seller)).setup().get();
        ListView list = posters.findViewById(R.id.lv_collect);
        // The first page holds 10 of seller-1's 11 posters, newest (商家海报11) first.
        waitFor(() -> adapterCount(list) == 10);
        assertEquals("商家海报11", text(layOut(list).getChildAt(0), R.id.poster_name));

        pull(posters.findViewById(R.id.refresh_validation_view), -1200);
        // The pull-up brings the last poster, and 商家海报1 lands at index 10.
        waitFor(() -> adapterCount(list) == 11);
        assertEquals("商家海报1", text(layOut(list).getChildAt(10), R.id.poster_name));

        layOut(list).getChildAt(0).findViewById(R.id.poster_tv_cancellsave).performClick();
        waitFor(() -> adapterCount(list) == 10);
        // After the top row is cancelled the next newest, 商家海报10, moves up, and the list is back
        // to 10.
        assertEquals("商家海报10", text(layOut(list).getChildAt(0), R.id.poster_name));
        // The server keeps 11 of this member's 12 rows, the other seller's row included.
        assertEquals(11, server.items("collections").stream().filter(item -> "m13920000004".equals(item.get("memberId"))).count());

        // Clicking the tenth row (position 9, id 9) opens its poster image in a
        // FullscreenImageDialog.
        list.performItemClick(layOut(list).getChildAt(9), 9, 9);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FullscreenImageDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FullscreenImageDialog);
    }

    @Test
    public void aCollectedSellerIsCancelledAfterConfirmingAndItsDetailAndBrochureOpen() throws Exception {
        AppTestSupport.loggedIn("13920000005");
        Map<String, Object> item = poster("m13920000005", "商家海报", "2024-05-05 09:00:00.0");
        item.put("sellerId", "seller-9");
        server.put("collections", item);

        // The adapter's host screen is not in the app: a plain screen holds its list.
        ZSLRefundAfterSaleDetailActivity host = Robolectric.buildActivity(ZSLRefundAfterSaleDetailActivity.class).setup().get();
        ZSLAllCollectSubData seller = new ZSLAllCollectSubData();
        seller.setSellerId("seller-9");
        seller.setSellerName("九号商家");
        seller.setCreatDate("2024-05-05 09:00:00.0");
        // Wrapped in an ArrayList because Arrays.asList gives a fixed-size list, and the cancel
        // removes the seller from this same list, which the test waits on below.
        List<ZSLAllCollectSubData> sellers = new ArrayList<>(Arrays.asList(seller));
        ListView list = new ListView(host);
        list.setAdapter(new CollectSellerAdapter(host, sellers, R.layout.item_collect_seller, ApiService.getInstance(), UserInfoStore.getInstance()));
        View row = layOut(list).getChildAt(0);
        assertEquals("九号商家", text(row, R.id.collect_name));
        // Only the time part of the creation date is shown.
        assertEquals("09:00:00", text(row, R.id.collect_time));

        row.findViewById(R.id.tv_cpdf).performClick();
        // This seller has no brochure set, so the brochure entry only shows a toast.
        assertEquals("商家暂无宣传册", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.tv_savedetail).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        // The detail entry starts ZSLSaveDatailActivity.
        assertEquals(ZSLSaveDatailActivity.class.getName(), detail.getComponent().getClassName());

        // Cancelling asks for confirmation first; only after collect_sure is clicked does the
        // seller leave both the list and the server.
        row.findViewById(R.id.tv_cancellsave).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.collect_sure).performClick();
        waitFor(sellers::isEmpty);
        assertTrue(sellers.isEmpty());
        assertFalse(server.items("collections").stream().anyMatch(c -> "seller-9".equals(c.get("sellerId"))));
    }

    @Test
    public void theSellerDetailNavigatesFromTheLocationFixItTook() throws Exception {
        ZSLAllCollectSubData seller = new ZSLAllCollectSubData();
        // Coordinates are set as strings, the type the model's setters take.
        seller.setLat("39.91");
        seller.setLng("116.41");
        ZSLSaveDatailActivity detail = Robolectric.buildActivity(ZSLSaveDatailActivity.class,
                new Intent().putExtra("collect", seller)).setup().get();
        AMapLocation fix = new AMapLocation(new Location("gps"));
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // The current position is handed to the screen directly, and the route below is built from
        // it.
        detail.onLocationChanged(fix);

        // The marker click shows a dialog saying no local map app is installed and that the web
        // map will open instead.
        detail.onMarkerClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本地未安装高德地图，我们将打开网页版地图", ((TextView) dialog.findViewById(R.id.dialog_txt_1)).getText().toString());
        dialog.findViewById(R.id.report).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZSLAboutUSActivity.class.getName(), web.getComponent().getClassName());
        // Coordinates go longitude first: the position (39.9, 116.4) becomes from=116.4,39.9 and
        // the seller (39.91, 116.41) becomes to=116.41,39.91. The link doubles as the failure
        // message.
        assertTrue(web.getStringExtra("link"), web.getStringExtra("link").contains("from=116.4,39.9,start&to=116.41,39.91,to"));
    }

    @Test
    public void logisticsShowTheStateAndTheTraceNewestFirst() throws Exception {
        Map<String, Object> track = new LinkedHashMap<>();
        track.put("companyNo", "SF");
        track.put("expressNo", "SF1001");
        track.put("state", "2");
        // The traces are put oldest first, and the screen is expected to list them newest first.
        track.put("traces", Arrays.asList(trace("2024-05-01 10:00:00", "已揽件"), trace("2024-05-02 08:00:00", "运输中")));
        server.put("logistics", track);
        QueryOrderBean order = new QueryOrderBean();
        order.setCompanyNo("SF");
        order.setCompanyName("顺丰速运");
        order.setExpressNo("SF1001");

        ZSLLogisticsActivity logistics = Robolectric.buildActivity(ZSLLogisticsActivity.class,
                new Intent().putExtra("orderDetail", order)).setup().get();
        // State "2" is expected to show as 在途中; the wait covers the asynchronous reply.
        waitFor(() -> "在途中".equals(text(logistics, R.id.tv_logistics_state)));
        assertEquals("在途中", text(logistics, R.id.tv_logistics_state));
        // The company name comes from the order in the intent, since the server row holds only its
        // code.
        assertEquals("顺丰速运", text(logistics, R.id.tv_logistics_company));
        ListView trace = layOut((ListView) logistics.findViewById(R.id.lvTrace));
        assertEquals(2, adapterCount(trace));
        assertEquals("运输中", text(trace.getChildAt(0), R.id.tvAcceptStation));
        // The newest row's top line is INVISIBLE: it is not drawn but still takes up its space.
        assertEquals(View.INVISIBLE, trace.getChildAt(0).findViewById(R.id.tvTopLine).getVisibility());
        assertEquals("已揽件", text(trace.getChildAt(1), R.id.tvAcceptStation));
    }

    @Test
    public void aGroupBuySharesTheLinkTheServerGivesAndNotBefore() throws Exception {
        AppTestSupport.loggedIn("13920000006");
        QueryOrderDetailList goods = new QueryOrderDetailList();
        goods.setcId("c-1");
        goods.setCname("小风扇");
        goods.setSize("0.5");
        goods.setImgUrl("/files/fan.png");
        QueryOrderBean order = new QueryOrderBean();
        order.setNumberBegin(5);
        order.setSuccessNumber(2);
        order.setGroupNO("G100");
        order.setPayPrice(9.9);
        order.setSellerId("seller-3");
        order.setOriginMId("m13920000007");
        order.setStartTime("2024-05-01 10:00:00");
        order.setEndTime("2024-05-02 10:00:00");
        order.setOrderDetailList(new ArrayList<>(Arrays.asList(goods)));

        // An order without its goods gets no link: the share buttons have nothing to share.
        QueryOrderBean bare = new QueryOrderBean();
        bare.setNumberBegin(5);
        bare.setSuccessNumber(2);
        bare.setOrderDetailList(new ArrayList<>());
        ZSLOrderShareActivity refused = Robolectric.buildActivity(ZSLOrderShareActivity.class,
                new Intent().putExtra("flag", "order").putExtra("myorder", bare)).setup().get();
        // The bare order needs 5 and has 2, so the text asks for 5 - 2 = 3 more.
        assertEquals("还差3人,赶紧邀请好友来拼团吧~", text(refused, R.id.tvorder));
        // The server refuses an order without goods, and the refusal arrives as a toast; the share
        // click is checked only after it.
        waitFor(() -> "拼团信息不完整".equals(ShadowToast.getTextOfLatestToast()));
        refused.findViewById(R.id.imgwechat).performClick();
        assertEquals("无链接", ShadowToast.getTextOfLatestToast());

        ZSLOrderShareActivity share = Robolectric.buildActivity(ZSLOrderShareActivity.class,
                new Intent().putExtra("flag", "order").putExtra("myorder", order)).setup().get();

        // Once the link has come, sharing goes to the platform (none is installed here).
        waitFor(() -> {
            // Clicks again on every poll until the toast changes, since the link arrives
            // asynchronously and each click before it toasts 无链接.
            share.findViewById(R.id.imgwechat).performClick();
            return !"无链接".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("没有安装微信,请安装微信后再分享", ShadowToast.getTextOfLatestToast());
        // The share request carries the goods' cId and the logged-in member as mId, not the
        // order's originMId.
        Map<String, Object> sent = server.items("groupShares").stream().filter(s -> "G100".equals(s.get("groupNO"))).findFirst().get();
        assertEquals("c-1", sent.get("cId"));
        assertEquals("m13920000006", sent.get("mId"));
    }

    /**
     * A trace step in the AcceptTime and AcceptStation keys that the logistics row above carries.
     */
    private static Map<String, Object> trace(String time, String station) {
        Map<String, Object> trace = new LinkedHashMap<>();
        trace.put("AcceptTime", time);
        trace.put("AcceptStation", station);
        return trace;
    }

    private static int adapterCount(ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are
        // added; unwrapping counts only data rows.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // A ListView with no adapter yet counts as 0, so waitFor can poll before the first reply.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The list of a tabbed screen's page, after selecting that page. */
    private static RecyclerView tab(android.app.Activity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Fails early on the wrong page, since the fragment's view is read directly and would give
        // another tab's list.
        assertEquals(page, pager.getCurrentItem());
        // Idling runs queued main-thread work, such as the page change just clicked, before the
        // fragment's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.swipe_target);
    }
}
