/*
 * Drives the mall screens of the app through Robolectric against the shared StubServer, from the
 * 商城 tab, from a home search and from the wallet link. Before each test the goods and hot-word
 * collections are cleared and reseeded, so every test starts from the same twelve goods. Each test
 * builds activities directly or from the intent the previous screen started, and waits on
 * main-looper work with until. The private helpers read list rows, force layouts the paused clock
 * would not run, replay touch drags and pass a filter screen's result back to the mall.
 */
package com.bridenix.yimaotui.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.main.fragment.MallFragment;
import com.bridenix.yimaotui.mine.activity.ZSLWalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall's jobs, from the 商城 tab (or a goods search on home) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * One server for the whole class; the goods are reset in seedTheGoods, but collections it does
     * not touch keep what earlier tests wrote.
     */
    private static final StubServer server = AppTestSupport.server();

    /** Twelve goods: 商品1..商品12, from 浙江 on odd numbers, priced 10 × n, sold (n × 7) % 12 × 100. */
    @Before
    public void seedTheGoods() {
        AppTestSupport.grantPermissions();
        // Clearing first keeps twelve goods per test, since the server outlives each test and put
        // adds rather than replaces.
        server.items("goods").clear();
        server.items("hotWords").clear();
        for (int n = 1; n <= 12; n++) {
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("numIid", 7000 + n);
            // Only n = 3 carries 保温杯 and n = 4, 8, 12 carry 纯棉, so a search for 纯棉 yields three
            // rows and 保温杯 one.
            goods.put("title", "商品" + n + (n == 3 ? " 保温杯" : n % 4 == 0 ? " 纯棉" : ""));
            goods.put("pictUrl", "/files/splash.png");
            // Odd n are the 浙江 goods that the province filter later keeps.
            goods.put("provcity", n % 2 == 1 ? "浙江 杭州" : "广东 深圳");
            goods.put("zkFinalPrice", (10 * n) + ".00");
            // Sales spread unevenly: n = 1 gives 7 % 12 = 7, so 700; n = 5 gives 35 % 12 = 11, so
            // 1100, the unique highest; n = 12 gives 84 % 12 = 0, the unique lowest.
            goods.put("volume", (n * 7) % 12 * 100);
            server.put("goods", goods);
        }
        // The hot words are stored in this order, so 纯棉 is expected as the first hot-search row.
        for (String word : new String[]{"纯棉", "保温杯"}) {
            Map<String, Object> hot = new LinkedHashMap<>();
            hot.put("qName", word);
            server.put("hotWords", hot);
        }
    }

    @Test
    public void theMallTabListsTheGoodsPullsToRefreshAndLoadsMore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping ly_cart on the main screen starts the mall activity as a separate screen; the
        // next line checks that target and builds it.
        main.findViewById(R.id.ly_cart).performClick();
        ZSLMallActivity mall = start(shadowOf(main).getNextStartedActivity(), ZSLMallActivity.class);

        RecyclerView goods = mall.findViewById(R.id.swipe_target);
        // The first page holds ten of the twelve goods, so the list must stop at 10 before loading
        // more.
        until(() -> rows(goods) == 10);
        assertEquals("商品1", text(goods, 0, R.id.tv_goods_title));
        assertEquals("10.00", text(goods, 0, R.id.tv_zk_final_price));
        assertEquals("浙江 杭州", text(goods, 0, R.id.tv_provcity));
        // Row 0 is 商品1, whose sales are (1 × 7) % 12 × 100 = 700.
        assertEquals("700", text(goods, 0, R.id.tv_total_sales));

        SwipeToLoadLayout swipe = mall.findViewById(R.id.swipeToLoadLayout);
        goods.scrollToPosition(9);
        // The list is laid out again by hand so canScrollVertically reflects the scroll to row 9,
        // which otherwise waits for a frame.
        until(() -> !relaidOut(goods).canScrollVertically(1));
        // drag(400, 0) replays y = 400, 360, 0, 0, an upward swipe at the list's end that triggers
        // load more and brings the count to 12.
        drag(swipe, 400, 0);
        until(() -> rows(goods) == 12);
        assertEquals("商品12 纯棉", text(goods, 11, R.id.tv_goods_title));

        // Advances the main looper clock by a second so delayed work from loading more runs before
        // the list is scrolled back up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        goods.scrollToPosition(0);
        until(() -> !goods.canScrollVertically(-1));
        // drag(0, 400) replays y = 0, 40, 400, 400, a pull down at the top that refreshes back to
        // the first page of ten.
        drag(swipe, 0, 400);
        until(() -> rows(goods) == 10);
    }

    @Test
    public void aSearchFromHomeTypedOrFromAHotWordRequeries() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.map_search)).setText("纯棉");
        // The home search starts the mall with the typed word, which the mall puts in its own
        // search box and queries at once.
        main.findViewById(R.id.tv_search).performClick();
        ZSLMallActivity mall = start(shadowOf(main).getNextStartedActivity(), ZSLMallActivity.class);
        RecyclerView goods = mall.findViewById(R.id.swipe_target);
        EditText search = mall.findViewById(R.id.et_search);
        until(() -> rows(goods) == 3);
        assertEquals("纯棉", search.getText().toString());
        assertEquals("商品4 纯棉", text(goods, 0, R.id.tv_goods_title));

        search.setText("保温杯");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        until(() -> rows(goods) == 1);
        assertEquals("商品3 保温杯", text(goods, 0, R.id.tv_goods_title));

        RecyclerView hot = mall.findViewById(R.id.recyclerview_hot_search);
        assertTrue(mall.findViewById(R.id.ll_hot_search).isShown());
        assertEquals("纯棉", text(hot, 0, R.id.tv_name));
        // Tapping a hot word fills the box with it and requeries without any key press.
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("纯棉", search.getText().toString());
        until(() -> rows(goods) == 3);

        search.setText("保温杯");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> rows(goods) == 1);
    }

    @Test
    public void salesSortGoesDescendingThenAscendingAndBackToTheUsualOrder() throws Exception {
        ZSLMallActivity mall = Robolectric.buildActivity(ZSLMallActivity.class).setup().get();
        RecyclerView goods = mall.findViewById(R.id.swipe_target);
        until(() -> rows(goods) == 10);

        // The first tap sorts by sales descending, so 商品5 with 1100 leads; the second tap flips to
        // ascending, led by 商品12 with 0.
        mall.findViewById(R.id.ll_sort_sale).performClick();
        until(() -> "1100".equals(text(goods, 0, R.id.tv_total_sales)));
        assertEquals("商品5", text(goods, 0, R.id.tv_goods_title));
        mall.findViewById(R.id.ll_sort_sale).performClick();
        until(() -> "0".equals(text(goods, 0, R.id.tv_total_sales)));
        assertEquals("商品12 纯棉", text(goods, 0, R.id.tv_goods_title));
        // Choosing the usual order restores seed order with 商品1 first and marks that tab red.
        mall.findViewById(R.id.tv_sort_synthetical).performClick();
        until(() -> "商品1".equals(text(goods, 0, R.id.tv_goods_title)));
        assertEquals(mall.getResources().getColor(R.color.text_red),
                ((TextView) mall.findViewById(R.id.tv_sort_synthetical)).getCurrentTextColor());
    }

    @Test
    public void switchingGridAndListKeepsTheFirstVisibleGoods() throws Exception {
        ZSLMallActivity mall = Robolectric.buildActivity(ZSLMallActivity.class).setup().get();
        RecyclerView goods = mall.findViewById(R.id.swipe_target);
        until(() -> rows(goods) == 10);
        // Row 4 is made the first visible one so the switch can be seen to keep it.
        goods.scrollToPosition(4);
        until(() -> first(goods) == 4);

        // Each tap swaps between the grid and a plain linear layout manager while keeping the
        // first visible row at 4.
        mall.findViewById(R.id.iv_list_show_switch).performClick();
        until(() -> first(goods) == 4);
        assertFalse(goods.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("商品5", text(goods, 4, R.id.tv_goods_title));

        mall.findViewById(R.id.iv_list_show_switch).performClick();
        until(() -> goods.getLayoutManager() instanceof GridLayoutManager && first(goods) == 4);
    }

    @Test
    public void theFilterPicksAProvinceAndPricesAndResetClearsThem() throws Exception {
        ZSLMallActivity mall = Robolectric.buildActivity(ZSLMallActivity.class).setup().get();
        RecyclerView goods = mall.findViewById(R.id.swipe_target);
        until(() -> rows(goods) == 10);

        ZSLGoodsFilterActivity filter = openFilter(mall);
        RecyclerView provinces = filter.findViewById(R.id.recyclerview);
        // 34 province rows, with 浙江 at index 10.
        assertEquals(34, rows(provinces));
        assertEquals("浙江", text(provinces, 10, R.id.tv_city_name));
        provinces.findViewHolderForAdapterPosition(10).itemView.performClick();
        // A condition true at once makes the wait return at its first check; it is called only for
        // what waitFor runs before that check.
        waitFor(() -> true);
        assertEquals(filter.getResources().getColor(R.color.text_red),
                ((TextView) provinces.findViewHolderForAdapterPosition(10).itemView).getCurrentTextColor());
        ((EditText) filter.findViewById(R.id.et_start_price)).setText("20");
        ((EditText) filter.findViewById(R.id.et_end_price)).setText("90");
        // Completing finishes the filter with a result; returnResult hands it to the mall, which
        // queries again.
        filter.findViewById(R.id.tv_complete).performClick();
        returnResult(mall, filter);
        // 浙江 goods are odd n and the price range is 20 to 90, so n = 3, 5, 7, 9 remain; four rows
        // means 90 itself counts as inside.
        until(() -> rows(goods) == 4);
        assertEquals("商品3 保温杯", text(goods, 0, R.id.tv_goods_title));

        filter = openFilter(mall);
        assertEquals("20", ((EditText) filter.findViewById(R.id.et_start_price)).getText().toString());
        // Reopening shows the previous prices, and reset clears them, so completing brings back
        // all ten first-page rows.
        filter.findViewById(R.id.tv_reset).performClick();
        assertEquals("", ((EditText) filter.findViewById(R.id.et_end_price)).getText().toString());
        filter.findViewById(R.id.tv_complete).performClick();
        returnResult(mall, filter);
        until(() -> rows(goods) == 10);
    }

    @Test
    public void aGoodsTapAsksTheShoppingSdkToSignInWhichFails() throws Exception {
        ZSLMallActivity mall = Robolectric.buildActivity(ZSLMallActivity.class).setup().get();
        RecyclerView goods = mall.findViewById(R.id.swipe_target);
        until(() -> rows(goods) == 10);
        goods.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The toast text is matched exactly, trailing space included.
        assertEquals("淘宝授权失败 ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWalletsMallLinkShowsTheMallAsTheSecondTab() throws Exception {
        AppTestSupport.loggedIn("13900000601");
        ZSLWalletActivity wallet = Robolectric.buildActivity(ZSLWalletActivity.class).setup().get();
        // The wallet's mall link starts MainActivity; its intent is then delivered to a fresh main
        // screen with newIntent.
        wallet.findViewById(R.id.tv_shop_0).performClick();
        Intent link = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(link);
        MainActivity main = controller.get();
        // The link selects the bottom cart tab, and the mall appears as a fragment inside the main
        // screen.
        assertTrue(main.findViewById(R.id.img_bottom_cart).isSelected());
        until(() -> mallView(main) != null);
        View mallView = mallView(main);
        assertTrue(mallView.isShown());
        RecyclerView goods = mallView.findViewById(R.id.swipe_target);
        until(() -> rows(goods) == 10);

        mallView.findViewById(R.id.ll_sort_sale).performClick();
        until(() -> "1100".equals(text(goods, 0, R.id.tv_total_sales)));
        // After the descending sales sort, row 0 is 商品5; tapping it gives the same sign-in failure
        // toast as in the mall activity.
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("淘宝授权失败 ", ShadowToast.getTextOfLatestToast());
    }

    // --- rules the jobs rest on ---

    @Test
    public void aSearchWithoutGoodsEmptiesTheList() throws Exception {
        ZSLMallActivity mall = Robolectric.buildActivity(ZSLMallActivity.class).setup().get();
        RecyclerView goods = mall.findViewById(R.id.swipe_target);
        until(() -> rows(goods) == 10);
        EditText search = mall.findViewById(R.id.et_search);
        search.setText("没有这种商品");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A word that no title contains leaves the adapter with zero items.
        until(() -> rows(goods) == 0);
    }

    @Test
    public void tappingTheChosenProvinceAgainClearsItAndBackKeepsTheFilter() throws Exception {
        ZSLMallActivity mall = Robolectric.buildActivity(ZSLMallActivity.class).setup().get();
        ZSLGoodsFilterActivity filter = openFilter(mall);
        RecyclerView provinces = filter.findViewById(R.id.recyclerview);
        provinces.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> true);
        // A second tap on the chosen province deselects it, so it loses the red colour and the
        // result carries an empty itemloc.
        provinces.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> true);
        assertNotEquals(filter.getResources().getColor(R.color.text_red),
                ((TextView) provinces.findViewHolderForAdapterPosition(0).itemView).getCurrentTextColor());
        filter.findViewById(R.id.tv_complete).performClick();
        assertEquals("", shadowOf(filter).getResultIntent().getStringExtra("itemloc"));

        filter = openFilter(mall);
        // Back finishes without setting a result, so the result code stays RESULT_CANCELED.
        filter.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());
    }

    @Test
    public void theMallTabAsksForAKeywordBeforeSearching() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The showPageNo extra set to Shopping makes the main screen show the mall fragment.
        controller.newIntent(new Intent().putExtra("showPageNo", "Shopping"));
        until(() -> mallView(controller.get()) != null);
        EditText search = mallView(controller.get()).findViewById(R.id.et_search);
        // Whitespace alone counts as no keyword: the toast appears and no search is made.
        search.setText("  ");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入搜素商品名称或关键字！", ShadowToast.getTextOfLatestToast());
    }

    // --- helpers ---

    /** Waits for the condition (HTTP replies come on the main looper) and fails when it never holds. */
    private static void until(Callable<Boolean> condition) throws Exception {
        waitFor(condition);
        // Calling the condition again turns a wait that ran out into a test failure rather than a
        // silent pass.
        assertTrue(condition.call());
    }

    private static View mallView(MainActivity main) {
        // Returns the first MallFragment's view, or null while the fragment manager holds none,
        // which is what until polls for.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MallFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static <T extends Activity> T start(Intent intent, Class<T> screen) {
        // Checks that the intent targets the expected screen, then builds that screen with the
        // intent so its extras reach it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ZSLGoodsFilterActivity openFilter(ZSLMallActivity mall) throws Exception {
        mall.findViewById(R.id.ll_filter).performClick();
        // The filter is started from the mall's recorded intent, not by the mall's own request, so
        // its result must be passed back by returnResult.
        ZSLGoodsFilterActivity filter = start(shadowOf(mall).getNextStartedActivity(), ZSLGoodsFilterActivity.class);
        waitFor(() -> true);
        return filter;
    }

    private static void returnResult(ZSLMallActivity mall, ZSLGoodsFilterActivity filter) {
        assertTrue(filter.isFinishing());
        // Robolectric matches this intent's target to the mall's earlier request for a result and
        // delivers the filter's code and data to it.
        shadowOf(mall).receiveResult(new Intent(mall, ZSLGoodsFilterActivity.class),
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    private static int rows(RecyclerView list) {
        // A list whose adapter is not set yet counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static int first(RecyclerView list) {
        // GridLayoutManager extends LinearLayoutManager, so this cast works in both the grid and
        // the list layout.
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row not on screen has no holder; scrolling to it and laying out at once creates one.
        if (holder == null) {
            list.scrollToPosition(position);
            holder = relaidOut(list).findViewHolderForAdapterPosition(position);
        }
        View view = holder.itemView.findViewById(id);
        // When the id is missing from the row, the row view itself is read as the text, as in the
        // province rows.
        return ((TextView) (view == null ? holder.itemView : view)).getText().toString();
    }

    /** Lays the list out again in its place now, rather than on a frame the paused clock may not reach. */
    private static RecyclerView relaidOut(RecyclerView list) {
        // Exact specs with the current size lay the list out at the same bounds, so only the
        // scroll position changes what is shown.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list;
    }

    /** A finger drag on the pull layout from one height to another, then lifted. */
    private static void drag(View layout, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // Four points: down at fromY, a move a tenth of the way, a move to toY and a lift at toY.
        float[] ys = {fromY, fromY + (toY - fromY) / 10, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Each event is 20 ms after the previous one at x = 100, all sharing the same down
            // time.
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
