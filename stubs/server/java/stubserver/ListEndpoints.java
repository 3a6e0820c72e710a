// Stand-in server: the member's lists (favourites, footprints), the system notices, and what the older
// list screens call under /mobi (footprints, a seller's collected posters, logistics tracks, group-buy
// share links).
package stubserver;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.API;
import static stubserver.StubServer.MOBI;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.newestFirst;
import static stubserver.StubServer.oldError;
import static stubserver.StubServer.oldReply;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pageOf;
import static stubserver.StubServer.reply;

class ListEndpoints {

    private final StubServer server;
    private int nextKey = 1;

    ListEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(API + "/member/collectPoster/getList", call -> posterPage("collections", call));
        server.route(API + "/member/trackPoster/getList", call -> posterPage("footprints", call));
        server.route(API + "/member/collectPoster/removeCollect", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return answer(0, "请先登录");
            }
            Iterator<Map<String, Object>> it = server.items("collections").iterator();
            while (it.hasNext()) {
                Map<String, Object> item = it.next();
                if (same(item.get("keyId"), call.get("id")) && same(item.get("memberId"), member.get("memberId"))) {
                    it.remove();
                    return answer(1, "取消收藏成功");
                }
            }
            return answer(0, "该收藏不存在");
        });
        server.route(API + "/notice/allList", call -> {
            if (server.members.signedIn(call) == null) {
                return answer(0, "请先登录");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("notices", pageOf(newestFirst(server.items("notices"), "createDate"), call));
            return reply(data);
        });

        server.route(MOBI + "/memberFoot/getFoot", call -> {
            List<Map<String, Object>> foots = new ArrayList<>();
            for (Map<String, Object> item : newestFirst(ofMember("footprints", call.get("mId")), "createDate")) {
                Map<String, Object> foot = new LinkedHashMap<>();
                foot.put("mfId", item.get("keyId"));
                foot.put("mId", item.get("memberId"));
                foot.put("pgId", item.get("posterMsgId"));
                foot.put("title", item.get("posterTitle"));
                foot.put("creatDate", item.get("createDate"));
                foots.add(foot);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", page(foots, call));
            return oldReply(data);
        });
        server.route(MOBI + "/memberCollection/getPosterCollection", call -> {
            List<Map<String, Object>> posters = new ArrayList<>();
            for (Map<String, Object> item : newestFirst(ofMember("collections", call.get("mId")), "createDate")) {
                if (same(item.get("sellerId"), call.get("sellerId"))) {
                    posters.add(collectView(item));
                }
            }
            return oldReply(pageOf(posters, call));
        });
        server.route(MOBI + "/memberCollection/delete", call -> {
            // One collection by its id (mcId), or all of a member's collections from a seller.
            int removed = 0;
            Iterator<Map<String, Object>> it = server.items("collections").iterator();
            while (it.hasNext()) {
                Map<String, Object> item = it.next();
                boolean byId = call.get("mcId") != null && same(item.get("keyId"), call.get("mcId"));
                boolean bySeller = call.get("mcId") == null && call.get("sellerId") != null
                        && same(item.get("sellerId"), call.get("sellerId")) && same(item.get("memberId"), call.get("mId"));
                if (byId || bySeller) {
                    it.remove();
                    removed++;
                }
            }
            return removed > 0 ? oldReply(null) : oldError("该收藏不存在");
        });
        server.route(MOBI + "/express/logisticsTrack", call -> {
            for (Map<String, Object> track : server.items("logistics")) {
                if (same(track.get("companyNo"), call.get("companyNo")) && same(track.get("expressNo"), call.get("expressNo"))) {
                    Map<String, Object> reply = oldReply(track.get("traces"));
                    reply.put("state", track.get("state"));
                    reply.put("LogisticCode", track.get("expressNo"));
                    reply.put("ShipperCode", track.get("companyNo"));
                    return reply;
                }
            }
            return oldError("暂无物流信息");
        });
        server.route(MOBI + "/share/groupBuy", call -> {
            if (call.get("groupNO") == null || call.get("cId") == null) {
                return oldError("拼团信息不完整");
            }
            Map<String, Object> share = new LinkedHashMap<>(call.params);
            share.put("link", server.root() + "/share/groupBuy?groupNO=" + call.get("groupNO") + "&cId=" + call.get("cId")
                    + "&mId=" + call.get("mId"));
            server.put("groupShares", share);
            return oldReply(share.get("link"));
        });
    }

    /** A page of the signed-in member's posters in a collection, newest first, as {posterList: a page}. */
    private Object posterPage(String collection, StubServer.Call call) {
        Map<String, Object> member = server.members.signedIn(call);
        if (member == null) {
            return answer(0, "请先登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("posterList", pageOf(newestFirst(ofMember(collection, String.valueOf(member.get("memberId"))), "createDate"), call));
        return reply(data);
    }

    /** The member's items, each given the key and the date the server keeps for it when it has none. */
    private List<Map<String, Object>> ofMember(String collection, String memberId) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : server.items(collection)) {
            if (!item.containsKey("keyId")) {
                item.put("keyId", collection.charAt(0) + String.valueOf(nextKey++));
            }
            if (!item.containsKey("createDate")) {
                Object browsed = item.get("browseTime");
                item.put("createDate", browsed != null ? browsed : new Timestamp(System.currentTimeMillis() / 1000 * 1000).toString());
            }
            if (same(item.get("memberId"), memberId)) {
                items.add(item);
            }
        }
        return items;
    }

    private static Map<String, Object> collectView(Map<String, Object> item) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("mcId", item.get("keyId"));
        view.put("mId", item.get("memberId"));
        view.put("sellerId", item.get("sellerId"));
        view.put("sellerName", item.get("sellerName"));
        view.put("title", item.get("posterTitle"));
        view.put("creatDate", item.get("createDate"));
        view.put("advImage", item.get("posterImage"));
        view.put("disseminatePoster", item.get("disseminatePoster"));
        view.put("lat", item.get("lat"));
        view.put("lng", item.get("lng"));
        return view;
    }

    private static boolean same(Object stored, Object sent) {
        return sent != null && String.valueOf(sent).equals(String.valueOf(stored));
    }
}
