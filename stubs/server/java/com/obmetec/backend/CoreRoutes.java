// Backend stand-in routes of the core part: start-up (mechanism), personal tab, messages, home search, login
// (slide-captcha SMS token, SMS code, code or password login, code check, password reset, logout), user info.
package com.obmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static com.obmetec.backend.BackendServer.*;

final class CoreRoutes {
    /** mobile → last SMS code sent; SMS token → the form it was issued for. */
    static final Map<String, String> SMS = new HashMap<>();
    static final Map<String, Map<String, String>> SMS_TOKENS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private CoreRoutes() {
    }

    static void register() {
        // ---- start-up ----
        on("GET", "/api/api/mechanism/info", r -> pick(mechanism(r.mid()), "id", "name", "logo", "slogan", "domain"));
        on("GET", "/v1/mechanisms/pos/{x}", r -> pick(mechanism(r.var(0)), "has_pos"));
        on("GET", "/v2/agent-configs/version/{x}", r -> pick(mechanism(r.var(0)), "agent_page_style", "agent_equity_style"));

        // ---- personal tab ----
        on("GET", "/api/api/center/tab/android", r -> {
            JsonObject u = r.user(), m = mechanism(r.mid()), user = pick(profile(u), "amount", "mobile", "coupon_num", "integral", "protocols");
            user.addProperty("id", s(u, "uid"));
            user.addProperty("nickname", s(u, "nickname"));
            user.addProperty("avatar", s(profile(u), "avatar"));
            user.add("integral_status", m.get("integral_status"));
            user.add("integral_name", m.get("integral_name"));
            JsonArray tab = m.getAsJsonArray("tab").deepCopy();
            boolean relatives = !where("relatives", o -> s(o, "uid").equals(s(u, "uid"))).isEmpty();
            for (JsonElement group : tab)
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("list"))
                    if (s(item.getAsJsonObject(), "key").equals("user_relative"))
                        item.getAsJsonObject().add("info", obj("is_have_relative", relatives ? "1" : "0"));
            return obj("user", user, "mechanism_config", pick(m, "center_menu_color"),
                    "agent", u.has("agent") ? u.get("agent") : new JsonObject(), "tab", tab);
        });
        on("GET", "/api/api/payment/batch/unfinish", r -> {
            String uid = s(r.user(), "uid"), today = LocalDate.now().toString();
            List<String> underway = new ArrayList<>(), overdue = new ArrayList<>();
            for (JsonObject o : where("batch_orders", o -> s(o, "uid").equals(uid) && !s(o, "finished").equals("true")))
                (s(o, "due_date").compareTo(today) < 0 ? overdue : underway).add(s(o, "due_date"));
            underway.sort(null);
            overdue.sort(null);
            return obj("underway", underway.size(), "overdue", overdue.size(),
                    "recently_date", underway.isEmpty() ? "" : underway.get(0),
                    "overdue_day", overdue.isEmpty() ? "0" : "" + ChronoUnit.DAYS.between(LocalDate.parse(overdue.get(0)), LocalDate.now()));
        });
        on("GET", "/api/api/member/mechanism", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : profile(r.user()).getAsJsonArray("mechanisms")) {
                JsonObject m = find("mechanisms", "id", id.getAsString());
                if (m != null) out.add(obj("mechanism_id", s(m, "id"), "name", s(m, "name")));
            }
            return out;
        });

        // ---- messages ----
        on("GET", "/v1/messages/list/{x}/type/{x}", r -> {
            JsonObject u = r.userOrNull();
            List<JsonObject> rows = where("messages", o -> s(o, "mechanism_id").equals(r.var(0)) && s(o, "type").equals(r.var(1))
                    && (s(o, "uid").isEmpty() || u != null && s(o, "uid").equals(s(u, "uid"))));
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "created_at")).reversed());
            JsonArray item = new JsonArray();
            for (JsonObject o : page(rows, r))
                item.add(pick(o, "information_id", "title", "content", "img_url", "price", "created_at"));
            return obj("pageCount", pageCount(rows, r), "total", rows.size(), "item", item);
        });
        on("GET", "/v1/messages/{x}", r -> {
            JsonObject o = find("messages", "information_id", r.var(0));
            if (o == null) throw http(404, "消息不存在");
            return pick(o, "information_id", "title", "description", "created_at", "content");
        });

        // ---- home search ----
        on("GET", "/api/api/home/search/all", r -> {
            JsonObject names = mechanism(r.mid()).getAsJsonObject("search_names");
            JsonArray out = new JsonArray();
            for (String type : names.keySet()) {
                List<JsonObject> rows = search(r, type);
                if (rows.isEmpty()) continue;
                JsonArray data = new JsonArray();
                for (JsonObject o : rows.subList(0, Math.min(5, rows.size()))) data.add(item(o));
                out.add(obj("type", type, "name", s(names, type), "total", "" + rows.size(), "data", data));
            }
            return out;
        });
        on("GET", "/api/api/home/search", r -> {
            List<JsonObject> rows = search(r, r.p("type"));
            if (!r.p("id").isEmpty() && !r.p("id").equals("0")) rows.removeIf(o -> !s(o, "id").equals(r.p("id")));
            JsonArray data = new JsonArray();
            for (JsonObject o : page(rows, r)) data.add(item(o));
            return obj("page", pageCount(rows, r), "total", rows.size(), "data", data);
        });

        // ---- login ----
        on("POST", "/api/api/get_sms_token", r -> {
            if (r.p("mobile").isEmpty()) throw fail(422, "请输入手机号");
            if (!r.p("sign").equalsIgnoreCase(sign(r.params))) throw fail(422, "签名错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            SMS_TOKENS.put(token, new HashMap<>(r.params));
            return obj("token", token);
        });
        on("POST", "/api/api/get_sms_code", r -> {
            Map<String, String> form = SMS_TOKENS.remove(r.p("token"));
            if (form == null) throw fail(422, "验证已失效，请重新验证");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS.put(form.get("mobile"), code);
            System.out.println("[backend] SMS to +" + form.get("area_code") + " " + form.get("mobile") + " (type " + form.get("type") + "): " + code);
            return ok("发送成功", null);
        });
        on("POST", "/v1/logins/login", r -> {
            JsonObject u = find("users", "mobile", r.p("mobile"));
            if (r.p("type").equals("2")) {
                checkCode(r);
                SMS.remove(r.p("mobile"));
                if (u == null) u = register(r);
            } else if (u == null || !s(u, "password").equalsIgnoreCase(r.p("password"))) {
                throw fail(422, "账号或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            db.getAsJsonObject("sessions").addProperty(token, s(u, "uid"));
            JsonObject p = profile(u), info = pick(p, "uid", "nickname", "mobile", "true_name", "avatar", "sex", "sign",
                    "home_page", "is_teacher", "area_code", "easemob_name");
            return ok("登录成功", obj("token", token, "info", info));
        });
        on("POST", "/v1/sms/check-code", r -> {
            checkCode(r);
            return ok("验证成功", null);
        });
        on("POST", "/v1/logins/password", r -> {
            checkCode(r);
            JsonObject u = find("users", "mobile", r.p("mobile"));
            if (u == null) throw fail(422, "该手机号未注册");
            if (r.p("password").isEmpty() || !r.p("password").equals(r.p("repassword"))) throw fail(422, "两次密码输入不一致");
            u.addProperty("password", md5(r.p("password")));
            SMS.remove(r.p("mobile"));
            return ok("重置成功", null);
        });
        on("POST", "/v1/ucentor/users/logout", r -> {
            r.user();
            db.getAsJsonObject("sessions").remove(r.token());
            return ok("退出成功", null);
        });

        // ---- user ----
        on("GET", "/api/api/user/info", r -> {
            JsonObject me = r.user(), u = r.p("uid").isEmpty() ? me : find("users", "uid", r.p("uid"));
            if (u == null) throw fail(404, "用户不存在");
            if (u != me) {
                JsonArray visitors = profile(u).getAsJsonArray("visitors");
                visitors.remove(me.get("uid"));
                visitors.add(me.get("uid"));
                u.add("visitors", visitors);
            }
            JsonObject p = profile(u), out = pick(p, "uid", "tag_out", "is_friend_frivate", "true_name", "mobile", "email", "sex",
                    "birthday", "company", "job", "avatar", "wechat_number", "signature", "province", "province_id", "city",
                    "city_id", "district", "district_id", "address", "supply", "need", "info", "pics", "friend_share_title");
            out.addProperty("id", s(p, "uid"));
            out.addProperty("nick_name", s(p, "nickname"));
            JsonArray list = new JsonArray(), visitors = p.getAsJsonArray("visitors");
            for (int i = visitors.size() - 1; i >= 0 && list.size() < 10; i--) {
                JsonObject v = find("users", "uid", visitors.get(i).getAsString());
                if (v != null) list.add(obj("uid", s(v, "uid"), "nickname", s(v, "nickname"), "avatar", s(profile(v), "avatar")));
            }
            out.add("visit_list", obj("total", visitors.size(), "list", list));
            return out;
        });
        on("GET", "/v1/ucentor/users/is-bind", r -> pick(profile(r.user()), "is_bind_wx"));
    }

    static JsonObject mechanism(String id) {
        JsonObject m = find("mechanisms", "id", id);
        if (m == null) throw http(404, "机构不存在");
        return m;
    }

    /** A user with the data file's new_user defaults under its own fields. */
    static JsonObject profile(JsonObject u) {
        JsonObject p = db.getAsJsonObject("new_user").deepCopy();
        u.entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        return p;
    }

    private static JsonObject register(BackendServer.Req r) {
        int max = 10000;
        for (JsonElement e : table("users")) max = Math.max(max, Integer.parseInt(s(e.getAsJsonObject(), "uid")));
        JsonArray mechanisms = new JsonArray();
        mechanisms.add(r.mid());
        JsonObject u = obj("uid", "" + (max + 1), "mobile", r.p("mobile"), "area_code", r.p("area_code"), "mechanisms", mechanisms);
        table("users").add(u);
        return u;
    }

    private static void checkCode(BackendServer.Req r) {
        if (r.p("code").isEmpty() || !r.p("code").equals(SMS.get(r.p("mobile")))) throw fail(422, "验证码错误");
    }

    /** The slide dialog's sign: MD5(sorted "k=v" pairs joined by "&" (sign left out) + MD5(group_id)). */
    private static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet())
            if (!e.getKey().equals("sign")) text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        return md5(text + md5(params.getOrDefault("group_id", "")));
    }

    private static List<JsonObject> search(BackendServer.Req r, String type) {
        String mid = r.mid(), title = r.p("title").toLowerCase();
        return where("products", o -> s(o, "mechanism_id").equals(mid) && (type.isEmpty() || s(o, "type").equals(type))
                && s(o, "title").toLowerCase().contains(title));
    }

    private static JsonObject item(JsonObject o) {
        return pick(o, "id", "fid", "type", "title", "img", "author", "price", "desc");
    }
}
