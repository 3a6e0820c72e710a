// Stand-in server: the card holder's old endpoints /mobi/card/list, save (multipart, the picture as
// cardocr) and delete, keeping each member's cards in "cards" and serving the saved pictures.
// It also stands in for the outside OCR service that nameCard/CardScanService posts a card picture to
// (/youtu/ocrapi/bcocr). That service cannot be had here and this stand-in does no OCR: it answers
// only for pictures it was told about through put("ocrCards", {image: Base64 of the picture, and the
// card's fields as label -> text, e.g. "姓名": "张三", "电话": ["010-1", "010-2"]}), with errorcode 0,
// the fields as items and the picture it was sent as image; any other picture gets errorcode -1.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.MOBI;
import static stubserver.StubServer.oldError;
import static stubserver.StubServer.oldReply;
import static stubserver.StubServer.page;

class CardEndpoints {

    private static final String[] FIELDS = {"name", "profession", "company", "cellphone", "tel", "fax", "email", "addr"};

    private final StubServer server;
    private int nextId = 1;

    CardEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        // The member's cards (mId), newest first, those whose fields hold keyWord when it is sent.
        server.route(MOBI + "/card/list", call -> {
            String keyWord = call.get("keyWord");
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> card : server.items("cards")) {
                if (String.valueOf(card.get("memberId")).equals(call.get("mId")) && matches(card, keyWord)) {
                    cards.add(0, card);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", page(cards, call));
            return oldReply(data);
        });
        // The signed-in member's (token) new card: the fields from the query, the picture from the body.
        server.route(MOBI + "/card/save", call -> {
            Map<String, Object> member = memberOfToken(call.get("token"));
            if (member == null) {
                return oldError("请先登录");
            }
            if (call.get("name") == null || call.get("name").isEmpty()) {
                return oldError("请输入姓名");
            }
            Map<String, Object> card = new LinkedHashMap<>();
            String bcId = "bc" + nextId++;
            card.put("bcId", bcId);
            card.put("memberId", member.get("memberId"));
            for (String field : FIELDS) {
                card.put(field, call.get(field) == null ? "" : call.get(field));
            }
            byte[] picture = filePart(call, "cardocr");
            if (picture != null && picture.length > 0) {
                String path = "/upload/card/" + bcId + ".png";
                server.route(path, image -> picture);
                card.put("cardImg", path);
            }
            server.put("cards", card);
            return oldReply(card);
        });
        server.route(MOBI + "/card/delete", call -> {
            List<Map<String, Object>> cards = server.items("cards");
            for (Map<String, Object> card : cards) {
                if (String.valueOf(card.get("bcId")).equals(call.get("bcId"))) {
                    cards.remove(card);
                    return oldReply(null);
                }
            }
            return oldError("名片不存在");
        });
        server.route("/youtu/ocrapi/bcocr", call -> {
            Map<String, Object> result = new LinkedHashMap<>();
            byte[] picture = decode(call.get("image"));
            for (Map<String, Object> known : server.items("ocrCards")) {
                if (picture != null && Arrays.equals(picture, decode((String) known.get("image")))) {
                    List<Map<String, Object>> items = new ArrayList<>();
                    for (Map.Entry<String, Object> field : known.entrySet()) {
                        if (!field.getKey().equals("image")) {
                            for (Object text : field.getValue() instanceof List ? (List<?>) field.getValue()
                                    : Arrays.asList(field.getValue())) {
                                Map<String, Object> item = new LinkedHashMap<>();
                                item.put("item", field.getKey());
                                item.put("itemstring", String.valueOf(text));
                                items.add(item);
                            }
                        }
                    }
                    result.put("errorcode", 0);
                    result.put("errormsg", "OK");
                    result.put("items", items);
                    result.put("image", call.get("image"));
                    return result;
                }
            }
            result.put("errorcode", -1);
            result.put("errormsg", "no card found in the image");
            result.put("items", new ArrayList<>());
            return result;
        });
    }

    private static boolean matches(Map<String, Object> card, String keyWord) {
        if (keyWord == null || keyWord.isEmpty()) {
            return true;
        }
        for (String field : FIELDS) {
            if (String.valueOf(card.get(field)).contains(keyWord)) {
                return true;
            }
        }
        return false;
    }

    /** The member whose session holds this token (the old API sends the token alone). */
    private Map<String, Object> memberOfToken(String token) {
        for (Map<String, Object> session : server.items("tokens")) {
            if (token != null && token.equals(String.valueOf(session.get("token")))) {
                return server.members.member("memberId", String.valueOf(session.get("memberId")));
            }
        }
        return null;
    }

    private static byte[] decode(String base64) {
        try {
            return base64 == null ? null : Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The content of the named part of a multipart/form-data body, or null. */
    static byte[] filePart(StubServer.Call call, String name) {
        int at = call.contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + call.contentType.substring(at + 9).replace("\"", "").trim();
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0 && part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
