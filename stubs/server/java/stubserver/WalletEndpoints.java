// Stand-in server: the wallet's endpoints (balances, bills, withdrawals, withdrawal accounts; under /mobi
// the old balance, bill list, bank-card withdrawals and seller payment). Balances ("balances") and bills
// ("bills") are seeded per member; withdrawals ("withdrawals"), bound accounts ("accounts"), bank-card
// withdrawals ("cashApplications") and third-party payment orders ("payOrders") are kept as the app
// sends them, and a withdrawal or a balance payment lowers the balance it is taken from and leaves a bill.
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.API;
import static stubserver.StubServer.MOBI;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.oldError;
import static stubserver.StubServer.oldReply;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.text;
import static stubserver.StubServer.one;

class WalletEndpoints {

    /** billOrigin of the bills a withdrawal and a shop payment leave (BillBean: 4 shopping, 5 withdrawal). */
    private static final int ORIGIN_SHOPPING = 4, ORIGIN_WITHDRAWAL = 5;

    private final StubServer server;
    private int nextId = 1;

    WalletEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(API + "/member/getMemberAccount", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            return member == null ? notSignedIn() : reply(one("memberAccount", balances(member)));
        });
        server.route(API + "/member/bill/list", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return notSignedIn();
            }
            // billType 0 income (origins 1-3), 1 spending (origins 4-5), 2 (or none) everything; newest first.
            String billType = call.get("billType");
            List<Map<String, Object>> bills = new ArrayList<>();
            for (Map<String, Object> bill : ofMember("bills", member)) {
                boolean income = number(bill.get("billOrigin")).intValue() <= 3;
                if (billType == null || "2".equals(billType) || ("0".equals(billType) == income)) {
                    bills.add(bill);
                }
            }
            return reply(one("bill", StubServer.pageOf(StubServer.newestFirst(bills, "createDate"), call)));
        });
        server.route(API + "/member/withdrawal/submitApply", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return notSignedIn();
            }
            if (boundAccount(member, call.get("accountType")) == null) {
                return answer(1001, "请先绑定提现账户");
            }
            BigDecimal amount = money(call.get("applyAmount"));
            Map<String, Object> account = balances(member);
            // cashOrigin 3: the share balance; 2: the withdrawable part of the advert balance.
            String field = "3".equals(call.get("cashOrigin")) ? "shareBalance" : "2".equals(call.get("cashOrigin")) ? "advertWithdraw" : null;
            if (field == null) {
                return answer(0, "提现来源不正确");
            }
            if (amount.signum() <= 0) {
                return answer(0, "提现金额必须大于0");
            }
            if (amount.compareTo(money(account.get(field))) > 0) {
                return answer(0, "提现金额超过可提现余额");
            }
            lower(account, field, amount);
            if ("advertWithdraw".equals(field)) {
                lower(account, "advertBalance", amount);
            }
            lower(account, "totalBalance", amount);
            Map<String, Object> withdrawal = new LinkedHashMap<>();
            withdrawal.put("withdrawalId", "w" + nextId++);
            withdrawal.put("memberId", member.get("memberId"));
            withdrawal.put("cashOrigin", call.get("cashOrigin"));
            withdrawal.put("accountType", call.get("accountType"));
            withdrawal.put("applyAmount", amount.toPlainString());
            withdrawal.put("applyTime", now());
            withdrawal.put("verifyState", "0");
            withdrawal.put("settleState", "0");
            server.put("withdrawals", withdrawal);
            addBill(member, ORIGIN_WITHDRAWAL, amount);
            Map<String, Object> reply = reply(one("withdrawal", withdrawal));
            reply.put("message", "提现申请已提交");
            return reply;
        });
        server.route(API + "/member/withdrawal/findAllList", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return notSignedIn();
            }
            return reply(one("withdrawalList", StubServer.pageOf(StubServer.newestFirst(ofMember("withdrawals", member), "applyTime"), call)));
        });
        server.route(API + "/member/withdrawal/account/allList", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            return member == null ? notSignedIn() : reply(one("withdrawalAccount", ofMember("accounts", member)));
        });
        server.route(API + "/member/withdrawal/account/binding", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return notSignedIn();
            }
            String type = call.get("accountType");
            if (!"0".equals(type) && !"1".equals(type) || text(call.get("accountNo")).isEmpty()) {
                return answer(0, "账户信息不完整");
            }
            if (boundAccount(member, type) != null) {
                return answer(0, "该类型账户已绑定，请先解除绑定");
            }
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("accountId", "a" + nextId++);
            account.put("memberId", member.get("memberId"));
            account.put("accountNo", call.get("accountNo"));
            account.put("accountName", call.get("accountName"));
            account.put("accountType", Integer.parseInt(type));
            server.put("accounts", account);
            return answer(1, "绑定成功");
        });
        server.route(API + "/member/withdrawal/account/removeBinding", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return notSignedIn();
            }
            for (Iterator<Map<String, Object>> it = server.items("accounts").iterator(); it.hasNext(); ) {
                Map<String, Object> account = it.next();
                if (mine(account, member) && text(account.get("accountId")).equals(call.get("accountId"))) {
                    it.remove();
                    return answer(1, "解除绑定成功");
                }
            }
            return answer(0, "账户不存在");
        });
        // Alipay sign-in: the server signs the request string; the auth code comes from Alipay itself.
        server.route(API + "/outside/alipay/baseInfo", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            return member == null ? notSignedIn() : reply(one("infoStr",
                    "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&target_id=" + member.get("memberId")));
        });
        server.route(API + "/outside/alipay/userInfo", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            // No auth code of Alipay's can be had here, so none is known.
            return member == null ? notSignedIn() : answer(0, "支付宝授权码无效");
        });
        // The old API: the balance after a payment, and paying a seller.
        server.route(MOBI + "/member/memberBalance", call -> {
            Map<String, Object> member = server.members.member("memberId", call.get("mId"));
            return member == null ? oldError("用户不存在") : oldReply(one("balance", balances(member).get("totalBalance")));
        });
        server.route(MOBI + "/member/bill/list", call -> {
            Map<String, Object> member = server.members.member("phone", call.get("phone"));
            if (member == null) {
                return oldError("用户不存在");
            }
            // The old bill rows: type 0 income, 1 spending, 4 a share earned from an invited friend
            // (origin 3); balance is the balance after the bill. orderType 0 all, 1 income,
            // 2 spending, 3 the invitation shares; newest first.
            List<Map<String, Object>> bills = ofMember("bills", member);
            bills.sort((a, b) -> text(a.get("createDate")).compareTo(text(b.get("createDate"))));
            List<Map<String, Object>> rows = new ArrayList<>();
            BigDecimal balance = BigDecimal.ZERO;
            String orderType = text(call.get("orderType"));
            for (Map<String, Object> bill : bills) {
                int origin = number(bill.get("billOrigin")).intValue();
                BigDecimal amount = money(bill.get("billMoney"));
                balance = origin <= 3 ? balance.add(amount) : balance.subtract(amount);
                boolean wanted = "1".equals(orderType) ? origin <= 3 : "2".equals(orderType) ? origin > 3
                        : !"3".equals(orderType) || origin == 3;
                if (wanted) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("type", origin == 3 ? 4 : origin < 3 ? 0 : 1);
                    row.put("money", amount.toPlainString());
                    row.put("balance", balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    row.put("time", bill.get("createDate"));
                    row.put("invitedPhone", bill.get("invitedPhone"));
                    rows.add(0, row);
                }
            }
            return oldReply(one("data", StubServer.page(rows, call)));
        });
        // Bank-card withdrawals of the old API ("cashApplications"): state 0 unsettled, 1 settled, 2 rejected.
        server.route(MOBI + "/cashManage/account", call -> {
            Map<String, Object> member = server.members.member("memberId", call.get("mId"));
            if (member == null) {
                return oldError("用户不存在");
            }
            BigDecimal amount = money(call.get("applyMoney"));
            Map<String, Object> account = balances(member);
            if (amount.signum() <= 0 || text(call.get("cardNumber")).isEmpty()) {
                return oldError("申请信息不完整");
            }
            if (amount.compareTo(money(account.get("totalBalance"))) > 0) {
                return oldError("可提现余额不足");
            }
            lower(account, "totalBalance", amount);
            Map<String, Object> apply = new LinkedHashMap<>();
            apply.put("cashId", "c" + nextId++);
            apply.put("memberId", member.get("memberId"));
            apply.put("phoneNumber", member.get("phone"));
            apply.put("openingBank", call.get("openingBank"));
            apply.put("cardNumber", call.get("cardNumber"));
            apply.put("applyName", call.get("applyName"));
            apply.put("applyMoney", amount.toPlainString());
            apply.put("applyDate", now());
            apply.put("state", "0");
            server.put("cashApplications", apply);
            addBill(member, ORIGIN_WITHDRAWAL, amount);
            Map<String, Object> reply = oldReply(null);
            reply.put("msg", "申请已提交");
            return reply;
        });
        server.route(MOBI + "/cashManage/list", call -> {
            Map<String, Object> member = server.members.member("memberId", call.get("mId"));
            if (member == null) {
                return oldError("用户不存在");
            }
            return oldReply(StubServer.pageOf(StubServer.newestFirst(ofMember("cashApplications", member), "applyDate"), call));
        });
        server.route(MOBI + "/seller/sellerPay", call -> {
            Map<String, Object> member = server.members.member("memberId", call.get("mId"));
            if (member == null) {
                return oldError("用户不存在");
            }
            BigDecimal pay = money(call.get("payMoney"));
            BigDecimal need = money(call.get("needMoney"));
            Map<String, Object> account = balances(member);
            if (pay.signum() <= 0 || need.signum() < 0 || need.compareTo(pay) > 0) {
                return oldError("支付金额不正确");
            }
            if (need.signum() == 0) {
                // Paid from the balance.
                if (pay.compareTo(money(account.get("totalBalance"))) > 0) {
                    return oldError("余额不足");
                }
                lower(account, "totalBalance", pay);
                addBill(member, ORIGIN_SHOPPING, pay);
                return oldReply(null);
            }
            // The rest goes through Alipay (payType 0) or WeChat (1): an order for their SDKs, kept
            // unpaid until their payment notice (which cannot come here).
            String order = "o" + nextId++;
            Map<String, Object> payOrder = new LinkedHashMap<>();
            payOrder.put("orderId", order);
            payOrder.put("memberId", member.get("memberId"));
            payOrder.put("sellerId", call.get("sellerId"));
            payOrder.put("payMoney", pay.toPlainString());
            payOrder.put("needMoney", need.toPlainString());
            payOrder.put("payType", call.get("payType"));
            payOrder.put("state", "unpaid");
            server.put("payOrders", payOrder);
            if ("1".equals(call.get("payType"))) {
                Map<String, Object> weChat = new LinkedHashMap<>();
                weChat.put("appid", "");
                weChat.put("partnerid", "");
                weChat.put("prepayid", order);
                weChat.put("package", "Sign=WXPay");
                weChat.put("noncestr", order);
                weChat.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                weChat.put("sign", "");
                return oldReply(weChat);
            }
            Map<String, Object> aliPay = new LinkedHashMap<>();
            aliPay.put("orderInfo", "out_trade_no=\"" + order + "\"&total_fee=\"" + need.toPlainString() + "\"&subject=\"" + call.get("sellerId") + "\"");
            aliPay.put("sign", "");
            return oldReply(aliPay);
        });
    }

    /** The member's balances; a member with none seeded has an empty account. */
    private Map<String, Object> balances(Map<String, Object> member) {
        for (Map<String, Object> account : server.items("balances")) {
            if (mine(account, member)) {
                return account;
            }
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("memberId", member.get("memberId"));
        for (String field : new String[]{"commonwealBalance", "advertBalance", "shareBalance", "inviteBlance", "totalBalance"}) {
            account.put(field, "0.00");
        }
        account.put("advertState", 0);
        account.put("advertWithdraw", 0);
        server.put("balances", account);
        return balances(member);
    }

    private Map<String, Object> boundAccount(Map<String, Object> member, String accountType) {
        for (Map<String, Object> account : ofMember("accounts", member)) {
            if (text(number(account.get("accountType")).intValue()).equals(accountType)) {
                return account;
            }
        }
        return null;
    }

    private void addBill(Map<String, Object> member, int origin, BigDecimal amount) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("memberId", member.get("memberId"));
        bill.put("billOrigin", origin);
        bill.put("billMoney", amount.toPlainString());
        bill.put("createDate", now());
        server.put("bills", bill);
    }

    private List<Map<String, Object>> ofMember(String collection, Map<String, Object> member) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : server.items(collection)) {
            if (mine(item, member)) {
                items.add(item);
            }
        }
        return items;
    }

    private static boolean mine(Map<String, Object> item, Map<String, Object> member) {
        return text(member.get("memberId")).equals(text(item.get("memberId")));
    }

    /** Lowers a balance field, kept in the form it has (text "0.00" or a number). */
    private static void lower(Map<String, Object> account, String field, BigDecimal amount) {
        BigDecimal left = money(account.get(field)).subtract(amount).setScale(2, BigDecimal.ROUND_HALF_UP);
        account.put(field, account.get(field) instanceof Number ? (Object) left.doubleValue() : left.toPlainString());
    }


    private static Map<String, Object> notSignedIn() {
        return answer(0, "请重新登录");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static BigDecimal money(Object value) {
        try {
            return new BigDecimal(text(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static Number number(Object value) {
        return value instanceof Number ? (Number) value : money(value);
    }

}
