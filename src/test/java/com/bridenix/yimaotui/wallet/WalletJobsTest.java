/*
 * Robolectric tests for the wallet flows reached from the mine tab: balances and the note, income
 * and expense tabs, withdrawal, withdrawal history and detail, and binding withdrawal accounts.
 * memberWithBalances seeds one balance record and logs the member in; wallet() opens the wallet
 * and waits for its total to load; open() clicks a view, checks which activity it started and
 * builds that activity from the same intent, so its extras arrive as the app sent them. layout
 * gives a view a fixed 480 by 4000 size so its list rows are created, and rows keeps only the
 * children that contain the row's marker view. layout, memberWithBalances, wallet, open and rows
 * are package-visible, and OlderWalletScreensTest uses layout.
 */
package com.bridenix.yimaotui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLWebViewActivity;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.mine.activity.ZSLPaymentNewActivity;
import com.bridenix.yimaotui.mine.activity.ZSLWalletActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLWithdrawCashActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLWithdrawCashDetailActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLWithdrawCashListActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLWithdrawalsAccountManagerActivity;
import com.bridenix.yimaotui.networkservice.ApiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.item;
import static com.bridenix.yimaotui.AppTestSupport.text;
import static com.bridenix.yimaotui.AppTestSupport.toastAfter;
import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet's jobs, from mine → 我的钱包 against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * One server object shared by every test in the class; each test uses its own phone number and
     * member id so their records stay apart.
     */
    private static final StubServer server = AppTestSupport.server();

    @Before
    public void grantThePermissionsTheAppAsksFor() {
        AppTestSupport.grantPermissions();
    }

    /** A logged-in member with these balances (share, advert, withdrawable advert, advertState). */
    static void memberWithBalances(String phone, String share, String advert, double advertWithdraw, int advertState) throws Exception {
        Map<String, Object> account = item("memberId", "m" + phone, "shareBalance", share, "advertBalance", advert,
                "commonwealBalance", "6.00", "inviteBlance", "0.00", "advertWithdraw", advertWithdraw, "advertState", advertState,
                "remarks", advertState == 0 ? "/article/explain" : "",
                "totalBalance", String.format("%.2f", Double.parseDouble(share) + Double.parseDouble(advert) + 6));
        server.put("balances", account);
        AppTestSupport.loggedIn(phone);
    }

    /** Opens the wallet as the mine menu does once it has loaded its balances. */
    static ZSLWalletActivity wallet() throws Exception {
        ZSLWalletActivity wallet = Robolectric.buildActivity(ZSLWalletActivity.class).setup().get();
        // The total starts as "0.00" until the balances load; every member built above has at
        // least 6.00, so the wait always has a value to reach.
        waitFor(() -> !"0.00".equals(text(wallet, R.id.tv_total_balance)));
        return wallet;
    }

    /** Clicks a view and opens the screen it starts, from the intent it sent. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each open sees only what this
        // click started.
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the sent intent keeps its extras, such as billOrigin, readable through
        // getIntent() in the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list rows a recycler view shows, without its footer. */
    static List<View> rows(RecyclerView list, int rowViewId) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(rowViewId) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Measures and lays out at exactly 480 by 4000, so a list creates as many rows as fit in that
     * height; rows further down are never created.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    @Test
    public void walletShowsTheBalancesAndTheNoteAndOpensItsScreens() throws Exception {
        server.put("articles", item("id", "2", "title", "钱包说明", "articleLink", "/files/wallet-note.html"));
        // The advert balance is 30.00, but only the advertWithdraw of 25.5 may be withdrawn;
        // advertState 1 means no note path in remarks.
        memberWithBalances("13977000001", "30.00", "30.00", 25.5, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ly_mine).performClick();
        // The tab click posts work to the main looper; running it first lets the menu exist before
        // it is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = main.findViewById(R.id.mine_recyclerview_personal_management);
        layout(menu);
        // The fourth menu entry is the wallet entry.
        menu.getChildAt(3).performClick();
        assertEquals(ZSLWalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ZSLWalletActivity wallet = wallet();
        assertEquals("66.00", text(wallet, R.id.tv_total_balance));
        assertEquals("30.00", text(wallet, R.id.tv_share_balance));
        assertEquals("30.00", text(wallet, R.id.tv_advert_balance));
        assertEquals("6.00", text(wallet, R.id.tv_common_weal_balance));
        // advertWithdraw 25.5 is shown as 25.50 after the label, not the advert balance of 30.00.
        assertEquals("可提现金额：\n25.50元", text(wallet, R.id.tv_tixian_1));
        waitFor(() -> shadowOf((android.webkit.WebView) wallet.findViewById(R.id.web)).getLastLoadedUrl() != null);
        // The web view loads the link of article "2", seeded above, joined to the server root.
        assertEquals(server.root() + "/files/wallet-note.html",
                shadowOf((android.webkit.WebView) wallet.findViewById(R.id.web)).getLastLoadedUrl());

        open(wallet, R.id.tv_receipts_payments_details, ZSLPaymentNewActivity.class);
        open(wallet, R.id.tv_withdrawal_cash_record, ZSLWithdrawCashListActivity.class);
        open(wallet, R.id.right_tv, ZSLWithdrawalsAccountManagerActivity.class);
        // The share button starts withdrawal with billOrigin "3" and the share balance; the advert
        // button below uses "2" and the withdrawable advert amount.
        ZSLWithdrawCashActivity share = open(wallet, R.id.tv_tixian_0, ZSLWithdrawCashActivity.class);
        assertEquals("30.00", text(share, R.id.tv_withdraw_cash_balance));
        assertEquals("3", share.getIntent().getStringExtra("billOrigin"));
        ZSLWithdrawCashActivity advert = open(wallet, R.id.tv_tixian_1, ZSLWithdrawCashActivity.class);
        assertEquals("25.50", text(advert, R.id.tv_withdraw_cash_balance));
        assertEquals("2", advert.getIntent().getStringExtra("billOrigin"));

        // The first shop entry returns to MainActivity with the shopping page asked for.
        wallet.findViewById(R.id.tv_shop_0).performClick();
        Intent mall = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("shopping", mall.getStringExtra("showPageNo"));
        wallet.findViewById(R.id.tv_shop_1).performClick();
        assertEquals("淘宝授权失败 ", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the second check see the toast of the third entry, not the one
        // still left from the second.
        ShadowToast.reset();
        wallet.findViewById(R.id.tv_shop_2).performClick();
        assertEquals("淘宝授权失败 ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMarketingBalanceNotYetWithdrawableOpensTheWithdrawalNote() throws Exception {
        // advertState 0 makes the advert amount not withdrawable, and its button opens the note at
        // the remarks path instead.
        memberWithBalances("13977000002", "0.00", "12.00", 0, 0);
        ZSLWalletActivity wallet = wallet();
        assertEquals("不可提现", text(wallet, R.id.tv_tixian_1));
        ZSLWebViewActivity note = open(wallet, R.id.tv_tixian_1, ZSLWebViewActivity.class);
        assertEquals("提现说明", note.getIntent().getStringExtra("articleTitle"));
        // The note URL is the API base URL joined to the remarks path.
        assertEquals(ApiService.baseUrl + "/article/explain", note.getIntent().getStringExtra("url"));
        wallet.findViewById(R.id.tv_tixian_0).performClick();
        // A share balance of 0.00 stops withdrawal at a toast, and no screen opens.
        assertEquals("没有金额可提现！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incomeAndExpenseListTheBillsOfEachTab() throws Exception {
        // Three bills of origins 1, 3 and 4; the first tab lists all three newest first, the
        // income tab origins 3 and 1, and the expense tab origin 4 only.
        memberWithBalances("13977000003", "1.00", "1.00", 0, 0);
        server.put("bills", item("memberId", "m13977000003", "billOrigin", 1, "billMoney", "5.00", "createDate", "2024-06-01 08:00:00"));
        server.put("bills", item("memberId", "m13977000003", "billOrigin", 3, "billMoney", "2.50", "createDate", "2024-06-02 08:00:00"));
        server.put("bills", item("memberId", "m13977000003", "billOrigin", 4, "billMoney", "3.00", "createDate", "2024-06-03 08:00:00"));
        ZSLPaymentNewActivity payments = open(wallet(), R.id.tv_receipts_payments_details, ZSLPaymentNewActivity.class);

        List<View> all = billRows(payments, 0, 3);
        assertEquals(3, all.size());
        assertEquals("购物", text(all.get(0), R.id.tv_bill_origin));
        assertEquals("2024-06-03", text(all.get(0), R.id.tv_time));
        // Expense amounts have a minus sign and are red; income amounts, checked below, have a
        // plus sign and are green.
        assertEquals("-3.00元", text(all.get(0), R.id.tv_bill_money));
        assertEquals(payments.getResources().getColor(R.color.text_red), ((TextView) all.get(0).findViewById(R.id.tv_bill_money)).getCurrentTextColor());

        payments.findViewById(R.id.rb_payment_new_1).performClick();
        List<View> income = billRows(payments, 1, 2);
        assertEquals(2, income.size());
        assertEquals("邀请好友", text(income.get(0), R.id.tv_bill_origin));
        assertEquals("+2.50元", text(income.get(0), R.id.tv_bill_money));
        assertEquals("公益红包", text(income.get(1), R.id.tv_bill_origin));
        assertEquals(payments.getResources().getColor(R.color.text_green), ((TextView) income.get(1).findViewById(R.id.tv_bill_money)).getCurrentTextColor());

        payments.findViewById(R.id.rb_payment_new_2).performClick();
        List<View> spent = billRows(payments, 2, 1);
        assertEquals(1, spent.size());
        assertEquals("-3.00元", text(spent.get(0), R.id.tv_bill_money));
    }

    /**
     * Each tab is a fragment of the view pager, found by the tag that FragmentPagerAdapter gives
     * it: "android:switcher:", the pager id, then the tab's position.
     */
    private static List<View> billRows(FragmentActivity payments, int tab, int expected) throws Exception {
        String tag = "android:switcher:" + R.id.viewpager + ":" + tab;
        waitFor(() -> {
            android.support.v4.app.Fragment page = payments.getSupportFragmentManager().findFragmentByTag(tag);
            // A tab that has not been created yet, or has no view yet, keeps the wait going.
            if (page == null || page.getView() == null) {
                return false;
            }
            RecyclerView list = page.getView().findViewById(R.id.swipe_target);
            layout(list);
            return rows(list, R.id.tv_bill_money).size() >= expected;
        });
        // Looked up again after the wait, since the lambda's list is not visible out here.
        RecyclerView list = payments.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.swipe_target);
        return rows(list, R.id.tv_bill_money);
    }

    @Test
    public void withdrawCashCapsTheAmountAppliesAndLowersTheBalance() throws Exception {
        // One Alipay-type account (accountType 0) is bound, so the default option can submit.
        memberWithBalances("13977000004", "30.00", "0.00", 0, 0);
        server.put("accounts", item("accountId", "t4", "memberId", "m13977000004", "accountNo", "13977000004",
                "accountName", "13977000004", "accountType", 0));
        ZSLWithdrawCashActivity withdraw = open(wallet(), R.id.tv_tixian_0, ZSLWithdrawCashActivity.class);

        withdraw.findViewById(R.id.btn_submit).performClick();
        // Submitting an empty amount only gives a toast.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        EditText amount = withdraw.findViewById(R.id.et_withdraw_cash_receiving_money);
        amount.setText("99");
        // An amount over the balance is cut down to the balance: 99 becomes 30.00.
        assertEquals("30.00", amount.getText().toString());
        amount.setText("");
        // The set-all button fills in the whole share balance.
        withdraw.findViewById(R.id.tv_withdraw_cash_set_all).performClick();
        assertEquals("30.00", amount.getText().toString());
        amount.setText("12.5");
        assertTrue(((RadioButton) withdraw.findViewById(R.id.rb_withdraw_cash_0)).isChecked());
        withdraw.findViewById(R.id.btn_submit).performClick();

        assertEquals("提现申请已提交", toastAfter("提现申请已提交"));
        // Once the application is sent, the screen finishes and starts the detail of the new
        // application.
        assertTrue(withdraw.isFinishing());
        Intent detailIntent = shadowOf(withdraw).getNextStartedActivity();
        ZSLWithdrawCashDetailActivity detail = Robolectric.buildActivity(ZSLWithdrawCashDetailActivity.class, detailIntent).setup().get();
        assertEquals("12.50", text(detail, R.id.tv_apply_money));
        assertEquals("支付宝", text(detail, R.id.tv_account_type));
        assertEquals("审核中", text(detail, R.id.tv_system_verify_state));

        ZSLWalletActivity after = wallet();
        waitFor(() -> "17.50".equals(text(after, R.id.tv_share_balance)));
        assertEquals("17.50", text(after, R.id.tv_share_balance));
        // The share balance drops by 12.50 to 17.50, and the total becomes 17.50 + 0.00 + 6.00 =
        // 23.50.
        assertEquals("23.50", text(after, R.id.tv_total_balance));
    }

    @Test
    public void withdrawingWithoutABoundAccountOpensTheAccountManager() throws Exception {
        // No account is seeded for this member, so choosing the second option cannot submit.
        memberWithBalances("13977000005", "30.00", "0.00", 0, 0);
        ZSLWithdrawCashActivity withdraw = open(wallet(), R.id.tv_tixian_0, ZSLWithdrawCashActivity.class);
        ((EditText) withdraw.findViewById(R.id.et_withdraw_cash_receiving_money)).setText("10");
        ((RadioButton) withdraw.findViewById(R.id.rb_withdraw_cash_1)).setChecked(true);
        withdraw.findViewById(R.id.btn_submit).performClick();

        assertEquals("请先绑定提现账户", toastAfter("请先绑定提现账户"));
        assertEquals(ZSLWithdrawalsAccountManagerActivity.class.getName(),
                shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        // The refused request leaves the server's share balance unchanged.
        assertEquals("30.00", ((Map<?, ?>) balancesOf("m13977000005")).get("shareBalance"));
    }

    /**
     * Same lookup as in OlderWalletScreensTest but typed as Object, so callers cast the result to
     * a Map before reading from it.
     */
    private static Object balancesOf(String memberId) {
        for (Map<String, Object> account : server.items("balances")) {
            if (memberId.equals(account.get("memberId"))) {
                return account;
            }
        }
        return null;
    }

    @Test
    public void withdrawalHistoryListsTheStatesAndOpensTheDetail() throws Exception {
        // Three withdrawals are seeded out of date order; the list shows the newest application
        // first: rejected, then settled, then still in review.
        memberWithBalances("13977000006", "1.00", "0.00", 0, 0);
        server.put("withdrawals", item("memberId", "m13977000006", "accountType", "0", "applyAmount", "8", "applyTime", "2024-07-01 10:00:00",
                "verifyState", "0", "settleState", "0"));
        server.put("withdrawals", item("memberId", "m13977000006", "accountType", "1", "applyAmount", "6", "applyTime", "2024-07-03 10:00:00",
                "verifyState", "2", "verifyTime", "2024-07-04 10:00:00", "verifyRemark", "账户信息有误", "settleState", "0"));
        server.put("withdrawals", item("memberId", "m13977000006", "accountType", "0", "applyAmount", "5", "applyTime", "2024-07-02 10:00:00",
                "verifyState", "1", "settleState", "1", "settleTime", "2024-07-02 18:00:00"));
        ZSLWithdrawCashListActivity history = open(wallet(), R.id.tv_withdrawal_cash_record, ZSLWithdrawCashListActivity.class);
        RecyclerView list = history.findViewById(R.id.swipe_target);
        waitFor(() -> {
            layout(list);
            return rows(list, R.id.tv_status).size() == 3;
        });
        List<View> rows = rows(list, R.id.tv_status);
        assertEquals("审核驳回", text(rows.get(0), R.id.tv_status));
        assertEquals("提现到微信", text(rows.get(0), R.id.tv_account_type));
        // applyAmount "6" is shown with two decimals.
        assertEquals("6.00", text(rows.get(0), R.id.tv_money));
        assertEquals("提现成功", text(rows.get(1), R.id.tv_status));
        assertEquals("审核中", text(rows.get(2), R.id.tv_status));

        rows.get(0).performClick();
        // Each row click starts the detail screen for that withdrawal, with its data in the
        // intent.
        Intent intent = shadowOf(history).getNextStartedActivity();
        ZSLWithdrawCashDetailActivity rejected = Robolectric.buildActivity(ZSLWithdrawCashDetailActivity.class, intent).setup().get();
        assertEquals("审核驳回", text(rejected, R.id.tv_system_verify_state));
        // For a rejected withdrawal, the remark view holds the reason label and the time view
        // holds the reason itself.
        assertEquals("驳回原因", text(rejected, R.id.tv_apply_verify_remark));
        assertEquals("账户信息有误", text(rejected, R.id.tv_apply_success_time));
        assertEquals("微信", text(rejected, R.id.tv_account_type));

        rows.get(1).performClick();
        intent = shadowOf(history).getNextStartedActivity();
        ZSLWithdrawCashDetailActivity paid = Robolectric.buildActivity(ZSLWithdrawCashDetailActivity.class, intent).setup().get();
        assertEquals("提现成功", text(paid, R.id.tv_apply_verify_remark));
        // For a settled withdrawal, the time view shows the settle time.
        assertEquals("2024-07-02 18:00:00", text(paid, R.id.tv_apply_success_time));
    }

    @Test
    public void accountsAreBoundByHandShownMaskedAndUnboundAfterTheConfirm() throws Exception {
        memberWithBalances("13977000007", "1.00", "0.00", 0, 0);
        ZSLWithdrawalsAccountManagerActivity accounts = open(wallet(), R.id.right_tv, ZSLWithdrawalsAccountManagerActivity.class);
        ((EditText) accounts.findViewById(R.id.et_alipay_input)).setText("13912345678");
        accounts.findViewById(R.id.tv_alipay_submit).performClick();
        assertEquals("绑定成功", toastAfter("绑定成功"));
        waitFor(() -> !text(accounts, R.id.tv_alipay_account).isEmpty());
        // The account shows its first three and last four characters around the mask, e.g. the
        // 11-digit number typed above becomes "(139 **** 5678)".
        assertEquals("(139 **** 5678)", text(accounts, R.id.tv_alipay_account));
        assertEquals("解除绑定", text(accounts, R.id.tv_alipay_binding_result));
        ((EditText) accounts.findViewById(R.id.et_wechat_input)).setText("wx-friend");
        accounts.findViewById(R.id.tv_wechat_submit).performClick();
        waitFor(() -> !text(accounts, R.id.tv_wechat_account).isEmpty());
        // "wx-friend" is shown as "(wx-****)".
        assertEquals("(wx-****)", text(accounts, R.id.tv_wechat_account));

        // With an account bound, tapping the Alipay row asks to unbind it instead of binding.
        accounts.findViewById(R.id.ll_alipay_binding).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("解除支付宝账户", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.tv_remove_bingding).performClick();
        assertEquals("解除绑定成功", toastAfter("解除绑定成功"));
        assertEquals("", text(accounts, R.id.tv_alipay_account));
        assertEquals("立即绑定", text(accounts, R.id.tv_alipay_binding_result));
        // Only the WeChat account is left for this member after the Alipay one is unbound.
        assertEquals(1, server.items("accounts").stream().filter(a -> "m13977000007".equals(a.get("memberId"))).count());
    }

    @Test
    public void bindingThroughAlipayOrWeChatEndsAtTheirMissingSignIn() throws Exception {
        // With no account bound, tapping each binding row goes toward the app's own sign-in; in
        // this run both end at the toast asking for the app to be installed.
        memberWithBalances("13977000008", "1.00", "0.00", 0, 0);
        ZSLWithdrawalsAccountManagerActivity accounts = open(wallet(), R.id.right_tv, ZSLWithdrawalsAccountManagerActivity.class);
        accounts.findViewById(R.id.ll_alipay_binding).performClick();
        assertEquals("请您先安装支付宝", toastAfter("请您先安装支付宝"));
        accounts.findViewById(R.id.ll_wechat_binding).performClick();
        assertEquals("请您先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
