// Stand-in server: the mall's endpoints. item/findAll searches the seeded "goods" (numIid, title, pictUrl,
// provcity, zkFinalPrice, volume) by q, itemloc and a price range, sorts them by what "sort" names
// (<field>_asc / <field>_des, field total_sales or price; anything else keeps the stored order) and pages
// them; item/keyWords answers the seeded "hotWords" ({qName}).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.API;
import static stubserver.StubServer.page;
import static stubserver.StubServer.reply;

class MallEndpoints {

    private final StubServer server;

    MallEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(API + "/item/findAll", call -> {
            String q = text(call.get("q"));
            String itemLoc = text(call.get("itemloc"));
            Double from = number(call.get("startPrice"));
            Double to = number(call.get("endPrice"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> goods : server.items("goods")) {
                double price = value(goods, "zkFinalPrice");
                if (text(String.valueOf(goods.get("title"))).toLowerCase().contains(q.toLowerCase())
                        && text(String.valueOf(goods.get("provcity"))).contains(itemLoc)
                        && (from == null || price >= from) && (to == null || price <= to)) {
                    found.add(goods);
                }
            }
            String sort = text(call.get("sort"));
            String field = sort.startsWith("total_sales_") ? "volume" : sort.startsWith("price_") ? "zkFinalPrice" : null;
            if (field != null) {
                Comparator<Map<String, Object>> order = Comparator.comparingDouble(g -> value(g, field));
                found.sort(sort.endsWith("_des") ? order.reversed() : order);
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> goods : page(found, call)) {
                Map<String, Object> item = new LinkedHashMap<>(goods);
                String picture = String.valueOf(goods.get("pictUrl"));
                if (picture.startsWith("/")) {
                    item.put("pictUrl", server.root() + picture);
                }
                items.add(item);
            }
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("n_tbk_item", items);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalResults", found.size());
            data.put("results", results);
            return reply(data);
        });
        server.route(API + "/item/keyWords", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("keyWords", new ArrayList<>(server.items("hotWords")));
            return reply(data);
        });
    }

    private static String text(String value) {
        return value == null || "null".equals(value) ? "" : value.trim();
    }

    private static double value(Map<String, Object> goods, String field) {
        Double value = number(String.valueOf(goods.get(field)));
        return value == null ? 0 : value;
    }

    /** The number a text holds, or null when it holds none (an empty bound is no bound). */
    private static Double number(String value) {
        try {
            return Double.valueOf(text(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
