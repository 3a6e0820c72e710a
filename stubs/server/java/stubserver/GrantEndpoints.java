// Stand-in server: answering a poster and receiving its money (posterGrant), the member's poster
// messages, the next poster, collecting a poster, the moments share, and the old brochure collection
// under /mobi/memberCollection (getCollect, save; its delete is served with the member's lists).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.API;
import static stubserver.StubServer.MOBI;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.newestFirst;
import static stubserver.StubServer.oldReply;
import static stubserver.StubServer.pageOf;
import static stubserver.StubServer.reply;

class GrantEndpoints {

    private static final Gson GSON = new Gson();

    private final StubServer server;
    private int nextId = 1;

    GrantEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(API + "/posterGrant/posterReceive", this::receive);
        server.route(API + "/posterGrant/posterNotice", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return answer(0, "请先登录");
            }
            List<Map<String, Object>> notices = new ArrayList<>();
            for (Map<String, Object> grant : server.items("grants")) {
                if (same(grant.get("memberId"), member.get("memberId"))) {
                    notices.add(noticeView(grant));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("notice", pageOf(newestFirst(notices, "createDate"), call));
            return reply(data);
        });
        server.route(API + "/posterMsg/getSendPosterMsgDetail", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return answer(0, "请先登录");
            }
            Map<String, Object> grant = grant(call.get("posterGrantId"), member);
            Map<String, Object> poster = grant == null ? null : poster(String.valueOf(grant.get("posterMsgId")));
            if (poster == null) {
                return answer(0, "该红包不存在");
            }
            if (expired(poster)) {
                return answer(0, "该红包已过期");
            }
            if (answered(grant)) {
                return answer(0, "您已领取过该红包");
            }
            return posterReply(poster);
        });
        server.route(API + "/posterCondition/nextPosterMsg", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return answer(0, "请先登录");
            }
            boolean superGrant = "2".equals(call.get("grantType"));
            String keyWords = call.get("keyWords");
            Map<String, Object> next = null;
            double nearest = Double.MAX_VALUE;
            for (Map<String, Object> poster : server.items("posters")) {
                boolean isSuper = "2".equals(number(poster.get("grantType")));
                boolean matches = keyWords == null || keyWords.isEmpty()
                        || String.valueOf(poster.get("posterTitle")).contains(keyWords)
                        || String.valueOf(poster.get("sellerName")).contains(keyWords);
                if (isSuper != superGrant || !matches || expired(poster) || !started(poster) || soldOut(poster)
                        || answered(memberGrant(member, String.valueOf(poster.get("posterMsgId"))))) {
                    continue;
                }
                double distance = distance(poster, call);
                if (next == null || distance < nearest) {
                    next = poster;
                    nearest = distance;
                }
            }
            return next == null ? answer(0, "附近暂无更多红包") : posterReply(next);
        });
        server.route(API + "/member/collectPoster/addCollect", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return answer(0, "请先登录");
            }
            Map<String, Object> poster = poster(call.get("posterMsgId"));
            if (poster == null) {
                return answer(0, "该海报不存在");
            }
            for (Map<String, Object> item : server.items("collections")) {
                if (same(item.get("memberId"), member.get("memberId")) && same(item.get("posterMsgId"), call.get("posterMsgId"))) {
                    return answer(0, "您已收藏过该海报");
                }
            }
            Map<String, Object> collection = new LinkedHashMap<>(poster);
            collection.remove("questionAnswerJson");
            collection.remove("questionNaireJson");
            collection.put("keyId", "g" + nextId++);
            collection.put("memberId", member.get("memberId"));
            if (call.get("posterTitle") != null) {
                collection.put("posterTitle", call.get("posterTitle"));
            }
            collection.put("createDate", now());
            server.put("collections", collection);
            return answer(1, "收藏成功");
        });
        server.route(API + "/member/share/wxfriendGroup", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return answer(0, "请先登录");
            }
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("memberId", member.get("memberId"));
            share.put("platform", "wxfriendGroup");
            share.put("createDate", now());
            server.put("shares", share);
            return answer(1, "分享朋友圈成功");
        });

        // The brochure: a member collects a seller; the collection is kept with the member's others.
        server.route(MOBI + "/memberCollection/getCollect", call -> {
            Map<String, Object> collection = sellerCollection(call.get("mId"), call.get("sellerId"));
            return oldReply(collection == null ? null : collectView(collection));
        });
        server.route(MOBI + "/memberCollection/save", call -> {
            if (call.get("mId") == null || server.members.member("memberId", call.get("mId")) == null) {
                return StubServer.oldError("请先登录");
            }
            Map<String, Object> collection = sellerCollection(call.get("mId"), call.get("sellerId"));
            if (collection == null) {
                collection = new LinkedHashMap<>();
                collection.put("keyId", "g" + nextId++);
                collection.put("memberId", call.get("mId"));
                collection.put("sellerId", call.get("sellerId"));
                for (Map<String, Object> poster : server.items("posters")) {
                    if (same(poster.get("sellerId"), call.get("sellerId"))) {
                        collection.put("sellerName", poster.get("sellerName"));
                    }
                }
                collection.put("createDate", now());
                server.put("collections", collection);
                collection = sellerCollection(call.get("mId"), call.get("sellerId"));
            }
            return oldReply(collectView(collection));
        });
    }

    /** Checks the answer the app sends against the poster and grants its money once per member and poster. */
    private Object receive(StubServer.Call call) {
        Map<String, Object> member = server.members.signedIn(call);
        if (member == null) {
            return answer(0, "请先登录");
        }
        Map<String, Object> poster = poster(call.get("posterMsgId"));
        if (poster == null) {
            return answer(0, "该红包不存在");
        }
        if (expired(poster)) {
            return answer(0, "该红包已过期");
        }
        Map<String, Object> grant = call.get("posterGrantId") != null ? grant(call.get("posterGrantId"), member)
                : memberGrant(member, call.get("posterMsgId"));
        if (call.get("posterGrantId") != null && (grant == null || !same(grant.get("posterMsgId"), call.get("posterMsgId")))) {
            return answer(0, "该红包不存在");
        }
        if (answered(grant)) {
            return answer(0, "您已领取过该红包");
        }
        int readState = call.getInt("readState", 0);
        if ("2".equals(number(poster.get("questionType")))) {
            if (readState != 4 || !answersQuestionnaire(poster, call.get("naireResult"))) {
                return answer(0, "请完成问卷的每一题");
            }
        } else if (readState != 1 && readState != 2) {
            return answer(0, "请回答海报的问题");
        }
        if (readState != 1 && soldOut(poster)) {
            return answer(0, "红包已被领完");
        }
        BigDecimal money = BigDecimal.ZERO.setScale(2);
        if (readState != 1) {
            Object preset = grant != null ? grant.get("receiveMoney") : null;
            money = new BigDecimal(number(preset != null ? preset : poster.get("money"))).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (poster.get("residueCopies") != null) {
                poster.put("residueCopies", Integer.parseInt(number(poster.get("residueCopies"))) - 1);
            }
        }
        if (grant == null) {
            grant = new LinkedHashMap<>();
            grant.put("posterGrantId", "pg" + nextId++);
            grant.put("memberId", member.get("memberId"));
            grant.put("posterMsgId", poster.get("posterMsgId"));
            grant.put("createDate", now());
            server.put("grants", grant);
            grant = memberGrant(member, String.valueOf(poster.get("posterMsgId")));
        }
        grant.put("posterConditionId", poster.get("posterConditionId"));
        grant.put("readState", readState);
        grant.put("money", money.toPlainString());
        grant.put("receiveMoney", money.toPlainString());
        grant.put("readDate", now());
        grant.put("receiveDate", now());
        if (call.get("naireResult") != null) {
            grant.put("naireResult", call.get("naireResult"));
        }

        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", grant.get("posterGrantId"));
        view.put("memberId", member.get("memberId"));
        view.put("memberPhone", member.get("phone"));
        view.put("posterMsgId", poster.get("posterMsgId"));
        view.put("posterConditionId", poster.get("posterConditionId"));
        view.put("readState", readState);
        view.put("readDate", grant.get("readDate"));
        view.put("receiveDate", grant.get("receiveDate"));
        view.put("receiveMoney", money.toPlainString());
        view.put("sellerId", poster.get("sellerId"));
        view.put("sellerName", poster.get("sellerName"));
        view.put("title", poster.get("posterTitle"));
        view.put("packetType", poster.get("packetType"));
        view.put("grantClass", money.signum() > 0 ? 1 : 2);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("posterGrant", view);
        return reply(data);
    }

    /** Every questionnaire question answered once, with one of its own answers. */
    private static boolean answersQuestionnaire(Map<String, Object> poster, String naireResult) {
        if (naireResult == null) {
            return false;
        }
        JsonArray results = JsonParser.parseString(naireResult).getAsJsonArray();
        JsonArray questions = GSON.toJsonTree(poster.get("questionNaireJson")).getAsJsonArray();
        if (results.size() != questions.size()) {
            return false;
        }
        for (JsonElement question : questions) {
            JsonObject q = question.getAsJsonObject();
            boolean answered = false;
            for (JsonElement result : results) {
                JsonObject r = result.getAsJsonObject();
                if (r.get("questionId").getAsInt() != q.get("questionId").getAsInt()) {
                    continue;
                }
                for (JsonElement option : q.getAsJsonArray("answer")) {
                    answered |= option.getAsJsonObject().get("answerId").getAsInt() == r.get("answerId").getAsInt();
                }
            }
            if (!answered) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> posterReply(Map<String, Object> poster) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("posterMsg", poster);
        return reply(data);
    }

    /** A grant as the member's poster message (PosterMessageBean); unclaimed ones of an ended poster are no longer usable. */
    private Map<String, Object> noticeView(Map<String, Object> grant) {
        Map<String, Object> poster = poster(String.valueOf(grant.get("posterMsgId")));
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("createDate", grant.get("createDate"));
        view.put("posterGrantId", grant.get("posterGrantId"));
        view.put("posterMsgId", grant.get("posterMsgId"));
        view.put("posterConditionId", poster != null ? poster.get("posterConditionId") : grant.get("posterConditionId"));
        view.put("readState", grant.get("readState") == null ? 0 : grant.get("readState"));
        view.put("receiveDate", grant.get("receiveDate"));
        view.put("receiveMoney", grant.get("receiveMoney"));
        if (poster != null) {
            view.put("startDate", poster.get("startDate"));
            view.put("endDate", poster.get("endDate"));
            view.put("title", poster.get("posterTitle"));
            view.put("packetType", poster.get("packetType"));
        }
        view.put("isUse", poster == null || (expired(poster) && !answered(grant)) ? 0 : 1);
        return view;
    }

    private Map<String, Object> poster(String posterMsgId) {
        for (Map<String, Object> poster : server.items("posters")) {
            if (same(poster.get("posterMsgId"), posterMsgId)) {
                return poster;
            }
        }
        return null;
    }

    private Map<String, Object> grant(String posterGrantId, Map<String, Object> member) {
        for (Map<String, Object> grant : server.items("grants")) {
            if (same(grant.get("posterGrantId"), posterGrantId) && same(grant.get("memberId"), member.get("memberId"))) {
                return grant;
            }
        }
        return null;
    }

    private Map<String, Object> memberGrant(Map<String, Object> member, String posterMsgId) {
        for (Map<String, Object> grant : server.items("grants")) {
            if (same(grant.get("posterMsgId"), posterMsgId) && same(grant.get("memberId"), member.get("memberId"))) {
                return grant;
            }
        }
        return null;
    }

    private Map<String, Object> sellerCollection(String memberId, String sellerId) {
        for (Map<String, Object> item : server.items("collections")) {
            if (same(item.get("memberId"), memberId) && same(item.get("sellerId"), sellerId)) {
                if (!item.containsKey("keyId")) {
                    item.put("keyId", "g" + nextId++);
                }
                return item;
            }
        }
        return null;
    }

    private static Map<String, Object> collectView(Map<String, Object> item) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("mcId", item.get("keyId"));
        view.put("mId", item.get("memberId"));
        view.put("sellerId", item.get("sellerId"));
        view.put("creatDate", item.get("createDate"));
        return view;
    }

    /** Answered: a wrong answer (1), all right (2) or a questionnaire (4) ends the member's turn. */
    private static boolean answered(Map<String, Object> grant) {
        String state = grant == null ? "0" : number(grant.get("readState"));
        return "1".equals(state) || "2".equals(state) || "4".equals(state);
    }

    private static boolean soldOut(Map<String, Object> poster) {
        return poster.get("residueCopies") != null && Integer.parseInt(number(poster.get("residueCopies"))) <= 0;
    }

    private static boolean expired(Map<String, Object> poster) {
        Date end = date(poster.get("endDate"));
        return end != null && end.before(new Date());
    }

    private static boolean started(Map<String, Object> poster) {
        Date start = date(poster.get("startDate"));
        return start == null || !start.after(new Date());
    }

    private static double distance(Map<String, Object> poster, StubServer.Call call) {
        try {
            double dLng = Double.parseDouble(String.valueOf(poster.get("lng"))) - Double.parseDouble(call.get("lng"));
            double dLat = Double.parseDouble(String.valueOf(poster.get("lat"))) - Double.parseDouble(call.get("lat"));
            return dLng * dLng + dLat * dLat;
        } catch (RuntimeException e) {
            return Double.MAX_VALUE / 2;
        }
    }

    private static Date date(Object text) {
        if (text == null || String.valueOf(text).isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(String.valueOf(text));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A number as text without a trailing ".0" (the seed's numbers are read as doubles). */
    private static String number(Object value) {
        if (value == null) {
            return "0";
        }
        String text = String.valueOf(value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    private static boolean same(Object stored, Object sent) {
        return sent != null && String.valueOf(sent).equals(String.valueOf(stored));
    }
}
