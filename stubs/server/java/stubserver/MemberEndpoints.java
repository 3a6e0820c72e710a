// Stand-in server: the start's endpoints (adverts, phone codes, register, login, password reset, server time).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.API;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.reply;

class MemberEndpoints {

    private final StubServer server;
    private final Random random = new Random();
    /** The last code sent to each phone, per code type ("1" register, "2" password reset). */
    private final Map<String, String> codes = new HashMap<>();

    MemberEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(API + "/advert/advertInfo", call -> {
            List<Map<String, Object>> adverts = new ArrayList<>();
            for (Map<String, Object> advert : server.items("adverts")) {
                if (String.valueOf(advert.get("position")).equals(call.get("position"))) {
                    adverts.add(advert);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("advertList", adverts);
            return reply(data);
        });
        server.route(API + "/system/currentTime", call -> {
            Date now = new Date();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("currentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            data.put("currentTimeStamp", String.valueOf(now.getTime()));
            return reply(data);
        });
        server.route(API + "/getCode/phoneCode", call -> {
            String phone = call.get("phone");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                return answer(0, "手机号码格式不正确");
            }
            boolean known = member("phone", phone) != null;
            if ("1".equals(call.get("type")) && known) {
                return answer(0, "该手机号已注册");
            }
            if ("2".equals(call.get("type")) && !known) {
                return answer(0, "用户不存在");
            }
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            codes.put(phone + "/" + call.get("type"), code);
            // The code is only printed to standard output here, while a real phone-code service
            // texts it to the phone; tests read it back through codeFor.
            System.out.println("[server stand-in] SMS code for " + phone + ": " + code);
            return answer(1, "验证码已发送");
        });
        server.route(API + "/member/validateMac", call -> {
            String mac = call.get("registMac");
            if (mac != null && !mac.isEmpty() && member("registMac", mac) != null) {
                return answer(0, "该设备已注册过账号");
            }
            return answer(1, "可以注册");
        });
        server.route(API + "/member/register", call -> {
            String phone = call.get("phone");
            if (member("phone", phone) != null) {
                return answer(0, "该手机号已注册");
            }
            if (!takeCode(phone, "1", call.get("code"))) {
                return answer(0, "验证码错误");
            }
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("memberId", String.valueOf(1000 + server.items("members").size()));
            member.put("phone", phone);
            member.put("password", call.get("password"));
            member.put("registMac", call.get("registMac"));
            member.put("inviteCode", call.get("inviteCode"));
            member.put("referralCode", "R" + member.get("memberId"));
            member.put("isCompleteInfo", 0);
            member.put("memberAuthentication", "0");
            server.put("members", member);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("memberId", member.get("memberId"));
            return reply(data);
        });
        server.route(API + "/member/login", call -> {
            Map<String, Object> member = member("phone", call.get("phone"));
            if (member == null) {
                return answer(0, "用户不存在");
            }
            if (!String.valueOf(member.get("password")).equals(call.get("password"))) {
                return answer(0, "用户名或密码有误");
            }
            String token = Long.toHexString(random.nextLong());
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("token", token);
            session.put("memberId", member.get("memberId"));
            server.put("tokens", session);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", token);
            data.put("member", publicView(member));
            return reply(data);
        });
        server.route(API + "/member/restPassword", call -> {
            Map<String, Object> member = member("phone", call.get("phone"));
            if (member == null) {
                return answer(0, "用户不存在");
            }
            if (!takeCode(call.get("phone"), "2", call.get("code"))) {
                return answer(0, "验证码错误");
            }
            member.put("password", call.get("password"));
            return answer(1, "密码修改成功");
        });
    }

    /** The code last sent to a phone for a code type, for tests; null when none is pending. */
    String codeFor(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    private boolean takeCode(String phone, String type, String code) {
        String sent = codes.get(phone + "/" + type);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        codes.remove(phone + "/" + type);
        return true;
    }

    Map<String, Object> member(String key, String value) {
        for (Map<String, Object> member : server.items("members")) {
            if (value != null && value.equals(String.valueOf(member.get(key)))) {
                return member;
            }
        }
        return null;
    }

    /** The member signed in with the token and memberId that the app puts in the query. */
    Map<String, Object> signedIn(StubServer.Call call) {
        for (Map<String, Object> session : server.items("tokens")) {
            if (String.valueOf(session.get("token")).equals(call.get("token"))
                    && String.valueOf(session.get("memberId")).equals(call.get("memberId"))) {
                return member("memberId", call.get("memberId"));
            }
        }
        return null;
    }

    static Map<String, Object> publicView(Map<String, Object> member) {
        Map<String, Object> view = new LinkedHashMap<>(member);
        view.remove("password");
        view.remove("registMac");
        return view;
    }
}
