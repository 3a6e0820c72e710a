// Stand-in server: what the home tab reads besides the map: the notices (notice/info),
// the version (version/info), and the old /mobi calls: the member's red-packet
// messages (poster/myMsg, from the member's grants), the businesses' banner (advert/4) and the share
// grid (share/index).
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.API;
import static stubserver.StubServer.MOBI;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.newestFirst;
import static stubserver.StubServer.oldError;
import static stubserver.StubServer.oldReply;
import static stubserver.StubServer.pageOf;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.text;

class HomeEndpoints {

    private final StubServer server;

    HomeEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        // The newest five notices for the marquee.
        server.route(API + "/notice/info", call -> {
            List<Map<String, Object>> notices = newestFirst(server.items("notices"), "createDate");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("notices", notices.subList(0, Math.min(5, notices.size())));
            return reply(data);
        });
        server.route(API + "/version/info", call -> {
            List<Map<String, Object>> versions = server.items("version");
            if (versions.isEmpty()) {
                return answer(0, "暂无版本信息");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", versions.get(versions.size() - 1));
            return reply(data);
        });
        server.route(MOBI + "/poster/myMsg", call -> {
            String memberId = call.get("mId");
            if (memberId == null || server.members.member("memberId", memberId) == null) {
                return oldError("请先登录");
            }
            List<String> states = call.get("readState") == null || call.get("readState").isEmpty() ? null
                    : Arrays.asList(call.get("readState").split(","));
            List<Map<String, Object>> messages = new ArrayList<>();
            for (Map<String, Object> grant : newestFirst(server.items("grants"), "createDate")) {
                if (memberId.equals(text(grant.get("memberId")))) {
                    Map<String, Object> message = message(grant);
                    if (states == null || states.contains(text(message.get("readState")))) {
                        messages.add(message);
                    }
                }
            }
            return oldReply(pageOf(messages, call));
        });
        server.route(MOBI + "/advert/4", call -> {
            List<Map<String, Object>> adverts = new ArrayList<>();
            for (Map<String, Object> advert : server.items("adverts")) {
                if ("4".equals(text(advert.get("position")))) {
                    Map<String, Object> view = new LinkedHashMap<>(advert);
                    view.put("picUrl", absolute(text(advert.get("picUrl"))));
                    adverts.add(view);
                }
            }
            return oldReply(adverts);
        });
        server.route(MOBI + "/share/index", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", server.items("shareItems"));
            return oldReply(data);
        });
    }

    /**
     * A grant as the member's red-packet message: its poster's title and seller, the ids the answer
     * screen asks with, and readState -1 for one not yet answered whose poster has ended.
     */
    private Map<String, Object> message(Map<String, Object> grant) {
        Map<String, Object> poster = null;
        for (Map<String, Object> item : server.items("posters")) {
            if (text(item.get("posterMsgId")).equals(text(grant.get("posterMsgId")))) {
                poster = item;
            }
        }
        String state = number(grant.get("readState") == null ? "0" : grant.get("readState"));
        boolean open = "0".equals(state) || "3".equals(state);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("pgId", grant.get("posterGrantId"));
        message.put("pmId", grant.get("posterMsgId"));
        message.put("mId", grant.get("memberId"));
        message.put("receiveMoney", grant.get("receiveMoney") != null ? grant.get("receiveMoney")
                : poster != null ? poster.get("money") : 0);
        message.put("readState", open && poster != null && ended(poster) ? -1 : Integer.parseInt(state));
        message.put("readDate", grant.get("readDate"));
        if (poster != null) {
            message.put("pcId", poster.get("posterConditionId"));
            message.put("title", poster.get("posterTitle"));
            message.put("sellerId", poster.get("sellerId"));
            message.put("sellerName", poster.get("sellerName"));
            message.put("grantClass", number(poster.get("grantType")).isEmpty() ? 1 : Integer.parseInt(number(poster.get("grantType"))));
        }
        return message;
    }

    private String absolute(String link) {
        return link.startsWith("/") ? server.root() + link : link;
    }

    private static boolean ended(Map<String, Object> poster) {
        try {
            Object end = poster.get("endDate");
            return end != null && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text(end)).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static String number(Object value) {
        String text = text(value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

}
