/*
 * Robolectric tests for the older wallet screens: withdrawal application, application history,
 * income and expense list, profit list, and scan-to-pay with its receipt and failure screens. Each
 * test seeds the shared stub server with records tied to a member id of "m" plus a phone number,
 * logs that member in, builds the screen directly or from a hand-made intent, and checks toasts,
 * dialogs, started intents and the server's records afterwards. balancesOf and ordersOf filter the
 * server's item lists by member id. rows repeatedly lays out a ListView with WalletJobsTest.layout
 * until enough row views exist, then keeps only the children that contain the row's marker view.
 * Every test uses its own phone number, which keeps the records of different tests apart in the
 * one shared server.
 */
package com.bridenix.yimaotui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.mine.activity.ZSLApplyActivity;
import com.bridenix.yimaotui.mine.activity.ZSLCashRegisterActivity;
import com.bridenix.yimaotui.mine.activity.ZSLMyProfitActivity;
import com.bridenix.yimaotui.mine.activity.ZSLPayFailActivity;
import com.bridenix.yimaotui.mine.activity.ZSLPaySuccessActivity;
import com.bridenix.yimaotui.mine.activity.ZSLPaymentActivity;
import com.bridenix.yimaotui.mine.activity.ZSLSweepPaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.bridenix.yimaotui.AppTestSupport.type;
import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static com.bridenix.yimaotui.AppTestSupport.item;
import static com.bridenix.yimaotui.wallet.WalletJobsTest.layout;
import static com.bridenix.yimaotui.AppTestSupport.text;
import static com.bridenix.yimaotui.AppTestSupport.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older wallet screens, opened by the intents the host would send, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderWalletScreensTest {

    /**
     * One server object shared by every test in the class; tests keep their data apart through
     * distinct member ids, not by clearing it.
     */
    private static final StubServer server = AppTestSupport.server();

    /**
     * Runs before every test, so each screen starts with its runtime permissions already granted.
     */
    @Before
    public void grantThePermissionsTheAppAsksFor() {
        AppTestSupport.grantPermissions();
    }

    /** A logged-in member whose balance (the old API's one balance) the server holds; the app has stored none. */
    private static void memberWithBalance(String phone, String balance) throws Exception {
        server.put("balances", item("memberId", "m" + phone, "totalBalance", balance));
        AppTestSupport.loggedIn(phone);
    }

    /**
     * Linear scan that returns the first balance record of this member, or null when there is
     * none; a null here makes the test fail at its following get.
     */
    private static Map<String, Object> balancesOf(String memberId) {
        for (Map<String, Object> account : server.items("balances")) {
            if (memberId.equals(account.get("memberId"))) {
                return account;
            }
        }
        return null;
    }

    /**
     * Collects every pay order of the member in the order the server lists them; an empty list
     * means no order was placed.
     */
    private static List<Map<String, Object>> ordersOf(String memberId) {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : server.items("payOrders")) {
            if (memberId.equals(order.get("memberId"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The rows a list view shows (laid out), without its footer. */
    private static List<View> rows(ListView list, int rowViewId, int expected) throws Exception {
        // The list is laid out again on every check, because a ListView only creates row children
        // while it is being laid out.
        waitFor(() -> {
            layout(list);
            // At least, not exactly, so a list that already shows more rows than asked for does
            // not keep the wait going.
            return found(list, rowViewId).size() >= expected;
        });
        // Searched again after the wait, so the result reflects the last layout.
        return found(list, rowViewId);
    }

    private static List<View> found(ViewGroup list, int rowViewId) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // findViewById also matches the child itself, so a child whose own id is the marker
            // also counts as a row.
            if (list.getChildAt(i).findViewById(rowViewId) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void applyWithdrawsToABankCardAfterTheChecksAndKeepsTheCard() throws Exception {
        memberWithBalance("13977100001", "50.00");
        ZSLApplyActivity apply = Robolectric.buildActivity(ZSLApplyActivity.class).setup().get();
        // The screen copies the server balance into UserInfoStore after it opens; waiting for that
        // copy lets the later over-balance check see 50.00.
        waitFor(() -> "50.00".equals(UserInfoStore.getInstance().getOtherInfo(apply, "balance")));
        apply.findViewById(R.id.tv_submitapply).performClick();
        assertEquals("开户行不能为空!", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_one, "招商银行");
        // The two card numbers differ only in their last digit: this one is refused, and the one
        // typed later is accepted.
        type(apply, R.id.et_two, "4111111111111112");
        type(apply, R.id.et_three, "30");
        type(apply, R.id.et_four, "张三");
        apply.findViewById(R.id.tv_submitapply).performClick();
        assertEquals("请输入正确的银行卡号!", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_two, "4111111111111111");
        type(apply, R.id.et_three, "10");
        apply.findViewById(R.id.tv_submitapply).performClick();
        assertEquals("每次提现金额不能少于20元", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_three, "60");
        apply.findViewById(R.id.tv_submitapply).performClick();
        // A request of 60 against a balance of 50 is refused; the toast shows the balance as 50.0,
        // without a second decimal place.
        assertEquals("可提现余额为50.0元", ShadowToast.getTextOfLatestToast());

        type(apply, R.id.et_three, "30");
        apply.findViewById(R.id.tv_submitapply).performClick();
        // Submitting a valid amount opens a confirm dialog; the request is only sent once its
        // button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancelshare).performClick();
        assertEquals("后台已受理您的请求", toastAfter("后台已受理您的请求"));
        assertTrue(apply.isFinishing());
        // The bank card is remembered locally, with the bank name stored under the card number.
        assertEquals("招商银行", UserInfoStore.getInstance().getApply(apply).get("4111111111111111"));
        // The server balance drops by the amount withdrawn: 50.00 - 30 = 20.00.
        assertEquals("20.00", balancesOf("m13977100001").get("totalBalance"));
    }

    @Test
    public void cashRegisterListsTheApplicationsAndShowsWhyOneWasRejected() throws Exception {
        memberWithBalance("13977100002", "0.00");
        // This applyDate ends in a fraction of a second, yet the hour cell of its row shows only
        // hours, minutes and seconds.
        server.put("cashApplications", item("memberId", "m13977100002", "applyMoney", "30.00", "applyDate", "2024-08-01 10:00:00.0",
                "accountDate", "2024-08-02 09:00:00", "state", "1"));
        server.put("cashApplications", item("memberId", "m13977100002", "applyMoney", "25.00", "applyDate", "2024-08-05 11:30:00",
                "state", "2", "remark", "开户行与卡号不符"));
        ZSLCashRegisterActivity register = Robolectric.buildActivity(ZSLCashRegisterActivity.class).setup().get();
        // Waits until both application rows exist; tv_state marks a row, which leaves out anything
        // else the list holds.
        List<View> rows = rows(register.findViewById(R.id.lv_application), R.id.tv_state, 2);

        assertEquals("已驳回", text(rows.get(0), R.id.tv_state));
        assertEquals("2024-08-05", text(rows.get(0), R.id.tv_applyYear));
        assertEquals("25.00", text(rows.get(0), R.id.tv_money));
        assertEquals("已结算", text(rows.get(1), R.id.tv_state));
        assertEquals("10:00:00", text(rows.get(1), R.id.tv_applyHour));
        assertEquals("09:00:00", text(rows.get(1), R.id.tv_settlementHour));
        // Tapping the rejected row opens a dialog that shows the remark stored with the
        // application.
        rows.get(0).findViewById(R.id.lay_aview).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // The reason text begins with a run of spaces before the remark itself.
        assertEquals("         开户行与卡号不符", ((TextView) reason.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void oldIncomeAndExpenseListBillsPerTabWithTheBalanceAfterEach() throws Exception {
        memberWithBalance("13977100003", "7.00");
        server.put("bills", item("memberId", "m13977100003", "billOrigin", 1, "billMoney", "10.00", "createDate", "2024-09-01 08:00:00"));
        server.put("bills", item("memberId", "m13977100003", "billOrigin", 4, "billMoney", "3.00", "createDate", "2024-09-02 09:30:00"));
        ZSLPaymentActivity payments = Robolectric.buildActivity(ZSLPaymentActivity.class).setup().get();
        List<View> all = rows(payments.findViewById(R.id.payment_listview), R.id.yue, 2);
        assertEquals("支出", text(all.get(0), R.id.type));
        assertEquals("3.00", text(all.get(0), R.id.jine));
        // 7.00 is the member's current balance, shown on the newest bill, the 3.00 expense.
        assertEquals("7.00", text(all.get(0), R.id.yue));
        assertEquals("09:30:00", text(all.get(0), R.id.time));
        assertEquals("收入", text(all.get(1), R.id.type));

        ViewGroup tabs = payments.findViewById(R.id.order_type);
        // The second child of the tab group is the income tab, which leaves only the origin 1
        // bill.
        tabs.getChildAt(1).performClick();
        waitFor(() -> {
            layout(payments.findViewById(R.id.payment_listview));
            // Here the wait needs exactly one row, because the list shows two rows until the
            // income tab's data replaces them.
            return found(payments.findViewById(R.id.payment_listview), R.id.yue).size() == 1;
        });
        List<View> income = found(payments.findViewById(R.id.payment_listview), R.id.yue);
        assertEquals(1, income.size());
        assertEquals("10.00", text(income.get(0), R.id.jine));
    }

    @Test
    public void myProfitListsTheSharesFromInvitedFriends() throws Exception {
        // Only the origin 3 bill, which carries an invited phone, reaches the profit list; the
        // origin 1 bill is left out.
        memberWithBalance("13977100004", "5.00");
        server.put("bills", item("memberId", "m13977100004", "billOrigin", 3, "billMoney", "5.00", "invitedPhone", "13987654321",
                "createDate", "2024-10-01 12:00:00"));
        server.put("bills", item("memberId", "m13977100004", "billOrigin", 1, "billMoney", "1.00", "createDate", "2024-10-02 12:00:00"));
        ZSLMyProfitActivity profit = Robolectric.buildActivity(ZSLMyProfitActivity.class).setup().get();
        List<View> rows = rows(profit.findViewById(R.id.lv_morebuss), R.id.tv_fenrun, 1);
        assertEquals(1, rows.size());
        // The invited phone is shown with its middle four digits masked, keeping the first three
        // and the last four.
        assertEquals("139****4321", text(rows.get(0), R.id.nickname));
        assertEquals("5.00", text(rows.get(0), R.id.tv_fenrun));
        assertEquals("2024-10-01", text(rows.get(0), R.id.date));
    }

    @Test
    public void sweepPaymentPaysFromTheBalanceAndShowsTheReceipt() throws Exception {
        // The balance of 50.00 covers a purchase of 30, so nothing is left to pay and the confirm
        // dialog offers to pay from the balance.
        memberWithBalance("13977100005", "50.00");
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), ZSLSweepPaymentActivity.class)
                .putExtra("sellerId", "seller-1").putExtra("bussinessName", "街角小店");
        // The intent carries the seller id and shop name a scan would supply; the receipt later
        // shows that name before its suffix.
        ZSLSweepPaymentActivity pay = Robolectric.buildActivity(ZSLSweepPaymentActivity.class, scanned).setup().get();
        waitFor(() -> "50.00".equals(text(pay, R.id.balance)));
        assertEquals("50.00", text(pay, R.id.balance));
        type(pay, R.id.consume, "30");
        // The pay cell shows what remains after the balance: 30 - 50 is below zero, so 0.00.
        assertEquals("0.00", text(pay, R.id.pay));
        pay.findViewById(R.id.finish).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("余额大于支付金额，将使用余额支付", ((TextView) confirm.findViewById(R.id.dialog_txt_1)).getText().toString());
        confirm.findViewById(R.id.report).performClick();

        // The screen finishes after it starts the receipt, so once it is finishing the started
        // intent is ready to read.
        waitFor(pay::isFinishing);
        Intent receipt = shadowOf(pay).getNextStartedActivity();
        assertEquals(ZSLPaySuccessActivity.class.getName(), receipt.getComponent().getClassName());
        ZSLPaySuccessActivity success = Robolectric.buildActivity(ZSLPaySuccessActivity.class, receipt).setup().get();
        assertEquals("街角小店消费", text(success, R.id.tv_name_bussiness));
        assertEquals("30", text(success, R.id.tv_consume));
        assertEquals("0.00", text(success, R.id.tv_pay));
        // The server balance after paying from the balance: 50.00 - 30 = 20.00.
        assertEquals("20.00", balancesOf("m13977100005").get("totalBalance"));
        // The stored balance is updated after the server's, so the test waits for it before
        // checking.
        waitFor(() -> "20.00".equals(UserInfoStore.getInstance().getOtherInfo(pay, "balance")));
        assertEquals("20.00", UserInfoStore.getInstance().getOtherInfo(pay, "balance"));
    }

    @Test
    public void payingTheRestThroughAlipayOrWeChatLeavesItUnpaid() throws Exception {
        // A balance of 10.00 against a purchase of 25 leaves 15.00 to pay by Alipay or WeChat, and
        // the balance itself is not used.
        memberWithBalance("13977100006", "10.00");
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), ZSLSweepPaymentActivity.class)
                .putExtra("sellerId", "seller-2").putExtra("bussinessName", "便利店");
        ZSLSweepPaymentActivity pay = Robolectric.buildActivity(ZSLSweepPaymentActivity.class, scanned).setup().get();
        waitFor(() -> "10.00".equals(text(pay, R.id.balance)));
        type(pay, R.id.consume, "25");
        assertEquals("15.00", text(pay, R.id.pay));
        // Clearing earlier toasts ensures the wait below is ended only by something this click
        // causes.
        ShadowToast.reset();
        pay.findViewById(R.id.finish).performClick();
        // The Alipay SDK answers here without a payment: a toast of its result code or the failure screen.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(pay).peekNextStartedActivity() != null);
        // One order is placed before the Alipay step, whatever that step answers.
        assertEquals(1, ordersOf("m13977100006").size());
        Intent after = shadowOf(pay).getNextStartedActivity();
        assertTrue(after == null || ZSLPayFailActivity.class.getName().equals(after.getComponent().getClassName()));

        ((RadioButton) pay.findViewById(R.id.weixin_pay)).setChecked(true);
        pay.findViewById(R.id.finish).performClick();
        waitFor(() -> ordersOf("m13977100006").size() == 2);
        // until is captured once and is effectively final, so the lambda can read it; the wait
        // just lets half a second pass, giving any late start or finish a chance to show before
        // the assertions.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        // Neither attempt touches the balance: it stays 10.00, and both orders stay unpaid at
        // 15.00.
        assertEquals("10.00", balancesOf("m13977100006").get("totalBalance"));
        for (Map<String, Object> order : ordersOf("m13977100006")) {
            assertEquals("15.00", order.get("needMoney"));
            assertEquals("unpaid", order.get("state"));
        }

        // Opened with no extras; in that case the top view of the failure screen stays hidden, and
        // its finish button closes the screen.
        ZSLPayFailActivity fail = Robolectric.buildActivity(ZSLPayFailActivity.class).setup().get();
        assertEquals(View.GONE, fail.findViewById(R.id.tv_top).getVisibility());
        fail.findViewById(R.id.pay_status_finish).performClick();
        assertTrue(fail.isFinishing());
    }
}
