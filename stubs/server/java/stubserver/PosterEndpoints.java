// Stand-in server: the red packets on the home map (posterCondition/nearGrant, superGrant) and one
// poster with its questions (posterMsg/posterMsgDetail), which leaves a footprint for the member.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.API;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.text;

class PosterEndpoints {

    /** The range, in metres, of a poster that names none. */
    private static final double DEFAULT_RANGE = 3000;

    private final StubServer server;

    PosterEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        // Ordinary red packets (grantType 1) within their range of the point sent, nearest first.
        server.route(API + "/posterCondition/nearGrant", call -> near(call, false));
        // Super red packets (grantType 2) near the point, including those whose countdown has not begun.
        server.route(API + "/posterCondition/superGrant", call -> near(call, true));
        server.route(API + "/posterMsg/posterMsgDetail", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return answer(0, "请先登录");
            }
            Map<String, Object> poster = null;
            for (Map<String, Object> item : server.items("posters")) {
                if (text(item.get("posterMsgId")).equals(call.get("posterMsgId"))
                        && (call.get("posterConditionId") == null
                        || text(item.get("posterConditionId")).equals(call.get("posterConditionId")))) {
                    poster = item;
                }
            }
            if (poster == null) {
                return answer(0, "该红包不存在");
            }
            leaveFootprint(member, poster);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("posterMsg", poster);
            return reply(data);
        });
    }

    private Object near(StubServer.Call call, boolean superGrant) {
        if (server.members.signedIn(call) == null) {
            return answer(0, "请先登录");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(call.get("lat"));
            lng = Double.parseDouble(call.get("lng"));
        } catch (RuntimeException e) {
            return answer(0, "请先定位");
        }
        String keyWords = call.get("keyWords") == null ? "" : call.get("keyWords").trim();
        final Map<Map<String, Object>, Double> distances = new LinkedHashMap<>();
        for (Map<String, Object> poster : server.items("posters")) {
            boolean isSuper = "2".equals(number(poster.get("grantType")));
            if (isSuper != superGrant || ended(poster) || (!superGrant && soldOut(poster))) {
                continue;
            }
            if (!keyWords.isEmpty() && !text(poster.get("posterTitle")).contains(keyWords)
                    && !text(poster.get("sellerName")).contains(keyWords)) {
                continue;
            }
            try {
                double distance = metres(lat, lng, Double.parseDouble(text(poster.get("lat"))),
                        Double.parseDouble(text(poster.get("lng"))));
                double range = poster.get("nearRange") == null ? DEFAULT_RANGE
                        : Double.parseDouble(text(poster.get("nearRange")));
                if (distance <= range) {
                    distances.put(poster, distance);
                }
            } catch (RuntimeException e) {
                // a poster without a place is on no map
            }
        }
        List<Map<String, Object>> list = new ArrayList<>(distances.keySet());
        list.sort((a, b) -> Double.compare(distances.get(a), distances.get(b)));
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> poster : list) {
            Map<String, Object> view = new LinkedHashMap<>(poster);
            view.remove("questionAnswerJson");
            view.remove("questionNaireJson");
            views.add(view);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("conditionList", views);
        return reply(data);
    }

    /** One footprint per member and poster, moved to now when the poster is opened again. */
    private void leaveFootprint(Map<String, Object> member, Map<String, Object> poster) {
        Iterator<Map<String, Object>> it = server.items("footprints").iterator();
        while (it.hasNext()) {
            Map<String, Object> item = it.next();
            if (text(item.get("memberId")).equals(text(member.get("memberId")))
                    && text(item.get("posterMsgId")).equals(text(poster.get("posterMsgId")))) {
                it.remove();
            }
        }
        Map<String, Object> footprint = new LinkedHashMap<>(poster);
        footprint.remove("questionAnswerJson");
        footprint.remove("questionNaireJson");
        footprint.put("memberId", member.get("memberId"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        footprint.put("browseTime", now);
        footprint.put("createDate", now);
        server.put("footprints", footprint);
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean ended(Map<String, Object> poster) {
        try {
            Object end = poster.get("endDate");
            return end != null && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text(end)).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static boolean soldOut(Map<String, Object> poster) {
        return poster.get("residueCopies") != null && Double.parseDouble(text(poster.get("residueCopies"))) <= 0;
    }

    /** A number as the seed's JSON gives it (2.0) or as a test puts it (2), written "2". */
    private static String number(Object value) {
        String text = text(value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

}
