// Backend stand-in routes of the find area (view/find and its dialogs): events (detail, sign-up forms, order, deposit
// pool, comments, posters), videos (detail, auth, more, comments, collects, history), columns and VIP packages, SVIP,
// agent levels and posters, packages (套餐), shop (goods, cart, confirm, pay, orders), tasks, appointments, headlines,
// dynamics, knowledge base, free videos, live listings, coupons, forms, contacts, share materials, and the one pay call.
// Orders are created unpaid; WeChat answers pay parameters only; balance pay takes the user's wallet (which starts at 0).
// Extra fields of a product (by id) stand in find.json's "products_more"; the other tables are named after what they hold.
package com.obmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.obmetec.backend.BackendServer.*;

final class FindRoutes {
    /** Coupon product kinds by the number the order screens put in /v1/ucentor/coupons/usable/{n}/... */
    private static final Map<String, String> COUPON_KINDS = Map.of("1", "column", "2", "vip", "3", "activity", "4", "agent",
            "5", "video", "6", "data", "7", "task", "35", "package", "38", "package");
    private static int seq;
    /** How long a friend may pay a pay-for-me order. */
    private static final int ANOTHER_SECONDS = 2 * 60 * 60;

    private FindRoutes() {
    }

    static void register() {
        orders();
        coupons();
        events();
        videos();
        columns();
        vip();
        agents();
        packages();
        shop();
        tasks();
        appoints();
        content();
        people();
    }

    // ---- helpers ----

    /** A product with its find.json extras ("products_more", same id) over it; null when there is none. */
    static JsonObject full(String id) {
        JsonObject p = find("products", "id", id);
        return p == null ? null : more("products", p);
    }

    /** A copy of a row of data.json with the fields an area's file (find.json, personal.json) adds to it (table "<name>_more", same id). */
    static JsonObject more(String table, JsonObject row) {
        JsonObject out = row.deepCopy(), more = find(table + "_more", "id", s(row, "id"));
        if (more != null) more.entrySet().forEach(e -> out.add(e.getKey(), e.getValue().deepCopy()));
        return out;
    }

    static JsonObject product(String kind, String id) {
        JsonObject p = full(id);
        if (p == null || !s(p, "product_type").equals(kind)) throw fail(404, "内容不存在或已下架");
        return p;
    }

