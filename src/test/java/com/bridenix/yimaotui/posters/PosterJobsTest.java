/*
 * Drives the poster flows across several screens against a shared stub server. A poster opens the
 * answer screen, where answers or a questionnaire lead to the money screen or the error screen.
 * The money screen then offers collect, next, share and shopping. Posters builds the poster data
 * and opens and follows screens, and the tests read grants, collections and shares back from the
 * server to check what was recorded. Most tests run as one member, whose server id is "m" plus the
 * phone. Two helpers reach the share listener through reflection and lay out a RecyclerView so its
 * row views exist.
 */
package com.bridenix.yimaotui.posters;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.homepage.ZSLAnserErrorActivity;
import com.bridenix.yimaotui.homepage.ZSLAnswerActivity;
import com.bridenix.yimaotui.homepage.ZSLGetMoneyActivity;
import com.bridenix.yimaotui.homepage.adapter.MsgListAdapter;
import com.bridenix.yimaotui.mine.activity.ZSLCollectActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLMessageNewActivity;
import com.bridenix.yimaotui.mine.fragment.ZSLPosterMessageListFragment;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;
import com.bridenix.yimaotui.networkservice.model.ZSLMsgSubData;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterGrantBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMsgBean;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.text;
import static com.bridenix.yimaotui.AppTestSupport.toastAfter;
import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static com.bridenix.yimaotui.posters.Posters.choose;
import static com.bridenix.yimaotui.posters.Posters.follow;
import static com.bridenix.yimaotui.posters.Posters.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PosterJobsTest {

    static final String PHONE = "13900000500";
    /**
     * Matches the member id the server uses, the phone with an "m" in front, as putGrant also
     * builds it.
     */
    static final String MEMBER = "m" + PHONE;
    /**
     * The server the app talks to; tests add posters and grants to it and read records back from
     * it.
     */
    private static final StubServer server = AppTestSupport.server();

    @Before
    public void logIn() throws Exception {
        AppTestSupport.grantPermissions();
        AppTestSupport.loggedIn(PHONE);
    }

    /** Answers the quiz right and opens the money screen it leads to. */
    private static ZSLGetMoneyActivity receive(ZSLAnswerActivity answer) throws Exception {
        // These are the right choices for Posters.quiz; other tests swap in 八折 or 6月1日 to fail it.
        choose(answer, "5月1日");
        choose(answer, "五折");
        answer.findViewById(R.id.tv_getmoney).performClick();
        // The money screen is started asynchronously, so the test waits for the started activity
        // before following it.
        waitFor(() -> shadowOf(answer).peekNextStartedActivity() != null);
        return follow(answer, ZSLGetMoneyActivity.class);
    }

    @Test
    public void aPosterShowsItsImageAndItsQuizOrQuestionnaireOrGoods() throws Exception {
        ZSLAnswerActivity answer = open(Posters.quiz("0.50"));
        // After loading, the image view's tag holds the poster image path; a quiz keeps the goods
        // block hidden.
        assertEquals("/files/poster.png", answer.findViewById(R.id.img_answerhead).getTag());
        assertEquals(View.GONE, answer.findViewById(R.id.goods_layout).getVisibility());
        ListView quiz = answer.findViewById(R.id.lv_answer);
        // One row per question in the quiz data.
        assertEquals(2, quiz.getAdapter().getCount());
        assertNotNull(Posters.find(quiz, "五折"));
        assertNotNull(Posters.find(quiz, "八折"));
        assertEquals("收藏", answer.rightTextView.getText().toString());

        ZSLAnswerActivity naire = open(Posters.questionnaire("0.30"));
        // A questionnaire hides the quiz list and shows its options in a list of its own.
        assertEquals(View.GONE, naire.findViewById(R.id.lv_answer).getVisibility());
        assertNotNull(Posters.find(naire.findViewById(R.id.lv_answer_questionnaire), "拿铁"));

        ZSLAnswerActivity goods = open(Posters.goods());
        assertEquals(View.GONE, goods.findViewById(R.id.red_layout).getVisibility());
        assertEquals(View.VISIBLE, goods.findViewById(R.id.iv_shoping).getVisibility());
        assertEquals("不锈钢保温杯", text(goods, R.id.tv_product_name));
        assertEquals("39.00", text(goods, R.id.tv_zk_final_price_wap));
        // The test accepts any friend count from 1 to 6.
        assertTrue(text(goods, R.id.tv_but_prompt).matches("您有[1-6]个好友已购买"));
    }

    @Test
    public void aMessageOfTheHomeListAndASuperRedPacketOpenTheirPoster() throws Exception {
        Map<String, Object> poster = Posters.quiz("0.50");
        // A home-list message built from the poster's fields, so its get button leads to that
        // poster.
        ZSLMsgSubData message = new ZSLMsgSubData(0.5, (String) poster.get("sellerId"), 0, null,
                (String) poster.get("posterMsgId"), 1, 0, 0, (String) poster.get("posterTitle"), PHONE,
                (String) poster.get("sellerName"), MEMBER, (String) poster.get("posterConditionId"), null);
        // A row of the home's message list (its adapter, on any screen).
        ZSLAnswerActivity screen = open(Posters.quiz("0.10"));
        // The adapter only needs an Activity context, so it is bound on an unrelated answer
        // screen; clicking get starts the answer screen from there.
        new MsgListAdapter(screen, Arrays.asList(message)).getView(0, null, new FrameLayout(screen))
                .findViewById(R.id.tv_get).performClick();
        ZSLAnswerActivity fromMessage = follow(screen, ZSLAnswerActivity.class);
        // Waits for the poster to load before counting its quiz rows.
        waitFor(() -> fromMessage.findViewById(R.id.img_answerhead).getTag() != null);
        assertEquals(2, ((ListView) fromMessage.findViewById(R.id.lv_answer)).getAdapter().getCount());

        // A base poster becomes super with grantType 2 and gets the quiz's questions; it is put on
        // the server so the screen can fetch it.
        Map<String, Object> superPoster = Posters.base("5.00");
        superPoster.put("grantType", 2);
        superPoster.put("questionType", 1);
        superPoster.put("questionAnswerJson", poster.get("questionAnswerJson"));
        server.put("posters", superPoster);
        // The extras the super dialog's page puts.
        Intent fromSuper = new Intent(screen, ZSLAnswerActivity.class).putExtra("beanflag", "0")
                .putExtra("superPosterBean", new Gson().fromJson(new Gson().toJson(superPoster), PosterBean.class))
                .putExtra("status", "进行中").putExtra("duration", 60000L);
        // The screen is built straight from the super dialog's extras instead of through the
        // dialog.
        ZSLAnswerActivity answer = Robolectric.buildActivity(ZSLAnswerActivity.class, fromSuper).setup().get();
        waitFor(() -> answer.findViewById(R.id.img_answerhead).getTag() != null);
        choose(answer, "5月1日");
        choose(answer, "五折");
        answer.findViewById(R.id.tv_getmoney).performClick();
        waitFor(() -> shadowOf(answer).peekNextStartedActivity() != null);
        ZSLGetMoneyActivity money = follow(answer, ZSLGetMoneyActivity.class);
        // The result screen shows the super poster's amount and carries the "super" extra on.
        assertEquals("5.00", text(money, R.id.tv_receive_money));
        assertEquals("super", money.getIntent().getStringExtra("super"));
    }

    @Test
    public void rightAnswersOrAQuestionnaireReceiveTheMoneyOnceAndAWrongOneShowsTheErrorScreen() throws Exception {
        Map<String, Object> poster = Posters.quiz("0.50");
        ZSLAnswerActivity answer = open(poster);
        // Clicking get before choosing anything only shows a toast and starts no screen.
        answer.findViewById(R.id.tv_getmoney).performClick();
        assertEquals("请选择选项", ShadowToast.getTextOfLatestToast());

        ZSLGetMoneyActivity money = receive(answer);
        assertEquals(poster.get("sellerName"), text(money, R.id.tv_seller_name));
        assertEquals("0.50", text(money, R.id.tv_receive_money));
        // A second get on the same poster is refused once the server holds its grant.
        answer.findViewById(R.id.tv_getmoney).performClick();
        assertEquals("您已领取过该红包", toastAfter("您已领取过该红包"));

        ZSLAnswerActivity wrong = open(Posters.quiz("0.80"));
        choose(wrong, "5月1日");
        // A wrong discount fails the quiz, so the error screen opens showing zero.
        choose(wrong, "八折");
        wrong.findViewById(R.id.tv_getmoney).performClick();
        waitFor(() -> shadowOf(wrong).peekNextStartedActivity() != null);
        assertEquals("0.00", text(follow(wrong, ZSLAnserErrorActivity.class), R.id.tv_receive_money));

        ZSLAnswerActivity naire = open(Posters.questionnaire("0.30"));
        choose(naire, "拿铁");
        choose(naire, "每周");
        naire.findViewById(R.id.tv_getmoney).performClick();
        waitFor(() -> shadowOf(naire).peekNextStartedActivity() != null);
        assertEquals("0.30", text(follow(naire, ZSLGetMoneyActivity.class), R.id.tv_receive_money));
        // The questionnaire grant must be stored for this member with readState 4 and a result
        // containing answer id 22.
        assertTrue(server.items("grants").stream().anyMatch(g -> MEMBER.equals(g.get("memberId"))
                && "4".equals(String.valueOf(g.get("readState"))) && String.valueOf(g.get("naireResult")).contains("\"answerId\":22")));
    }

    @Test
    public void theTitlesCollectAndTheResultsCollectKeepThePosterAmongTheFavourites() throws Exception {
        Map<String, Object> poster = Posters.quiz("0.50");
        ZSLAnswerActivity answer = open(poster);
        // Collects the poster from the title bar's right-hand text.
        answer.rightTextView.performClick();
        assertEquals("收藏成功", toastAfter("收藏成功"));

        ZSLGetMoneyActivity money = receive(answer);
        // Collecting the same poster from its result screen reports it as already collected
        // instead of adding a second entry.
        money.findViewById(R.id.img_save).performClick();
        assertEquals("您已收藏过该海报", toastAfter("您已收藏过该海报"));

        // A second quiz poster answered wrong; collecting it from the error screen adds a separate
        // entry.
        ZSLAnswerActivity wrong = open(Posters.quiz("0.50"));
        choose(wrong, "6月1日");
        choose(wrong, "五折");
        wrong.findViewById(R.id.tv_getmoney).performClick();
        waitFor(() -> shadowOf(wrong).peekNextStartedActivity() != null);
        // Cleared so the collect toast is not confused with earlier ones.
        ShadowToast.reset();
        follow(wrong, ZSLAnserErrorActivity.class).findViewById(R.id.img_save).performClick();
        assertEquals("收藏成功", toastAfter("收藏成功"));

        ZSLCollectActivity favourites = Robolectric.buildActivity(ZSLCollectActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.swipe_target);
        // Favourites load asynchronously; exactly two entries are expected, one per collected
        // poster.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals(2, server.items("collections").stream().filter(c -> MEMBER.equals(c.get("memberId"))).count());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void nextOpensTheNearestPosterNotYetAnsweredAndASuperOneAfterASuper() throws Exception {
        ZSLGetMoneyActivity money = receive(open(Posters.quiz("0.50")));
        Map<String, Object> next = Posters.quiz("0.40");
        // The super poster sits at the next poster's coordinates, and the app location is set
        // there, so the two are equally near.
        Map<String, Object> superPoster = Posters.base("5.00");
        superPoster.put("grantType", 2);
        superPoster.put("lng", next.get("lng"));
        superPoster.put("lat", next.get("lat"));
        server.put("posters", superPoster);
        ZSLApplication.location = new LatLng(Double.parseDouble((String) next.get("lat")), Double.parseDouble((String) next.get("lng")));

        // Next from an ordinary result skips the answered poster and the super one, and opens the
        // nearest quiz.
        money.findViewById(R.id.img_next).performClick();
        waitFor(() -> shadowOf(money).peekNextStartedActivity() != null);
        Intent opened = shadowOf(money).getNextStartedActivity();
        assertEquals(ZSLAnswerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(next.get("posterMsgId"), ((PosterMsgBean) opened.getSerializableExtra("posterMsgBean")).getPosterMsgId());

        // The answer screen of a super red packet hands "super" on to its result screen.
        PosterGrantBean grant = new PosterGrantBean();
        grant.setSellerName("测试商家");
        grant.setReceiveMoney("5.00");
        // The result screen gets the extras the answer screen passes, plus "super".
        Intent afterSuper = new Intent(money, ZSLGetMoneyActivity.class).putExtra("posterGrantBean", grant)
                .putExtra("keyWords", "").putExtra("super", "super");
        ZSLGetMoneyActivity superMoney = Robolectric.buildActivity(ZSLGetMoneyActivity.class, afterSuper).setup().get();
        // Next from a super result opens the super poster.
        superMoney.findViewById(R.id.img_next).performClick();
        waitFor(() -> shadowOf(superMoney).peekNextStartedActivity() != null);
        PosterMsgBean opensSuper = (PosterMsgBean) shadowOf(superMoney).getNextStartedActivity().getSerializableExtra("posterMsgBean");
        assertEquals(superPoster.get("posterMsgId"), opensSuper.getPosterMsgId());
    }

    @Test
    public void shareOffersTheFivePlatformsWithTheInviteLinkAndAMomentsShareIsReported() throws Exception {
        // Gives this member an invite link on the server before logging in again.
        for (Map<String, Object> member : server.items("members")) {
            if (PHONE.equals(member.get("phone"))) {
                member.put("inviteLink", "https://www.example.com/invite/R" + PHONE);
            }
        }
        ZSLLoginActivity login = AppTestSupport.logIn(PHONE, "secret");
        // Waits for the login screen to finish, then takes the activity it started off its queue.
        waitFor(login::isFinishing);
        shadowOf(login).getNextStartedActivity();
        ZSLGetMoneyActivity money = receive(open(Posters.quiz("0.50")));

        money.findViewById(R.id.img_share).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker lists five platforms in this order; item 1 is moments.
        assertEquals(Arrays.asList("微信", "微信朋友圈", "QQ", "QQ空间", "新浪微博"), Arrays.asList(
                shadowOf(picker).getItems()).stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()));
        shadowOf(picker).clickOnItem(1);
        // With no app installed, picking a platform only shows the install toast.
        assertEquals("没有安装微信,请安装微信后再分享", ShadowToast.getTextOfLatestToast());

        // No platform app is installed here; the moments app reports a successful share itself.
        shareListener(picker).onResult(SHARE_MEDIA.WEIXIN_CIRCLE);
        // The success callback shows a toast and records a share for this member on the server.
        assertEquals("分享朋友圈成功", toastAfter("分享朋友圈成功"));
        assertTrue(server.items("shares").stream().anyMatch(s -> MEMBER.equals(s.get("memberId"))));
    }

    /** The listener the result screen gave the share: dialog list → its click listener → the share. */
    private static UMShareListener shareListener(AlertDialog picker) throws Exception {
        // Each this$0 step moves to an enclosing object: from the list's click listener to the
        // dialog params, then to the picker's click listener, then to the object holding the
        // listener field.
        Object itemClick = picker.getListView().getOnItemClickListener();
        Object params = field(itemClick, "this$0");
        Object pick = field(params, "mOnClickListener");
        return (UMShareListener) field(field(pick, "this$0"), "listener");
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, and throws if
     * the name is absent; access is opened before reading.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void buyingTheGoodsAsksTheShoppingSignInWhichFailsHere() throws Exception {
        Map<String, Object> goods = Posters.goods();
        ZSLAnswerActivity answer = open(goods);
        // The shopping sign-in cannot succeed in this environment, so the buy icon only shows the
        // failure toast.
        answer.findViewById(R.id.iv_shoping).performClick();
        assertEquals("淘宝授权失败 ", ShadowToast.getTextOfLatestToast());

        // A goods poster needs one choice before get works.
        choose(answer, "500ml");
        answer.findViewById(R.id.tv_getmoney).performClick();
        waitFor(() -> shadowOf(answer).peekNextStartedActivity() != null);
        ShadowToast.reset();
        follow(answer, ZSLGetMoneyActivity.class).findViewById(R.id.btn_shoping).performClick();
        assertEquals("淘宝授权失败 ", ShadowToast.getTextOfLatestToast());

        // A result screen reached from a quiz has no goods and says so when buy is pressed.
        ZSLGetMoneyActivity noGoods = receive(open(Posters.quiz("0.50")));
        noGoods.findViewById(R.id.btn_shoping).performClick();
        assertEquals("当前海报中未包含商品数据！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterMessagesPageAndReceiveAndAnEndedOneIsGreyedOut() throws Exception {
        // Uses a different member, so the grants counted here are only the ones this test adds.
        AppTestSupport.loggedIn("13900000501");
        Map<String, Object> ended = Posters.quiz("1.00");
        ended.put("endDate", "2024-02-29 23:59:59");
        // Removes the stored poster with this id before putting the ended copy, so only one
        // remains.
        server.items("posters").removeIf(p -> ended.get("posterMsgId").equals(p.get("posterMsgId")));
        server.put("posters", ended);
        // One old grant for the ended poster, plus eleven newer ones (days 10 to 20), so there are
        // twelve in all.
        putGrant("13900000501", "ended", ended, "2024-01-01 00:00:00");
        for (int i = 10; i < 21; i++) {
            putGrant("13900000501", "msg" + i, Posters.quiz("0.30"), "2024-05-" + i + " 10:00:00");
        }

        Intent intent = new Intent(ZSLApplication.getInstance(), ZSLMessageNewActivity.class).putExtra("flag", "poster_msg");
        ActivityController<ZSLMessageNewActivity> controller = Robolectric.buildActivity(ZSLMessageNewActivity.class, intent).setup();
        RecyclerView list = posterList(controller.get());
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The first page holds 10 of the 12 grants.
        assertEquals(10, list.getAdapter().getItemCount());
        // Digits are stripped because each poster's title carries a number.
        assertEquals("测试海报", text(row(list, 0), R.id.tv_poster_title).replaceAll("\\d", ""));

        ((SwipeToLoadLayout) controller.get().findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("已过期", text(row(list, 11), R.id.btn_receive));
        // Pausing and resuming reloads from the first page, back to 10 rows.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());

        // Receiving from a row opens the answer screen with its money panel showing the grant
        // amount.
        row(list, 0).findViewById(R.id.btn_receive).performClick();
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        ZSLAnswerActivity answer = follow(controller.get(), ZSLAnswerActivity.class);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.prl_layout).getVisibility());
        assertEquals("0.30", text(answer, R.id.tv_totalmoney));
        ZSLGetMoneyActivity money = receive(answer);
        assertEquals("0.30", text(money, R.id.tv_receive_money));
        // Next is hidden on a result reached from a message.
        assertEquals(View.GONE, money.findViewById(R.id.img_next).getVisibility());
    }

    /**
     * Stores an unread grant (readState 0) for the member whose id is "m" plus the phone, with an
     * id unique per phone and the poster's money as its amount.
     */
    private static void putGrant(String phone, String id, Map<String, Object> poster, String date) {
        Map<String, Object> grant = new LinkedHashMap<>();
        grant.put("posterGrantId", id + phone);
        grant.put("memberId", "m" + phone);
        grant.put("posterMsgId", poster.get("posterMsgId"));
        grant.put("receiveMoney", poster.get("money"));
        grant.put("readState", 0);
        grant.put("createDate", date);
        server.put("grants", grant);
    }

    private static RecyclerView posterList(ZSLMessageNewActivity centre) {
        // Running the main looper lets the message centre's fragments attach; if no poster-message
        // tab is found, the method fails.
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment tab : centre.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ZSLPosterMessageListFragment) {
                return tab.getView().findViewById(R.id.swipe_target);
            }
        }
        throw new AssertionError("no poster message tab");
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out 1080 wide and 20000 tall, so the rows being read get view holders;
        // without layout, findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
