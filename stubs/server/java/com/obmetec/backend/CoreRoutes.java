// Backend stand-in routes of the core part: start-up (mechanism, newest app version), personal tab, messages, home search, login
// (slide-captcha SMS token, SMS code, code or password login, code check, password reset, logout), user info, bind mobile,
// push channel, protocols (pending, content, sign, signed list).
package com.obmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
        // the newest release of the app for the platform asked for (type=android)
        on("GET", "/api/api/app/version", r -> where("app_versions", o -> s(o, "platform").equals(r.p("type"))).stream()
                .max(Comparator.comparingLong((JsonObject o) -> o.get("version_code").getAsLong()))
                .map(o -> pick(o, "version_name", "version_code", "is_force", "content", "download_url"))
                .orElseThrow(() -> fail(404, "暂无版本")));

        // ---- personal tab ----
        on("GET", "/api/api/center/tab/android", r -> {
            JsonObject u = r.user(), m = mechanism(r.mid()), user = pick(profile(u), "amount", "mobile", "integral");
            String uid = s(u, "uid"), today = LocalDate.now().toString();
            user.addProperty("id", uid);
            user.addProperty("nickname", s(u, "nickname"));
            user.addProperty("avatar", s(profile(u), "avatar"));
            user.addProperty("coupon_num", "" + where("user_coupons", o -> {   // unused, not expired, of this mechanism
                if (!s(o, "uid").equals(uid) || !s(o, "status").equals("0") || !s(o, "expired_at").isEmpty() && s(o, "expired_at").compareTo(today) < 0) return false;
                JsonObject c = find("coupons", "id", s(o, "coupon_id"));
                return c != null && s(c, "mechanism_id").equals(r.mid());
            }).size());
            user.add("protocols", pending(u, r.mid(), "0", "1"));   // the partner agreements not signed yet
            user.add("integral_status", m.get("integral_status"));
            user.add("integral_name", m.get("integral_name"));
            JsonObject level = FindRoutes.myAgent(r, uid);   // the agent level bought, if any
            boolean relatives = !where("relatives", o -> s(o, "uid").equals(uid)).isEmpty(), agent = level != null,
                    adviser = !where("advisers", o -> s(o, "uid").equals(uid) && s(o, "mechanism_id").equals(r.mid())).isEmpty(),
                    customers = !where("agent_customers", o -> s(o, "agent_uid").equals(uid)).isEmpty(),
                    realName = !where("real_names", o -> s(o, "uid").equals(uid)).isEmpty();
            JsonArray tab = m.getAsJsonArray("tab").deepCopy();
            for (JsonElement group : tab)
                for (JsonElement e : group.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject item = e.getAsJsonObject();
                    switch (s(item, "key")) {
                        case "user_relative" -> item.add("info", obj("is_have_relative", relatives ? "1" : "0"));
                        // 开播: agents may go live (1), once their real name is checked (is_auth 1)
                        case "live_create" -> item.add("info", obj("live", agent ? "1" : "0", "is_auth", realName ? "1" : "0"));
                        // 0: the adviser's own page, 1: the agent's help list, 2: no adviser (msg)
                        case "adviser" -> item.add("info", obj("jump_type", adviser ? 0 : agent ? 1 : 2, "msg", "暂未分配专属顾问"));
                        // 1: the invitations, 2: the agent's clients, once there are any
                        case "agent_invite" -> item.add("info", obj("jump_type", customers ? 2 : 1));
                        default -> { }
                    }
                }
            return obj("user", user, "mechanism_config", pick(m, "center_menu_color"),
                    "agent", agent ? obj("id", uid, "agent_config_id", s(level, "id"), "agent_name", s(level, "agent_name")) : new JsonObject(), "tab", tab);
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
            List<JsonObject> rows = messages(r.var(0), r.userOrNull(), r.var(1));
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "created_at")).reversed());
            JsonArray item = new JsonArray();
            for (JsonObject o : page(rows, r))
                item.add(pick(o, "information_id", "title", "content", "img_url", "price", "created_at"));
            return obj("pageCount", pageCount(rows, r), "total", rows.size(), "item", item);
        });
        on("GET", "/v1/messages/{x}", r -> {
            JsonObject o = find("messages", "information_id", r.var(0)), u = r.userOrNull();
            if (o == null || !visible(o, u)) throw http(404, "消息不存在");
            if (u != null) {   // reading a message marks it read for this user
                JsonArray read = profile(u).getAsJsonArray("read_messages");
                if (!read.contains(o.get("information_id"))) read.add(o.get("information_id"));
                u.add("read_messages", read);
            }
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
            // No text message goes out here: the six-digit code is only printed to the server's
            // console, so whoever tests the login reads it there before calling the login,
            // check-code, password or bind-mobile routes.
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
        on("POST", "/v1/ucentor/users/bind-mobile", r -> {
            JsonObject u = r.user(), other = find("users", "mobile", r.p("mobile"));
            checkCode(r);
            if (other != null && other != u) throw fail(422, "该手机号已绑定其他账号");
            SMS.remove(r.p("mobile"));
            u.addProperty("mobile", r.p("mobile"));
            u.addProperty("area_code", r.p("area_code"));
            return ok("绑定成功", null);
        });
        on("POST", "/v1/ucentor/users/channel", r -> {
            JsonObject u = r.user();
            u.addProperty("channel_id", r.p("channel_id"));
            u.addProperty("channel_source", r.p("source"));
            return ok("设置成功", null);
        });

        // ---- protocols (agreements the user signs) ----
        on("GET", "/api/api/protocols", r -> pending(r.userOrNull(), r.mid(), r.p("proxy_product"), r.p("proxy_protocol")));
        on("GET", "/api/api/protocols/contents/{x}", r -> {
            for (JsonElement p : table("protocols"))
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("contents"))
                    if (s(c.getAsJsonObject(), "id").equals(r.var(0))) {
                        JsonObject out = pick(c.getAsJsonObject(), "id", "content", "created_at");
                        out.addProperty("name", s(p.getAsJsonObject(), "name"));
                        return out;
                    }
            throw http(404, "协议不存在");
        });
        on("POST", "/api/api/protocols/sign", r -> {
            JsonObject u = r.user();
            JsonArray mine = profile(u).getAsJsonArray("signed_protocols");
            for (JsonElement id : JsonParser.parseString(r.p("content_ids")).getAsJsonArray())
                if (signed(u, id.getAsString()) == null) mine.add(obj("content_id", id.getAsString(), "created_at", now()));
            u.add("signed_protocols", mine);
            return ok("签署成功", null);
        });
        on("GET", "/api/api/users/{x}/protocols", r -> {
            JsonObject u = r.user();
            if (!r.var(0).equals(s(u, "uid"))) throw http(403, "无权查看");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : where("protocols", o -> s(o, "mechanism_id").equals(r.mid()))) {
                JsonArray contents = new JsonArray();
                for (JsonElement c : p.getAsJsonArray("contents")) {
                    JsonObject sign = signed(u, s(c.getAsJsonObject(), "id"));
                    if (sign != null) contents.add(obj("id", s(c.getAsJsonObject(), "id"), "created_at", s(sign, "created_at"),
                            "created_at_format", s(sign, "created_at").substring(0, 10)));
                }
                if (contents.size() > 0) rows.add(obj("id", s(p, "id"), "name", s(p, "name"), "contents", contents));
            }
            return obj("current_page", r.p("page", 1), "last_page", pageCount(rows, r), "total", rows.size(), "data", page(rows, r));
        });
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

    /** The agreements of one kind whose latest content the user (or a guest) has not signed. */
    private static JsonArray pending(JsonObject u, String mid, String product, String protocol) {
        JsonArray out = new JsonArray();
        for (JsonObject p : where("protocols", o -> s(o, "mechanism_id").equals(mid) && s(o, "proxy_product").equals(product)
                && s(o, "proxy_protocol").equals(protocol))) {
            JsonArray contents = p.getAsJsonArray("contents");
            String latest = s(contents.get(contents.size() - 1).getAsJsonObject(), "id");
            if (u == null || signed(u, latest) == null) out.add(obj("id", s(p, "id"), "content_id", latest, "name", s(p, "name")));
        }
        return out;
    }

    /** The user's signature of a protocol content, or null. */
    private static JsonObject signed(JsonObject u, String contentId) {
        for (JsonElement e : profile(u).getAsJsonArray("signed_protocols"))
            if (s(e.getAsJsonObject(), "content_id").equals(contentId)) return e.getAsJsonObject();
        return null;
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
        return where("products", o -> s(o, "mechanism_id").equals(mid) && (type.isEmpty() || s(o, "product_type").equals(type))
                && s(o, "title").toLowerCase().contains(title) && HomeRoutes.listed(o));
    }

    private static JsonObject item(JsonObject o) {
        JsonObject out = pick(o, "id", "title", "author", "price", "desc");
        out.addProperty("fid", o.has("fid") ? s(o, "fid") : "0");
        out.addProperty("type", s(o, "product_type"));
        out.add("img", o.get("cover"));
        return out;
    }

    /** The messages of a mechanism (of one type, or all for null) that a user (or a guest) may see. */
    static List<JsonObject> messages(String mid, JsonObject u, String type) {
        return where("messages", o -> s(o, "mechanism_id").equals(mid) && (type == null || s(o, "type").equals(type)) && visible(o, u));
    }

    private static boolean visible(JsonObject message, JsonObject u) {
        return s(message, "uid").isEmpty() || u != null && s(message, "uid").equals(s(u, "uid"));
    }
}