    static List<JsonObject> fulls(String mid, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : HomeRoutes.products(mid, kind, null)) out.add(full(s(p, "id")));
        return out;
    }

    /** {current_page,last_page,total,data} */
    static JsonObject paged(List<JsonObject> rows, Req r) {
        return obj("current_page", r.p("page", 1), "last_page", pageCount(rows, r), "per_page", r.p("limit", 10), "total", rows.size(), "data", page(rows, r));
    }

    /** {pageCount,total,item} */
    static JsonObject items(List<JsonObject> rows, Req r) {
        return obj("pageCount", pageCount(rows, r), "total", rows.size(), "item", page(rows, r));
    }

    static List<JsonObject> map(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) out.add(f.apply(o));
        return out;
    }

    static JsonObject member(String uid) {
        JsonObject u = find("users", "uid", uid);
        JsonObject p = CoreRoutes.profile(u == null ? obj("uid", uid) : u);
        return obj("id", uid, "uid", uid, "nickname", s(p, "nickname"), "nick_name", s(p, "nickname"), "avatar", s(p, "avatar"),
                "sign", s(p, "sign"), "rank", s(p, "rank"), "true_name", s(p, "true_name"));
    }

    static String uid(Req r) {
        JsonObject u = r.userOrNull();
        return u == null ? "" : s(u, "uid");
    }

    static BigDecimal dec(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) {
        return v.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static JsonArray arr(List<JsonObject> rows) {
        return GSON.toJsonTree(rows).getAsJsonArray();
    }

    static JsonObject share(JsonObject p) {
        return obj("share_title", s(p, "title"), "share_subheading", s(p, "desc"), "share_thumb", s(p, "cover"),
                "share_url", BASE + "/h5/" + s(p, "product_type") + "/" + s(p, "id"));
    }

    // ---- orders and the pay call ----

    /** Whether a user has a paid order for one product. */
    static boolean bought(String uid, String kind, String id) {
        return !uid.isEmpty() && !where("orders", o -> s(o, "uid").equals(uid) && s(o, "product_type").equals(kind)
                && s(o, "product_id").equals(id) && isPaid(o)).isEmpty();
    }

    /** An order is paid when its status is 1: every order carries status, and the pay call sets it. */
    static boolean isPaid(JsonObject o) {
        return s(o, "status").equals("1");
    }

    static int wxConfig(String mid) {
        JsonObject c = find("wechat_configs", "mechanism_id", mid);
        return c == null ? 0 : c.get("id").getAsInt();
    }

    /** A new unpaid order of the logged-in user; the price is what the server works out, less coupon and points. */
    static JsonObject order(Req r, String kind, String id, String title, String cover, BigDecimal price) {
        JsonObject u = r.user();
        BigDecimal off = BigDecimal.ZERO;
        JsonObject coupon = r.p("coupon_id").isEmpty() || r.p("coupon_id").equals("0") ? null : held(s(u, "uid"), r.p("coupon_id"));
        if (coupon != null) {
            JsonObject c = find("coupons", "id", s(coupon, "coupon_id"));
            if (c != null && usable(c, kind, price)) off = dec(s(c, "price"));
        }
        BigDecimal pay = price.subtract(off).subtract(points(u, r.p("integral"), price.subtract(off)));
        String sn = String.format("xz%s%04d", now().replaceAll("\\D", ""), ++seq % 10000);
        JsonObject o = obj("order_sn", sn, "uid", s(u, "uid"), "mechanism_id", r.mid(), "product_type", kind, "product_id", id,
                "title", title, "cover", cover, "price", money(price), "coupon_id", coupon == null ? "0" : r.p("coupon_id"),
                "coupon_price", money(off), "integral", r.p("integral").isEmpty() ? "0" : r.p("integral"), "pay_price", money(pay),
                "status", "0", "pay_status", "0", "true_price", money(pay), "live_id", r.p("live_id"), "created_at", now(), "wx_config_id", wxConfig(r.mid()),
                "buy_num", r.p("buy_num").isEmpty() ? "1" : r.p("buy_num"));
        table("orders").add(o);
        return o;
    }

    /** The money points take off (100 points a yuan, at most a tenth of the price), or 0 when none are used. */
    static BigDecimal points(JsonObject u, String used, BigDecimal price) {
        int want = (int) dec(used).longValue(), have = (int) dec(s(CoreRoutes.profile(u), "integral")).longValue();
        BigDecimal most = price.divide(BigDecimal.TEN, 2, RoundingMode.DOWN);
        return want <= 0 ? BigDecimal.ZERO : new BigDecimal(Math.min(want, have)).divide(new BigDecimal(100), 2, RoundingMode.DOWN).min(most);
    }

    static JsonObject myOrder(Req r, String sn) {
        String uid = s(r.user(), "uid");
        JsonObject o = find("orders", "order_sn", sn);
        if (o == null || !s(o, "uid").equals(uid) && !s(o, "another").equals("1")) throw fail(404, "订单不存在");
        return o;
    }

    static JsonObject orderData(JsonObject o) {
        JsonObject out = pick(o, "order_sn", "price", "pay_price", "title", "cover");
        out.addProperty("wx_config_id", o.get("wx_config_id").getAsInt());
        out.addProperty("id", s(o, "order_sn"));
        return out;
    }

    private static void orders() {
        on("POST", "/v1/ucentor/pays/pay", r -> {
            JsonObject u = r.user(), o = myOrder(r, r.p("order_sn"));
            if (!s(o, "status").equals("0")) throw fail(422, "订单已支付");
            switch (r.p("pay_type")) {
                case "wxpay": {
                    JsonObject c = find("wechat_configs", "mechanism_id", s(o, "mechanism_id"));
                    if (c == null) throw fail(422, "机构未配置微信支付");
                    String ts = "" + System.currentTimeMillis() / 1000, nonce = UUID.randomUUID().toString().replace("-", "");
                    // WeChat Pay issues a real prepayid from its unified-order call, but this stub
                    // makes one locally from the current time and the last four characters of the
                    // order number. The MD5 sign below follows WeChat's v2 App-pay form: keys in
                    // ascending order, then &key=, upper-cased. Even so, the parameters only
                    // satisfy the app, and WeChat itself does not know the prepay id.
                    String prepay = "wx" + now().replaceAll("\\D", "") + s(o, "order_sn").substring(s(o, "order_sn").length() - 4);
                    o.addProperty("prepay_id", prepay);
                    String sign = md5("appid=" + s(c, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + s(c, "partnerid")
                            + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + s(c, "key")).toUpperCase();
                    return obj("appid", s(c, "appid"), "partnerid", s(c, "partnerid"), "prepayid", prepay, "package", "Sign=WXPay",
                            "noncestr", nonce, "timestamp", ts, "sign", sign);
                }
                case "account": {
                    BigDecimal have = dec(s(CoreRoutes.profile(u), "amount")), price = dec(s(o, "pay_price"));
                    if (have.compareTo(price) < 0) throw fail(422, "余额不足，请选择其他支付方式");
                    u.addProperty("amount", money(have.subtract(price)));
                    paid(o, "account");
                    return ok("支付成功", obj("order_sn", s(o, "order_sn")));
                }
                default:
                    throw fail(422, "不支持的支付方式");
            }
        });
        on("GET", "/v1/ucentor/orders/query-order", r -> {
            JsonObject o = myOrder(r, r.p("order_sn"));
            if (!s(o, "status").equals("1")) throw fail(201, "订单未支付");
            return ok("支付成功", obj("order_sn", s(o, "order_sn"), "status", 1));
        });
        on("POST", "/v1/ucentor/users/wallet", r -> obj("amount", money(dec(s(CoreRoutes.profile(r.user()), "amount")))));
        on("GET", "/api/api/integral/deduction", r -> {
            JsonObject u = r.user(), m = CoreRoutes.mechanism(r.mid());
            BigDecimal price = dec(r.p("price")), off = points(u, s(CoreRoutes.profile(u), "integral"), price);
            boolean on = s(m, "integral_status").equals("1");
            return obj("status", on ? "1" : "0", "use_status", on && off.signum() > 0 ? "1" : "0", "deduction", money(off),
                    "integral", "" + off.multiply(new BigDecimal(100)).intValue(), "integral_name", s(m, "integral_name"), "integral_unit", "分",
                    "points_balance", s(CoreRoutes.profile(u), "integral"), "reason", on ? (off.signum() > 0 ? "" : "积分不足") : "机构未开启积分抵扣");
        });
        // another person pays (代付): the owner shares the order, then anyone logged in may pay it
        on("POST", "/api/api/payment/another/payment", r -> {
            JsonObject o = myOrder(r, r.p("order_sn"));
            o.addProperty("another", "1");
            return obj("order_sn", s(o, "order_sn"));
        });
        on("GET", "/api/api/payment/another/profile", r -> {
            JsonObject o = find("orders", "order_sn", r.p("order_sn"));
            if (o == null || !s(o, "another").equals("1")) throw fail(404, "代付订单不存在");
            r.user();
            JsonObject owner = member(s(o, "uid"));
            long left = anotherLeft(o);
            return obj("price", s(o, "pay_price"), "title", s(o, "title"), "image", s(o, "cover"), "wx_config_id", "" + o.get("wx_config_id").getAsInt(),
                    "status", s(o, "status"), "product_id", s(o, "product_id"), "surplus_time", "" + left,
                    "user", obj("nick_name", s(owner, "nickname"), "portrait", s(owner, "avatar")));
        });
        on("GET", "/api/api/payment/another/verfiy/payment", r -> {
            JsonObject o = myOrder(r, r.p("order_sn"));
            if (s(o, "another").equals("1")) anotherLeft(o);
            return obj("status", s(o, "status"));
        });
        // the owner cancels the request (also asked again for an order already cancelled); a paid one stays paid
        on("POST", "/api/api/payment/another/cancel", r -> {
            JsonObject o = myOrder(r, r.p("order_sn"));
            if (!s(o, "another").equals("1") || !s(o, "uid").equals(s(r.user(), "uid"))) throw fail(404, "代付订单不存在");
            if (s(o, "status").equals("1")) throw fail(422, "订单已支付");
            o.addProperty("status", "-1");
            return ok("取消成功", null);
        });
        on("GET", "/api/api/payment/another/setting", r -> obj("is_open", setting(r, "another_" + r.p("product_type")) ? 1 : 0));
        on("GET", "/api/api/payment/another/unfinish", r -> {
            String uid = uid(r);
            List<JsonObject> open = where("orders", o -> s(o, "uid").equals(uid) && s(o, "another").equals("1") && anotherLeft(o) > 0 && s(o, "status").equals("0")
                    && s(o, "product_type").equals(r.p("product_type")) && s(o, "product_id").equals(r.p("product_id")));
            if (open.isEmpty()) throw fail(404, "没有未完成的代付订单");
            return obj("order_sn", s(open.get(open.size() - 1), "order_sn"));
        });
        on("GET", "/api/api/payment/batch/setting", r -> obj("is_batch", setting(r, "batch_" + r.p("product_type")) ? 1 : 0));
        on("GET", "/api/api/payment/batch/underway", r -> {
            String uid = uid(r);
            List<JsonObject> rows = where("batch_orders", o -> s(o, "uid").equals(uid) && !s(o, "finished").equals("true")
                    && s(o, "product_type").equals(r.p("product_type")) && s(o, "product_id").equals(r.p("product_id")));
            if (rows.isEmpty()) throw fail(404, "没有进行中的分批订单");
            JsonObject b = rows.get(0);
            boolean late = s(b, "due_date").compareTo(LocalDate.now().toString()) < 0;
            return obj("product_title", s(b, "product_title"), "order_sn", s(b, "order_sn"), "expire_status", late ? "1" : "0",
                    "expire_date", s(b, "due_date"), "overdue_day", late ? "" + java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(s(b, "due_date")), LocalDate.now()) : "0");
        });
        on("GET", "/api/api/universal-form/is-fill", r -> {
            JsonObject f = find("forms", "goods", r.p("goods_type") + ":" + r.p("goods_id"));
            String uid = uid(r);
            if (f == null || !where("form_answers", a -> s(a, "form_id").equals(s(f, "id")) && s(a, "uid").equals(uid)).isEmpty())
                throw fail(404, "无需填写");
            return obj("form_id", s(f, "id"));
        });
    }

    /** Seconds a friend has left to pay a pay-for-me order; an unpaid one runs out cancelled. A friend has 2 hours, which the
     *  screen counts down in minutes and seconds. */
    static long anotherLeft(JsonObject o) {
        long left = Math.max(0, ANOTHER_SECONDS - java.time.Duration.between(java.time.LocalDateTime.parse(s(o, "created_at").replace(' ', 'T')),
                java.time.LocalDateTime.now()).getSeconds());
        if (left == 0 && s(o, "status").equals("0")) o.addProperty("status", "-1");
        return left;
    }

    /** A switch of the mechanism's find settings (find.json "find_settings"). */
    static boolean setting(Req r, String key) {
        JsonObject m = find("find_settings", "mechanism_id", r.mid());
        return m != null && s(m, key).equals("1");
    }

    /** Marks an order paid: only the pay call does this, after the money was taken. */
    static void paid(JsonObject o, String how) {
        o.addProperty("status", "1");
        o.addProperty("pay_status", "1");
        o.addProperty("pay_type", how);
        o.addProperty("paid_at", now());
        JsonObject u = find("users", "uid", s(o, "uid"));
        int used = (int) dec(s(o, "integral")).longValue();
        if (u != null && used > 0) u.addProperty("integral", "" + Math.max(0, (int) dec(s(CoreRoutes.profile(u), "integral")).longValue() - used));
        if (!s(o, "coupon_id").equals("0")) {
            JsonObject c = held(s(o, "uid"), s(o, "coupon_id"));
            if (c != null) c.addProperty("status", "1");
        }
    }

    // ---- coupons ----

    /** A coupon the user holds, unused and not expired. */
    static JsonObject held(String uid, String couponId) {
        String today = LocalDate.now().toString();
        for (JsonObject c : where("user_coupons", o -> s(o, "uid").equals(uid) && s(o, "coupon_id").equals(couponId)))
            if (s(c, "status").equals("0") && (s(c, "expired_at").isEmpty() || s(c, "expired_at").compareTo(today) >= 0)) return c;
        return null;
    }

    static boolean usable(JsonObject c, String kind, BigDecimal price) {
        return (s(c, "product_type").equals("all") || s(c, "product_type").equals(kind))
                && (!s(c, "price_limit").equals("1") || price.compareTo(dec(s(c, "full_price"))) >= 0);
    }

    /** A coupon's validity, the one reading of every route: valid_period_type 1 runs to end_time, 2 for valid_period days from the day it is taken. */
    static JsonObject validity(JsonObject row) {
        return pick(more("coupons", row), "start_time", "end_time", "valid_period", "valid_period_type");
    }

    /** When the coupon expires if it is taken now (yyyy-MM-dd HH:mm:ss). */
    static String expiry(JsonObject row) {
        JsonObject v = validity(row);
        return s(v, "valid_period_type").equals("1") ? s(v, "end_time") : LocalDate.now().plusDays(dec(s(v, "valid_period")).longValue()) + " 23:59:59";
    }

    static JsonObject coupon(JsonObject row, String uid) {
        JsonObject c = more("coupons", row), out = pick(c, "id", "name", "price", "full_price", "price_limit", "product_type", "start_time", "end_time", "valid_period",
                "valid_period_type", "use_time", "issue", "time_limit", "type", "mechanism_id");
        out.entrySet().forEach(e -> {
            if (e.getValue().isJsonNull()) e.setValue(GSON.toJsonTree(""));
        });
        out.addProperty("user_coupon", held(uid, s(c, "id")) != null ? 1 : 0);
        return out;
    }

    private static void coupons() {
        // A product's coupons mark the taken ones (user_coupon); the coupon centre (no product) reads no such mark and shows
        // every row as 立即领取 (CouponCentralityActivity, CouponCentralityAdapter), so it lists only the coupons still to take.
        on("GET", "/api/api/coupon/list", r -> {
            String uid = uid(r), kind = r.p("product_type");
            boolean centre = kind.isEmpty() && r.p("product_id").isEmpty();
            List<JsonObject> rows = where("coupons", c -> s(c, "mechanism_id").equals(r.mid())
                    && (kind.isEmpty() || s(c, "product_type").equals("all") || s(c, "product_type").equals(kind))
                    && !(centre && held(uid, s(c, "id")) != null));
            return paged(map(rows, c -> coupon(c, uid)), r);
        });
        on("POST", "/api/api/coupon/receive", r -> {
            String uid = s(r.user(), "uid");
            JsonObject row = find("coupons", "id", r.p("cid")), c = row == null ? null : more("coupons", row);
            if (c == null || !s(c, "mechanism_id").equals(r.mid())) throw fail(404, "优惠券不存在");
            if (held(uid, s(c, "id")) != null) throw fail(422, "您已领取过该优惠券");
            String end = expiry(c);
            table("user_coupons").add(obj("uid", uid, "coupon_id", s(c, "id"), "status", "0", "created_at", now(), "expired_at", end));
            return ok("领取成功", obj("expired_at", end));
        });
        on("GET", "/v1/ucentor/coupons/usable/{x}/mechanism_id/{x}/{x}", r -> {
            String uid = s(r.user(), "uid"), kind = COUPON_KINDS.getOrDefault(r.var(0), r.var(0));
            JsonObject p = full(r.var(2));
            BigDecimal price = p == null ? new BigDecimal("1e9") : dec(s(p, "price"));
            JsonArray out = new JsonArray();
            for (JsonObject h : where("user_coupons", o -> s(o, "uid").equals(uid))) {
                JsonObject c = find("coupons", "id", s(h, "coupon_id"));
                if (c != null && held(uid, s(c, "id")) == h && s(c, "mechanism_id").equals(r.var(1)) && usable(c, kind, price)) {
                    JsonObject o = coupon(c, uid);
                    o.addProperty("end_time", s(h, "expired_at"));
                    o.addProperty("start_time", s(h, "created_at"));
                    out.add(o);
                }
            }
            return out;
        });
    }

    // ---- events ----

    /** Users who joined an activity: its seed joiners, then payers of its orders, each once. */
    static List<String> joiners(JsonObject a) {
        Set<String> out = new LinkedHashSet<>();
        if (a.has("joined_uids")) a.getAsJsonArray("joined_uids").forEach(e -> out.add(e.getAsString()));
        for (JsonObject o : where("orders", o -> s(o, "product_type").equals("activity") && s(o, "product_id").equals(s(a, "id")) && s(o, "status").equals("1")))
            out.add(s(o, "uid"));
        return new ArrayList<>(out);
    }

    static int applied(JsonObject a, String stage, String cls) {
        int n = 0;
        for (JsonObject o : where("orders", o -> s(o, "product_type").equals("activity") && s(o, "product_id").equals(s(a, "id")) && s(o, "status").equals("1")
                && (stage.isEmpty() || s(o, "stage").equals(stage)) && (cls.isEmpty() || s(o, "class_id").equals(cls))))
            n += Math.max(1, (int) dec(s(o, "buy_num")).longValue());
        return n;
    }

    static JsonObject activity(Req r, String id) {
        JsonObject a = full(id);
        if (a == null || !s(a, "product_type").equals("activity") || !s(a, "mechanism_id").equals(r.mid())) throw fail(404, "活动不存在或已下架");
        String uid = uid(r);
        a.addProperty("thumb", s(a, "cover"));
        a.addProperty("is_expire", s(a, "expire_time").compareTo(now()) < 0 ? "1" : "0");
        a.addProperty("is_vip", bought(uid, "svip", r.mid()) ? "1" : "0");
        a.addProperty("is_joined", uid.isEmpty() ? 0 : joiners(a).contains(uid) ? 1 : 0);
        a.addProperty("join_total", "" + joiners(a).size());
        a.addProperty("apply_num", "" + applied(a, "", ""));
        if (a.has("activity_stage"))
            for (JsonElement st : a.getAsJsonArray("activity_stage")) {
                JsonObject stage = st.getAsJsonObject();
                stage.addProperty("apply_num", "" + applied(a, s(stage, "id"), ""));
                for (JsonElement c : stage.getAsJsonArray("stageClass"))
                    c.getAsJsonObject().addProperty("apply_num", "" + applied(a, s(stage, "id"), s(c.getAsJsonObject(), "class_id")));
            }
        if (a.has("deposit")) a.getAsJsonObject("deposit").addProperty("is_joined", uid.isEmpty() || joiners(a).contains(uid) ? "0" : "1");
        share(a).entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
        return a;
    }

    static JsonObject activityClass(JsonObject a, String cls) {
        if (a.has("activity_class"))
            for (JsonElement c : a.getAsJsonArray("activity_class"))
                if (s(c.getAsJsonObject(), "class_id").equals(cls)) return c.getAsJsonObject();
        return null;
    }

    static JsonObject comment(JsonObject c, String uid) {
        JsonObject out = pick(c, "comment_id", "activity_id", "from_uid", "content", "image", "created_at");
        JsonArray love = c.has("love_uids") ? c.getAsJsonArray("love_uids") : new JsonArray();
        out.addProperty("is_love", love.contains(GSON.toJsonTree(uid)) ? "1" : "0");
        out.addProperty("love_num", "" + love.size());
        out.addProperty("comment_num", "" + (c.has("replies") ? c.getAsJsonArray("replies").size() : 0));
        out.add("member", member(s(c, "from_uid")));
        return out;
    }

    private static void events() {
        on("GET", "/api/api/mechanism/banner", r -> arr(map(where("banners", o -> s(o, "mechanism_id").equals(r.mid())),
                o -> pick(o, "id", "link_img", "link_url", "type"))));
        on("GET", "/v1/mechanisms/activity/{x}", r -> {
            String type = r.p("activity_type");
            JsonArray out = new JsonArray();
            for (JsonObject p : HomeRoutes.products(r.var(0), "activity", type.isEmpty() || type.equals("0") || type.equals("-1") ? null : type)) {
                JsonObject a = activity(r, s(p, "id"));
                JsonObject o = pick(a, "id", "title", "desc", "teacher_id", "thumb", "normal_price", "vip_price", "phone", "is_charge", "share_url",
                        "start_time", "end_time", "time_limit", "is_deposit", "is_expire", "activity_type", "city");
                o.addProperty("show_price", s(a, s(a, "is_vip").equals("1") ? "vip_price" : "normal_price"));
                JsonArray stages = a.getAsJsonArray("activity_stage");
                o.add("min_stage", stages == null || stages.size() == 0 ? new JsonArray() : obj("min_begin_time",
                        s(stages.get(0).getAsJsonObject(), "start_time"), "activity_id", s(a, "id"), "stage", s(stages.get(0).getAsJsonObject(), "stage")));
                for (String k : new String[]{"is_have_youhui", "is_have_discount", "is_have_giveway"}) o.addProperty(k, a.has(k) ? a.get(k).getAsInt() : 0);
                out.add(o);
            }
            return out;
        });
        on("GET", "/v2/actives/detail/{x}", r -> activity(r, r.var(0)));
        on("GET", "/v2/actives/stage-deposit/{x}", r -> {
            JsonObject a = activity(r, r.var(0)), cls = activityClass(a, r.p("class_id"));
            if (!a.has("deposit") || s(a, "is_deposit").equals("0")) throw fail(404, "该活动无押金");
            JsonObject d = pick(a.getAsJsonObject("deposit"), "deposit_type", "money", "is_pool", "is_joined", "area_id", "task_day", "return_money");
            if (cls != null && !s(cls, "deposit_money").isEmpty()) d.addProperty("money", s(cls, "deposit_money"));
            return d;
        });
        on("GET", "/v1/actives/join/{x}", r -> {
            JsonObject a = activity(r, r.var(0));
            List<String> uids = joiners(a);
            JsonArray out = new JsonArray();
            for (String u : uids.subList(0, Math.min(10, uids.size()))) out.add(pick(member(u), "id", "avatar", "nickname"));
            return new Reply(200, 200, "success", out, obj("count", "" + uids.size()));
        });
        on("GET", "/v1/activity-comments/list/{x}", r -> {
            String uid = uid(r);
            List<JsonObject> rows = where("activity_comments", c -> s(c, "activity_id").equals(r.var(0)));
            rows.sort(Comparator.comparing((JsonObject c) -> s(c, "created_at")).reversed());
            if (r.p("is_limit").equals("1")) r.params.put("limit", "2");
            return items(map(rows, c -> comment(c, uid)), r);
        });
        on("GET", "/v1/activity-comments/detail/{x}", r -> {
            JsonObject c = find("activity_comments", "comment_id", r.var(0));
            if (c == null) throw fail(404, "评论不存在");
            JsonObject out = comment(c, uid(r));
            JsonArray reply = new JsonArray();
            if (c.has("replies")) for (JsonElement e : c.getAsJsonArray("replies"))
                reply.add(obj("nickname", s(member(s(e.getAsJsonObject(), "uid")), "nickname"), "content", s(e.getAsJsonObject(), "content")));
            out.add("reply", reply);
            return out;
        });
        on("POST", "/api/api/teacher/activity/join_authority", r -> {
            JsonObject u = r.user(), a = activity(r, r.p("activity_id")), cls = activityClass(a, r.p("class_id"));
            if (s(a, "is_expire").equals("1")) throw fail(422, "活动已结束");
            if (cls != null && s(cls, "can_join").equals("0")) throw fail(422, "您暂不满足该班型的报名条件");
            boolean relatives = cls != null && s(cls, "condition").equals("1");
            return obj("relatives_class", relatives ? "1" : "0",
                    "relatives_having", where("relatives", o -> s(o, "uid").equals(s(u, "uid"))).isEmpty() ? "0" : "1");
        });
        on("GET", "/api/api/teacher/activity/available_quantity", r -> {
            r.user();
            JsonObject a = activity(r, r.p("activity_id"));
            String stage = r.p("stage_id").equals("0") ? "" : r.p("stage_id"), cls = r.p("class_id").equals("0") ? "" : r.p("class_id");
            int num = (int) dec(s(a, "num")).longValue();
            if (!stage.isEmpty() && a.has("activity_stage"))
                for (JsonElement st : a.getAsJsonArray("activity_stage"))
                    if (s(st.getAsJsonObject(), "id").equals(stage)) {
                        num = (int) dec(s(st.getAsJsonObject(), "num")).longValue();
                        for (JsonElement c : st.getAsJsonObject().getAsJsonArray("stageClass"))
                            if (s(c.getAsJsonObject(), "class_id").equals(cls)) num = (int) dec(s(c.getAsJsonObject(), "num")).longValue();
                    }
            int left = num - applied(a, stage, cls);
            if (left <= 0) throw fail(422, "名额已满");
            return obj("available_quantity", left);
        });
        on("GET", "/api/api/activity/fields/{x}", r -> {
            JsonObject u = r.user(), a = activity(r, r.var(0)), cls = activityClass(a, r.p("class_id"));
            JsonObject out = obj("relatives_flag", cls != null && s(cls, "condition").equals("1") ? "1" : "0");
            JsonArray rel = new JsonArray();
            for (JsonObject o : where("relatives", o -> s(o, "uid").equals(s(u, "uid"))))
                rel.add(obj("id", s(o, "id"), "relativeName", s(o, "relativeName"), "relativeMobile", s(o, "relativeMobile"), "status", s(o, "status"),
                        "relatives_cache", GSON.toJson(cache(o)), "is_signup", signup(a, o)));
            out.add("relative", rel);
            JsonObject f = find("forms", "goods", "activity:" + s(a, "id"));
            JsonArray fields = new JsonArray();
            if (f != null) for (JsonElement e : f.getAsJsonArray("field")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("form_id", s(f, "id"));
                fields.add(o);
            }
            out.add("field", fields);
            List<JsonObject> mine = where("form_answers", o -> s(o, "uid").equals(s(u, "uid")) && s(o, "relatives_id").equals("0"));
            if (!mine.isEmpty()) out.add("cache", mine.get(mine.size() - 1).get("cache"));
            return out;
        });
        on("POST", "/api/api/activity/submit-form/{x}", r -> {
            JsonObject u = r.user(), a = activity(r, r.var(0));
            JsonArray people;
            try {
                people = JsonParser.parseString(r.p("form")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw fail(422, "表单格式错误");
            }
            List<String> ids = new ArrayList<>();
            for (JsonElement person : people) {
                JsonObject c = obj("name", "", "mobile", "", "weixin", "", "sex", "", "email", "", "id_card", "", "age", "");
                for (JsonElement v : person.getAsJsonArray()) {
                    String field = s(v.getAsJsonObject(), "field_id"), value = s(v.getAsJsonObject(), "value");
                    JsonObject f = find("forms", "goods", "activity:" + s(a, "id"));
                    if (f != null) for (JsonElement fe : f.getAsJsonArray("field"))
                        if (s(fe.getAsJsonObject(), "id").equals(field) && fe.getAsJsonObject().has("key")) c.addProperty(s(fe.getAsJsonObject(), "key"), value);
                }
                String id = "" + (table("form_answers").size() + 1);
                table("form_answers").add(obj("id", id, "uid", s(u, "uid"), "form_id", r.p("form_id"), "goods", "activity:" + s(a, "id"),
                        "class_id", r.p("class_id"), "relatives_id", r.p("relatives_id").isEmpty() ? "0" : r.p("relatives_id"), "form", person, "cache", c, "created_at", now()));
                ids.add(id);
            }
            return ok("提交成功", String.join(",", ids));
        });
        on("GET", "/api/api/activity/order/give", r -> {
            JsonObject a = activity(r, r.p("activity_id")), cls = activityClass(a, r.p("class_id"));
            return obj("is_give", cls != null && s(cls, "is_give").equals("1") ? 1 : 0);
        });
        on("POST", "/v1/ucentor/actives/perfect/{x}", r -> {
            JsonObject o = myOrder(r, r.p("order_sn"));
            if (!s(o, "product_id").equals(r.var(0))) throw fail(404, "订单不存在");
            o.addProperty("form_ids", r.p("form_ids"));
            if (!r.p("name").isEmpty()) o.addProperty("name", r.p("name"));
            return ok("提交成功", null);
        });
        on("POST", "/api/api/teacher/activity/payment", r -> {
            JsonObject u = r.user(), a = activity(r, r.p("activity_id")), cls = activityClass(a, r.p("class_id"));
            JsonObject priced = cls == null ? a : cls;
            String which = s(a, "is_vip").equals("1") ? "vip_price" : "normal_price";
            int num = Math.max(1, (int) dec(r.p("buy_num")).longValue());
            BigDecimal price = r.p("is_deposit").equals("1") ? dec(s(cls != null && !s(cls, "deposit_money").isEmpty() ? cls : a.getAsJsonObject("deposit"),
                    cls != null && !s(cls, "deposit_money").isEmpty() ? "deposit_money" : "money")) : dec(s(priced, which)).multiply(new BigDecimal(num));
            if (s(a, "is_charge").equals("0") && !r.p("is_deposit").equals("1")) price = BigDecimal.ZERO;
            JsonObject o = order(r, "activity", s(a, "id"), s(a, "title"), s(a, "cover"), price);
            for (String k : new String[]{"stage", "class_id", "form_ids", "relatives_id", "is_deposit", "order_type"}) o.addProperty(k, r.p(k));
            if (r.p("order_type").equals("1")) o.addProperty("another", "1");
            if (!r.p("batch").isEmpty() && !r.p("batch").equals("0")) batch(r, o);
            List<JsonObject> forms = where("form_answers", f -> s(f, "uid").equals(s(u, "uid")) && ("," + r.p("form_ids") + ",").contains("," + s(f, "id") + ","));
            JsonObject c = forms.isEmpty() ? obj() : forms.get(0).getAsJsonObject("cache");
            JsonObject out = orderData(o);
            out.addProperty("name", s(c, "name").isEmpty() ? s(CoreRoutes.profile(u), "true_name") : s(c, "name"));
            out.addProperty("mobile", s(c, "mobile").isEmpty() ? s(u, "mobile") : s(c, "mobile"));
            return out;
        });
        on("GET", "/api/api/activity/field/{x}", r -> {
            JsonObject a = activity(r, r.var(0)), f = find("forms", "goods", "activity:" + s(a, "id"));
            JsonArray out = new JsonArray();
            if (f != null) for (JsonElement e : f.getAsJsonArray("field"))
                out.add(obj("id", s(e.getAsJsonObject(), "id"), "activity_id", s(a, "id"), "sort", "" + out.size(), "is_empty", s(e.getAsJsonObject(), "is_empty"),
                        "is_hide", "0", "field_name", s(e.getAsJsonObject(), "field_name"), "form_name", s(f, "title")));
            return out;
        });
        on("POST", "/api/api/teacher/activity/relatives/class", r -> {
            JsonObject u = r.user(), a = null, cls = null;
            for (JsonObject p : where("products", o -> s(o, "product_type").equals("activity"))) {
                JsonObject act = full(s(p, "id")), found = activityClass(act, r.p("class_id"));
                if (found != null) {
                    a = act;
                    cls = found;
                }
            }
            JsonArray rel = new JsonArray();
            for (JsonObject o : where("relatives", o -> s(o, "uid").equals(s(u, "uid"))))
                rel.add(obj("id", s(o, "id"), "relativeName", s(o, "relativeName"), "relativeMobile", s(o, "relativeMobile"), "status", s(o, "status"),
                        "is_signup", a == null ? "1" : signup(a, o)));
            return obj("class_flag", cls != null && s(cls, "condition").equals("1") ? "1" : "0", "relatives_data", rel);
        });
        on("GET", "/api/api/teacher/activity/student/delivery_area", r -> {
            r.user();
            JsonObject a = activity(r, r.p("activity_id"));
            if (!a.has("delivery")) throw fail(404, "暂无投递内容");
            return a.get("delivery");
        });
        on("GET", "/v1/actives/get-poster/{x}", r -> {
            JsonObject a = activity(r, r.var(0));
            return items(map(where("posters", p -> s(p, "kind").equals("activity") && s(p, "target").equals(s(a, "id"))),
                    p -> obj("id", s(p, "id"), "pid", s(p, "id"), "images", s(p, "images"), "share_data", s(p, "share_data"))), r);
        });
        on("GET", "/api/api/deposit/{x}/{x}", r -> {
            JsonObject area = find("deposit_areas", "id", r.var(0));
            if (area == null) throw fail(404, "奖金池不存在");
            String uid = uid(r), date = r.var(1);
            List<JsonObject> members = depositMembers(area, date);
            JsonObject out = pick(area, "task_id", "prouct_name", "return_money", "pool_money", "extra_money", "bonus");
            int tasked = (int) members.stream().filter(m -> s(m, "is_task").equals("true")).count();
            out.addProperty("date", date);
            out.addProperty("start_time", date + " " + s(area, "day_start"));
            out.addProperty("end_time", date + " " + s(area, "day_end"));
            out.addProperty("total", "" + members.size());
            out.addProperty("taskedCount", "" + tasked);
            out.addProperty("untaskCount", "" + (members.size() - tasked));
            out.addProperty("is_buy", members.stream().anyMatch(m -> s(m, "uid").equals(uid)) ? "1" : "0");
            out.addProperty("is_tasked", members.stream().anyMatch(m -> s(m, "uid").equals(uid) && s(m, "is_task").equals("true")) ? "1" : "0");
            out.add("list", arr(members.subList(0, Math.min(8, members.size()))));
            return out;
        });
        on("GET", "/api/api/deposit/list/{x}/{x}/{x}", r -> {
            JsonObject area = find("deposit_areas", "id", r.var(0));
            if (area == null) throw fail(404, "奖金池不存在");
            List<JsonObject> members = depositMembers(area, r.var(2));
            if (!r.var(1).equals("0")) members.removeIf(m -> s(m, "is_task").equals("true") != r.var(1).equals("2"));
            return paged(members, r);
        });
    }

    /** The deposit payers of an area on a day, each with is_task "true" when they clocked in that day. */
    static List<JsonObject> depositMembers(JsonObject area, String date) {
        Set<String> uids = new LinkedHashSet<>();
        if (area.has("member_uids")) area.getAsJsonArray("member_uids").forEach(e -> uids.add(e.getAsString()));
        for (JsonObject o : where("orders", o -> s(o, "product_type").equals("activity") && s(o, "product_id").equals(s(area, "activity_id"))
                && s(o, "is_deposit").equals("1") && s(o, "status").equals("1"))) uids.add(s(o, "uid"));
        List<JsonObject> out = new ArrayList<>();
        for (String u : uids) {
            boolean done = !where("task_submits", t -> s(t, "uid").equals(u) && s(t, "task_id").equals(s(area, "task_id"))
                    && s(t, "created_at").startsWith(date)).isEmpty();
            out.add(obj("uid", u, "is_task", done ? "true" : "false", "profile", pick(member(u), "nickname", "avatar")));
        }
        return out;
    }

    static JsonObject cache(JsonObject relative) {
        return obj("name", s(relative, "relativeName"), "mobile", s(relative, "relativeMobile"), "weixin", "", "sex", s(relative, "sex"), "email", "",
                "id_card", "", "age", "", "address", obj("province", "", "city", "", "area", "", "address", ""));
    }

    /** The screens' is_signup of a relative for an activity: "0" once a paid sign-up of the activity names that relative, else "1". */
    static String signup(JsonObject activity, JsonObject relative) {
        return where("orders", o -> s(o, "product_type").equals("activity") && s(o, "product_id").equals(s(activity, "id"))
                && s(o, "relatives_id").equals(s(relative, "id")) && s(o, "status").equals("1")).isEmpty() ? "1" : "0";
    }

    /** A batch (分批) order: allowed only where the mechanism turned batches on; the first part is due in 30 days. */
    static void batch(Req r, JsonObject o) {
        if (!setting(r, "batch_" + s(o, "product_type"))) throw fail(422, "该产品不支持分批支付");
        o.addProperty("batch", r.p("batch"));
        table("batch_orders").add(obj("uid", s(o, "uid"), "order_sn", s(o, "order_sn"), "product_type", s(o, "product_type"), "product_id", s(o, "product_id"),
                "product_title", s(o, "title"), "due_date", LocalDate.now().plusDays(30).toString(), "finished", "false"));
    }

    // ---- videos ----

    static JsonObject video(Req r, String id) {
        JsonObject v = full(id);
        if (v == null || !s(v, "product_type").equals("video") || !s(v, "mechanism_id").equals(r.mid())) throw fail(404, "视频不存在或已下架");
        return v;
    }

    /** A column (its id is the teacher's uid) with its find.json extras. */
    static JsonObject column(String mid, String uid) {
        JsonObject c = full(uid);
        if (c == null || !s(c, "product_type").equals("column") || !s(c, "mechanism_id").equals(mid)) throw fail(404, "专栏不存在");
        return c;
    }

    static boolean columnOpen(Req r, String uid, String teacher) {
        return bought(uid, "column", teacher) || bought(uid, "vip", r.mid()) && vipValid(r, uid);
    }

    static List<JsonObject> comments(String type, String target) {
        List<JsonObject> rows = where("comments", c -> s(c, "type").equals(type) && s(c, "target").equals(target) && s(c, "to_comment_id").equals("0"));
        rows.sort(Comparator.comparing((JsonObject c) -> s(c, "created_at")).reversed());
        return rows;
    }

    static JsonObject topComment(JsonObject c) {
        List<JsonObject> sons = where("comments", o -> s(o, "root_id").equals(s(c, "id")));
        JsonObject u = member(s(c, "uid"));
        return obj("id", s(c, "id"), "user_id", s(c, "uid"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "content", s(c, "content"),
                "created_at", s(c, "created_at"), "is_del", "0", "son_count", "" + sons.size(),
                "last_user", sons.isEmpty() ? "" : s(member(s(sons.get(sons.size() - 1), "uid")), "nickname"));
    }

    private static void videos() {
        on("GET", "/api/api/v2/videos/{x}", r -> {
            JsonObject v = video(r, r.var(0)), c = column(r.mid(), s(v, "fid"));
            String uid = uid(r);
            boolean paidOne = bought(uid, "video", s(v, "id")), open = columnOpen(r, uid, s(c, "id"));
            JsonObject out = pick(v, "id", "cover", "duration", "content", "create_time");
            out.addProperty("name", s(v, "title"));
            out.addProperty("user_id", s(c, "id"));
            out.addProperty("payment", s(v, "price"));
            out.addProperty("is_charge", dec(s(v, "price")).signum() > 0 ? "1" : "0");
            out.addProperty("type", v.has("media_type") ? v.get("media_type").getAsInt() : 1);
            out.addProperty("comment_num", where("comments", o -> s(o, "type").equals("1") && s(o, "target").equals(s(v, "id"))).size());
            out.addProperty("have_content", s(v, "content").isEmpty() ? 0 : 1);
            out.addProperty("free_time", v.has("free_time") ? v.get("free_time").getAsInt() : 90);
            out.addProperty("play_num", s(v, "play_num").isEmpty() ? "0" : s(v, "play_num"));
            out.addProperty("is_allow", open || paidOne || dec(s(v, "price")).signum() == 0 ? 1 : 0);
            out.addProperty("is_collect", where("collects", o -> s(o, "uid").equals(uid) && s(o, "video_id").equals(s(v, "id"))).isEmpty() ? 0 : 1);
            out.addProperty("is_single_buy", paidOne ? 1 : 0);
            out.addProperty("expire_days", open || paidOne ? 365 : 0);
            List<JsonObject> h = where("histories", o -> s(o, "uid").equals(uid) && s(o, "video_id").equals(s(v, "id")));
            out.addProperty("playback_progress", h.isEmpty() || !h.get(0).has("progress") ? 0 : h.get(0).get("progress").getAsInt());
            JsonObject t = member(s(c, "id"));
            JsonObject teacher = pick(t, "uid", "nickname", "avatar", "sign", "rank");
            teacher.addProperty("level", "1");
            teacher.addProperty("is_reward", "0");
            teacher.add("config", obj("vip_free_viewing", c.has("vip_free_viewing") ? c.get("vip_free_viewing").getAsInt() : 1, "is_buy_one",
                    c.has("is_buy_one") ? c.get("is_buy_one").getAsInt() : 1, "status", 1, "thumb", s(c, "thumb"), "first_month", s(c, "first_month"),
                    "halt_year", s(c, "halt_year"), "year", s(c, "price")));
            out.add("teacher", teacher);
            out.add("share_data", share(v));
            v.addProperty("play_num", "" + ((int) dec(s(v, "play_num")).longValue() + 1));
            return out;
        });
        on("GET", "/api/api/videos/{x}/auth", r -> {
            JsonObject v = video(r, r.var(0));
            return obj("hls_url", "", "file_url", BASE + "/static/video/" + s(v, "id") + ".mp4", "audio_url", BASE + "/static/audio/" + s(v, "id") + ".mp3");
        });
        on("GET", "/api/api/v2/videos/{x}/more", r -> {
            JsonObject v = video(r, r.var(0));
            r.params.put("limit", "100");
            return paged(map(where("products", o -> s(o, "product_type").equals("video") && s(o, "fid").equals(s(v, "fid"))),
                    o -> obj("id", s(o, "id"), "name", s(o, "title"), "cover", s(o, "cover"))), r);
        });
        on("POST", "/v1/ucentor/histories", r -> {
            String uid = s(r.user(), "uid"), id = video(r, r.p("video_id")).get("id").getAsString();
            List<JsonObject> h = where("histories", o -> s(o, "uid").equals(uid) && s(o, "video_id").equals(id));
            if (h.isEmpty()) table("histories").add(obj("id", PersonalRoutes.next("histories"), "uid", uid, "video_id", id, "mechanism_id", r.mid(), "updated_at", now()));
            else h.get(0).addProperty("updated_at", now());
            return ok("记录成功", null);
        });
        on("POST", "/v2/ucentor/collects", r -> {
            String uid = s(r.user(), "uid"), id = video(r, r.p("video_id")).get("id").getAsString();
            if (!where("collects", o -> s(o, "uid").equals(uid) && s(o, "video_id").equals(id)).isEmpty()) throw fail(422, "已收藏");
            table("collects").add(obj("uid", uid, "video_id", id, "mechanism_id", r.mid(), "created_at", now()));
            return ok("收藏成功", null);
        });
        on("DELETE", "/v2/ucentor/collects/{x}", r -> {
            String uid = s(r.user(), "uid");
            List<JsonObject> rows = where("collects", o -> s(o, "uid").equals(uid) && s(o, "video_id").equals(r.var(0)));
            if (rows.isEmpty()) throw fail(404, "未收藏");
            rows.forEach(o -> table("collects").remove(o));
            return ok("已取消收藏", null);
        });
        on("GET", "/v1/comments/index/{x}/{x}", r -> {
            List<JsonObject> rows = map(comments(r.var(0), r.var(1)), FindRoutes::topComment);
            return obj("count", rows.size(), "comment", arr(r.p("is_limit").equals("1") ? rows.subList(0, Math.min(3, rows.size())) : rows));
        });
        on("GET", "/v1/comments/list/{x}", r -> {
            JsonObject top = find("comments", "id", r.var(0));
            if (top == null) throw fail(404, "评论不存在");
            List<JsonObject> sons = map(where("comments", o -> s(o, "root_id").equals(r.var(0))), c -> {
                JsonObject o = pick(c, "id", "content", "uid", "to_uid", "to_comment_id", "created_at");
                o.addProperty("is_son", s(c, "to_comment_id").equals(r.var(0)) ? "0" : "1");
                o.add("user", pick(member(s(c, "uid")), "id", "nickname", "avatar"));
                o.add("toUser", pick(member(s(c, "to_uid")), "id", "nickname", "avatar"));
                return o;
            });
            return obj("comment", topComment(top), "son", items(sons, r));
        });
        on("POST", "/v1/ucentor/comments", r -> {
            JsonObject u = r.user();
            String type = r.p("type"), target = type.equals("2") ? r.p("dynamic_id") : r.p("video_id");
            if (r.p("content").trim().isEmpty()) throw fail(422, "请输入评论内容");
            if (type.equals("1")) video(r, target);
            else if (find("dynamics", "id", target) == null) throw fail(404, "动态不存在");
            String to = r.p("to_comment_id").isEmpty() ? "0" : r.p("to_comment_id");
            JsonObject parent = to.equals("0") ? null : find("comments", "id", to);
            if (!to.equals("0") && parent == null) throw fail(404, "评论不存在");
            String id = "" + (table("comments").size() + 1);
            JsonObject c = obj("id", id, "type", type, "target", target, "uid", s(u, "uid"), "content", r.p("content").trim(), "to_comment_id", to,
                    "root_id", parent == null ? "0" : s(parent, "root_id").equals("0") ? s(parent, "id") : s(parent, "root_id"),
                    "to_uid", parent == null ? "0" : s(parent, "uid"), "created_at", now());
            table("comments").add(c);
            return ok("评论成功", obj("comment", pick(c, "id", "content", "uid", "to_uid", "to_comment_id", "created_at")));
        });
        on("GET", "/api/api/free-video/list", r -> paged(map(where("products", o -> s(o, "mechanism_id").equals(r.mid())
                && s(o, "product_type").equals("video") && dec(s(o, "price")).signum() == 0), o -> pick(full(s(o, "id")), "id", "title", "cover", "desc", "price", "author")), r));
        on("GET", "/api/api/free-video/{x}", r -> {
            JsonObject v = video(r, r.var(0));
            if (dec(s(v, "price")).signum() > 0) throw fail(404, "该视频需购买后观看");
            return obj("id", s(v, "id"), "title", s(v, "title"), "cover", s(v, "cover"), "desc", s(v, "content").isEmpty() ? s(v, "desc") : s(v, "content"),
                    "play_num", s(v, "play_num").isEmpty() ? "0" : s(v, "play_num"), "video", BASE + "/static/video/" + s(v, "id") + ".mp4");
        });
        on("POST", "/v1/ucentor/videos/order", r -> {
            JsonObject v = video(r, r.p("video_id"));
            if (bought(s(r.user(), "uid"), "video", s(v, "id"))) throw fail(422, "您已购买该视频");
            return orderData(order(r, "video", s(v, "id"), s(v, "title"), s(v, "cover"), dec(s(v, "price"))));
        });
        on("POST", "/api/api/teacher/activity/video/play/update/time", r -> {
            String uid = s(r.user(), "uid");
            List<JsonObject> h = where("histories", o -> s(o, "uid").equals(uid) && s(o, "video_id").equals(r.p("video_id")));
            JsonObject o = h.isEmpty() ? obj("id", PersonalRoutes.next("histories"), "uid", uid, "video_id", r.p("video_id"), "mechanism_id", r.mid()) : h.get(0);
            if (h.isEmpty()) table("histories").add(o);
            o.addProperty("progress", (int) dec(r.p("video_progress")).longValue());
            o.addProperty("updated_at", now());
            return ok("记录成功", null);
        });
        on("GET", "/api/api/teacher/activity/video/play/time", r -> {
            String uid = s(r.user(), "uid");
            List<JsonObject> h = where("histories", o -> s(o, "uid").equals(uid) && s(o, "video_id").equals(r.p("video_id")) && o.has("progress"));
            return obj("video_progress", h.isEmpty() ? 0 : h.get(0).get("progress").getAsInt());
        });
    }

    // ---- columns ----

    private static void columns() {
        on("GET", "/v1/users/user-info/{x}", r -> {
            JsonObject u = find("users", "uid", r.var(0));
            if (u == null) throw fail(404, "用户不存在");
            JsonObject p = CoreRoutes.profile(u), c = full(r.var(0)), info = pick(p, "uid", "nickname", "avatar", "sex", "sign", "easemob_name");
            info.addProperty("is_follow", "0");
            info.addProperty("level", s(p, "is_teacher").equals("1") ? "2" : "1");
            info.addProperty("homepage", s(p, "home_page"));
            info.addProperty("shop_id", "0");
            info.addProperty("template", "1");
            info.addProperty("background", c == null ? "" : s(c, "cover"));
            info.addProperty("introduction", c == null ? s(p, "info") : s(c, "desc"));
            info.addProperty("have_activity", HomeRoutes.products(r.mid(), "activity", null).stream().anyMatch(a -> s(a, "teacher_id").equals(r.var(0))) ? "1" : "0");
            info.addProperty("have_dynamic", where("dynamics", d -> s(d, "uid").equals(r.var(0))).isEmpty() ? "0" : "1");
            boolean material = !where("share_materials", m -> s(m, "uid").equals(r.var(0))).isEmpty();
            info.addProperty("have_share_data", material ? "1" : "0");
            info.addProperty("have_share_article", where("share_materials", m -> s(m, "uid").equals(r.var(0)) && s(m, "type").equals("article")).isEmpty() ? "0" : "1");
            if (c != null && s(c, "product_type").equals("column") && s(c, "mechanism_id").equals(r.mid())) {
                // the column's settings and prices (the home lists its videos, the gift dialog prices a year of it)
                for (String k : new String[]{"have_chapter", "is_show_play_num", "is_show_time"}) info.addProperty(k, s(c, k).equals("1") ? "1" : "0");
                info.addProperty("is_have_discount", s(c, "discount_price").isEmpty() ? "0" : "1");
                info.addProperty("discount_price", s(c, "discount_price"));
                info.addProperty("first_month", s(c, "first_month"));
                info.addProperty("halt_year", s(c, "halt_year"));
                info.addProperty("year", s(c, "price"));
                info.addProperty("study_expire_time", LocalDate.now().plusYears(1).toString());
            }
            return obj("user_info", info);
        });
        on("GET", "/api/api/column/videos/{x}", r -> {
            JsonObject c = column(r.mid(), r.var(0));
            String uid = uid(r);
            boolean open = columnOpen(r, uid, s(c, "id"));
            List<JsonObject> videos = map(where("products", v -> s(v, "product_type").equals("video") && s(v, "fid").equals(s(c, "id"))), v -> full(s(v, "id")));
            java.util.function.Function<JsonObject, JsonObject> row = v -> obj("id", s(v, "id"), "name", s(v, "title"),
                    "is_buy", open || bought(uid, "video", s(v, "id")) ? "1" : "0", "payment", s(v, "price"), "duration", s(v, "duration"),
                    "type", v.has("media_type") ? s(v, "media_type") : "1", "play_num", s(v, "play_num").isEmpty() ? "0" : s(v, "play_num"),
                    "free_time", v.has("free_time") ? s(v, "free_time") : "90");
            JsonArray out = new JsonArray();
            if (s(c, "have_chapter").equals("1")) {
                // chapters name their videos by id
                for (JsonElement e : c.getAsJsonArray("chapters")) {
                    JsonArray ids = e.getAsJsonObject().getAsJsonArray("video");
                    List<JsonObject> in = new ArrayList<>(videos);
                    in.removeIf(v -> !ids.contains(v.get("id")));
                    out.add(obj("title", s(e.getAsJsonObject(), "title"), "video", arr(map(in, row))));
                }
            } else out.add(obj("title", s(c, "title"), "video", arr(map(videos, row))));
            return out;
        });
        on("GET", "/api/api/column/share-data/{x}", r -> {
            List<JsonObject> rows = where("share_materials", m -> s(m, "uid").equals(r.var(0)));
            JsonObject out = obj("poster", arr(materials(rows, "poster")), "copywriting", arr(materials(rows, "copywriting")));
            for (JsonObject m : rows)
                if (s(m, "type").equals("article")) {
                    JsonObject n = find("news", "id", s(m, "content"));
                    if (n != null) out.add("article", news(n));
                }
            JsonObject c = full(r.var(0));
            if (c != null) out.add("teacher", obj("info", s(c, "desc")));
            return out;
        });
        on("GET", "/v1/mechanisms/teachers/{x}", r -> {
            List<JsonObject> rows = map(HomeRoutes.products(r.var(0), "column", null), c -> {
                JsonObject t = member(s(c, "id"));
                return obj("uid", s(c, "id"), "avatar", s(t, "avatar"), "thumb", s(c, "thumb"), "nickname", s(t, "nickname"), "price", s(c, "price"),
                        "sign", s(t, "sign"), "title", s(c, "title"), "episode_num", "" + where("products", v -> s(v, "product_type").equals("video") && s(v, "fid").equals(s(c, "id"))).size());
            });
            return r.p("is_page").equals("1") ? items(rows, r) : arr(rows);
        });
        on("GET", "/api/api/mechanism/category/ads/{x}", r -> {
            JsonObject a = find("category_ads", "category_id", r.var(0));
            if (a == null) return obj("pay_ads", obj(), "ads", new JsonArray());
            JsonObject out = a.deepCopy();
            if (out.getAsJsonObject("pay_ads").size() > 0) out.getAsJsonObject("pay_ads").addProperty("is_buy", bought(uid(r), "category", r.var(0)) ? "1" : "0");
            return out;
        });
        on("POST", "/api/api/goods/payment/35/{x}", r -> {
            JsonObject a = find("category_ads", "category_id", r.var(0));
            if (a == null || a.getAsJsonObject("pay_ads").size() == 0) throw fail(404, "该分类没有打包售卖");
            if (bought(s(r.user(), "uid"), "category", r.var(0))) throw fail(422, "您已购买");
            JsonObject pay = a.getAsJsonObject("pay_ads");
            return orderData(order(r, "category", r.var(0), s(pay, "title"), s(pay, "cover"), dec(s(pay, "price"))));
        });
        on("POST", "/v1/ucentor/columns/order", r -> {
            JsonObject c = column(r.mid(), r.p("teacher_uid"));
            String uid = s(r.user(), "uid");
            boolean gift = r.p("order_type").equals("2");
            if (!gift && bought(uid, "column", s(c, "id"))) throw fail(422, "您已购买该专栏");
            int num = Math.max(1, (int) dec(r.p("buy_num")).longValue());
            JsonObject o = order(r, "column", s(c, "id"), s(c, "title"), s(c, "cover"), dec(s(c, "price")).multiply(new BigDecimal(num)));
            o.addProperty("order_type", gift ? "2" : "1");
            JsonObject out = orderData(o);
            if (gift) {
                String id = "" + (table("column_gifts").size() + 1);
                table("column_gifts").add(obj("id", id, "order_sn", s(o, "order_sn"), "uid", uid, "teacher_id", s(c, "id"), "num", num,
                        "study_expire_time", LocalDate.now().plusYears(1).toString()));
                out.addProperty("id", id);
            }
            return out;
        });
        on("GET", "/api/api/lanmu_info/{x}", r -> {
            JsonObject g = find("column_gifts", "id", r.var(0)), o = g == null ? null : find("orders", "order_sn", s(g, "order_sn"));
            if (o == null || !s(g, "uid").equals(s(r.user(), "uid"))) throw fail(404, "赠送记录不存在");
            if (!s(o, "status").equals("1")) throw fail(422, "订单未支付");
            JsonObject c = full(s(g, "teacher_id"));
            return obj("member_give_product_id", s(g, "id"), "teacher_id", s(g, "teacher_id"), "price", s(o, "pay_price"),
                    "study_expire_time", s(g, "study_expire_time"), "title", s(c, "title"), "cover", s(c, "cover"));
        });
    }

    static List<JsonObject> materials(List<JsonObject> rows, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows) if (s(m, "type").equals(type)) out.add(pick(m, "id", "uid", "type", "content"));
        return out;
    }

    // ---- VIP (会员/栏目包) and SVIP ----

    static JsonObject vipSettings(Req r) {
        JsonObject v = find("vip_settings", "mechanism_id", r.mid());
        if (v == null) throw fail(404, "机构未开通会员");
        return v;
    }

    /** The user's VIP ends a year after the last paid VIP order. */
    static String vipExpire(Req r, String uid, String kind) {
        String last = "";
        for (JsonObject o : where("orders", o -> s(o, "uid").equals(uid) && s(o, "product_type").equals(kind) && s(o, "product_id").equals(r.mid())
                && s(o, "status").equals("1"))) if (s(o, "paid_at").compareTo(last) > 0) last = s(o, "paid_at");
        return last.isEmpty() ? "" : LocalDate.parse(last.substring(0, 10)).plusYears(1).toString();
    }

    static boolean vipValid(Req r, String uid) {
        String end = vipExpire(r, uid, "vip");
        return !end.isEmpty() && end.compareTo(LocalDate.now().toString()) >= 0;
    }

    private static void vip() {
        on("GET", "/v1/mechanisms/price/{x}", r -> {
            JsonObject v = vipSettings(r), out = v.deepCopy();
            String uid = uid(r), end = vipExpire(r, uid, "vip");
            out.remove("svip");
            out.addProperty("is_buy", end.isEmpty() ? "0" : "1");
            out.addProperty("expire_time", end);
            out.addProperty("is_expire", !end.isEmpty() && end.compareTo(LocalDate.now().toString()) < 0 ? "1" : "0");
            BigDecimal price = dec(s(v, "price")), off = dec(s(out.getAsJsonObject("upgrade_info"), "upgrade_price"));
            out.getAsJsonObject("upgrade_info").addProperty("true_price", money(price.subtract(off)));
            return out;
        });
        on("POST", "/v1/ucentor/mechanisms/order", r -> {
            JsonObject v = vipSettings(r), m = CoreRoutes.mechanism(r.mid());
            BigDecimal price = r.p("is_cost_price").equals("1") ? dec(s(v, "original")) : dec(s(v, "price")).subtract(dec(s(v.getAsJsonObject("upgrade_info"), "upgrade_price")));
            return orderData(order(r, "vip", r.mid(), s(v, "vip_alias"), s(m, "logo"), price));
        });
        on("GET", "/api/api/mechanism_vip/basic_settings", r -> {
            JsonObject sv = vipSettings(r).getAsJsonObject("svip"), out = sv.deepCopy();
            String end = vipExpire(r, uid(r), "svip");
            out.addProperty("is_buy", end.isEmpty() ? "0" : "1");
            out.addProperty("expire_time", end);
            out.addProperty("apply_num", "" + ((int) dec(s(sv, "apply_num")).longValue()
                    + where("orders", o -> s(o, "product_type").equals("svip") && s(o, "product_id").equals(r.mid()) && s(o, "status").equals("1")).size()));
            return out;
        });
        on("POST", "/api/api/mechanism_vip/order", r -> {
            JsonObject sv = vipSettings(r).getAsJsonObject("svip");
            BigDecimal price = dec(s(sv, s(sv, "is_have_promotion").equals("1") ? "promotion_price" : "price"));
            return orderData(order(r, "svip", r.mid(), s(sv, "alias"), s(CoreRoutes.mechanism(r.mid()), "logo"), price));
        });
        on("GET", "/api/api/mechanism_vip/vip_exclusive_activity", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : fulls(r.mid(), "activity"))
                if (a.has("svip_price")) out.add(obj("id", s(a, "id"), "title", s(a, "title"), "thumb", s(a, "cover"), "price", s(a, "normal_price"), "discount_price", s(a, "svip_price")));
            return out;
        });
        on("GET", "/api/api/mechanism_vip/give_product/{x}", r -> {
            List<JsonObject> rows = new ArrayList<>();
            JsonObject sv = vipSettings(r).getAsJsonObject("svip");
            if (sv.has("give_activity_ids")) for (JsonElement id : sv.getAsJsonArray("give_activity_ids")) {
                JsonObject a = full(id.getAsString());
                if (a != null) rows.add(obj("activity_id", s(a, "id"), "title", s(a, "title"), "thumb", s(a, "cover"), "normal_price", s(a, "normal_price")));
            }
            return paged(rows, r);
        });
        on("GET", "/api/api/mechanism_vip/vip_exclusive_goods", r -> paged(map(fulls(r.mid(), "good"), g -> {
            JsonObject o = obj("id", s(g, "id"), "title", s(g, "title"), "cover", s(g, "cover"), "min_price", s(g, "price"),
                    "min_vip_price", s(g, "vip_price").isEmpty() ? s(g, "price") : s(g, "vip_price"));
            o.addProperty("spread_price", money(dec(s(o, "min_price")).subtract(dec(s(o, "min_vip_price")))));
            o.add("cover_size", g.has("cover_size") ? g.get("cover_size") : new JsonArray());
            return o;
        }), r));
        on("GET", "/api/api/appoint/super", r -> paged(map(fulls(r.mid(), "appoint"), a -> obj("id", s(a, "id"), "name", s(a, "name"), "desc", s(a, "desc"),
                "cover", s(a, "cover"), "price", s(a, "price"), "discounts_price", s(a, "svip_price").isEmpty() ? s(a, "price") : s(a, "svip_price"))), r));
        on("GET", "/api/api/custom-share", r -> {
            JsonObject m = CoreRoutes.mechanism(r.mid()), shop = obj("shop_name", s(m, "name"), "logo", s(m, "logo"), "introduction", s(m, "slogan"));
            JsonObject cs = find("custom_shares", "key", r.mid() + ":" + r.p("goods_type") + ":" + r.p("goods_id"));
            return obj("share", cs == null ? new JsonArray() : pick(cs, "share_title", "share_info", "share_image"), "shop_info", shop);
        });
    }

    // ---- agents (合伙人) ----

    static JsonObject agentConfig(Req r, String id) {
        JsonObject c = find("agent_configs", "id", id);
        if (c == null || !s(c, "mechanism_id").equals(r.mid())) throw fail(404, "代理等级不存在");
        return c;
    }

    /** The highest agent level the user paid for, or null. */
    static JsonObject myAgent(Req r, String uid) {
        JsonObject best = null;
        for (JsonObject c : where("agent_configs", c -> s(c, "mechanism_id").equals(r.mid())))
            if (bought(uid, "agent", s(c, "id")) && (best == null || c.get("level").getAsInt() > best.get("level").getAsInt())) best = c;
        return best;
    }

    /** Price of an agent level: what is left after the level the user already has. */
    static JsonObject agentPrice(Req r, JsonObject c) {
        JsonObject mine = myAgent(r, uid(r));
        BigDecimal full = dec(s(c, "price")), up = mine == null || mine.get("level").getAsInt() >= c.get("level").getAsInt() ? BigDecimal.ZERO : dec(s(mine, "price"));
        JsonArray upgrade = new JsonArray();
        if (up.signum() > 0) upgrade.add(obj("type", "1", "desc", "已购" + s(mine, "agent_name") + "抵扣", "price", money(up)));
        return obj("full_price", money(full), "upgrade_price", money(up), "coupon_price", "0.00", "true_price", money(full.subtract(up)),
                "max_discount_price", money(up), "upgrade_desc", up.signum() > 0 ? "升级补差价" : "", "agent_level", c.get("level").getAsInt(), "upgrade", upgrade);
    }

    private static void agents() {
        on("GET", "/v2/agent-configs/{x}", r -> {
            JsonObject st = find("agent_settings", "mechanism_id", r.var(0));
            if (st == null) throw fail(404, "机构未开通合伙人");
            JsonObject out = pick(st, "vip_cost", "lanmu_bag_alias", "price");
            out.add("configs", arr(where("agent_configs", c -> s(c, "mechanism_id").equals(r.var(0)))));
            return out;
        });
        on("GET", "/v3/agent-configs/price/{x}", r -> {
            JsonObject st = find("agent_settings", "mechanism_id", r.var(0));
            if (st == null) throw fail(404, "机构未开通合伙人");
            JsonObject mine = myAgent(r, uid(r));
            return obj("agent_extension_content", s(st, "agent_extension_content"), "configs", arr(map(where("agent_configs", c -> s(c, "mechanism_id").equals(r.var(0))), c -> {
                JsonObject o = c.deepCopy();
                o.addProperty("is_agent", mine != null && mine.get("level").getAsInt() >= c.get("level").getAsInt() ? "1" : "0");
                o.addProperty("less_price", s(agentPrice(r, c), "true_price"));
                return o;
            })));
        });
        on("GET", "/v1/actives/activity-name/{x}", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : CoreRoutes.mechanism(r.var(0)).getAsJsonArray("activity_types"))
                out.add(obj("activity_type", s(t.getAsJsonObject(), "type"), "activity_name", s(t.getAsJsonObject(), "name"), "status", "1"));
            return out;
        });
        on("GET", "/v1/mechanisms/extension/{x}", r -> {
            JsonObject st = find("agent_settings", "mechanism_id", r.var(0));
            return obj("explain", st == null ? new JsonArray() : st.get("explain"));
        });
        on("GET", "/v1/ucentor/agent-configs/upgrade-rule/{x}", r -> {
            r.user();
            JsonObject st = find("agent_settings", "mechanism_id", r.var(0));
            return obj("content", st == null ? "" : s(st, "upgrade_rule"));
        });
        on("GET", "/v1/actives/agent/{x}", r -> {
            JsonObject st = find("agent_settings", "mechanism_id", r.var(0));
            return obj("exception", st == null || !st.has("exception") ? new JsonArray() : st.get("exception"));
        });
        on("GET", "/v2/agents/is-buy/{x}/{x}", r -> {
            JsonObject mine = myAgent(r, uid(r));
            return mine == null ? obj("is_buy", 0) : obj("is_buy", 1, "agent_name", s(mine, "agent_name"), "agent_config_id", mine.get("id").getAsInt(), "level", mine.get("level").getAsInt());
        });
        on("GET", "/api/api/goods/price/agent/{x}", r -> agentPrice(r, agentConfig(r, r.var(0))));
        Answer agentOrder = r -> {
            JsonObject c = agentConfig(r, r.p("agent_config_id")), mine = myAgent(r, s(r.user(), "uid"));
            if (mine != null && mine.get("level").getAsInt() >= c.get("level").getAsInt()) throw fail(422, "您已是" + s(mine, "agent_name"));
            JsonObject o = order(r, "agent", s(c, "id"), s(c, "agent_name"), s(CoreRoutes.mechanism(r.mid()), "logo"), dec(s(agentPrice(r, c), "true_price")));
            if (!r.p("batch").isEmpty() && !r.p("batch").equals("0")) batch(r, o);
            return orderData(o);
        };
        on("POST", "/api/api/agent/payment", agentOrder);
        on("POST", "/v1/ucentor/agents/create-order", agentOrder);
        on("GET", "/api/api/posters/mechanism/{x}/agents", r -> {
            JsonObject out = paged(map(where("agent_configs", c -> s(c, "mechanism_id").equals(r.var(0))), c -> obj("id", s(c, "id"), "agent_name", s(c, "agent_name"))), r);
            JsonObject mine = myAgent(r, uid(r));
            out.addProperty("agent_equity", mine == null ? "0" : s(mine, "id"));
            return out;
        });
        on("GET", "/api/api/poster_center/agent_poster/{x}", r -> arr(map(where("posters", p -> s(p, "kind").equals("agent") && s(p, "target").equals(r.var(0))),
                p -> obj("id", s(p, "id"), "image", s(p, "images")))));
        on("GET", "/v1/posters/partner/{x}/{x}", r -> items(map(where("posters", p -> s(p, "kind").equals("partner" + r.var(1)) && s(p, "mechanism_id").equals(r.var(0))),
                p -> obj("pid", s(p, "id"), "images", s(p, "images"))), r));
        on("GET", "/api/api/agent/share-profit/appoints", r -> {
            String uid = s(r.user(), "uid");
            return items(map(where("share_profits", o -> s(o, "uid").equals(uid)), o -> {
                JsonObject m = member(s(o, "buyer_uid"));
                return obj("id", s(o, "id"), "nickname", s(m, "nickname"), "avatar", s(m, "avatar"), "get_price", s(o, "get_price"), "share_price", s(o, "share_price"));
            }), r);
        });
    }

    // ---- packages (套餐) ----

    static JsonObject pkg(Req r, String id) {
        JsonObject p = product("package", id);
        String uid = uid(r);
        BigDecimal price = dec(s(p, "price")), old = dec(s(p, "old_price"));
        boolean svip = bought(uid, "svip", r.mid()) && p.has("svip_price");
        String find = svip ? s(p, "svip_price") : s(p, "price");
        p.add("price_info", obj("find_price", find, "type_price", svip ? "svip" : s(p, "promotion_end_time").compareTo(now()) > 0 ? "promotion" : "",
                "diff_price", money(old.subtract(dec(find))), "cost_price", "0.00"));
        p.addProperty("is_buy", bought(uid, "package", id) ? "1" : "0");
        p.addProperty("sale_num", "" + where("orders", o -> s(o, "product_type").equals("package") && s(o, "product_id").equals(id) && s(o, "status").equals("1")).size());
        JsonArray ads = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("goods")) {
            JsonObject g = full(e.getAsString());
            if (g == null) continue;
            String type = s(g, "product_type");
            ads.add(obj("prefix_name", type.equals("column") ? "专栏" : type.equals("activity") ? "活动" : type.equals("video") ? "视频" : "商品", "price", s(g, "price"),
                    "cover", s(g, "cover"), "type", type, "goods_id", s(g, "id"), "name", s(g, "title"), "nickname", s(g, "author"), "red_word", ""));
        }
        p.add("ads_info", ads);
        p.add("open_page", obj("upgrade", "0", "diff_price", "0", "type_price", s(p.getAsJsonObject("price_info"), "type_price"), "price", find, "coupon",
                arr(map(where("coupons", c -> s(c, "mechanism_id").equals(r.mid()) && usable(c, "package", price)), c -> obj("coupon_id", s(c, "id"), "product_type", s(c, "product_type"), "price", s(c, "price"))))));
        return p;
    }

    private static void packages() {
        on("GET", "/api/api/product/package", r -> paged(map(HomeRoutes.products(r.mid(), "package", null), o -> {
            JsonObject p = pkg(r, s(o, "id"));
            return pick(p, "id", "title", "cover", "old_price", "promotion_begin_time", "promotion_end_time", "key_name", "price_info", "s_vip_name");
        }), r));
        on("GET", "/api/api/product/package/{x}", r -> pkg(r, r.var(0)));
        on("GET", "/api/api/product/package/comment/index/{x}", r -> {
            product("package", r.var(0));
            return paged(map(where("package_comments", c -> s(c, "package_id").equals(r.var(0))), c -> {
                JsonObject m = member(s(c, "uid"));
                return obj("content", s(c, "content"), "nickname", s(m, "nickname"), "avatar", s(m, "avatar"), "created_time", s(c, "created_at"));
            }), r);
        });
        on("GET", "/api/api/product/package/myself-pay-info/{x}", r -> {
            JsonObject p = pkg(r, r.var(0));
            return obj("title", s(p, "title"), "cover", s(p, "cover"), "price", s(p, "price"), "ads_info", obj("key_name", p.get("key_name")), "price_info", p.get("price_info"));
        });
        on("POST", "/api/api/goods/payment/38/{x}", r -> {
            JsonObject p = pkg(r, r.var(0));
            if (bought(s(r.user(), "uid"), "package", s(p, "id"))) throw fail(422, "您已购买该套餐");
            JsonObject o = order(r, "package", s(p, "id"), s(p, "title"), s(p, "cover"), dec(s(p.getAsJsonObject("price_info"), "find_price")));
            o.addProperty("give_info", r.p("give_info"));
            if (r.p("order_type").equals("1")) o.addProperty("another", "1");
            if (!r.p("batch").isEmpty() && !r.p("batch").equals("0")) batch(r, o);
            return orderData(o);
        });
        on("GET", "/api/api/share/material/package/{x}", r -> {
            JsonObject p = product("package", r.var(0));
            List<JsonObject> rows = where("share_materials", m -> s(m, "package_id").equals(r.var(0)));
            JsonObject out = obj("poster", arr(map(materials(rows, "poster"), m -> obj("id", s(m, "id"), "type", "poster", "data", s(m, "content")))),
                    "material", arr(map(materials(rows, "copywriting"), m -> obj("id", s(m, "id"), "type", "copywriting", "data", s(m, "content")))),
                    "share", obj("share_title", s(p, "title"), "share_info", s(p, "desc"), "share_image", s(p, "cover")));
            for (JsonObject m : rows) if (s(m, "type").equals("article")) out.add("news", obj("data", s(m, "content")));
            return out;
        });
    }

    // ---- shop ----

    static JsonObject good(Req r, String id) {
        JsonObject g = product("good", id);
        JsonObject v = find("vip_settings", "mechanism_id", r.mid());
        BigDecimal min = null, max = null;
        for (JsonElement e : g.getAsJsonArray("skus")) {
            BigDecimal p = dec(s(e.getAsJsonObject(), "price"));
            min = min == null || p.compareTo(min) < 0 ? p : min;
            max = max == null || p.compareTo(max) > 0 ? p : max;
        }
        g.addProperty("min_price", money(min == null ? BigDecimal.ZERO : min));
        g.addProperty("max_price", money(max == null ? BigDecimal.ZERO : max));
        g.addProperty("vip_alias", v == null ? "" : s(v.getAsJsonObject("svip"), "alias"));
        return g;
    }

    static JsonObject sku(Req r, String skuId) {
        for (JsonObject g : fulls(r.mid(), "good"))
            for (JsonElement e : g.getAsJsonArray("skus"))
                if (s(e.getAsJsonObject(), "sku_id").equals(skuId)) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("goods_id", s(g, "id"));
                    o.addProperty("title", s(g, "title"));
                    o.addProperty("cover", s(g, "cover"));
                    o.addProperty("is_postage", s(g, "is_postage"));
                    return o;
                }
        throw fail(422, "商品已下架");
    }

    static JsonObject address(String uid, String id) {
        List<JsonObject> rows = where("addresses", a -> s(a, "uid").equals(uid) && (id.isEmpty() || id.equals("0") ? s(a, "is_default").equals("1") : s(a, "id").equals(id)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The confirm step: lines, money, address and the best coupon, all from the submitted [{sku_id,num}]. */
    static JsonObject confirm(Req r) {
        String uid = s(r.user(), "uid");
        JsonArray lines;
        try {
            lines = JsonParser.parseString(r.p("data")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail(422, "请选择商品");
        }
        BigDecimal all = BigDecimal.ZERO, postage = BigDecimal.ZERO;
        int count = 0;
        JsonArray goods = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject(), k = sku(r, s(line, "sku_id"));
            int num = Math.max(1, (int) dec(s(line, "num")).longValue());
            BigDecimal sum = dec(s(k, "price")).multiply(new BigDecimal(num));
            if (!s(k, "is_postage").equals("1")) postage = postage.max(new BigDecimal("8.00"));
            all = all.add(sum);
            count += num;
            JsonArray spu = new JsonArray();
            spu.add(obj("sub", s(k, "name")));
            goods.add(obj("title", s(k, "title"), "img", s(k, "cover"), "sku_id", s(k, "sku_id"), "goods_id", s(k, "goods_id"), "sku_name", s(k, "name"), "spu", spu,
                    "money", obj("num", "" + num, "price", s(k, "price"), "pay_price", money(sum), "all_price", money(sum))));
        }
        JsonArray coupons = new JsonArray(), favour = new JsonArray();
        JsonObject best = null;
        for (JsonObject h : where("user_coupons", o -> s(o, "uid").equals(uid))) {
            JsonObject c = find("coupons", "id", s(h, "coupon_id"));
            if (c == null || held(uid, s(c, "id")) != h || !usable(c, "good", all)) continue;
            boolean chosen = r.p("coupon_id").equals(s(c, "id")) || r.p("id_coupon_default").equals("1") && (best == null || dec(s(c, "price")).compareTo(dec(s(best, "price"))) > 0);
            if (chosen) best = c;
            coupons.add(obj("id", s(c, "id"), "name", s(c, "name"), "price", s(c, "price"), "come", 1, "goods", new JsonArray()));
        }
        BigDecimal off = best == null ? BigDecimal.ZERO : dec(s(best, "price"));
        if (best != null) favour.add(obj("name", s(best, "name"), "price", s(best, "price")));
        JsonObject a = address(uid, r.p("addr_id"));
        JsonObject out = obj("money", obj("num", "" + count, "all_price", money(all), "postage", money(postage), "pay_price", money(all.add(postage).subtract(off))),
                "favour", favour, "good", goods, "coupon", coupons, "coupon_id", best == null ? "0" : s(best, "id"));
        if (a != null) out.add("addr", obj("id", s(a, "id"), "name", s(a, "name"), "mobile", s(a, "mobile"), "is_default", (int) dec(s(a, "is_default")).longValue(),
                "remark", s(a, "province") + s(a, "city") + s(a, "area") + s(a, "address")));
        return out;
    }

    static JsonObject goodOrder(JsonObject o) {
        JsonObject out = pick(o, "order_sn", "pay_price", "remarks", "status", "goods", "address");
        out.addProperty("status_name", s(o, "status").equals("1") ? "待发货" : "待付款");
        out.addProperty("create_time", s(o, "created_at"));
        out.addProperty("wx_config_id", "" + o.get("wx_config_id").getAsInt());
        return out;
    }

    private static void shop() {
        on("GET", "/api/api/good/category/{x}", r -> arr(map(where("good_categories", c -> s(c, "mechanism_id").equals(r.var(0))), c -> pick(c, "id", "name"))));
        on("GET", "/api/api/good/list/{x}", r -> {
            String cat = r.p("category_id");
            List<JsonObject> rows = map(HomeRoutes.products(r.var(0), "good", null), o -> good(r, s(o, "id")));
            rows.removeIf(g -> !cat.isEmpty() && !cat.equals("0") && !s(g, "category_id").equals(cat));
            rows = map(rows, g -> {
                JsonObject o = pick(g, "id", "title", "cover", "min_price", "is_activity");
                o.addProperty("min_activity_price", s(g, "activity_min_price").isEmpty() ? s(g, "min_price") : s(g, "activity_min_price"));
                o.add("tag_list", g.has("tags") ? g.get("tags") : new JsonArray());
                return o;
            });
            return r.params.containsKey("page") ? paged(rows, r) : arr(rows);
        });
        on("GET", "/api/api/good/detail/{x}", r -> {
            JsonObject g = good(r, r.var(0));
            String uid = uid(r);
            int cart = 0;
            for (JsonObject c : where("carts", c -> s(c, "uid").equals(uid))) cart += c.get("num").getAsInt();
            g.addProperty("cart_num", cart);
            return g;
        });
        on("POST", "/api/api/good/cart/add/{x}", r -> {
            String uid = s(r.user(), "uid");
            JsonObject k = sku(r, r.p("sku_id"));
            int num = Math.max(1, (int) dec(r.p("num")).longValue());
            List<JsonObject> have = where("carts", c -> s(c, "uid").equals(uid) && s(c, "sku_id").equals(s(k, "sku_id")));
            if (have.isEmpty()) table("carts").add(obj("uid", uid, "mechanism_id", r.var(0), "sku_id", s(k, "sku_id"), "num", num));
            else have.get(0).addProperty("num", have.get(0).get("num").getAsInt() + num);
            return ok("已加入购物车", null);
        });
        on("POST", "/api/api/good/order/confirm/{x}", FindRoutes::confirm);
        on("POST", "/api/api/good/order/pay/{x}", r -> {
            JsonObject c = confirm(r);
            if (!c.has("addr")) throw fail(422, "请选择收货地址");
            r.params.put("coupon_id", s(c, "coupon_id"));
            r.params.put("integral", "0");
            JsonArray goods = c.getAsJsonArray("good");
            JsonObject first = goods.get(0).getAsJsonObject(), money = c.getAsJsonObject("money");
            JsonObject o = order(r, "good", s(first, "goods_id"), s(first, "title"), s(first, "img"), dec(s(money, "all_price")).add(dec(s(money, "postage"))));
            JsonArray lines = new JsonArray();
            for (JsonElement e : goods) {
                JsonObject g = e.getAsJsonObject();
                lines.add(obj("goods_id", s(g, "goods_id"), "sku_id", s(g, "sku_id"), "title", s(g, "title"), "cover", s(g, "img"), "sku_name", s(g, "sku_name"),
                        "num", s(g.getAsJsonObject("money"), "num"), "price", s(g.getAsJsonObject("money"), "price")));
            }
            JsonObject a = c.getAsJsonObject("addr");
            o.add("goods", lines);
            o.add("address", obj("name", s(a, "name"), "mobile", s(a, "mobile"), "address", s(a, "remark")));
            o.addProperty("remarks", r.p("remarks"));
            o.addProperty("pay_method", r.p("pay_method"));
            String uid = s(r.user(), "uid");
            where("carts", k -> s(k, "uid").equals(uid) && lines.toString().contains("\"" + s(k, "sku_id") + "\"")).forEach(k -> table("carts").remove(k));
            return orderData(o);
        });
        on("GET", "/api/api/good/order/list/{x}", r -> {
            String uid = s(r.user(), "uid"), st = r.p("status");
            List<JsonObject> rows = where("orders", o -> s(o, "uid").equals(uid) && s(o, "product_type").equals("good") && s(o, "mechanism_id").equals(r.var(0))
                    && (st.isEmpty() || st.equals("-1") || s(o, "status").equals(st)));
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "created_at")).reversed());
            return paged(map(rows, FindRoutes::goodOrder), r);
        });
        on("GET", "/api/api/good/order/detail/{x}", r -> {
            JsonObject o = myOrder(r, r.var(0));
            if (!s(o, "product_type").equals("good")) throw fail(404, "订单不存在");
            return goodOrder(o);
        });
    }

    // ---- tasks ----

    static JsonObject task(Req r, String id) {
        JsonObject t = product("task", id);
        String uid = uid(r);
        t.addProperty("is_join", joinedTask(uid, id) ? "1" : "0");
        t.addProperty("user_num", "" + (where("task_joins", j -> s(j, "task_id").equals(id)).size() + (int) dec(s(t, "seed_users")).longValue()));
        t.addProperty("list_num", "" + where("task_submits", o -> s(o, "task_id").equals(id)).size());
        return t;
    }

    static boolean joinedTask(String uid, String id) {
        return !uid.isEmpty() && (bought(uid, "task", id) || !where("task_joins", j -> s(j, "uid").equals(uid) && s(j, "task_id").equals(id)).isEmpty());
    }

    private static void tasks() {
        on("GET", "/api/api/task/tags", r -> arr(map(where("task_tags", t -> s(t, "mechanism_id").equals(r.mid())), t -> pick(t, "id", "name"))));
        on("GET", "/api/api/task/list", r -> {
            String tag = r.p("tag_id");
            return paged(map(where("products", o -> s(o, "mechanism_id").equals(r.mid()) && s(o, "product_type").equals("task")), o -> task(r, s(o, "id")))
                    .stream().filter(t -> tag.isEmpty() || tag.equals("0") || s(t, "tag_id").equals(tag)).collect(java.util.stream.Collectors.toList()), r);
        });
        on("GET", "/api/api/task/info/{x}", r -> task(r, r.var(0)));
        on("POST", "/api/api/task/join/{x}", r -> {
            String uid = s(r.user(), "uid");
            JsonObject t = task(r, r.var(0));
            if (dec(s(t, "price")).signum() > 0 && !bought(uid, "task", s(t, "id"))) throw fail(422, "请先购买该任务");
            if (joinedTask(uid, s(t, "id"))) throw fail(422, "您已参加该任务");
            table("task_joins").add(obj("uid", uid, "task_id", s(t, "id"), "created_at", now()));
            return ok("参加成功", null);
        });
        on("POST", "/v1/ucentor/tasks/order", r -> {
            JsonObject t = task(r, r.p("task_id"));
            if (joinedTask(s(r.user(), "uid"), s(t, "id"))) throw fail(422, "您已参加该任务");
            return orderData(order(r, "task", s(t, "id"), s(t, "title"), s(t, "cover"), dec(s(t, "price"))));
        });
        on("GET", "/api/api/task/submit/list/{x}", r -> {
            task(r, r.var(0));
            List<JsonObject> rows = where("task_submits", o -> s(o, "task_id").equals(r.var(0)));
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "created_at")).reversed());
            return paged(map(rows, o -> {
                JsonObject m = member(s(o, "uid")), out = pick(o, "id", "uid", "content", "images", "audio");
                out.addProperty("nickname", s(m, "nickname"));
                out.addProperty("avatar", s(m, "avatar"));
                out.addProperty("add_time", s(o, "created_at"));
                out.add("comments", arr(map(where("task_comments", c -> s(c, "submit_id").equals(s(o, "id"))), c -> obj("from_uid", s(c, "uid"),
                        "from_nickname", s(member(s(c, "uid")), "nickname"), "to_nickname", s(c, "to_uid").isEmpty() || s(c, "to_uid").equals(s(o, "uid")) ? "" : s(member(s(c, "to_uid")), "nickname"),
                        "content", s(c, "content")))));
                return out;
            }), r);
        });
        on("POST", "/v1/ucentor/task-submits", r -> {
            String uid = s(r.user(), "uid");
            JsonObject t = task(r, r.p("task_id"));
            if (!joinedTask(uid, s(t, "id"))) throw fail(422, "请先参加该任务");
            if (r.p("content").trim().isEmpty() && r.p("image").length() < 3 && r.p("audio").length() < 3) throw fail(422, "请填写作业内容");
            JsonObject o = obj("id", "" + (table("task_submits").size() + 1), "uid", uid, "task_id", s(t, "id"), "content", r.p("content"), "created_at", now());
            for (String k : new String[]{"image", "audio"}) {
                try {
                    o.add(k.equals("image") ? "images" : k, JsonParser.parseString(r.p(k).isEmpty() ? "[]" : r.p(k)));
                } catch (RuntimeException e) {
                    throw fail(422, "作业格式错误");
                }
            }
            table("task_submits").add(o);
            return ok("提交成功", obj("id", s(o, "id")));
        });
        on("POST", "/api/api/task/comment/{x}", r -> {
            String uid = s(r.user(), "uid");
            JsonObject sub = find("task_submits", "id", r.var(0));
            if (sub == null) throw fail(404, "作业不存在");
            if (r.p("content").trim().isEmpty()) throw fail(422, "请输入回复内容");
            table("task_comments").add(obj("submit_id", r.var(0), "task_id", s(sub, "task_id"), "uid", uid, "to_uid", r.p("to_uid"), "content", r.p("content").trim(), "created_at", now()));
            return ok("回复成功", null);
        });
        // all clock-ins of a task (the submitted homework), newest first
        on("GET", "/api/api/task/comment/list/{x}", r -> {
            task(r, r.var(0));
            List<JsonObject> rows = where("task_submits", o -> s(o, "task_id").equals(r.var(0)));
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "created_at")).reversed());
            return paged(map(rows, o -> {
                JsonObject m = member(s(o, "uid"));
                return obj("nickname", s(m, "nickname"), "avatar", s(m, "avatar"), "content", s(o, "content"), "created_at", s(o, "created_at"));
            }), r);
        });
        on("GET", "/api/api/task/captain-rule/{x}", r -> {
            JsonObject t = task(r, r.var(0));
            return t.has("captain_rule") ? t.get("captain_rule") : obj("captains", "", "rules", "", "binding", "", "reward", "");
        });
        on("GET", "/api/api/task/poster/{x}", r -> {
            task(r, r.var(0));
            return items(map(where("posters", p -> s(p, "kind").equals("task") && s(p, "target").equals(r.var(0))), p -> obj("id", s(p, "id"), "images", s(p, "images"))), r);
        });
        // upload token in the cloud store's form (access key : sign : base64 policy), then the form upload to this host's root
        on("POST", "/v1/ucentor/uploads/upload-type/{x}", r -> {
            String uid = s(r.user(), "uid"), policy = java.util.Base64.getUrlEncoder().encodeToString(GSON.toJson(obj("scope", "obmetec-" + r.var(0),
                    "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // In a real cloud-store upload token, the middle part is an HMAC-SHA1 of the encoded
            // policy, made with the store's secret key, and the first part is the access key. Here
            // the first part is the fixed word local, and the middle part is an MD5 of the policy
            // plus the uid. The token is checked only by finding it in upload_tokens in the POST /
            // route below.
            String token = "local:" + md5(policy + uid) + ":" + policy;
            table("upload_tokens").add(obj("token", token, "uid", uid));
            return obj("token", token, "domain", BASE + "/static/upload/");
        });
        on("POST", "/", r -> {
            java.util.regex.Matcher key = java.util.regex.Pattern.compile("name=\"key\"\\r\\n\\r\\n([^\\r]*)").matcher(r.body),
                    token = java.util.regex.Pattern.compile("name=\"token\"\\r\\n\\r\\n([^\\r]*)").matcher(r.body);
            if (!token.find() || find("upload_tokens", "token", token.group(1)) == null) throw http(401, "invalid upload token");
            String k = key.find() ? key.group(1) : md5(r.body);
            table("uploads").add(obj("key", k, "uid", s(find("upload_tokens", "token", token.group(1)), "uid"), "size", r.body.length(), "created_at", now()));
            return obj("key", k, "hash", md5(r.body));
        });
    }

    // ---- appointments (约见) ----

    static JsonObject appoint(Req r, String id) {
        JsonObject a = product("appoint", id);
        a.addProperty("teacher_name", s(a, "name"));
        a.addProperty("avatar", s(member(s(a, "teacher_uid")), "avatar"));
        return a;
    }

    private static void appoints() {
        // type "1" (or none): teachers with their topics; type "2": appointments of the events kind, a card each
        on("GET", "/api/api/appoint/list", r -> paged(map(where("products", o -> s(o, "mechanism_id").equals(r.mid()) && s(o, "product_type").equals("appoint")
                && (r.p("type").isEmpty() || r.p("type").equals(s(o, "type").isEmpty() ? "1" : s(o, "type")))), o -> {
            JsonObject a = appoint(r, s(o, "id")), out = pick(a, "id", "cover", "name", "title", "desc", "city", "people", "score", "price", "topic", "teacher_name", "tag");
            out.addProperty("thumb", s(a, "avatar"));
            return out;
        }), r));
        on("GET", "/api/api/appoint/detail/{x}", r -> appoint(r, r.var(0)));
        on("GET", "/api/api/appoint/topic/{x}", r -> {
            JsonObject a = appoint(r, r.p("appoint_id"));
            for (JsonElement t : a.getAsJsonArray("topic"))
                if (s(t.getAsJsonObject(), "id").equals(r.var(0))) {
                    JsonObject out = t.getAsJsonObject().deepCopy();
                    out.addProperty("teacher_name", s(a, "teacher_name"));
                    out.addProperty("avatar", s(a, "avatar"));
                    for (String way : new String[]{"online", "offline", "wechat"})
                        if (s(out, way).equals("1")) out.add(way, obj("time", s(out, way + "_time"), "price", s(out, way + "_price"), "status", s(out, way + "_status")));
                        else out.remove(way);
                    out.add("appoint", obj("id", s(a, "id"), "title", s(a, "title"), "city", s(a, "city")));
                    return out;
                }
            throw fail(404, "话题不存在");
        });
        on("POST", "/api/api/appoint/order", r -> {
            JsonObject a = appoint(r, r.p("meets_id"));
            for (JsonElement e : a.getAsJsonArray("topic")) {
                JsonObject t = e.getAsJsonObject();
                if (!s(t, "id").equals(r.p("topic_id"))) continue;
                String way = r.p("way");
                if (!s(t, way + "_status").equals("1")) throw fail(422, "该方式暂不可约");
                JsonObject o = order(r, "appoint", s(a, "id"), s(t, "title"), s(a, "cover"), dec(s(t, way + "_price")));
                o.addProperty("topic_id", s(t, "id"));
                o.addProperty("way", way);
                return orderData(o);
            }
            throw fail(404, "话题不存在");
        });
    }

    // ---- headlines, dynamics, knowledge base, live listings, forms, purchase success, wallet ----

    static JsonObject news(JsonObject row) {
        JsonObject n = more("news", row), out = pick(n, "id", "title", "cover", "content", "author_name", "logo", "created_at");
        out.entrySet().forEach(e -> {
            if (e.getValue().isJsonNull()) e.setValue(GSON.toJsonTree(""));
        });
        return out;
    }

    static JsonObject repository(Req r, String id) {
        JsonObject p = product("data", id);
        boolean buy = bought(uid(r), "data", id) || dec(s(p, "price")).signum() == 0;
        p.addProperty("is_buy", buy ? "1" : "0");
        if (!buy) p.remove("url");
        return p;
    }

    private static void content() {
        on("GET", "/v1/news/list/{x}", r -> {
            List<JsonObject> rows = where("news", n -> s(n, "mechanism_id").equals(r.var(0)));
            rows.sort(Comparator.comparing((JsonObject n) -> s(n, "created_at")).reversed());
            return paged(map(rows, FindRoutes::news), r);
        });
        on("GET", "/v1/news/detail/{x}", r -> {
            JsonObject n = find("news", "id", r.var(0));
            if (n == null) throw fail(404, "文章不存在");
            return news(n);
        });
        on("GET", "/v1/mechanisms/news-reward/{x}", r -> {
            JsonObject st = find("find_settings", "mechanism_id", r.var(0));
            return obj("amount", st == null ? new JsonArray() : st.get("news_reward"));
        });
        on("POST", "/v1/ucentor/award-orders", r -> {
            JsonObject n = find("news", "id", r.p("goods_id"));
            if (n == null) throw fail(404, "文章不存在");
            if (dec(r.p("price")).signum() <= 0) throw fail(422, "请选择打赏金额");
            return ok("下单成功", orderData(order(r, "award", s(n, "id"), s(n, "title"), s(n, "cover"), dec(r.p("price")))));
        });
        on("GET", "/v1/mechanisms/dynamic/{x}", r -> {
            List<JsonObject> rows = where("dynamics", d -> s(d, "mechanism_id").equals(r.var(0)));
            rows.sort(Comparator.comparing((JsonObject d) -> s(d, "add_time")).reversed());
            return paged(map(rows, d -> {
                JsonObject o = d.deepCopy(), m = member(s(d, "uid"));
                o.addProperty("nickname", s(m, "nickname"));
                o.addProperty("avatar", s(m, "avatar"));
                o.addProperty("comment_num", "" + comments("2", s(d, "id")).size());
                return o;
            }), r);
        });
        on("GET", "/v1/repositories/list/{x}", r -> paged(map(HomeRoutes.products(r.var(0), "data", null), o -> pick(repository(r, s(o, "id")),
                "id", "title", "cover", "price", "is_buy", "desc")), r));
        on("GET", "/v1/repositories/{x}", r -> repository(r, r.var(0)));
        on("POST", "/v1/ucentor/repositories/order", r -> {
            JsonObject p = repository(r, r.p("rep_id"));
            if (s(p, "is_buy").equals("1")) throw fail(422, "您已购买该资料");
            return orderData(order(r, "data", s(p, "id"), s(p, "title"), s(p, "cover"), dec(s(p, "price"))));
        });
        on("GET", "/api/api/live/group/list", r -> arr(map(where("live_groups", g -> s(g, "mechanism_id").equals(r.mid())), g -> pick(g, "id", "name"))));
        on("GET", "/api/api/live/list", r -> {
            String group = r.p("group_id");
            List<JsonObject> rows = fulls(r.mid(), "live");
            rows.removeIf(l -> !group.isEmpty() && !group.equals("0") && !group.equals("null") && !s(l, "group_id").equals(group));
            return paged(map(rows, l -> {
                JsonObject o = pick(l, "id", "title", "cover", "start_time", "status", "price", "viewers");
                o.addProperty("stop_num", 0);
                o.addProperty("is_stop", 0);
                o.add("user", pick(member(s(l, "teacher_uid")), "id", "nickname", "avatar", "sign"));
                return o;
            }), r);
        });
        on("POST", "/api/api/live/order/{x}", r -> {
            JsonObject l = product("live", r.var(0));
            if (bought(s(r.user(), "uid"), "live", s(l, "id"))) throw fail(422, "您已购买该直播");
            if (dec(s(l, "price")).signum() <= 0) throw fail(422, "免费直播无需购买");
            return orderData(order(r, "live", s(l, "id"), s(l, "title"), s(l, "cover"), dec(s(l, "price"))));
        });
        on("GET", "/api/api/universal-form/{x}", r -> {
            JsonObject f = find("forms", "id", r.var(0));
            if (f == null) throw fail(404, "表单不存在");
            return pick(f, "id", "title", "field");
        });
        on("POST", "/api/api/universal-form/submit/{x}", r -> {
            String uid = s(r.user(), "uid");
            JsonObject f = find("forms", "id", r.var(0));
            if (f == null) throw fail(404, "表单不存在");
            JsonElement form;
            try {
                form = JsonParser.parseString(r.p("form"));
            } catch (RuntimeException e) {
                throw fail(422, "表单格式错误");
            }
            table("form_answers").add(obj("id", "" + (table("form_answers").size() + 1), "uid", uid, "form_id", s(f, "id"), "relatives_id", "-", "form", form, "created_at", now()));
            return ok("提交成功", null);
        });
        on("GET", "/api/api/status-promote", r -> {
            // the kind of purchase picks its own promotion (find.json "status_promotes" with that goods_type), else the default
            List<JsonObject> own = where("status_promotes", o -> s(o, "mechanism_id").equals(r.mid()) && s(o, "goods_type").equals(r.p("goods_type")));
            JsonObject sp = !own.isEmpty() ? own.get(0) : where("status_promotes", o -> s(o, "mechanism_id").equals(r.mid()) && s(o, "goods_type").isEmpty())
                    .stream().findFirst().orElse(null);
            if (sp == null) throw fail(404, "无推荐");
            JsonObject out = pick(sp, "type", "image", "guide", "wechat_number");
            out.add("goods", arr(map(where("products", p -> sp.getAsJsonArray("goods_ids").contains(p.get("id"))), p -> obj("promote_goods_type", s(p, "product_type"),
                    "goods", obj("goods_id", s(p, "id"), "title", s(p, "title"), "cover", s(p, "cover"), "price", s(p, "price"))))));
            JsonObject sharer = find("users", "uid", r.p("share_uid"));
            JsonObject m = CoreRoutes.mechanism(r.mid());
            if (sharer != null) out.add("share_user", pick(member(s(sharer, "uid")), "nickname", "avatar"));
            out.add("mechanism_info", obj("shop_name", s(m, "name"), "logo", s(m, "logo")));
            return out;
        });
        on("GET", "/api/api/account/detail/list", r -> {
            String uid = s(r.user(), "uid");
            List<JsonObject> rows = where("wallet_bills", b -> s(b, "uid").equals(uid));
            rows.sort(Comparator.comparing((JsonObject b) -> s(b, "create_time")).reversed());
            return items(map(rows, b -> pick(b, "id", "title", "remark", "create_time", "price", "marker")), r);
        });
    }

    // ---- contacts ----

    private static void people() {
        on("GET", "/api/api/user/friend/list", r -> {
            JsonObject me = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : where("users", u -> !s(u, "uid").equals(s(me, "uid")) && CoreRoutes.profile(u).getAsJsonArray("mechanisms").contains(GSON.toJsonTree(r.mid())))) {
                JsonObject p = CoreRoutes.profile(u);
                if (p.get("is_friend_frivate").getAsInt() == 1) continue;
                rows.add(obj("uid", s(p, "uid"), "tag_out", p.get("tag_out").toString(), "sex", s(p, "sex"), "nick_name", s(p, "nickname"), "avatar", s(p, "avatar"), "job", s(p, "job")));
            }
            JsonObject out = paged(rows, r);
            out.addProperty("is_show", CoreRoutes.profile(me).get("is_friend_frivate").getAsInt() == 1 ? 0 : 1);
            return out;
        });
    }
}
