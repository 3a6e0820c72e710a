// Stand-in server: the mine tab's endpoints (growth value, profile, professions, real-name verification,
// shipping addresses, invitations, the about articles and feedback). Profiles, verifications ("certifications"),
// addresses ("addresses") and feedback ("feedback") are kept per member as the app sends them; professions
// ("vocations", type "1" professions, "2" age brackets), invitations ("invitations", by the inviter's
// memberId) and articles ("articles") are seeded.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.API;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.text;
import static stubserver.StubServer.one;

class MineEndpoints {

    /** The profile fields a member fills in; the region parts are replaced together. */
    private static final String[] PROFILE = {"nickName", "vocation", "birthday", "address", "lat", "lng"};
    private static final String[] REGION = {"province", "provinceCode", "city", "cityCode", "country", "countryCode",
            "town", "townCode"};
    private static final String[] ADDRESS = {"consignee", "phone", "address", "zipCode"};

    private final StubServer server;
    private int nextAddressId = 1;

    MineEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(API + "/member/getGrowthValue", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return notSignedIn();
            }
            Map<String, Object> growth = new LinkedHashMap<>();
            growth.put("growthValue", number(member.get("growthValue")));
            growth.put("memberId", member.get("memberId"));
            return reply(one("memberInfo", growth));
        });
        server.route(API + "/member/getMemberInfo", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            return member == null ? notSignedIn() : reply(one("memberInfo", MemberEndpoints.publicView(member)));
        });
        // Sent right after registering too, before any login: the member is the one named in the body.
        server.route(API + "/member/updateMemberInfo", call -> {
            Map<String, Object> member = server.members.member("memberId", call.get("memberId"));
            if (member == null) {
                return answer(0, "用户不存在");
            }
            for (String key : PROFILE) {
                if (call.get(key) != null) {
                    member.put(key, call.get(key));
                }
            }
            for (String key : REGION) {
                member.put(key, call.get(key));
            }
            for (String key : new String[]{"sex", "isDriver"}) {
                if (call.get(key) != null) {
                    member.put(key, call.getInt(key, 0));
                }
            }
            boolean complete = true;
            for (String key : new String[]{"nickName", "sex", "isDriver", "vocation", "birthday", "province", "address"}) {
                complete &= !text(member.get(key)).isEmpty();
            }
            member.put("isCompleteInfo", complete ? 1 : 0);
            return answer(1, "修改成功");
        });
        for (final String type : new String[]{"1", "2"}) {
            server.route(API + "/member/getVocation/" + type, call -> {
                List<Map<String, Object>> names = new ArrayList<>();
                for (Map<String, Object> vocation : server.items("vocations")) {
                    if (type.equals(text(vocation.get("type")))) {
                        names.add(one("name", vocation.get("name")));
                    }
                }
                return reply(one("professionList", names));
            });
        }
        server.route(API + "/member/certification", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return notSignedIn();
            }
            String state = text(member.get("memberAuthentication"));
            if ("2".equals(state)) {
                return answer(0, "认证已通过,不能重复认证");
            }
            if ("1".equals(state)) {
                return answer(0, "正在审核...");
            }
            Map<String, Object> certification = new LinkedHashMap<>();
            certification.put("memberId", member.get("memberId"));
            certification.put("realName", call.get("realName"));
            certification.put("idCardNo", call.get("idCardNo"));
            for (String part : new String[]{"cardMain", "cardReverse", "cardHandheld"}) {
                byte[] picture = CardEndpoints.filePart(call, part);
                if (picture == null || picture.length == 0) {
                    return answer(0, "请上传身份证照片");
                }
                certification.put(part, picture.length);
            }
            server.put("certifications", certification);
            member.put("memberAuthentication", "1");
            return answer(1, "资料已提交");
        });
        server.route(API + "/member/address/getAddr", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            return member == null ? notSignedIn() : reply(one("addressList", addresses(member)));
        });
        server.route(API + "/member/address/save", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return notSignedIn();
            }
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("addressId", "a" + nextAddressId++);
            address.put("memberId", member.get("memberId"));
            // A member's first address is the default one.
            address.put("isDefault", addresses(member).isEmpty() ? 1 : 0);
            fill(address, call);
            server.put("addresses", address);
            return answer(1, "保存成功");
        });
        server.route(API + "/member/address/edit", call -> {
            Map<String, Object> address = address(call);
            if (address == null) {
                return answer(0, "地址不存在");
            }
            fill(address, call);
            return answer(1, "修改成功");
        });
        server.route(API + "/member/address/setDefaultAddr", call -> {
            Map<String, Object> address = address(call);
            if (address == null) {
                return answer(0, "地址不存在");
            }
            for (Map<String, Object> other : addresses(server.members.signedIn(call))) {
                other.put("isDefault", other == address ? 1 : 0);
            }
            return answer(1, "设置成功");
        });
        server.route(API + "/member/address/delete", call -> {
            Map<String, Object> address = address(call);
            if (address == null) {
                return answer(0, "地址不存在");
            }
            server.items("addresses").remove(address);
            return answer(1, "删除成功");
        });
        server.route(API + "/member/invite/getInviteList", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return notSignedIn();
            }
            List<Map<String, Object>> invited = new ArrayList<>();
            for (Map<String, Object> invitation : server.items("invitations")) {
                if (text(member.get("memberId")).equals(text(invitation.get("memberId")))) {
                    invited.add(invitation);
                }
            }
            return reply(one("inviteList", StubServer.pageOf(StubServer.newestFirst(invited, "createDate"), call)));
        });
        // 1 the register agreement, 2 the wallet's note, 3 about us, 4 the growth value rules, 5 the home guide.
        for (final String id : new String[]{"1", "2", "3", "4", "5"}) {
            server.route(API + "/article/" + id, call -> {
                for (Map<String, Object> article : server.items("articles")) {
                    if (id.equals(text(article.get("id")))) {
                        Map<String, Object> view = new LinkedHashMap<>(article);
                        if (text(article.get("articleLink")).startsWith("/")) {
                            view.put("articleLink", server.root() + article.get("articleLink"));
                        }
                        return reply(one("article", view));
                    }
                }
                return answer(0, "文章不存在");
            });
        }
        server.route(API + "/member/feedback/referContent", call -> {
            Map<String, Object> member = server.members.signedIn(call);
            if (member == null) {
                return notSignedIn();
            }
            if (text(call.get("content")).trim().isEmpty()) {
                return answer(0, "请填写您的问题或建议");
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("memberId", member.get("memberId"));
            for (String key : new String[]{"memberPhone", "nickName", "content", "imageFile"}) {
                feedback.put(key, call.get(key));
            }
            feedback.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            server.put("feedback", feedback);
            return answer(1, "感谢您的反馈，我们会尽快处理");
        });
    }

    private List<Map<String, Object>> addresses(Map<String, Object> member) {
        List<Map<String, Object>> addresses = new ArrayList<>();
        for (Map<String, Object> address : server.items("addresses")) {
            if (member != null && text(member.get("memberId")).equals(text(address.get("memberId")))) {
                addresses.add(address);
            }
        }
        return addresses;
    }

    /** The signed-in member's address that the call names by addressId, or null. */
    private Map<String, Object> address(StubServer.Call call) {
        for (Map<String, Object> address : addresses(server.members.signedIn(call))) {
            if (text(address.get("addressId")).equals(call.get("addressId"))) {
                return address;
            }
        }
        return null;
    }

    private static void fill(Map<String, Object> address, StubServer.Call call) {
        for (String key : ADDRESS) {
            address.put(key, call.get(key));
        }
        for (String key : REGION) {
            address.put(key, call.get(key));
        }
    }


    private static Map<String, Object> notSignedIn() {
        return answer(0, "请重新登录");
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

}
