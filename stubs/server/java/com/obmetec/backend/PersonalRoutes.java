// Backend stand-in routes of the personal area: profile editing and uploads (a Qiniu-shaped upload token, the form upload
// to this host, image uploads; files are served back under /static/upload/), wallet ledger, top-up orders and the pay call
// (orders stay unpaid), withdrawals, the mechanism's bank-card pages, real-name auth, invoices, addresses, relatives and their benefits, coupons, my courses
// and learning progress, packages, batch payments, gifts, appointments, check-in tasks, points, histories, help centre,
// VIP gifts, followed anchors, agent and adviser tools, posters, WeChat Channels links, live posters. Ownership is the paid
// orders; agents and the SVIP come from the find area's tables (FindRoutes); own tables in backend/personal.json.
package com.obmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.obmetec.backend.BackendServer.*;

/**
 * register() installs every personal-area route through BackendServer.on; each handler works
 * directly on the shared in-memory tables through where, find and table. Ownership goes through
 * owned(), which keeps only a user's paid orders whose catalogue product belongs to the request's
 * mechanism, so courses, materials, packages and invoices all follow the orders table. Money moves
 * by changing the user's amount field and appending wallet_details rows with ledger(). Orders made
 * by order() start unpaid. Uploads go into BackendServer's FILES map under /static/upload/, and
 * media() rewrites the app's bucket hosts onto that path.
 */
final class PersonalRoutes {
    private static final String AK = "obmetec-local", SK = "obmetec-local-upload-secret";
    /** The bucket hosts the app writes before an uploaded key: the stand-in serves that bucket under /static/upload/. */
    private static final Pattern BUCKET = Pattern.compile("^https?://image(\\.cdn|\\.cdnhost)?\\.example/");
    private static final AtomicInteger SEQ = new AtomicInteger();

    private PersonalRoutes() {
    }

    static void register() {
        profile();
        wallet();
        bankPages();
        invoices();
        relatives();
        coupons();
        courses();
        service();
        agent();
        posters();
        lives();
    }

    // ---- profile, uploads ----

    private static void profile() {
        on("POST", "/api/api/user/update", r -> {
            JsonObject u = r.user();
            for (String k : new String[]{"true_name", "birthday", "sex", "signature", "job", "company", "wechat_number", "email", "province",
                    "province_id", "city", "city_id", "district", "district_id", "address", "info", "supply", "need", "friend_share_title"})
                if (r.params.containsKey(k)) u.addProperty(k, r.p(k));
            if (r.params.containsKey("nick_name")) u.addProperty("nickname", r.p("nick_name"));
            if (!r.p("avatar").isEmpty()) u.addProperty("avatar", media(r.p("avatar")));
            if (r.params.containsKey("is_friend_frivate")) u.addProperty("is_friend_frivate", r.p("is_friend_frivate", 0));
            for (String k : new String[]{"tag_out", "pics"}) {
                if (!r.p(k).startsWith("[")) continue;
                JsonArray out = new JsonArray();
                for (JsonElement e : JsonParser.parseString(r.p(k)).getAsJsonArray()) out.add(media(e.getAsString()));
                u.add(k, out);
            }
            return ok("修改成功", null);
        });
        on("GET", "/api/api/area/all", r -> table("areas"));
        // The token has Qiniu's layout (access key, URL-safe Base64 HMAC-SHA1 of the encoded
        // policy, encoded policy), but the policy carries only scope and deadline, and the form
        // upload below checks just the signature and the deadline.
        on("POST", "/v1/ucentor/uploads/upload-type/{x}", r -> {
            r.user();
            long deadline = System.currentTimeMillis() / 1000 + 3600;
            String policy = b64(("{\"scope\":\"obmetec\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
            return obj("token", AK + ":" + b64(hmac(policy)) + ":" + policy, "domain", BASE + "/static/upload/");
        });
        on("POST", "/", r -> {   // the Qiniu form upload: QiniuUploadManager posts token, key and file to this host
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            multipart(r, form, files);
            String[] token = form.getOrDefault("token", "").split(":");
            if (token.length != 3 || !token[0].equals(AK) || !token[1].equals(b64(hmac(token[2])))
                    || JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("deadline").getAsLong() < System.currentTimeMillis() / 1000)
                throw http(401, "bad token");
            if (!files.containsKey("file")) throw http(400, "file is empty");
            // A missing key gets a name built from the time and a counter here, whereas Qiniu by
            // default stores a file under its content hash.
            String key = form.getOrDefault("key", md5(now() + SEQ.incrementAndGet()));
            FILES.put("/static/upload/" + key, files.get("file"));
            // The hash is the MD5 of the bytes here, unlike Qiniu, whose hash is its own
            // SHA-1-based etag.
            return obj("key", key, "hash", md5(new String(files.get("file"), StandardCharsets.ISO_8859_1)));
        });
        on("POST", "/api/api/appoint/user/image", r -> obj("filepath", upload(r, "image")));
        on("POST", "/api/api/agent/wechat/qrcode", r -> obj("filepath", upload(r, "image")));
    }

    // ---- wallet, payments, withdrawals, real-name auth ----

    private static void wallet() {
        on("GET", "/api/api/account/detail/list", r -> {
            List<JsonObject> rows = mine(r, "wallet_details");
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "create_time")).reversed());
            Function<JsonObject, JsonObject> item = o -> {   // the list's type: 1 spent, 2 top-up, 3 withdrawal, 4 income
                JsonObject out = pick(o, "id", "title", "detail_title", "remark", "create_time", "status", "price", "marker");
                out.addProperty("type", "" + new int[]{0, 1, 4, 3, 2}[o.get("type").getAsInt()]);
                if (s(o, "amount_type").equals("2")) out.addProperty("price", "-" + s(o, "price"));   // money out (spent, settled) with its sign
                return out;
            };
            JsonObject out = paged(rows, r, item);
            out.addProperty("pageCount", pageCount(rows, r));
            out.add("item", out.get("data"));
            return out;
        });
        on("GET", "/api/api/account/detail/info", r -> {
            JsonObject o = one(mine(r, "wallet_details"), "id", r.p("id"), "明细不存在");
            JsonObject out = o.deepCopy();
            out.remove("uid");
            if (s(o, "type").equals("3")) {   // a withdrawal: its current state
                JsonObject w = find("withdrawals", "order_sn", s(o, "order_sn"));
                out.addProperty("status", w.get("status").getAsInt());
                out.add("info", withdrawalInfo(w));
            }
            return out;
        });
        on("GET", "/api/api/account/detail/refund/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : mine(r, "wallet_details"))
                if (s(o, "refund_of").equals(r.p("order_sn"))) out.add(pick(o, "id", "price", "remark", "create_time", "status"));
            return out;
        });
        on("POST", "/api/api/order/top-up", r -> {
            BigDecimal price = amount(r.p("price"));
            return obj("order_sn", order(r, "recharge", "余额充值", price, null));
        });
        on("POST", "/v1/ucentor/pays/pay", r -> {
            JsonObject u = r.user(), o = find("orders", "order_sn", r.p("order_sn"));
            if (o == null || !s(o, "uid").equals(s(u, "uid"))) return payFail(404, "订单不存在");
            if (s(o, "status").equals("1")) return payFail(422, "订单已支付");
            BigDecimal price = new BigDecimal(s(o, o.has("pay_price") ? "pay_price" : "price"));
            if (r.p("pay_type").equals("balance") || r.p("pay_type").equals("account")) {
                if (s(o, "product_type").equals("recharge")) return payFail(422, "充值不能使用余额支付");
                if (balance(u).compareTo(price) < 0) return payFail(422, "余额不足");
                u.addProperty("amount", balance(u).subtract(price).toPlainString());
                FindRoutes.paid(o, "account");
                ledger(u, 1, s(o, "title"), "余额支付", price, s(o, "order_sn"), obj("pay_method", "account"));
                return ok("支付成功", obj("order_sn", s(o, "order_sn")));
            }
            if (!r.p("pay_type").equals("wxpay")) return payFail(422, "不支持的支付方式");
            JsonObject c = find("wechat_configs", "mechanism_id", s(o, "mechanism_id"));   // the same signing as FindRoutes' pay call
            if (c == null) return payFail(422, "机构未配置微信支付");
            String stamp = "" + System.currentTimeMillis() / 1000, nonce = md5(s(o, "order_sn") + SEQ.incrementAndGet());
            // The prepay id is made from the local nonce here, where WeChat Pay issues it from its
            // unified-order request; nothing in this route later marks the order as paid.
            o.addProperty("prepay_id", "wx" + nonce.substring(0, 24));
            String sign = md5("appid=" + s(c, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + s(c, "partnerid") + "&prepayid=" + s(o, "prepay_id")
                    + "&timestamp=" + stamp + "&key=" + s(c, "key")).toUpperCase();
            return obj("appid", s(c, "appid"), "partnerid", s(c, "partnerid"), "prepayid", s(o, "prepay_id"), "package", "Sign=WXPay", "noncestr", nonce,
                    "timestamp", stamp, "sign", sign, "return_msg", "OK");
        });
        on("GET", "/api/api/user_withdrawal/info", r -> {
            JsonObject u = r.user(), card = idCard(u), bank = null;
            String person = r.p("is_person").isEmpty() ? "1" : r.p("is_person");
            for (JsonObject b : mine(r, "bank_cards"))
                if (s(b, "is_person").equals(person) && (bank == null || s(b, "id").equals(r.p("bank_id")))) bank = b;
            return obj("amount", balance(u).toPlainString(), "is_auth", card == null ? 0 : 1, "user_id_card", card == null ? "" : s(card, "id"),
                    "cardname", card == null ? "" : s(card, "user_name"), "is_image", card == null || s(card, "front_image").isEmpty() ? 0 : 1,
                    "billing_info", s(db.getAsJsonObject("withdrawal_config"), "billing_info"), "invoice_info", s(db.getAsJsonObject("withdrawal_config"), "invoice_info"),
                    "invoice_hint", s(db.getAsJsonObject("withdrawal_config"), "invoice_hint"), "tax_hint", s(db.getAsJsonObject("withdrawal_config"), "tax_hint"),
                    "bank", bank == null ? null : obj("bank_id", s(bank, "id"), "bank_card", s(bank, "bank_card"), "bank_name", s(bank, "bank_name"),
                            "bank_thumb", s(bank, "bank_thumb"), "is_complete", bank.get("is_complete").getAsInt()));
        });
        on("POST", "/api/api/user_withdrawal/withdrawal", r -> {
            JsonObject u = r.user(), bank = one(mine(r, "bank_cards"), "id", r.p("bank_id"), "请选择银行卡");
            return obj("order_sn", withdraw(r, u, "结算至-" + s(bank, "bank_name"), s(bank, "bank_name"), s(bank, "bank_card"), s(bank, "bank_thumb")));
        });
        on("POST", "/v3/ucentor/accounts/withdrawal", r -> {
            JsonObject u = r.user();
            if (r.p("alipay_account").isEmpty() || r.p("real_name").isEmpty()) throw fail(422, "请填写支付宝账号和真实姓名");
            return obj("order_sn", withdraw(r, u, "结算至-支付宝", "支付宝", r.p("alipay_account"), BASE + "/static/icon/alipay.png"));
        });
        on("GET", "/api/api/user_withdrawal/getOrder", r -> {
            JsonObject w = one(mine(r, "withdrawals"), "order_sn", r.p("order_sn"), "结算单不存在");
            JsonObject out = withdrawalInfo(w);
            out.addProperty("bank_card", s(w, "bank_card"));
            out.addProperty("phone_num", s(db.getAsJsonObject("withdrawal_config"), "phone_num"));
            return out;
        });
        on("POST", "/api/api/user_withdrawal/cancel", r -> {
            JsonObject u = r.user(), d = one(mine(r, "wallet_details"), "id", r.p("id"), "明细不存在");
            JsonObject w = find("withdrawals", "order_sn", s(d, "order_sn"));
            if (w == null || w.get("status").getAsInt() != 0) throw fail(422, "该结算不能撤销");
            w.addProperty("status", 3);
            w.addProperty("cancel_time", now());
            w.addProperty("update_time", now());
            w.addProperty("refund_money", s(w, "money"));
            u.addProperty("amount", balance(u).add(new BigDecimal(s(w, "money"))).toPlainString());
            return ok("撤销成功", null);
        });
        on("POST", "/api/api/user_withdrawal/getIdCard", r -> {
            JsonObject card = idCard(r.user());
            if (card == null) throw fail(404, "未实名认证");
            return pick(card, "id", "user_name", "id_card_num", "address", "front_image", "back_image");
        });
        on("POST", "/api/api/user_withdrawal/addIdCard", r -> {
            JsonObject u = r.user(), card = idCard(u);
            if (r.p("user_name").isEmpty() || !r.p("id_card_num").matches("\\d{17}[\\dXx]")) throw fail(422, "请填写正确的姓名和身份证号");
            if (card == null) table("id_cards").add(card = obj("id", next("id_cards"), "uid", s(u, "uid")));
            for (String k : new String[]{"user_name", "id_card_num", "address", "mobile"}) card.addProperty(k, r.p(k));
            for (String k : new String[]{"front_image", "back_image"}) card.addProperty(k, media(r.p(k)));
            where("real_names", o -> s(o, "uid").equals(s(u, "uid"))).forEach(table("real_names")::remove);
            table("real_names").add(obj("uid", s(u, "uid"), "true_name", r.p("user_name")));
            return ok("认证成功", pick(card, "id", "user_name"));
        });
        on("POST", "/api/api/user_withdrawal/cardImage", r -> {
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            multipart(r, form, files);
            if (!files.containsKey("front_image") || !files.containsKey("back_image")) throw fail(422, "请上传身份证正反面");
            // recognition reads the card the user holds (id_card_scans); a user with none there uploads an unreadable card
            JsonObject scan = find("id_card_scans", "uid", uid(r));
            return obj("frontRes", obj("imageUrl", keep(files.get("front_image"), "front.jpg"), "data", obj("realname", scan == null ? "" : s(scan, "realname"),
                            "idcard", scan == null ? "" : s(scan, "idcard"), "address", scan == null ? "" : s(scan, "address"))),
                    "backRes", obj("imageUrl", keep(files.get("back_image"), "back.jpg")));
        });
    }

    // ---- the mechanism's bank-card pages (h5, shown in the app's WebView; share_id is the user) ----

    private static void bankPages() {
        on("GET", "/h5/center/account/bank-list", r -> {
            JsonObject u = pageUser(r), card = idCard(u);
            String person = r.p("is_person").equals("2") ? "2" : "1", query = "group_id=" + r.p("group_id") + "&share_id=" + s(u, "uid") + "&is_person=" + person;
            StringBuilder html = new StringBuilder("<h3>" + (person.equals("1") ? "我的银行卡" : "对公账户") + "</h3><ul>");
            for (JsonObject b : where("bank_cards", o -> s(o, "uid").equals(s(u, "uid")) && s(o, "is_person").equals(person)))
                html.append("<li><a href=\"expressive?bank_id=").append(s(b, "id")).append("&is_person=").append(person).append("\">").append(esc(bankLabel(b))).append("</a></li>");
            html.append("</ul>");
            if (card == null) html.append("<a href=\"certified?").append(query).append("\">去实名认证</a>");
            else html.append("<a href=\"").append(person.equals("1") ? "add-bank" : "addaccount").append("?").append(query).append("&carid=").append(s(card, "id"))
                    .append("&cardname=").append(esc(s(card, "user_name"))).append("\">").append(person.equals("1") ? "添加银行卡" : "添加对公账户").append("</a>");
            return html(html.toString());
        });
        on("GET", "/h5/center/account/add-bank", r -> bankForm(r, "1"));
        on("GET", "/h5/center/account/addaccount", r -> bankForm(r, "2"));
        on("POST", "/h5/center/account/bank", r -> {   // the forms' submit: saves the card, then goes on to select it
            JsonObject u = pageUser(r), card = idCard(u);
            if (card == null || !s(card, "id").equals(r.p("carid"))) return html("<p>请先完成实名认证</p>");
            if (r.p("bank_name").isEmpty() || !r.p("bank_card").matches("\\d{12,19}")) return html("<p>请填写正确的开户行和卡号</p>");
            String person = r.p("is_person").equals("2") ? "2" : "1";
            JsonObject b = bankCard(u, r.p("bank_id"));
            if (b == null) table("bank_cards").add(b = obj("id", next("bank_cards"), "uid", s(u, "uid"), "is_person", person, "bank_thumb", BASE + "/static/bank/" + md5(r.p("bank_name")).substring(0, 8) + ".png"));
            for (String k : new String[]{"bank_name", "bank_card", "mobile", "company_name"}) b.addProperty(k, r.p(k));
            b.addProperty("is_complete", 1);
            String to = "expressive?bank_id=" + s(b, "id") + "&is_person=" + person;
            Page moved = new Page(302, "<a href=\"" + to + "\">完成</a>");
            moved.headers.put("Location", to);
            return moved;
        });
        on("GET", "/h5/center/account/expressive", r -> html("<p>已选择银行卡</p>"));
        on("GET", "/h5/center/account/certified", r -> html("<p>请在App中完成实名认证</p>"));
    }

    /** The form adding a card (is_person 1: the holder's own card) or a company account (2); bank_id with completion fills in an existing one. */
    private static Page bankForm(Req r, String person) {
        JsonObject u = pageUser(r);
        JsonObject b = Optional.ofNullable(bankCard(u, r.p("bank_id"))).orElse(obj());
        StringBuilder html = new StringBuilder("<h3>" + (person.equals("1") ? "添加银行卡" : "添加对公账户") + "</h3><form method=\"post\" action=\"bank\">");
        for (String k : new String[]{"group_id", "share_id", "carid", "bank_id"})
            html.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(esc(r.p(k))).append("\">");
        html.append("<input type=\"hidden\" name=\"is_person\" value=\"").append(person).append("\">");
        if (person.equals("1")) html.append("<p>持卡人：").append(esc(r.p("cardname"))).append("</p>");
        else html.append("<label>公司名称<input name=\"company_name\" value=\"").append(esc(s(b, "company_name"))).append("\"></label>");
        html.append("<label>开户行<input name=\"bank_name\" value=\"").append(esc(s(b, "bank_name"))).append("\"></label>")
                .append("<label>卡号<input name=\"bank_card\" value=\"").append(esc(s(b, "bank_card"))).append("\"></label>")
                .append("<label>预留手机号<input name=\"mobile\" value=\"").append(esc(s(b, "mobile"))).append("\"></label>")
                .append("<button type=\"submit\">提交</button></form>");
        return html(html.toString());
    }

    /** One of the user's bank cards, or null. */
    private static JsonObject bankCard(JsonObject u, String id) {
        return where("bank_cards", o -> s(o, "uid").equals(s(u, "uid")) && s(o, "id").equals(id)).stream().findFirst().orElse(null);
    }

    /** The user a page is for (its share_id). */
    private static JsonObject pageUser(Req r) {
        JsonObject u = find("users", "uid", r.p("share_id"));
        if (u == null) throw new Fail(html("<p>页面不存在</p>"));
        return u;
    }

    private static String bankLabel(JsonObject b) {
        String card = s(b, "bank_card");
        return s(b, "bank_name") + "（尾号" + (card.length() > 4 ? card.substring(card.length() - 4) : card) + "）";
    }

    private static Page html(String body) {
        return new Page(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonObject withdrawalInfo(JsonObject w) {
        JsonObject info = pick(w, "create_time", "bank_name", "thumb", "money", "remain", "fee", "status", "arrive_time", "update_time",
                "remark", "refund_money", "cancel_time");
        info.add("calculate", db.getAsJsonObject("withdrawal_config").get("calculate"));
        return info;
    }

    /** Takes money from the balance for a settlement (SMS code of the user's mobile required); returns the order number. */
    private static String withdraw(Req r, JsonObject u, String title, String bankName, String bankCard, String thumb) {
        if (r.p("code").isEmpty() || !r.p("code").equals(CoreRoutes.SMS.get(s(u, "mobile")))) throw fail(422, "验证码错误");
        BigDecimal money = amount(r.p("money"));
        if (balance(u).compareTo(money) < 0) throw fail(422, "可结算余额不足");
        CoreRoutes.SMS.remove(s(u, "mobile"));
        u.addProperty("amount", balance(u).subtract(money).toPlainString());
        String sn = sn();
        table("withdrawals").add(obj("order_sn", sn, "uid", s(u, "uid"), "money", money.toPlainString(), "fee", "0.00", "remain", money.toPlainString(),
                "bank_name", bankName, "bank_card", bankCard, "thumb", thumb, "status", 0, "create_time", now(), "real_name", r.p("real_name")));
        ledger(u, 3, title, "申请结算", money, sn, null);
        return sn;
    }

    private static Reply payFail(int code, String msg) {
        return new Reply(200, code, msg, obj("return_msg", msg));
    }

    // ---- invoices, addresses ----

    private static void invoices() {
        on("GET", "/api/api/invoice/orders", r -> paged(paidOrders(r), r, o -> {
            JsonObject out = pick(o, "id", "type", "type_name", "goods_name", "create_time", "true_price");
            JsonObject inv = invoiceOf(r, s(o, "id"));   // 1 issued (electronic), 3 waiting (paper: its freight unpaid), 0 none
            out.addProperty("is_invoicing", inv == null ? "0" : s(inv, "status").equals("1") ? "1" : "3");
            return out;
        }));
        on("GET", "/api/api/invoice/invoiceTips", r -> db.getAsJsonObject("invoice_tips"));
        on("GET", "/api/api/invoice/invoice", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject c : where("companies", o -> !r.p("keywords").isEmpty() && s(o, "name").contains(r.p("keywords"))))
                items.add(pick(c, "name", "credit_no"));
            return obj("result", obj("data", obj("total", items.size(), "items", items)));
        });
        on("POST", "/api/api/invoice/create", r -> {
            JsonObject u = r.user();
            Map<String, String> f = new HashMap<>(r.params);
            Map<String, byte[]> files = new HashMap<>();
            if (r.header("Content-Type").startsWith("multipart/")) multipart(r, f, files);
            List<String> ids = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(f.getOrDefault("order_ids", "[]")).getAsJsonArray()) ids.add(e.getAsString());
            BigDecimal total = BigDecimal.ZERO;
            for (String id : ids) {
                JsonObject o = one(paidOrders(r), "id", id, "订单不存在");
                if (invoiced(r, id)) throw fail(422, "订单已开票");
                total = total.add(new BigDecimal(s(o, "true_price")));
            }
            if (ids.isEmpty() || f.getOrDefault("company_name", "").isEmpty()) throw fail(422, "请选择订单并填写抬头");
            boolean paper = "2".equals(f.get("receiving_type"));
            String sn = paper ? order(r, "invoice", "纸质发票运费", new BigDecimal(db.getAsJsonObject("invoice_tips").getAsJsonObject("freight")
                    .get(f.getOrDefault("express_id", "1")).getAsString()), null) : "";
            JsonObject inv = obj("id", next("invoices"), "uid", s(u, "uid"), "order_ids", ids, "amount", total.toPlainString(), "order_sn", sn,
                    "status", paper ? "0" : "1", "created_at", now(), "certificate", files.containsKey("certificate") ? keep(files.get("certificate"), "certificate.jpg") : f.get("certificate"));
            for (String k : new String[]{"company_name", "tax_id", "invoice_type", "email", "receiving_type", "type", "addrs", "express_id", "name", "addr_pone",
                    "register_address", "register_phone", "bank_deposit", "bank_num", "invoice_payable_id"})
                inv.addProperty(k, f.getOrDefault(k, ""));
            table("invoices").add(inv);
            return ok("提交成功", obj("order_sn", sn));
        });
        on("GET", "/api/api/invoice/payable", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : mine(r, "invoice_heads"))
                if (r.p("type").isEmpty() || s(o, "type").equals(r.p("type"))) out.add(head(o));
            return out;
        });
        on("POST", "/api/api/invoice/payable", r -> {
            JsonObject o = obj("id", next("invoice_heads"), "uid", uid(r), "type", r.p("type").isEmpty() ? "1" : r.p("type"));
            table("invoice_heads").add(o);
            return ok("保存成功", head(fillHead(o, r)));
        });
        on("POST", "/api/api/invoice/payable/{x}", r -> ok("保存成功", head(fillHead(one(mine(r, "invoice_heads"), "id", r.var(0), "抬头不存在"), r))));
        on("DELETE", "/api/api/invoice/payable/{x}", r -> {
            table("invoice_heads").remove(one(mine(r, "invoice_heads"), "id", r.var(0), "抬头不存在"));
            return ok("删除成功", null);
        });
        on("GET", "/api/api/good/addr/list", r -> {
            List<JsonObject> rows = mine(r, "addresses");
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "is_default")).reversed());
            return paged(rows, r, PersonalRoutes::address);
        });
        on("POST", "/api/api/good/addr", r -> {
            JsonObject o = obj("id", next("addresses"), "uid", uid(r));
            fillAddress(o, r);
            table("addresses").add(o);
            return ok("保存成功", address(o));
        });
        on("POST", "/api/api/good/addr/{x}", r -> ok("保存成功", address(fillAddress(one(mine(r, "addresses"), "id", r.var(0), "地址不存在"), r))));
    }

    /** The user's paid orders that an invoice may cover (purchases with a price). */
    private static List<JsonObject> paidOrders(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : owned(uid(r), r.mid(), null)) {
            if (new BigDecimal(s(p, "price")).signum() <= 0) continue;
            JsonObject prod = product(s(p, "product_type"), s(p, "product_id"));
            out.add(obj("id", s(p, "order_sn"), "type", s(p, "product_type"), "type_name", typeName(s(p, "product_type")),
                    "goods_name", prod == null ? "" : s(prod, "title"), "create_time", s(p, "created_at"), "true_price", s(p, "price")));
        }
        return out;
    }

    private static boolean invoiced(Req r, String orderId) {
        return invoiceOf(r, orderId) != null;
    }

    private static JsonObject invoiceOf(Req r, String orderId) {
        for (JsonObject i : mine(r, "invoices"))
            for (JsonElement e : i.getAsJsonArray("order_ids")) if (e.getAsString().equals(orderId)) return i;
        return null;
    }

    private static JsonObject head(JsonObject o) {
        return pick(o, "id", "type", "company_name", "tax_id", "register_address", "register_phone", "bank_deposit", "bank_num", "tax_certificate");
    }

    private static JsonObject fillHead(JsonObject o, Req r) {
        if (r.p("company_name").isEmpty() || r.p("tax_id").isEmpty()) throw fail(422, "请填写抬头名称和税号");
        for (String k : new String[]{"company_name", "tax_id", "register_address", "register_phone", "bank_deposit", "bank_num"}) o.addProperty(k, r.p(k));
        return o;
    }

    /** An address as the app reads it: prov/city/area as {id,name}, remark the street. Rows keep names (province/city/area) and ids. */
    private static JsonObject address(JsonObject o) {
        JsonObject out = pick(o, "id", "name", "mobile", "is_default");
        out.addProperty("remark", s(o, "address"));
        String[] names = {"province", "city", "area"}, keys = {"prov", "city", "area"};
        for (int i = 0; i < 3; i++) {
            JsonObject reg = region(s(o, keys[i] + "_id"));
            out.add(keys[i], reg != null ? reg : obj("id", "", "name", s(o, names[i])));
        }
        return out;
    }

    private static JsonObject fillAddress(JsonObject o, Req r) {
        if (r.p("name").isEmpty() || !r.p("mobile").matches("1\\d{10}") || region(r.p("prov")) == null) throw fail(422, "请填写完整的收货信息");
        o.addProperty("name", r.p("name"));
        o.addProperty("mobile", r.p("mobile"));
        o.addProperty("address", r.p("remark"));
        String[] names = {"province", "city", "area"}, keys = {"prov", "city", "area"};
        for (int i = 0; i < 3; i++) {
            JsonObject reg = region(r.p(keys[i]));
            o.addProperty(keys[i] + "_id", r.p(keys[i]));
            o.addProperty(names[i], reg == null ? "" : s(reg, "name"));
        }
        if (r.p("is_default").equals("1")) for (JsonObject a : mine(r, "addresses")) a.addProperty("is_default", "0");
        o.addProperty("is_default", r.p("is_default").equals("1") ? "1" : "0");
        return o;
    }

    /** A province, city or district of the area tree by id, as {id,name}. */
    private static JsonObject region(String id) {
        List<JsonElement> todo = new ArrayList<>();
        table("areas").forEach(todo::add);
        while (!todo.isEmpty()) {
            JsonObject a = todo.remove(0).getAsJsonObject();
            if (s(a, "id").equals(id)) return pick(a, "id", "name");
            if (a.has("child")) a.getAsJsonArray("child").forEach(todo::add);
        }
        return null;
    }

    // ---- relatives and their benefits ----

    private static void relatives() {
        on("POST", "/api/api/teacher/activity/relatives/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : mine(r, "relatives")) {
                JsonObject item = pick(o, "id", "relativeName", "relativeMobile", "status");
                item.addProperty("relation_desc", s(find("relative_types", "id", s(o, "relation")), "name"));
                out.add(item);
            }
            return obj("relative_flag", out.size() > 0 ? "1" : "0", "relative_data", out);
        });
        on("GET", "/api/api/teacher/activity/relatives/rel/type", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : table("relative_types")) {
                JsonObject t = e.getAsJsonObject();
                long used = mine(r, "relatives").stream().filter(o -> s(o, "relation").equals(s(t, "id"))).count();
                out.add(obj("id", s(t, "id"), "name", s(t, "name"), "num", s(t, "num"), "is_select", used < t.get("num").getAsInt() ? "1" : "0"));
            }
            return out;
        });
        on("POST", "/api/api/teacher/activity/relatives/details", r -> {
            JsonObject o = one(mine(r, "relatives"), "id", r.p("relative_id"), "亲友不存在");
            return pick(o, "reason", "relativeName", "relativeMobile", "status", "papersUrl", "relation");
        });
        on("POST", "/api/api/teacher/activity/relatives/add", r -> {
            if (r.p("relativeName").isEmpty() || !r.p("relativeMobile").matches("1\\d{10}")) throw fail(422, "请填写亲友姓名和手机号");
            if (find("relative_types", "id", r.p("relation")) == null) throw fail(422, "请选择亲友关系");
            JsonObject o = r.p("relatives_id").isEmpty() ? null : one(mine(r, "relatives"), "id", r.p("relatives_id"), "亲友不存在");
            if (o == null) table("relatives").add(o = obj("id", next("relatives"), "uid", uid(r), "created_at", now()));
            for (String k : new String[]{"relation", "relativeName", "relativeMobile"}) o.addProperty(k, r.p(k));
            o.addProperty("papersUrl", media(r.p("papersUrl")));
            o.addProperty("status", "1");   // 1 = under review
            o.addProperty("reason", "");
            return ok("提交成功，请等待审核", null);
        });
        on("POST", "/api/api/teacher/activity/relatives/del", r -> {
            table("relatives").remove(one(mine(r, "relatives"), "id", r.p("relative_id"), "亲友不存在"));
            return ok("删除成功", null);
        });
        on("GET", "/api/api/teacher/activity/relatives/benefits/list", r -> {
            boolean approved = mine(r, "relatives").stream().anyMatch(o -> s(o, "status").equals("2"));
            JsonArray out = new JsonArray();
            if (approved) for (JsonObject b : where("relative_benefits", o -> s(o, "mechanism_id").equals(r.mid()))) {
                JsonObject item = b.deepCopy();
                item.addProperty("is_receive", received(r, s(b, "id")) ? "1" : "0");
                out.add(item);
            }
            return out;
        });
        on("POST", "/api/api/teacher/activity/relatives/benefits/receive", r -> receive(r));
        on("POST", "/api/api/teacher/activity/relatives/benefits/receive/{x}", r -> receive(r));
        on("GET", "/api/api/teacher/activity/relatives/benefits/share/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : mine(r, "benefit_receives")) {
                JsonObject b = find("relative_benefits", "id", s(g, "benefit_id"));
                out.add(pick(b, "id", "goods_type", "goods_id", "goods_title", "goods_sub_title", "product_type"));
            }
            return out;
        });
    }

    private static boolean received(Req r, String benefitId) {
        return mine(r, "benefit_receives").stream().anyMatch(o -> s(o, "benefit_id").equals(benefitId));
    }

    private static Object receive(Req r) {
        JsonObject b = find("relative_benefits", "id", r.p("id"));
        if (b == null || !s(b, "item_id").equals(r.p("item_id"))) throw fail(404, "福利不存在");
        if (mine(r, "relatives").stream().noneMatch(o -> s(o, "status").equals("2"))) throw fail(422, "亲友审核通过后才能领取");
        if (received(r, s(b, "id"))) throw fail(422, "已领取");
        table("benefit_receives").add(obj("uid", uid(r), "benefit_id", s(b, "id"), "created_at", now()));
        return ok("领取成功", null);
    }

    // ---- coupons ----

    private static void coupons() {
        on("GET", "/api/api/coupon/user", r -> {   // type 1 unused, 2 used, 3 expired (status as the type), 4 the promotion coupons I share
            String type = r.p("type").isEmpty() ? "1" : r.p("type");
            if (type.equals("4")) return paged(where("coupons", o -> s(o, "mechanism_id").equals(r.mid()) && o.has("promote_num")), r, c -> promotion(r, c));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject uc : mine(r, "user_coupons")) {
                JsonObject c = userCoupon(uc);
                String state = s(uc, "status").equals("1") ? "2" : s(c, "expired_at").compareTo(now()) < 0 ? "3" : "1";
                c.addProperty("status", state);
                if (state.equals(type)) rows.add(c);
            }
            return paged(rows, r, o -> o);
        });
        on("GET", "/api/api/coupon/details", r -> {
            JsonObject coupon = find("coupons", "id", r.p("cid"));
            if (coupon == null) throw fail(404, "优惠券不存在");
            JsonObject uc = mine(r, "user_coupons").stream().filter(o -> s(o, "coupon_id").equals(r.p("cid"))).findFirst()   // not held: as it would be if taken now
                    .orElse(obj("coupon_id", r.p("cid"), "status", "0", "created_at", now(), "expired_at", FindRoutes.expiry(coupon)));
            JsonObject c = userCoupon(uc);
            String end = s(c, "expired_at");
            long left = end.isEmpty() ? 0 : java.time.Duration.between(LocalDateTime.now(), LocalDateTime.parse(end, TIME)).getSeconds();
            c.addProperty("countdown", "" + Math.max(0, left));
            c.addProperty("product_id", s(find("coupons", "id", s(uc, "coupon_id")), "product_id"));
            return c;
        });
        on("POST", "/api/api/coupon/donate", r -> {
            JsonObject uc = one(mine(r, "user_coupons"), "coupon_id", r.p("coupon_id"), "优惠券不存在"), to = find("users", "mobile", r.p("mobile"));
            if (to == null) throw fail(422, "该手机号未注册");
            if (s(uc, "status").equals("1") || to.get("uid").equals(r.user().get("uid"))) throw fail(422, "该优惠券不能转赠");
            uc.addProperty("uid", s(to, "uid"));
            return ok("转赠成功", null);
        });
        on("POST", "/v1/ucentor/coupons/receive", r -> takeCoupon(r));
        on("GET", "/api/api/coupon/coupon_promote/list", r -> paged(where("coupons", o -> s(o, "mechanism_id").equals(r.mid()) && o.has("promote_num")), r, c -> promotion(r, c)));
        on("GET", "/api/api/coupon/coupon_promote/receive_detail/num", r -> {
            List<JsonObject> rows = promoted(r, "");
            long used = rows.stream().filter(o -> s(o, "status").equals("1")).count();
            return obj("total", "" + rows.size(), "unused_num", "" + (rows.size() - used), "use_num", "" + used);
        });
        on("GET", "/api/api/coupon/coupon_promote/receive_detail/list", r -> {
            List<JsonObject> rows = promoted(r, r.p("use_status"));
            rows.removeIf(o -> !r.p("search").isEmpty() && !s(user(s(o, "uid")), "mobile").contains(r.p("search")));
            return paged(rows, r, o -> obj("order_sn", s(o, "id"), "receive_uid", s(o, "uid"), "use_status", s(o, "status").equals("1") ? "2" : "1",
                    "created_at", s(o, "created_at"), "invite_type", "1", "receive_info", brief(s(o, "uid")), "password", null));
        });
    }

    /** Who received my promotion coupon, by the app's use_status: 0 (or none) all, 1 received and unused, 2 used. */
    private static List<JsonObject> promoted(Req r, String useStatus) {
        String me = uid(r);
        return where("user_coupons", o -> s(o, "coupon_id").equals(r.p("cid")) && s(o, "from_uid").equals(me)
                && (useStatus.isEmpty() || useStatus.equals("0") || useStatus.equals(s(o, "status").equals("1") ? "2" : "1")));
    }

    /** A promotion coupon as the user shares it: coupon_status 1 can be shared, 2 all taken. */
    private static JsonObject promotion(Req r, JsonObject c) {
        JsonObject out = pick(c, "price", "full_price", "price_limit", "product_type");
        out.addProperty("start_time", s(FindRoutes.validity(c), "start_time"));
        out.addProperty("expired_at", FindRoutes.expiry(c));   // of a coupon taken now
        long left = c.get("promote_num").getAsInt() - where("user_coupons", o -> s(o, "coupon_id").equals(s(c, "id")) && s(o, "from_uid").equals(uid(r))).size();
        out.addProperty("coupon_id", s(c, "id"));
        out.addProperty("status", "1");
        out.addProperty("use_time", "");
        out.addProperty("auth", "1");
        out.addProperty("coupon_status", left > 0 ? 1 : 2);
        out.addProperty("remain_num", "" + left);
        return out;
    }

    private static JsonObject userCoupon(JsonObject uc) {
        JsonObject c = find("coupons", "id", s(uc, "coupon_id")), out = pick(c, "price", "full_price", "price_limit", "product_type", "name");
        out.addProperty("coupon_id", s(c, "id"));
        out.addProperty("start_time", s(uc, "created_at"));
        out.addProperty("expired_at", s(uc, "expired_at"));
        out.addProperty("use_time", s(uc, "used_at"));
        out.addProperty("status", s(uc, "status").equals("1") ? "1" : "0");
        out.addProperty("donate_status", s(c, "donate").isEmpty() ? "0" : s(c, "donate"));
        out.addProperty("auth", "1");
        out.addProperty("coupon_status", 1);
        out.addProperty("remain_num", "1");
        return out;
    }

    private static Reply takeCoupon(Req r) {
        JsonObject c = find("coupons", "id", r.p("cid"));
        if (c == null || !s(c, "mechanism_id").equals(r.mid())) throw fail(404, "优惠券不存在");
        if (mine(r, "user_coupons").stream().anyMatch(o -> s(o, "coupon_id").equals(s(c, "id")))) throw fail(422, "您已领取过该优惠券");
        String expired = FindRoutes.expiry(c);
        table("user_coupons").add(obj("id", next("user_coupons"), "uid", uid(r), "coupon_id", s(c, "id"), "status", "0", "created_at", now(), "expired_at", expired));
        return ok("领取成功", obj("expired_at", expired));
    }

    // ---- my courses, learning progress, packages, gifts, batch payments, points, histories ----

    private static void courses() {
        on("GET", "/api/api/center/courses/categories", r -> {
            String who = r.p("user_id").isEmpty() ? uid(r) : r.p("user_id");
            boolean progress = r.p("type").equals("progress");
            JsonArray out = new JsonArray();
            for (JsonElement e : table("course_categories")) {
                JsonObject c = e.getAsJsonObject();
                if (progress && !c.has("progress")) continue;
                out.add(obj("name", s(c, "name"), "key", s(c, "key"), "count", s(c, "key").equals("vip") ? 0 : owned(who, r.mid(), s(c, "key")).size()));
            }
            return out;
        });
        on("GET", "/api/api/center/courses/{x}/categories", r -> {
            String mid = r.mid(), kind = r.var(0);
            List<JsonObject> groups = kind.equals("columns") ? where("categories", o -> s(o, "mechanism_id").equals(mid)) : new ArrayList<>();
            if (kind.equals("activities")) for (JsonElement e : CoreRoutes.mechanism(mid).getAsJsonArray("activity_types"))
                groups.add(obj("id", s(e.getAsJsonObject(), "type"), "name", s(e.getAsJsonObject(), "name")));
            String table = Map.of("tasks", "task_tags", "lives", "live_groups", "appoints", "appoint_categories").getOrDefault(kind, "");
            if (!table.isEmpty()) groups.addAll(where(table, o -> s(o, "mechanism_id").equals(mid)));
            JsonArray out = new JsonArray();
            for (JsonObject c : groups) {   // each caller reads its own names: id/title, id/name or type/class_name
                String name = c.has("title") ? s(c, "title") : s(c, "name");
                out.add(obj("id", s(c, "id"), "name", name, "title", name, "type", s(c, "id"), "class_name", name));
            }
            return out;
        });
        on("GET", "/api/api/center/courses/columns", r -> paged(filter(owned(uid(r), r.mid(), "column_order"), r, "category_id"), r, p -> column(p)));
        on("GET", "/api/api/center/courses/columns/contact-person", r -> contact(r.mid()));
        on("GET", "/api/api/center/courses/lives", r -> paged(filter(owned(uid(r), r.mid(), "live_view_list"), r, "group_id"), r, p -> {
            JsonObject l = product("live", s(p, "product_id")), out = pick(l, "id", "title", "viewers", "price", "status", "start_time");
            JsonObject lv = find("lives", "id", s(l, "id"));   // 1: the user is the live's assistant (主播助手)
            out.addProperty("is_administrator", lv != null && s(lv, "assistant_uid").equals(s(p, "uid")) ? 1 : 0);
            out.addProperty("lottery_count", 0);
            out.add("anchor", brief(liveAnchor(l)));
            out.add("contact_person", contact(r.mid()));
            return out;
        }));
        on("GET", "/v1/ucentor/orders/buy/{x}", r -> items(owned(uid(r), r.mid(), "video_order"), r, p -> {
            JsonObject v = product("video", s(p, "product_id")), out = pick(v, "title", "cover", "price");
            out.addProperty("duration", seconds(v));
            out.addProperty("order_sn", s(p, "order_sn"));
            out.addProperty("uid", s(p, "uid"));
            out.addProperty("video_id", s(v, "id"));
            out.addProperty("author_id", s(v, "fid"));
            out.addProperty("status", "1");
            out.addProperty("reward_type", "0");
            out.addProperty("create_time", s(p, "created_at"));
            out.addProperty("progress", progress(s(p, "uid"), s(v, "id")));
            out.add("author", brief(s(v, "fid")));
            return out;
        }));
        on("GET", "/v1/ucentor/actives/join", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : owned(uid(r), r.mid(), r.p("is_task_activity").equals("1") ? "activity_task" : "activity_join"))
                if (r.p("activity_type").isEmpty() || s(product("activity", s(p, "product_id")), "activity_type").equals(r.p("activity_type")))
                    out.add(joined(r, p));
            return out;
        });
        on("GET", "/api/api/column/material/{x}", r -> material(r, "column", r.var(0)));
        on("GET", "/api/api/teacher/activity/material/{x}", r -> material(r, "activity", r.var(0)));
        on("POST", "/v1/ucentor/activity-comments", r -> {
            JsonObject p = one(owned(uid(r), r.mid(), null), "join_id", r.p("join_activity_id"), "未参加该活动");
            if (r.p("content").trim().isEmpty()) throw fail(422, "请填写评价内容");
            JsonArray images = new JsonArray();
            if (r.p("image").startsWith("[")) for (JsonElement e : JsonParser.parseString(r.p("image")).getAsJsonArray()) images.add(media(e.getAsString()));
            String id = "" + (table("activity_comments").size() + 1);
            table("activity_comments").add(obj("comment_id", id, "from_uid", uid(r), "activity_id", r.p("activity_id"), "join_activity_id", r.p("join_activity_id"),
                    "content", r.p("content"), "image", images.toString(), "created_at", now(), "love_uids", new JsonArray(), "replies", new JsonArray()));
            p.addProperty("comment_id", id);
            return ok("评价成功", obj("id", id));
        });
        on("GET", "/api/api/deposit/detailed", r -> {
            JsonObject p = one(owned(uid(r), r.mid(), null), "order_sn", r.p("order_sn"), "订单不存在");
            List<JsonObject> rows = mine(r, "deposit_returns");
            rows.removeIf(o -> !s(o, "order_sn").equals(r.p("order_sn")));
            BigDecimal back = BigDecimal.ZERO;
            for (JsonObject o : rows) if (s(o, "pay_status").equals("1")) back = back.add(new BigDecimal(s(o, "return_money")));
            return obj("deposit_money", s(p, "deposit").isEmpty() ? "0.00" : s(p, "deposit"), "return_money", back.toPlainString(),
                    "stage", s(p, "stage"), "data", paged(rows, r, o -> pick(o, "return_money", "pay_status", "created_at", "type")));
        });
        on("GET", "/api/api/product/package/myself", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : owned(uid(r), r.mid(), "package_order")) {
                JsonObject pk = product("package", s(p, "product_id")), item = pick(pk, "title", "cover");
                item.addProperty("p_id", s(pk, "id"));
                item.addProperty("info", s(pk, "desc"));
                item.addProperty("comment_num", "" + where("package_comments", o -> s(o, "package_id").equals(s(pk, "id")) && s(o, "uid").equals(uid(r))).size());   // 1: reviewed (查看评价)
                item.add("contact_person", contact(r.mid()));
                out.add(item);
            }
            return out;
        });
        on("GET", "/api/api/product/package/myself/{x}", r -> {
            ownedPackage(r, r.var(0));
            JsonObject pk = product("package", r.var(0)), out = pick(pk, "title", "cover");
            out.addProperty("is_share", "0");
            JsonArray items = new JsonArray();
            for (JsonElement e : pk.getAsJsonArray("items")) {
                JsonObject g = e.getAsJsonObject(), prod = product(s(g, "type"), s(g, "goods_id"));
                JsonObject item = pick(g, "type", "goods_id", "prefix_name", "red_word");
                item.addProperty("price", s(prod, "price"));
                item.addProperty("cover", s(prod, "cover"));
                item.addProperty("name", s(prod, "title"));
                item.addProperty("nickname", s(prod, "author"));
                item.addProperty("is_use", owned(uid(r), r.mid(), null).stream().anyMatch(o -> s(o, "product_id").equals(s(g, "goods_id"))) ? "1" : "0");
                items.add(item);
            }
            out.add("ads_info", obj("ads_info", items));
            return out;
        });
        on("GET", "/api/api/product/package/comment/show/{x}", r -> {
            ownedPackage(r, r.var(0));
            JsonObject pk = product("package", r.var(0)), out = pick(pk, "title", "cover");
            out.addProperty("info", s(pk, "desc"));
            List<JsonObject> mineC = where("package_comments", o -> s(o, "package_id").equals(r.var(0)) && s(o, "uid").equals(uid(r)));
            out.addProperty("comment_num", "" + mineC.size());
            out.add("comment", mineC.isEmpty() ? null : pick(mineC.get(0), "id", "content"));
            return out;
        });
        on("POST", "/api/api/product/package/comment/store/{x}", r -> {
            ownedPackage(r, r.p("p_id"));
            if (r.p("content").trim().isEmpty()) throw fail(422, "请填写评价内容");
            JsonObject c = where("package_comments", o -> s(o, "id").equals(r.var(0)) && s(o, "uid").equals(uid(r))).stream().findFirst().orElse(null);
            if (c == null) table("package_comments").add(c = obj("id", next("package_comments"), "uid", uid(r), "package_id", r.p("p_id")));
            c.addProperty("content", r.p("content"));
            c.addProperty("created_at", now());
            return ok("评价成功", pick(c, "id"));
        });
        on("DELETE", "/api/api/product/package/comment/{x}", r -> {
            table("package_comments").remove(one(mine(r, "package_comments"), "id", r.var(0), "评价不存在"));
            return ok("删除成功", null);
        });
        // points
        on("GET", "/api/api/integral/records", r -> {
            List<JsonObject> rows = mine(r, "integral_records");
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "created_at")).reversed());
            JsonObject out = paged(rows, r, o -> pick(o, "title", "integral", "created_at"));
            out.addProperty("integral", s(CoreRoutes.profile(r.user()), "integral"));
            out.addProperty("integral_name", s(CoreRoutes.mechanism(r.mid()), "integral_name"));
            return out;
        });
        // watch history and favourites
        on("GET", "/v2/ucentor/histories", r -> {
            List<JsonObject> rows = mine(r, "histories");
            rows.removeIf(o -> product("video", s(o, "video_id")) == null || !s(product("video", s(o, "video_id")), "mechanism_id").equals(r.mid()));
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "updated_at")).reversed());
            return items(rows, r, o -> {
                JsonObject v = product("video", s(o, "video_id")), col = product("column", s(v, "fid"));
                return obj("id", s(o, "id"), "video_id", s(v, "id"), "name", s(v, "title"), "cover", s(v, "cover"), "duration", seconds(v),
                        "channel_name", s(col, "title"), "channel_second_name", s(v, "author"), "payment", new BigDecimal(s(v, "price")).signum() > 0 ? "1" : "0");
            });
        });
        on("POST", "/v2/ucentor/histories/batch-delete", r -> {
            List<String> ids = Arrays.asList(r.p("ids").split(","));
            List<JsonObject> gone = mine(r, "histories");
            gone.removeIf(o -> !ids.contains(s(o, "id")));
            if (gone.isEmpty()) throw fail(404, "观看记录不存在");
            gone.forEach(table("histories")::remove);
            return ok("删除成功", null);
        });
        on("GET", "/v2/ucentor/collects", r -> items(mine(r, "collects"), r, o -> {
            JsonObject v = product("video", s(o, "video_id"));
            return obj("video_id", s(v, "id"), "title", s(v, "title"), "name", s(v, "author"), "cover", s(v, "cover"), "duration", seconds(v));
        }));
        // batch payments
        on("GET", "/api/api/payment/batch/list", r -> {
            List<JsonObject> rows = mine(r, "batch_orders");
            rows.removeIf(o -> s(o, "finished").equals("true"));   // the unfinished ones: paying in batches or overdue
            return paged(rows, r, o -> {
                JsonObject out = pick(o, "order_sn", "product_type", "title", "price", "created_at", "service_mobile", "service_wechat");
                out.addProperty("status", s(o, "due_date").compareTo(java.time.LocalDate.now().toString()) >= 0 ? "1" : "2");   // 1 paying in batches, else overdue
                out.addProperty("spare_price", new BigDecimal(s(o, "price")).subtract(paid(o)).toPlainString());
                out.addProperty("isset_batch_at", "1");
                out.addProperty("batch_at", s(o, "due_date"));
                out.addProperty("finally_day", "" + Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(s(o, "due_date")))));
                return out;
            });
        });
        on("GET", "/api/api/payment/batch/order/detail", r -> {
            JsonObject o = one(mine(r, "batch_orders"), "order_sn", r.p("order_sn"), "订单不存在");
            BigDecimal paid = paid(o), total = new BigDecimal(s(o, "price"));
            return obj("paid_price", paid.toPlainString(), "surplus_price", total.subtract(paid).toPlainString(), "total_price", total.toPlainString(),
                    "min_price", s(o, "min_price"), "details", o.get("details"));
        });
        on("GET", "/api/api/payment/batch/order/profile", r -> {
            JsonObject o = one(mine(r, "batch_orders"), "order_sn", r.p("order_sn"), "订单不存在"), prod = product(s(o, "product_type"), s(o, "product_id"));
            return obj("title", s(o, "title"), "image", prod == null ? "" : s(prod, "cover"));
        });
        on("POST", "/api/api/payment/batch/payment", r -> {
            JsonObject o = one(mine(r, "batch_orders"), "order_sn", r.p("order_sn"), "订单不存在");
            BigDecimal price = amount(r.p("price")), left = new BigDecimal(s(o, "price")).subtract(paid(o));
            if (price.compareTo(left) > 0 || price.compareTo(new BigDecimal(s(o, "min_price"))) < 0 && price.compareTo(left) != 0)
                throw fail(422, "支付金额不正确");
            String sn = order(r, s(o, "product_type"), s(o, "title") + "（分批支付）", price, obj("batch_of", s(o, "order_sn")));
            return obj("order_sn", sn, "product_type", s(o, "product_type"), "product_id", s(o, "product_id"),
                    "last_order", price.compareTo(left) == 0 ? "1" : "0", "wx_config_id", 0);
        });
        on("GET", "/api/api/payment/batch/success", r -> {
            JsonObject pay = one(mine(r, "orders"), "order_sn", r.p("order_sn"), "订单不存在");
            if (!s(pay, "status").equals("1")) throw fail(422, "订单未支付");
            JsonObject o = find("batch_orders", "order_sn", s(pay, "batch_of"));
            BigDecimal total = new BigDecimal(s(o, "price"));
            return obj("total_price", total.toPlainString(), "surplus_price", total.subtract(paid(o)).toPlainString(), "this_price", s(pay, "price"),
                    "product_type", s(o, "product_type"), "product_id", s(o, "product_id"), "agent_equity_style", s(CoreRoutes.mechanism(r.mid()), "agent_equity_style"));
        });
        // gifts bought for friends (resale)
        on("GET", "/api/api/resell-goods", r -> obj("resell_goods", paged(mine(r, "resell_goods"), r, PersonalRoutes::resell)));
        on("GET", "/api/api/resell-goods/intro/{x}/{x}", r -> {
            JsonObject g = one(mine(r, "resell_goods"), "id", r.var(1), "礼品不存在"), out = resell(g);
            out.addProperty("platform_offline", "0");
            return out;
        });
        on("PUT", "/api/api/resell-goods/{x}", r -> {   // price 0: given free (SendFriendBuyGiftActivity type 1), else offered for resale
            JsonObject g = one(mine(r, "resell_goods"), "id", r.var(0), "礼品不存在");
            if (!receivers(g).isEmpty()) throw fail(422, "该礼品已被领取");
            g.addProperty("resell_price", amount(r.p("price"), true).toPlainString());
            return ok("设置成功", null);
        });
        on("GET", "/api/api/member_give_product/{x}", r -> {
            JsonObject g = one(mine(r, "resell_goods"), "id", r.var(0), "礼品不存在"), prod = product(s(g, "product_type"), s(g, "goods_id"));
            return obj("product_id", s(g, "goods_id"), "num", g.get("num").getAsInt(), "apply_num", receivers(g).size(), "expire_time", s(g, "expire_time"),
                    "type", g.get("type").getAsInt(), "price", s(g, "price"), "cover", s(prod, "cover"), "title", s(prod, "title"));
        });
        on("GET", "/api/api/member_receive_product", r -> {
            JsonObject g = one(mine(r, "resell_goods"), "id", r.p("member_give_product_id"), "礼品不存在");
            return paged(receivers(g), r, o -> obj("id", s(o, "id"), "created_at", s(o, "created_at"), "get_receive_user_info", brief(s(o, "uid"))));
        });
        // appointments
        on("GET", "/api/api/appoint/expert/auth", r -> {
            JsonObject u = r.user();
            return obj("is_expert", s(CoreRoutes.profile(u), "is_teacher").equals("1") ? 1 : 0, "opt_expert_tag", u.has("opt_expert_tag") ? u.get("opt_expert_tag").getAsInt() : 0);
        });
        on("POST", "/api/api/appoint/options", r -> {
            r.user().addProperty("opt_expert_tag", r.p("opt_expert_tag", 0));
            return ok("设置成功", null);
        });
        on("GET", "/api/api/appoint/{x}/loggor", r -> paged(loggors(r, r.var(0)), r, o -> loggor(o)));
        on("GET", "/api/api/appoint/{x}/describe", r -> one(loggors(r, r.var(0)), "loggor_id", r.p("loggor_id"), "约见不存在").getAsJsonObject("describe"));
        on("POST", "/api/api/appoint/{x}/affirm", r -> {
            JsonObject o = one(loggors(r, r.var(0)), "loggor_id", r.p("loggor_id"), "约见不存在");
            if (!s(o, "status").equals(r.var(0).equals("expert") ? "1" : "2")) throw fail(422, "当前状态不能确认");
            o.addProperty("status", r.var(0).equals("expert") ? "2" : "3");   // 1 booked, 2 confirmed by the expert, 3 met
            return ok("确认成功", null);
        });
        on("POST", "/api/api/appoint/user/datetime", r -> {
            JsonObject o = one(loggors(r, "user"), "loggor_id", r.p("loggor_id"), "约见不存在");
            if (r.p("started_at").isEmpty()) throw fail(422, "请选择约见时间");
            o.addProperty("started_at", r.p("started_at"));
            return ok("修改成功", null);
        });
        on("GET", "/api/api/appoint/appraise", r -> {
            JsonObject o = one(loggors(r, null), "loggor_id", r.p("loggor_id"), "约见不存在");
            return obj("user", o.get("user_appraise"), "expert", o.get("expert_appraise"));
        });
        on("POST", "/api/api/appoint/{x}/appraise", r -> {
            JsonObject o = one(loggors(r, r.var(0)), "loggor_id", r.p("loggor_id"), "约见不存在");
            String key = r.var(0).equals("expert") ? "expert_appraise" : "user_appraise";
            if (o.has(key) && !o.get(key).isJsonNull()) throw fail(422, "已评价");
            if (r.p("content").trim().isEmpty()) throw fail(422, "请填写评价内容");
            o.add(key, obj("score", r.p("score"), "content", r.p("content"), "created_at", now()));
            return ok("评价成功", null);
        });
        // check-in tasks
        on("GET", "/v1/ucentor/task-users/{x}", r -> items(filter(owned(uid(r), r.var(0), "task_list"), r, "tag_id"), r, p -> {
            JsonObject t = product("task", s(p, "product_id")), out = pick(p, "task_num", "current_barrier", "old_day");
            out.addProperty("task_id", s(t, "id"));
            out.addProperty("task_group_id", s(p, "order_sn"));
            out.addProperty("is_expired", "0");
            out.addProperty("count", "" + where("task_submits", o -> s(o, "task_id").equals(s(t, "id"))).size());
            out.add("task", pick(t, "title", "type", "barrier_num", "cover"));
            return out;
        }));
        on("GET", "/v1/ucentor/task-users/rankings/{x}", r -> {
            Map<String, Integer> counts = new HashMap<>();
            for (JsonObject o : where("task_submits", o -> s(o, "task_id").equals(r.var(0)))) counts.merge(s(o, "uid"), 1, Integer::sum);
            List<JsonObject> rows = new ArrayList<>();
            counts.forEach((u, n) -> rows.add(obj("uid", u, "nickname", s(user(u), "nickname"), "avatar", s(user(u), "avatar"), "task_num", "" + n)));
            rows.sort(Comparator.comparing((JsonObject o) -> Integer.parseInt(s(o, "task_num"))).reversed());
            return items(rows, r, o -> o);
        });
        on("GET", "/v1/ucentor/task-submits/{x}", r -> {
            List<JsonObject> rows = where("task_submits", o -> s(o, "task_id").equals(r.var(0)) && (r.p("uid").isEmpty() || s(o, "uid").equals(r.p("uid"))));
            return items(rows, r, o -> {
                JsonObject out = pick(o, "id", "content", "images", "audio", "created_at");
                JsonArray comments = new JsonArray();
                for (JsonObject c : where("task_comments", c -> s(c, "submit_id").equals(s(o, "id")))) comments.add(comment(c));
                out.add("comments", comments);
                return out;
            });
        });
        on("POST", "/v1/ucentor/task-comments", r -> {
            JsonObject sub = find("task_submits", "id", r.p("task_submit_id")), parent = find("task_comments", "id", r.p("pid"));
            if (sub == null) throw fail(404, "作业不存在");
            if (r.p("content").trim().isEmpty()) throw fail(422, "请填写评论内容");
            JsonObject c = obj("id", next("task_comments"), "submit_id", s(sub, "id"), "task_id", s(sub, "task_id"), "uid", uid(r), "to_uid", parent == null ? "0" : s(parent, "uid"),
                    "content", r.p("content"), "created_at", now());
            table("task_comments").add(c);
            return ok("评论成功", comment(c));
        });
        on("DELETE", "/v1/ucentor/task-comments/{x}", r -> {
            JsonObject c = find("task_comments", "id", r.var(0));
            if (c == null || !s(c, "uid").equals(uid(r))) throw fail(404, "评论不存在");
            table("task_comments").remove(c);
            return ok("删除成功", null);
        });
        on("GET", "/v1/ucentor/task-certificates/{x}", r -> {
            JsonObject p = one(owned(uid(r), r.mid(), "task_list"), "product_id", r.var(0), "未参加该打卡");
            JsonObject t = product("task", r.var(0));
            boolean done = Integer.parseInt(s(p, "current_barrier")) >= Integer.parseInt(s(t, "barrier_num"));
            return obj("status", done ? 1 : 0, "image", done ? BASE + "/static/certificate/" + s(t, "id") + ".png" : "", "desc", done ? "恭喜完成全部关卡" : "完成全部关卡后可领取证书");
        });
        on("GET", "/v1/tasks/tag/{x}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : where("task_tags", o -> s(o, "mechanism_id").equals(r.var(0))))
                out.add(obj("id", s(g, "id"), "name", s(g, "name"), "task_count", "" + where("products", o -> s(o, "product_type").equals("task") && s(o, "tag_id").equals(s(g, "id"))).size()));
            return out;
        });
        on("GET", "/api/api/task/carding/poster", r -> {
            JsonObject c = one(where("carding", o -> true), "mechanism_id", r.mid(), "暂无日签");
            List<JsonObject> posters = new ArrayList<>();
            c.getAsJsonArray("posters").forEach(e -> posters.add(obj("images", e.getAsString())));
            JsonObject out = paged(posters, r, o -> o);
            out.add("sentences", c.get("sentences"));
            JsonArray coupons = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("coupons")) {
                JsonObject cp = find("coupons", "id", id.getAsString()), item = pick(cp, "id", "price", "full_price", "product_type"), v = FindRoutes.validity(cp);
                Optional<JsonObject> held = mine(r, "user_coupons").stream().filter(o -> s(o, "coupon_id").equals(id.getAsString())).findFirst();
                item.addProperty("goods_id", s(cp, "product_id"));
                item.addProperty("end_time", held.map(o -> s(o, "expired_at")).orElse(s(v, "end_time")));   // a taken one's own end
                item.addProperty("valid_period", s(v, "valid_period"));
                item.addProperty("valid_period_type", s(v, "valid_period_type"));
                item.addProperty("coupon_status", held.isPresent() ? 1 : 0);   // 0 领取, else 去使用 (HeartWordsCouponAdapter)
                coupons.add(item);
            }
            out.add("coupons", coupons);
            return out;
        });
        // a client's learning progress (agents and advisers look at their clients)
        on("GET", "/api/api/center/progress/{x}/{x}", r -> {
            r.user();
            String who = r.var(0), kind = r.var(1);
            String key = Map.of("columns", "column_order", "videos", "video_order", "activities", "1".equals(r.p("is_task_activity")) ? "activity_task" : "activity_join",
                    "tasks", "task_list", "appoints", "meet_list", "lives", "live_view_list").getOrDefault(kind, "");
            if (key.isEmpty()) throw http(404, "接口不存在");
            return paged(owned(who, r.mid(), key), r, p -> {
                String type = s(p, "product_type");
                JsonObject prod = product(type, s(p, "product_id")), out = pick(prod, "id", "title", "cover", "duration", "status");
                if (type.equals("video")) out.addProperty("duration", seconds(prod));
                out.addProperty("first_study_at", s(p, "created_at"));
                out.addProperty("progress", progress(who, s(prod, "id")));
                out.addProperty("completed", "0");
                out.addProperty("thumb", s(prod, "cover"));
                out.addProperty("stage", s(p, "stage"));
                out.addProperty("video_num", 0);
                out.addProperty("completed_num", 0);
                out.addProperty("line_time", s(prod, "start_time"));
                out.addProperty("replay_time", "0");
                out.add("teacher", brief(type.equals("column") ? s(prod, "id") : liveAnchor(prod)));
                out.add("teacherConfig", obj("video_num", videos(s(prod, "id")).size(), "completed_num", 0));
                out.addProperty("task_id", s(prod, "id"));
                out.addProperty("task_num", s(p, "task_num"));
                out.addProperty("current_barrier", s(p, "current_barrier"));
                JsonObject task = pick(prod, "title", "type", "barrier_num", "cover");
                task.addProperty("count", "" + where("task_submits", o -> s(o, "task_id").equals(s(prod, "id"))).size());
                task.addProperty("old_day", s(p, "old_day"));
                out.add("task", task);
                List<JsonObject> met = where("appoint_loggors", o -> s(o, "order_sn").equals(s(p, "order_sn")));
                if (!met.isEmpty()) {
                    JsonObject l = met.get(0);
                    out = pick(l, "appoint_id", "title", "started_at", "topic_way", "time", "status", "describe");
                    out.addProperty("cover", s(prod, "cover"));
                    out.addProperty("nickname", s(user(s(l, "expert_uid")), "nickname"));
                    out.addProperty("describe_status", s(l.getAsJsonObject("describe"), "content").isEmpty() ? "0" : "1");
                    out.addProperty("first_study_at", s(p, "created_at"));
                }
                return out;
            });
        });
    }

    /** The user's paid orders of products in a mechanism for one "my courses" key (null: all). */
    private static List<JsonObject> owned(String uid, String mid, String key) {
        JsonObject c = key == null ? null : find("course_categories", "key", key);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : where("orders", o -> s(o, "uid").equals(uid) && s(o, "status").equals("1"))) {
            JsonObject prod = product(s(p, "product_type"), s(p, "product_id"));
            if (prod == null || !s(prod, "mechanism_id").equals(mid)) continue;
            if (c == null || s(p, "product_type").equals(s(c, "product_type")) && (!c.has("activity_type") || c.getAsJsonArray("activity_type").contains(prod.get("activity_type"))))
                out.add(p);
        }
        out.sort(Comparator.comparing((JsonObject o) -> s(o, "created_at")).reversed());
        return out;
    }

    /** Rows whose product (or purchase) is in the group given by the request parameter. */
    private static List<JsonObject> filter(List<JsonObject> rows, Req r, String param) {
        if (r.p(param).isEmpty() || r.p(param).equals("0")) return rows;
        rows.removeIf(p -> {
            JsonObject prod = product(s(p, "product_type"), s(p, "product_id"));
            return !s(prod, "category_id").equals(r.p(param)) && !s(prod, "group_id").equals(r.p(param)) && !s(prod, "tag_id").equals(r.p(param));
        });
        return rows;
    }

    private static JsonObject column(JsonObject p) {
        JsonObject c = product("column", s(p, "product_id"));
        JsonObject cat = find("categories", "id", s(c, "category_id"));
        List<JsonObject> vs = videos(s(c, "id"));
        long done = vs.stream().filter(v -> !seconds(v).equals("0")   // watched to its end
                && new BigDecimal(progress(s(p, "uid"), s(v, "id"))).compareTo(new BigDecimal(seconds(v))) >= 0).count();
        String expire = s(p, "expire_time");   // a date, or 永久有效
        List<JsonObject> m = where("materials", o -> s(o, "type").equals("column") && s(o, "product_id").equals(s(c, "id")));
        return obj("title", s(c, "title"), "type", "column", "completed", done == vs.size() && done > 0 ? "true" : "false",
                "online_class_expire", expire.matches("\\d{4}-.*") && expire.compareTo(now()) < 0 ? "1" : "0",
                "teacher", brief(s(c, "id")), "material", m.isEmpty() ? null : obj("title", s(m.get(0), "title"), "type", "0"),
                "teacherConfig", obj("video_num", vs.size(), "status", "1", "category_name", cat == null ? "" : s(cat, "title"), "completed_num", done));
    }

    private static List<JsonObject> videos(String columnId) {
        return where("products", o -> s(o, "product_type").equals("video") && s(o, "fid").equals(columnId));
    }

    /** A video's length in whole seconds, as my courses, history, favourites and learning progress read it (find.json keeps mm:ss). */
    private static String seconds(JsonObject video) {
        int total = 0;
        for (String part : s(FindRoutes.full(s(video, "id")), "duration").split(":")) if (!part.isEmpty()) total = total * 60 + Integer.parseInt(part);
        return "" + total;
    }

    /** How far (in seconds, as the player saves it) a user watched a video. */
    private static String progress(String uid, String videoId) {
        for (JsonObject h : where("histories", o -> s(o, "uid").equals(uid) && s(o, "video_id").equals(videoId))) return s(h, "progress");
        return "0";
    }

    private static JsonObject joined(Req r, JsonObject p) {
        JsonObject a = product("activity", s(p, "product_id")), u = CoreRoutes.profile(r.user());
        BigDecimal price = new BigDecimal(s(a, "price"));
        JsonObject out = obj("id", s(a, "id"), "title", s(a, "title"), "teacher_id", s(a, "teacher_id").isEmpty() ? "0" : s(a, "teacher_id"), "thumb", s(a, "cover"),
                "content", s(a, "desc"), "is_charge", price.signum() > 0 ? "1" : "0", "name", s(u, "true_name"), "mobile", s(u, "mobile"),
                "normal_price", s(a, "price"), "vip_price", s(a, "price"), "price", s(p, "price"), "share_url", s(CoreRoutes.mechanism(r.mid()), "domain") + "/activity/detail?id=" + s(a, "id"),
                "start_time", s(p, "start_time"), "end_time", s(p, "end_time"), "time_limit", s(p, "start_time") + " 至 " + s(p, "end_time"),
                "is_check", "0", "is_overdue", s(p, "end_time").compareTo(now()) < 0 ? "1" : "0", "order_sn", s(p, "order_sn"), "order_id", s(p, "join_id"),
                "is_commented", s(p, "comment_id").isEmpty() ? "0" : s(p, "comment_id"), "buy_num", "1", "delivery_area_status", 0, "delivery_area_button", "",
                "activity_version", 2, "is_deposit", s(p, "deposit").isEmpty() ? "0" : "1", "deposit_type", s(p, "deposit").isEmpty() ? "0" : "1", "type", s(a, "activity_type"),
                "material", null, "activity_class", obj("id", s(p, "class_id"), "class_name", s(p, "class_name")),
                "stage", obj("stage_id", s(p, "stage_id"), "stage", s(p, "stage"), "start_time", s(p, "start_time"), "end_time", s(p, "end_time")),
                "contact_person", contact(r.mid()));
        JsonArray people = new JsonArray();
        people.add(obj("name", s(u, "true_name"), "mobile", s(u, "mobile")));
        out.add("join_user_details", people);
        return out;
    }

    private static Object material(Req r, String type, String id) {
        JsonObject m = where("materials", o -> s(o, "type").equals(type) && s(o, "product_id").equals(id)).stream().findFirst().orElse(null);
        if (m == null) throw fail(404, "暂无资料");
        if (owned(uid(r), r.mid(), null).stream().noneMatch(o -> s(o, "product_id").equals(id))) throw fail(403, "购买后可查看资料");
        return pick(m, "title", "content");
    }

    private static void ownedPackage(Req r, String id) {
        if (owned(uid(r), r.mid(), "package_order").stream().noneMatch(o -> s(o, "product_id").equals(id))) throw fail(404, "未购买该套餐");
    }

    private static BigDecimal paid(JsonObject batch) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : batch.getAsJsonArray("details")) sum = sum.add(new BigDecimal(s(e.getAsJsonObject(), "price")));
        for (JsonObject o : where("orders", o -> s(o, "batch_of").equals(s(batch, "order_sn")) && s(o, "status").equals("1")))
            sum = sum.add(new BigDecimal(s(o, "price")));
        return sum;
    }

    private static JsonObject resell(JsonObject g) {
        JsonObject prod = product(s(g, "product_type"), s(g, "goods_id"));
        JsonObject out = pick(g, "id", "goods_id", "price", "num", "type", "expire_time", "activity_class_id");   // type 1 column, 2 activity
        out.addProperty("created_at", s(g, "expire_time"));   // the app shows created_at as the exchange deadline (产品兑换截止日期)
        out.addProperty("is_expire", s(g, "expire_time").compareTo(now()) < 0 ? 1 : 0);
        out.addProperty("apply_num", receivers(g).size());
        boolean column = s(g, "product_type").equals("column");   // the app reads all four parts; the unused ones come with id "0"
        out.add("get_lanmu_user_info", obj("id", column ? s(prod, "id") : "0", "title", column ? s(prod, "title") : ""));
        out.add("get_activity", obj("id", column ? "0" : s(prod, "id"), "title", column ? "" : s(prod, "title"), "thumb", column ? "" : s(prod, "cover")));
        // the give screen shows normal_price + cost_price as the gift's value, the list normal_price
        out.add("get_activity_class", obj("id", column ? "0" : s(g, "activity_class_id"), "class_name", s(g, "class_name"), "normal_price", column ? "" : s(g, "price"),
                "cost_price", column ? "" : "0.00"));
        List<JsonObject> got = receivers(g);
        JsonObject order = obj("resell_goods_id", got.isEmpty() ? "0" : s(g, "id"));
        if (!got.isEmpty()) order.add("get_member", brief(s(got.get(0), "uid")));
        out.add("get_resell_order", order);
        return out;
    }

    private static List<JsonObject> receivers(JsonObject g) {
        return where("gift_receives", o -> s(o, "gift_id").equals(s(g, "id")));
    }

    /** The appointment records where the user is the client ("user") or the expert ("expert"); null: either. */
    private static List<JsonObject> loggors(Req r, String identity) {
        String me = uid(r);
        List<JsonObject> rows = where("appoint_loggors", o -> (!"expert".equals(identity) && s(o, "uid").equals(me)) || (!"user".equals(identity) && s(o, "expert_uid").equals(me)));
        rows.removeIf(o -> !r.p("status").isEmpty() && !r.p("status").equals("0") && !s(o, "status").equals(r.p("status")));
        return rows;
    }

    private static JsonObject loggor(JsonObject o) {
        JsonObject a = product("appoint", s(o, "appoint_id")), expert = user(s(o, "expert_uid"));
        JsonObject out = pick(o, "appoint_id", "loggor_id", "topic_id", "title", "started_at", "created_at", "price", "time", "topic_way", "status", "describe",
                "wechat", "telphone");
        out.addProperty("portrait", s(expert, "avatar"));
        out.addProperty("nick_name", s(expert, "nickname"));
        out.addProperty("service_wechat", s(contact(s(a, "mechanism_id")), "mechanism_wechat_number"));
        out.addProperty("service_telphone", s(contact(s(a, "mechanism_id")), "mechanism_mobile"));
        out.addProperty("appraise_status", o.has("user_appraise") && !o.get("user_appraise").isJsonNull() ? 1 : 0);
        out.addProperty("reply_appraise_status", o.has("expert_appraise") && !o.get("expert_appraise").isJsonNull() ? 1 : 0);
        return out;
    }

    private static JsonObject comment(JsonObject c) {
        JsonObject out = pick(c, "id", "to_uid", "content", "created_at");
        out.addProperty("task_submit_id", s(c, "submit_id"));
        out.addProperty("from_uid", s(c, "uid"));
        out.addProperty("from_nickname", s(user(s(c, "uid")), "nickname"));
        out.addProperty("to_nickname", user(s(c, "to_uid")) == null ? "" : s(user(s(c, "to_uid")), "nickname"));
        out.addProperty("from_task_admin", "0");
        out.addProperty("to_task_admin", "0");
        out.add("image", new JsonArray());
        out.add("audio", new JsonArray());
        return out;
    }

    // ---- help centre, VIP, anchors ----

    private static void service() {
        on("GET", "/api/api/help_center_question/v1/index", r -> {
            JsonObject c = one(where("help_config", o -> true), "mechanism_id", r.mid(), "暂无客服配置");
            JsonArray menus = new JsonArray();
            for (JsonObject m : where("help_menus", o -> s(o, "mechanism_id").equals(r.mid()))) menus.add(pick(m, "id", "title"));
            return obj("config", pick(c, "welcome_words", "wechat_qrcode", "wechat_number", "tel", "robot_name"), "menus", menus,
                    "no_data_msg", c.get("no_data_msg").toString());
        });
        on("GET", "/api/api/help_center_question/v1/question-search", r -> {
            String q = r.p("search_content");
            List<JsonObject> hits = questions(r, o -> !q.isEmpty() && (s(o, "title").contains(q) || s(o, "keywords").contains(q) || q.contains(s(o, "keywords"))));
            String id = next("help_searches");
            table("help_searches").add(obj("id", id, "uid", s(r.userOrNull() == null ? new JsonObject() : r.userOrNull(), "uid"), "content", q, "created_at", now()));
            JsonArray data = new JsonArray(), rec = new JsonArray();
            for (JsonObject o : hits.subList(0, Math.min(1, hits.size()))) data.add(question(o, true));
            for (JsonObject o : hits.subList(Math.min(1, hits.size()), Math.min(4, hits.size()))) rec.add(question(o, false));
            boolean agent = r.userOrNull() != null && isAgent(r, s(r.userOrNull(), "uid"));
            return obj("search_id", Integer.parseInt(id), "isAgent", agent ? 1 : 0, "isAdmin", 0, "data", data, "recommendQuestion", rec);
        });
        on("GET", "/api/api/help_center_question/v1/real-time-search", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : questions(r, o -> !r.p("keywords").isEmpty() && s(o, "title").contains(r.p("keywords")))) out.add(pick(o, "id", "title"));
            return obj("question", out);
        });
        on("GET", "/api/api/help_center_question/v1/list", r -> paged(questions(r, o -> r.p("category_id").isEmpty() || s(o, "category_id").equals(r.p("category_id"))), r,
                o -> pick(o, "id", "title", "category_id")));
        on("GET", "/api/api/help_center_question/v1/details/{x}", r -> {
            JsonObject q = one(questions(r, o -> true), "id", r.var(0), "问题不存在");
            JsonArray rec = new JsonArray();
            for (JsonObject o : questions(r, o -> s(o, "category_id").equals(s(q, "category_id")) && o != q)) rec.add(question(o, false));
            return obj("details", question(q, true), "recommend", rec);
        });
        on("POST", "/api/api/help_center_question/click", r -> {
            table("help_clicks").add(obj("question_id", r.p("question_id"), "search_id", r.p("search_id"), "uid", r.p("user_id"), "created_at", now()));
            return ok("记录成功", null);
        });
        on("POST", "/api/api/help_center_question/v1/record", r -> {
            table("help_records").add(obj("question_id", r.p("question_id"), "solve", r.p("solve"), "uid", uid(r), "created_at", now()));
            return ok("感谢您的反馈", null);
        });
        // VIP (the mechanism's membership) settings and gifts
        on("GET", "/api/api/mechanism_vip/basic_settings", r -> {
            JsonObject v = vip(r), out = v.deepCopy();
            String end = r.userOrNull() == null ? "" : FindRoutes.vipExpire(r, s(r.userOrNull(), "uid"), "svip");
            out.addProperty("expire_time", end);
            out.addProperty("is_buy", end.isEmpty() ? "0" : "1");
            out.remove("mechanism_id");
            BigDecimal gifts = BigDecimal.ZERO;
            for (JsonElement e : v.getAsJsonArray("give_activity_ids")) gifts = gifts.add(new BigDecimal(s(product("activity", e.getAsString()), "price")));
            out.addProperty("give_product_total_price", gifts.longValue());
            return out;
        });
        on("GET", "/api/api/mechanism_vip/give_product/{x}", r -> {
            JsonObject v = vip(r);
            JsonArray out = new JsonArray();
            switch (r.var(0)) {
                case "1":
                    for (JsonElement e : v.getAsJsonArray("give_activity_ids")) {
                        JsonObject a = product("activity", e.getAsString());
                        out.add(obj("activity_id", s(a, "id"), "title", s(a, "title"), "thumb", s(a, "cover"), "normal_price", s(a, "price")));
                    }
                    return obj("data", out);
                case "3":
                    for (JsonElement e : v.getAsJsonArray("give_coupon")) {
                        JsonObject c = find("coupons", "id", e.getAsString()), item = pick(c, "id", "price", "price_limit", "full_price", "product_type");
                        FindRoutes.validity(c).entrySet().forEach(f -> item.add(f.getKey(), f.getValue()));
                        item.addProperty("status", mine(r, "user_coupons").stream().anyMatch(o -> s(o, "coupon_id").equals(s(c, "id"))) ? "1" : "0");
                        item.addProperty("is_expire", "0");
                        out.add(item);
                    }
                    return out;
                case "5":
                    for (JsonElement e : v.getAsJsonArray("give_task")) out.add(pick(product("task", e.getAsString()), "id", "title"));
                    return out;
                case "6":
                    return obj("custom_benefits", s(v, "custom_benefits"));
                case "7":
                    for (JsonElement e : v.getAsJsonArray("give_appoint")) {
                        JsonObject a = product("appoint", e.getAsString());
                        out.add(obj("class_id", s(a, "id"), "appoint", obj("id", s(a, "id"), "name", s(a, "title"))));
                    }
                    return obj("data", out);
                default:
                    throw fail(404, "暂无赠品");
            }
        });
        on("GET", "/api/api/mechanism_vip/vip_free_lanmu", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : vip(r).getAsJsonArray("free_lanmu")) out.add(obj("teacher_id", e.getAsString(), "nickname", s(user(e.getAsString()), "nickname")));
            return obj("lanmu", out);
        });
        // anchors (an anchor is known by the uid; follows are {uid, fid = anchor uid})
        on("GET", "/api/api/anchor/info", r -> {
            String me = uid(r);
            if (find("anchors", "uid", me) == null && where("products", o -> s(o, "product_type").equals("live") && liveAnchor(o).equals(me)).isEmpty())
                throw fail(404, "您还不是主播");
            return obj("anchor_id", me);
        });
        on("GET", "/api/api/live/anchor/follow/list", r -> paged(mine(r, "anchor_follows"), r, f -> {
            JsonObject u = user(s(f, "fid")), a = find("anchors", "uid", s(f, "fid"));
            return obj("id", s(f, "fid"), "fid", s(f, "fid"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "sign", a == null ? s(u, "sign") : s(a, "sign"),
                    "anchor", a == null ? "0" : s(f, "fid"));   // the anchor's home, "0": none (the row offers unfollow instead)
        }));
        on("GET", "/api/api/live/anchor/list/{x}", r -> paged(where("anchors", o -> s(o, "mechanism_id").equals(r.var(0))), r, a -> {
            JsonObject u = user(s(a, "uid"));
            boolean followed = r.userOrNull() != null && !where("anchor_follows", o -> s(o, "uid").equals(s(r.userOrNull(), "uid")) && s(o, "fid").equals(s(a, "uid"))).isEmpty();
            return obj("id", s(a, "uid"), "uid", s(a, "uid"), "nickname", s(u, "nickname"), "sign", s(a, "sign"), "user", obj("avatar", s(u, "avatar")),
                    "follow_num", where("anchor_follows", o -> s(o, "fid").equals(s(a, "uid"))).size(), "is_follow", followed ? obj("anchor_id", Integer.parseInt(s(a, "uid"))) : null);
        }));
    }

    private static List<JsonObject> questions(Req r, java.util.function.Predicate<JsonObject> test) {
        String mid = r.mid();
        return where("help_questions", o -> s(o, "mechanism_id").equals(mid) && test.test(o));
    }

    private static JsonObject question(JsonObject q, boolean full) {
        return full ? pick(q, "id", "title", "keywords", "answer", "category_id", "type", "is_auth", "is_used") : pick(q, "id", "title", "keywords", "category_id");
    }

    /** The mechanism's SVIP (FindRoutes.vipSettings) with the personal area's extras (vip_configs: gifts, rights, aliases). */
    private static JsonObject vip(Req r) {
        JsonObject v = FindRoutes.vipSettings(r), out = v.getAsJsonObject("svip").deepCopy(), extra = find("vip_configs", "mechanism_id", r.mid());
        out.addProperty("vip_alias", s(v, "vip_alias"));
        out.addProperty("vip_price", s(v, "price"));
        if (extra != null) extra.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private static boolean isVip(Req r, String uid, String kind) {
        String end = FindRoutes.vipExpire(r, uid, kind);
        return !end.isEmpty() && end.compareTo(LocalDateTime.now().toLocalDate().toString()) >= 0;
    }

    /** The anchor's uid of a live: its own field, else its row in the lives table, else the anchors table's list. */
    private static String liveAnchor(JsonObject live) {
        if (live.has("anchor_uid")) return s(live, "anchor_uid");
        JsonObject lv = find("lives", "id", s(live, "id"));
        if (lv != null) return s(lv, "anchor_id");
        for (JsonObject a : where("anchors", o -> o.has("lives") && o.getAsJsonArray("lives").contains(live.get("id")))) return s(a, "uid");
        return "";
    }

    // ---- agent (promotion partner) and adviser tools ----

    private static void agent() {
        on("GET", "/api/api/agent/belong", r -> {
            agentOf(r);
            JsonObject u = find("users", "mobile", r.p("mobile"));
            if (u == null) throw fail(404, "该手机号未注册");
            JsonObject c = find("agent_customers", "uid", s(u, "uid"));
            if (c == null) throw fail(404, "该用户暂无归属代理");
            JsonObject a = user(s(c, "agent_uid")), me = brief(s(u, "uid"));
            me.addProperty("agent_nickname", s(a, "nickname"));
            me.addProperty("agent_mobile", s(a, "mobile"));
            me.addProperty("created_at", s(c, "created_at"));
            return me;
        });
        on("GET", "/api/api/agent/equity/{x}", r -> {
            JsonObject a = agentOf(r), cfg = level(r, r.var(0));
            JsonArray give = new JsonArray(), self = new JsonArray();
            for (JsonObject t : where("agent_tickets", o -> s(o, "agent_uid").equals(s(a, "uid")) && s(o, "label_flag").equals("activity"))) {
                JsonObject act = product("activity", s(t, "activity_id"));
                give.add(obj("id", s(act, "id"), "title", s(act, "title"), "thumb", s(act, "cover"), "normal_price", s(act, "price"), "num", s(t, "total"), "surplus_num", "" + surplus(t)));
            }
            for (JsonElement e : cfg.getAsJsonArray("self_activity")) {
                JsonObject act = product("activity", e.getAsString());
                boolean got = owned(uid(r), r.mid(), null).stream().anyMatch(o -> s(o, "product_id").equals(s(act, "id")));
                self.add(obj("id", s(act, "id"), "title", s(act, "title"), "expire_at", "", "order_status", got ? "1" : "0"));
            }
            return obj("agent_name", s(cfg, "agent_name"), "allow_open_vip", s(cfg, "allow_open_vip"), "give_activity", give, "self_activity", self);
        });
        on("GET", "/v1/ucentor/agents/invitations/{x}", r -> {
            JsonObject a = agentOf(r);
            List<JsonObject> rows = commissions(a, "invite");
            JsonObject out = items(rows, r, o -> pick(o, "title", "create_time", "share_fee"));
            out.addProperty("invite_num", "" + where("agents", o -> s(o, "parent_uid").equals(s(a, "uid")) && isAgent(r, s(o, "uid"))).size());
            out.addProperty("money", sum(rows, "share_fee"));
            return out;
        });
        on("GET", "/api/api/agent/learning-records", r -> {
            agentCustomer(r, r.p("uid"));
            List<JsonObject> rows = where("histories", o -> s(o, "uid").equals(r.p("uid")) && s(product("video", s(o, "video_id")), "fid").equals(r.p("teacher_id")));
            return paged(rows, r, o -> obj("title", s(product("video", s(o, "video_id")), "title"), "progress", s(o, "progress"), "study_at", s(o, "updated_at")));
        });
        on("GET", "/api/api/agent/orders", r -> {
            JsonObject a = agentOf(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : where("agent_customers", o -> s(o, "agent_uid").equals(s(a, "uid")))) {
                rows.addAll(owned(s(c, "uid"), r.mid(), null));
                rows.addAll(where("orders", o -> s(o, "uid").equals(s(c, "uid")) && s(o, "product_type").equals("agent") && s(o, "status").equals("1") && s(o, "mechanism_id").equals(r.mid())));
            }
            rows.removeIf(p -> new BigDecimal(s(p, "price")).signum() <= 0);
            // each row in the form of its holder: courses and VIP carry order_type (1 column, 2 video, 3 VIP), activities,
            // appointments and goods activity_type (1, 2, 3), partner levels agent_name, the rest the plain order fields
            return paged(rows, r, p -> {
                JsonObject u = user(s(p, "uid")), prod = Optional.ofNullable(product(s(p, "product_type"), s(p, "product_id"))).orElse(p);
                JsonObject fee = where("agent_commissions", o -> s(o, "uid").equals(s(a, "uid")) && s(o, "member_uid").equals(s(p, "uid")) && s(o, "title").equals(s(p, "title")))
                        .stream().findFirst().orElse(null);
                JsonObject out = obj("nick_name", s(u, "nickname"), "mobile", s(u, "mobile"), "goods_name", s(prod, "title"),
                        "created_at", s(p, "created_at"), "price", s(p, "price"), "true_price", s(p, "price"), "buy_num", "1", "order_sn", s(p, "order_sn"),
                        "member_id", s(u, "uid"), "member_nickname", s(u, "nickname"), "member_mobile", s(u, "mobile"), "member_avatar", s(u, "avatar"),
                        "create_time", s(p, "created_at"), "share_fee", fee == null ? "0.00" : s(fee, "share_fee"));
                JsonObject extra = switch (s(p, "product_type")) {
                    case "column" -> obj("order_type", "1", "teacher_id", s(prod, "id"), "teacher_nickname", s(prod, "title"), "teacher_avatar", s(prod, "cover"));
                    case "video" -> obj("order_type", "2", "video_name", s(prod, "title"), "video_cover", s(prod, "cover"));
                    case "vip" -> obj("order_type", "3", "shop_id", r.mid(), "mechanism_uid", r.mid());
                    case "activity", "appoint", "good" -> obj("activity_type", s(p, "product_type").equals("activity") ? "1" : s(p, "product_type").equals("appoint") ? "2" : "3",
                            "class_name", typeName(s(p, "product_type")), "activity_title", s(prod, "title"), "name", s(u, "nickname"), "remark", s(p, "address"));
                    case "agent" -> obj("agent_name", s(p, "title"));
                    default -> new JsonObject();
                };
                extra.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
                return out;
            });
        });
        on("GET", "/api/api/agent/team", r -> {
            JsonObject a = agentOf(r);
            return paged(where("agents", o -> s(o, "parent_uid").equals(s(a, "uid"))), r, t -> {
                JsonObject u = user(s(t, "uid"));
                JsonObject lv = FindRoutes.myAgent(r, s(t, "uid"));
                return obj("avatar", s(u, "avatar"), "nick_name", s(u, "nickname"), "mobile", s(u, "mobile"), "agent_name", lv == null ? "" : s(lv, "agent_name"), "created_at", s(t, "created_at"));
            });
        });
        on("GET", "/v1/ucentor/agents/visitors/{x}", r -> {
            JsonObject a = agentOf(r);
            String since = LocalDateTime.now().minusDays(Math.max(1, r.p("day", 7))).format(TIME);
            List<JsonObject> rows = where("agent_visitors", o -> s(o, "agent_uid").equals(s(a, "uid")) && s(o, "created_at").compareTo(since) >= 0);
            return items(rows, r, v -> {
                JsonObject u = user(s(v, "uid"));
                return obj("avatar", s(u, "avatar"), "nick_name", s(u, "nickname"), "mobile", s(u, "mobile"), "goods_name", s(v, "goods_name"), "created_at", s(v, "created_at"));
            });
        });
        on("GET", "/v1/ranking-lists/blend-list/{x}", r -> items(where("pk_lists", o -> s(o, "mechanism_id").equals(r.var(0))), r, o -> pick(o, "bid", "title", "content")));
        on("GET", "/v1/ucentor/spread-rewards/{x}", r -> {
            JsonObject a = agentOf(r);
            int invited = where("agents", o -> s(o, "parent_uid").equals(s(a, "uid"))).size();
            return items(where("spread_rewards", o -> s(o, "mechanism_id").equals(r.var(0))), r, o -> {
                int stage = 0;
                for (JsonElement e : o.getAsJsonArray("rules")) if (invited >= e.getAsJsonObject().get("num").getAsInt()) stage++;
                return obj("id", s(o, "id"), "title", s(o, "title"), "invite_num", "" + invited, "stage", "" + stage);
            });
        });
        on("GET", "/v1/ucentor/spread-rewards/rules/{x}", r -> one(where("spread_rewards", o -> s(o, "mechanism_id").equals(r.var(0))), "id", r.p("spread_id"), "活动不存在").get("rules"));
        on("GET", "/v1/ucentor/agents/open-info", r -> {
            JsonObject a = agentOf(r), cfg = level(r, s(a, "agent_config_id")), out = pick(cfg, "cost_duty", "vip_cost", "retention", "open_vip_duty");
            int opened = where("vip_opens", o -> s(o, "agent_uid").equals(s(a, "uid"))).size(), quota = cfg.get("give_num").getAsInt();
            out.addProperty("original_give_num", "" + quota);
            out.addProperty("share_num", "" + where("agent_customers", o -> s(o, "agent_uid").equals(s(a, "uid"))).size());
            out.addProperty("open_num", "" + opened);
            out.addProperty("surplus_give_num", "" + Math.max(0, quota - opened));
            out.addProperty("lanmu_bag_alias", s(vip(r), "vip_alias"));
            out.addProperty("vip_price", s(vip(r), "vip_price"));
            return out;
        });
        on("GET", "/v1/ucentor/agents/open-list", r -> paged(where("vip_opens", o -> s(o, "agent_uid").equals(s(agentOf(r), "uid"))), r, o -> brief(s(o, "uid"))));
        on("POST", "/v1/ucentor/agents/open-vip", r -> {
            JsonObject a = agentOf(r), cfg = level(r, s(a, "agent_config_id")), u = find("users", "mobile", r.p("phone"));
            if (u == null) throw fail(422, "该手机号未注册");
            if (where("vip_opens", o -> s(o, "agent_uid").equals(s(a, "uid"))).size() >= cfg.get("give_num").getAsInt()) throw fail(422, "开通名额已用完");
            if (isVip(r, s(u, "uid"), "vip")) throw fail(422, "该用户已是会员");
            table("vip_opens").add(obj("agent_uid", s(a, "uid"), "uid", s(u, "uid"), "created_at", now()));
            // the agent's quota grants the VIP: an order paid from that quota
            table("orders").add(obj("order_sn", sn(), "uid", s(u, "uid"), "mechanism_id", r.mid(), "product_type", "vip", "product_id", r.mid(), "title", s(vip(r), "vip_alias"),
                    "cover", "", "price", "0.00", "pay_price", "0.00", "status", "1", "pay_type", "agent_give", "created_at", now(), "paid_at", now(), "wx_config_id", 0));
            return ok("开通成功", null);
        });
        on("GET", "/api/api/agent/joint", r -> {
            agentOf(r);
            return pick(one(where("agent_joint", o -> true), "mechanism_id", r.mid(), "暂无联合代理活动"), "title", "content", "share_title", "share_desc", "share_image");
        });
        on("GET", "/api/api/agent/wechat", r -> pick(agentOf(r), "wechat_number", "wechat_qrcode"));
        on("POST", "/api/api/agent/wechat", r -> {
            JsonObject a = agentOf(r);
            if (r.p("wechat_number").isEmpty() && r.p("wechat_qrcode").isEmpty()) throw fail(422, "请填写微信号或上传二维码");
            a.addProperty("wechat_number", r.p("wechat_number"));
            a.addProperty("wechat_qrcode", media(r.p("wechat_qrcode")));
            return ok("保存成功", null);
        });
        on("GET", "/v1/ucentor/agent-serves/details/{x}", r -> {
            JsonObject a = agentOf(r);
            List<JsonObject> rows = commissions(a, "order");
            JsonObject out = items(rows, r, o -> {
                JsonObject u = user(s(o, "member_uid")), item = pick(o, "true_price", "create_time", "share_fee");
                item.addProperty("uid", s(o, "id"));
                item.add("orderInfo", obj("name", s(o, "title")));
                item.add("member", u == null ? new JsonArray() : obj("nickname", s(u, "nickname"), "mobile", s(u, "mobile")));
                return item;
            });
            out.addProperty("money", sum(rows, "share_fee"));
            return out;
        });
        on("GET", "/v1/ucentor/agent-serves/rules/{x}", r -> {
            JsonObject cfg = level(r, s(agentOf(r), "agent_config_id"));
            return cfg.get("rules");
        });
        on("GET", "/v1/ucentor/agent-configs/upgrade-agent/{x}", r -> {
            JsonObject a = agentOf(r), mineCfg = level(r, s(a, "agent_config_id"));
            List<JsonObject> rows = where("agent_configs", o -> s(o, "mechanism_id").equals(r.var(0)) && o.get("level").getAsInt() > mineCfg.get("level").getAsInt());
            JsonObject out = items(rows, r, o -> {
                JsonObject item = pick(o, "agent_name", "condition", "allow_vip_upgrade", "price");
                item.addProperty("agent_config_id", s(o, "id"));
                return item;
            });
            out.add("my_agent", obj("agent_name", s(mineCfg, "agent_name"), "agent_id", s(a, "id"), "agent_config_id", s(mineCfg, "id")));
            return out;
        });
        // adviser (gold consultant) and the agent's clients
        on("GET", "/api/api/agent/helper/tags", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : where("helper_tags", o -> s(o, "mechanism_id").equals(r.mid()))) out.add(pick(t, "id", "tag_name"));
            return out;
        });
        on("GET", "/api/api/agent/helper/customers", r -> {
            JsonObject a = agentOf(r);
            List<JsonObject> rows = where("agent_customers", o -> s(o, "agent_uid").equals(s(a, "uid")));
            String q = r.p("keywords");
            rows.removeIf(c -> !q.isEmpty() && !s(user(s(c, "uid")), "nickname").contains(q) && !s(user(s(c, "uid")), "mobile").contains(q));
            rows.removeIf(c -> !r.p("is_helper").isEmpty() && !r.p("is_helper").equals(s(c, "is_helper")));
            for (String tag : r.p("tag_ids").split(",")) if (!tag.isEmpty()) rows.removeIf(c -> !c.getAsJsonArray("tag_ids").contains(new com.google.gson.JsonPrimitive(tag)));
            return paged(rows, r, c -> {
                JsonObject out = brief(s(c, "uid"));
                out.addProperty("created_at", s(c, "created_at"));
                out.addProperty("is_helper", c.get("is_helper").getAsInt());
                out.add("user_tag", tags(c));
                return out;
            });
        });
        on("POST", "/api/api/agent/helper/user-tag", r -> {
            JsonObject c = customerOrHelped(r, r.p("uid"));
            JsonArray ids = new JsonArray();
            for (String t : r.p("tag_ids").split(",")) if (find("helper_tags", "id", t) != null) ids.add(t);
            c.add("tag_ids", ids);
            return ok("设置成功", null);
        });
        on("GET", "/api/api/agent/helper/advisers", r -> paged(where("advisers", o -> s(o, "mechanism_id").equals(r.mid())), r,
                o -> pick(o, "admin_id", "avatar", "true_name", "desc", "serviced", "work_status", "work_status_desc")));
        on("GET", "/api/api/agent/helper/consultant", r -> {
            JsonObject me = r.user(), ad = adviser(r);
            int helping = where("helps", o -> s(o, "adviser_uid").equals(s(me, "uid"))).size();
            int deals = where("helps", o -> s(o, "adviser_uid").equals(s(me, "uid")) && s(o, "status").equals("2")).size();
            return obj("avatar", s(CoreRoutes.profile(me), "avatar"), "nickname", s(me, "nickname"), "reward_ratio", s(ad, "reward_ratio"), "help_num", "" + helping, "deal_num", "" + deals);
        });
        on("GET", "/api/api/agent/helper/consultant/list", r -> {
            boolean adviser = !where("advisers", o -> s(o, "uid").equals(uid(r))).isEmpty();
            if (!adviser) agentOf(r);   // an agent sees the help they asked for, an adviser the help given
            return paged(where("helps", o -> s(o, adviser ? "adviser_uid" : "agent_uid").equals(uid(r))), r, h -> {
                JsonObject out = help(h), ag = user(s(h, "agent_uid"));
                out.addProperty("agent_id", s(h, "agent_uid"));
                out.addProperty("agent_nickname", s(ag, "nickname"));
                out.addProperty("agent_mobile", s(ag, "mobile"));
                return out;
            });
        });
        on("GET", "/api/api/agent/helper/helps", r -> {
            JsonObject a = agentOf(r);
            return paged(where("helps", o -> s(o, "agent_uid").equals(s(a, "uid"))), r, h -> {
                JsonObject out = help(h), ad = user(s(h, "adviser_uid"));
                out.addProperty("helper_nickname", s(ad, "nickname"));
                out.addProperty("helper_mobile", s(ad, "mobile"));
                out.addProperty("helper_avatar", s(ad, "avatar"));
                return out;
            });
        });
        on("POST", "/api/api/agent/helper/confirm-list", r -> {
            JsonObject a = agentOf(r), ad = one(where("advisers", o -> true), "admin_id", r.p("admin_id"), "顾问不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.p("uids").isEmpty() ? "[]" : r.p("uids")).getAsJsonArray()) {
                if (where("agent_customers", o -> s(o, "agent_uid").equals(s(a, "uid")) && s(o, "uid").equals(e.getAsString())).isEmpty()) continue;
                list.add(brief(e.getAsString()));
            }
            return obj("reward_ratio", ad.get("reward_ratio").getAsInt(), "ratio_explain", s(ad, "ratio_explain"), "ratios", ad.get("ratios"), "list", list);
        });
        on("POST", "/api/api/agent/helper/apply", r -> {
            JsonObject a = agentOf(r), ad = one(where("advisers", o -> true), "admin_id", r.p("admin_id"), "顾问不存在");
            JsonArray users = JsonParser.parseString(r.p("users").isEmpty() ? "[]" : r.p("users")).getAsJsonArray();
            if (users.size() == 0) throw fail(422, "请选择客户");
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject(), c = agentCustomer(r, s(u, "uid"));
                c.addProperty("is_helper", 1);
                table("helps").add(obj("id", next("helps"), "agent_uid", s(a, "uid"), "adviser_uid", s(ad, "uid"), "uid", s(u, "uid"), "reward_ratio", s(u, "reward_ratio"),
                        "status", "1", "start_time", now(), "end_time", LocalDateTime.now().plusDays(30).format(TIME)));
                if (!s(u, "record").isEmpty()) table("helper_records").add(obj("id", next("helper_records"), "author_uid", s(a, "uid"), "uid", s(u, "uid"), "content", s(u, "record"), "created_at", now()));
            }
            return ok("已提交协助申请", null);
        });
        on("GET", "/api/api/agent/helper/records", r -> {
            customerOrHelped(r, r.p("uid"));
            List<JsonObject> rows = where("helper_records", o -> s(o, "uid").equals(r.p("uid")));
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "created_at")).reversed());
            return paged(rows, r, o -> obj("content", s(o, "content"), "nickname", s(user(s(o, "author_uid")), "nickname"), "created_at", s(o, "created_at")));
        });
        on("POST", "/api/api/agent/helper/records", r -> {
            customerOrHelped(r, r.p("uid"));
            if (r.p("content").trim().isEmpty()) throw fail(422, "请填写跟进内容");
            table("helper_records").add(obj("id", next("helper_records"), "author_uid", uid(r), "uid", r.p("uid"), "content", r.p("content"), "created_at", now()));
            return ok("保存成功", null);
        });
        on("GET", "/api/api/agent/helper/user-orders", r -> {
            customerOrHelped(r, r.p("uid"));
            JsonArray out = new JsonArray();
            for (JsonObject p : owned(r.p("uid"), r.mid(), null)) {
                if (new BigDecimal(s(p, "price")).signum() <= 0) continue;
                BigDecimal price = new BigDecimal(s(p, "price"));
                out.add(obj("create_time", s(p, "created_at"), "desc", s(product(s(p, "product_type"), s(p, "product_id")), "title"),
                        "share_price", price.multiply(new BigDecimal("0.10")).setScale(2, RoundingMode.HALF_UP).toPlainString(), "service_price", "0.00", "is_agent_helper", 0));
            }
            return out;
        });
        on("GET", "/api/api/agent/owner/query", r -> {
            agentOf(r);
            JsonObject u = find("users", "mobile", r.p("mobile"));
            if (u == null) throw fail(404, "该手机号未注册");
            String kind = r.p("type").equals("2") ? "invite" : "order";   // 1 order records, 2 invitations
            List<JsonObject> rows = where("agent_commissions", o -> s(o, "member_uid").equals(s(u, "uid")) && s(o, "kind").equals(kind));
            return paged(rows, r, o -> obj("desc", s(o, "title"), "share_price", s(o, "share_fee"), "create_time", s(o, "create_time")));
        });
        // free tickets the partner gives away
        on("POST", "/api/api/agent/activity/quota", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : tickets(r)) out.add(obj("activity_id", s(t, "activity_id"), "title", s(t, "title"), "total", s(t, "total"), "surplus_num", "" + surplus(t)));
            return out;
        });
        on("POST", "/api/api/agent/activity/use-detail", r -> {
            JsonObject t = ticket(r, r.p("activity_id"), null);
            return paged(sends(t, r.p("type")), r, o -> obj("avatar", s(o, "head"), "nick_name", s(o, "name"), "mobile", s(o, "mobile"), "created_at", s(o, "receive_at")));
        });
        on("POST", "/api/api/agent/open/process", r -> {
            agentOf(r);
            JsonObject v = vip(r);
            return obj("vip_alias", s(v, "vip_alias"), "svip_alias", s(v, "alias"), "agent_alias", s(v, "agent_alias"));
        });
        on("POST", "/api/api/agent/partner/instructions", r -> {
            JsonObject cfg = level(r, s(agentOf(r), "agent_config_id")), v = vip(r);
            return obj("lanmuBagPer", s(cfg, "lanmuBagPer"), "agentPer", s(cfg, "agentPer"), "svipPer", s(cfg, "svipPer"), "vip_cost", s(cfg, "vip_cost"),
                    "cost_duty", s(cfg, "cost_duty"), "alias_vip", s(v, "vip_alias"), "alias_svip", s(v, "alias"), "alias_agent", s(v, "agent_alias"));
        });
        on("POST", "/api/api/agent/activity/show", r -> {
            JsonObject a = agentOf(r), u = user(s(a, "uid"));
            JsonArray list = new JsonArray();
            for (JsonObject t : tickets(r)) {
                JsonObject item = pick(t, "label_flag", "total", "title", "allow_give", "activity_id", "main_title", "second_title", "cover_url");
                item.addProperty("agent_id", s(a, "id"));
                item.addProperty("give_num", "" + sends(t, "").size());
                item.addProperty("sell_num", "0");
                item.addProperty("surplus_give_num", "" + surplus(t));
                list.add(item);
            }
            return obj("agent_info", obj("nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "agent_name", s(a, "agent_name")), "list", list);
        });
        on("POST", "/api/api/agent/input/phone", r -> {
            agentOf(r);
            if (!r.p("mobile").matches("1\\d{10}")) throw fail(422, "请输入正确的手机号");
            JsonObject u = find("users", "mobile", r.p("mobile")), v = vip(r);
            boolean vip = u != null && isVip(r, s(u, "uid"), "vip"), svip = u != null && isVip(r, s(u, "uid"), "svip"), agent = u != null && isAgent(r, s(u, "uid"));
            return obj("flag", u == null ? "2" : "1", "user_info", u == null ? null : brief(s(u, "uid")),
                    "vip", obj("is_open", vip ? "1" : "0", "alias", s(v, "vip_alias")), "mechanism_vip", obj("is_open", svip ? "1" : "0", "alias", s(v, "alias")),
                    "agent", obj("is_open", agent ? "1" : "0", "alias", s(v, "agent_alias")));
        });
        on("POST", "/api/api/agent/activity/send", r -> {
            JsonObject a = agentOf(r), t = ticket(r, r.p("activity_id"), r.p("activity_flag"));
            if (surplus(t) <= 0) throw fail(422, "赠送名额已用完");
            if (!r.p("mobile").matches("1\\d{10}")) throw fail(422, "请输入正确的手机号");
            if (sends(t, "").stream().anyMatch(o -> s(o, "mobile").equals(r.p("mobile")) && !s(o, "status").equals("3"))) throw fail(422, "已赠送给该用户");
            table("ticket_sends").add(obj("id", next("ticket_sends"), "ticket_id", s(t, "id"), "agent_uid", s(a, "uid"), "mobile", r.p("mobile"), "name", r.p("name"),
                    "head", r.p("head"), "fuid", r.p("fuid"), "type", r.p("type"), "status", "1", "receive_at", now()));
            return ok("赠送成功", null);
        });
        on("POST", "/api/api/agent/activity/detail", r -> {
            if (r.params.containsKey("page_size")) r.params.put("limit", r.p("page_size"));
            JsonObject t = ticket(r, r.p("activity_id"), r.p("activity_flag"));
            return obj("title_num", obj("sell_num", "0", "give_num", "" + sends(t, "").size()), "list", paged(sends(t, r.p("type")), r, o -> {
                JsonObject item = pick(o, "id", "name", "mobile", "head", "status", "receive_at", "type");
                item.addProperty("main_title", s(t, "main_title"));
                item.addProperty("subtitle_title", s(t, "second_title"));
                item.addProperty("share_thumb", s(t, "cover_url"));
                return item;
            }));
        });
        on("POST", "/api/api/agent/activity/resend", r -> {
            JsonObject o = sentBy(r, r.p("id"));
            if (!r.p("mobile").isEmpty()) o.addProperty("mobile", r.p("mobile"));
            o.addProperty("receive_at", now());
            return ok("已重新发送", null);
        });
        on("POST", "/api/api/agent/activity/cancel", r -> {
            JsonObject o = sentBy(r, r.p("agent_activity_id"));
            if (s(o, "status").equals("2")) throw fail(422, "对方已使用，不能撤回");
            o.addProperty("status", "3");
            return ok("已撤回", null);
        });
        on("POST", "/api/api/agent/gift/price", r -> giftPrice(r));
        on("POST", "/api/api/agent/gift/payment", r -> {
            JsonObject p = giftPrice(r);
            return obj("order_sn", order(r, "partner", s(p, "title"), new BigDecimal(s(p, "price")), obj("fuid", r.p("fuid"), "gift_type", r.p("type"))), "wx_config_id", "0");
        });
    }

    /** The logged-in agent's profile row (agents: inviter, WeChat) with the level bought (FindRoutes.myAgent), or a refusal. */
    private static JsonObject agentOf(Req r) {
        JsonObject level = FindRoutes.myAgent(r, uid(r)), a = find("agents", "uid", uid(r));
        if (level == null) throw fail(403, "您还不是代理");
        if (a == null) table("agents").add(a = obj("uid", uid(r), "parent_uid", "", "created_at", now(), "wechat_number", "", "wechat_qrcode", ""));
        a.addProperty("id", uid(r));
        a.addProperty("agent_config_id", s(level, "id"));
        a.addProperty("agent_name", s(level, "agent_name"));
        return a;
    }

    /** An agent level (FindRoutes' agent_configs) with the personal area's terms for it (agent_level_terms). */
    private static JsonObject level(Req r, String id) {
        JsonObject out = FindRoutes.agentConfig(r, id).deepCopy(), terms = find("agent_level_terms", "config_id", id);
        if (terms != null) terms.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private static boolean isAgent(Req r, String uid) {
        return FindRoutes.myAgent(r, uid) != null;
    }

    private static JsonObject agentCustomer(Req r, String uid) {
        JsonObject a = agentOf(r);
        return where("agent_customers", o -> s(o, "agent_uid").equals(s(a, "uid")) && s(o, "uid").equals(uid)).stream().findFirst()
                .orElseThrow(() -> fail(404, "该用户不是您的客户"));
    }

    /** A client the user may see: their own customer as an agent, or one they help as an adviser. */
    private static JsonObject customerOrHelped(Req r, String uid) {
        if (!where("helps", o -> s(o, "adviser_uid").equals(uid(r)) && s(o, "uid").equals(uid)).isEmpty())
            return find("agent_customers", "uid", uid);
        return agentCustomer(r, uid);
    }

    private static JsonObject adviser(Req r) {
        return one(where("advisers", o -> true), "uid", uid(r), "您还不是金牌顾问");
    }

    private static JsonObject help(JsonObject h) {
        JsonObject out = brief(s(h, "uid"));
        out.addProperty("id", s(h, "id"));
        out.addProperty("reward_ratio", s(h, "reward_ratio"));
        out.addProperty("status", Integer.parseInt(s(h, "status")));
        out.addProperty("start_time", s(h, "start_time"));
        out.addProperty("end_time", s(h, "end_time"));
        out.addProperty("day", "" + Math.max(0, java.time.Duration.between(LocalDateTime.now(), LocalDateTime.parse(s(h, "end_time"), TIME)).toDays()));
        JsonArray rec = new JsonArray();
        where("helper_records", o -> s(o, "uid").equals(s(h, "uid"))).forEach(o -> rec.add(pick(o, "content", "created_at")));
        out.add("record", rec);
        JsonObject c = find("agent_customers", "uid", s(h, "uid"));
        out.add("user_tag", c == null ? new JsonArray() : tags(c));
        return out;
    }

    private static JsonArray tags(JsonObject customer) {
        JsonArray out = new JsonArray();
        for (JsonElement id : customer.getAsJsonArray("tag_ids")) out.add(pick(find("helper_tags", "id", id.getAsString()), "id", "tag_name"));
        return out;
    }

    private static List<JsonObject> commissions(JsonObject agent, String kind) {
        List<JsonObject> rows = where("agent_commissions", o -> s(o, "uid").equals(s(agent, "uid")) && s(o, "kind").equals(kind));
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, "create_time")).reversed());
        return rows;
    }

    private static List<JsonObject> tickets(Req r) {
        String me = s(agentOf(r), "uid");
        return where("agent_tickets", o -> s(o, "agent_uid").equals(me));
    }

    private static JsonObject ticket(Req r, String activityId, String flag) {
        String label = flag == null || flag.isEmpty() ? "" : new String[]{"", "vip", "svip", "agent", "activity"}[Integer.parseInt(flag)];
        return tickets(r).stream().filter(t -> (label.isEmpty() || s(t, "label_flag").equals(label)) && (!s(t, "label_flag").equals("activity") || s(t, "activity_id").equals(activityId)))
                .findFirst().orElseThrow(() -> fail(404, "赠送名额不存在"));
    }

    /** The tickets sent from a quota, of one state ("" all, 1 sent, 2 used, 3 withdrawn). */
    private static List<JsonObject> sends(JsonObject ticket, String status) {
        return where("ticket_sends", o -> s(o, "ticket_id").equals(s(ticket, "id")) && (status.isEmpty() || status.equals("0") || s(o, "status").equals(status)));
    }

    private static int surplus(JsonObject ticket) {
        return ticket.get("total").getAsInt() - (int) sends(ticket, "").stream().filter(o -> !s(o, "status").equals("3")).count();
    }

    private static JsonObject sentBy(Req r, String id) {
        JsonObject o = find("ticket_sends", "id", id);
        if (o == null || !s(o, "agent_uid").equals(s(agentOf(r), "uid"))) throw fail(404, "赠送记录不存在");
        return o;
    }

    private static JsonObject giftPrice(Req r) {
        JsonObject a = agentOf(r), friend = user(r.p("fuid")), cfg = level(r, s(a, "agent_config_id")), v = vip(r);
        if (friend == null) throw fail(404, "用户不存在");
        boolean agentGift = r.p("type").equals("2");
        JsonObject out = brief(r.p("fuid"));
        out.addProperty("title", "赠送" + (agentGift ? s(v, "agent_alias") : s(v, "alias")));
        out.addProperty("price", agentGift ? s(cfg, "agentPer") : s(cfg, "svipPer"));
        return out;
    }

    // ---- posters, WeChat Channels links ----

    private static void posters() {
        on("GET", "/api/api/posters/settings/{x}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : where("poster_settings", o -> s(o, "mechanism_id").equals(r.var(0)))) out.add(pick(o, "id", "name", "key"));
            return out;
        });
        on("GET", "/api/api/posters/mechanism/{x}/categories", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : where("poster_categories", o -> s(o, "mechanism_id").equals(r.var(0))))
                out.add(obj("id", s(c, "id"), "name", s(c, "name"), "poster_count", "" + where("platform_posters", o -> s(o, "category_id").equals(s(c, "id"))).size()));
            return out;
        });
        on("GET", "/api/api/posters/mechanism/{x}", r -> paged(where("platform_posters", o -> s(o, "mechanism_id").equals(r.var(0))
                && (r.p("category_id").isEmpty() || r.p("category_id").equals("0") || s(o, "category_id").equals(r.p("category_id")))), r,
                o -> pick(o, "id", "images", "pattern", "share_data")));
        on("GET", "/api/api/posters/mechanism/{x}/lanmu/categories", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : where("categories", o -> s(o, "mechanism_id").equals(r.var(0))))
                out.add(obj("id", s(c, "id"), "title", s(c, "title"), "lanmu_count", "" + where("products", o -> s(o, "product_type").equals("column") && s(o, "category_id").equals(s(c, "id"))).size()));
            return out;
        });
        on("GET", "/v1/posters/lan-mu/{x}", r -> items(filter(HomeRoutes.products(r.var(0), "column", null), r, "category_id"), r, c -> {
            JsonObject u = user(s(c, "id"));
            return obj("uid", s(c, "id"), "content", s(c, "cover"), "nickname", s(u, "nickname"), "is_article", "0");
        }));
        on("GET", "/api/api/posters/mechanism/{x}/activities/types", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : CoreRoutes.mechanism(r.var(0)).getAsJsonArray("activity_types"))
                out.add(obj("type", s(e.getAsJsonObject(), "type"), "class_name", s(e.getAsJsonObject(), "name")));
            return out;
        });
        on("GET", "/api/api/posters/mechanism/{x}/activities", r -> paged(HomeRoutes.products(r.var(0), "activity", r.p("activity_type").isEmpty() || r.p("activity_type").equals("0") ? null : r.p("activity_type")), r,
                a -> obj("id", s(a, "id"), "thumb", s(a, "cover"), "title", s(a, "title"))));
        on("GET", "/api/api/posters/mechanism/{x}/tasks", r -> paged(filter(HomeRoutes.products(r.var(0), "task", null), r, "tag_id"), r, t -> pick(t, "id", "cover", "title", "type")));
        on("GET", "/api/api/posters/mechanism/{x}/packages", r -> paged(HomeRoutes.products(r.var(0), "package", null), r, t -> pick(t, "id", "cover", "title")));
        on("GET", "/api/api/posters/mechanism/{x}/lives", r -> paged(filter(HomeRoutes.products(r.var(0), "live", null), r, "group_id"), r, l -> {
            JsonObject out = pick(l, "id", "cover", "title", "status", "start_time", "price"), a = user(liveAnchor(l));
            out.add("anchor_info", obj("nickname", s(a, "nickname"), "avatar", s(a, "avatar")));
            return out;
        }));
        on("GET", "/api/api/live/group/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : where("live_groups", o -> s(o, "mechanism_id").equals(r.mid())))
                out.add(obj("id", s(g, "id"), "name", s(g, "name"), "live_count", "" + where("products", o -> s(o, "product_type").equals("live") && s(o, "group_id").equals(s(g, "id"))).size()));
            return out;
        });
        on("GET", "/api/api/wechat/video/list", r -> paged(mine(r, "wechat_links"), r, o -> pick(o, "id", "type", "about_id", "product_title", "url")));
        on("POST", "/api/api/wechat/video/add", r -> {
            JsonObject prod = r.p("about_id").equals("0") ? null : product(r.p("type"), r.p("about_id"));
            if (!r.p("about_id").equals("0") && prod == null) throw fail(404, "产品不存在");
            String id = next("wechat_links");
            table("wechat_links").add(obj("id", id, "uid", uid(r), "type", r.p("type"), "about_id", r.p("about_id"), "title", r.p("title"), "img", r.p("img"),
                    "product_title", r.p("product_title"), "status", 1, "created_at", now(),
                    "url", s(CoreRoutes.mechanism(r.mid()), "domain") + "/share?type=" + r.p("type") + "&id=" + r.p("about_id") + "&share_id=" + uid(r)));
            return ok("提交成功", id);
        });
        on("GET", "/api/api/wechat/video/status", r -> one(mine(r, "wechat_links"), "id", r.p("id"), "链接不存在").get("status").getAsInt());
        on("POST", "/api/api/wechat/video/del", r -> {
            table("wechat_links").remove(one(mine(r, "wechat_links"), "id", r.p("id"), "链接不存在"));
            return ok("删除成功", null);
        });
        on("GET", "/api/api/wechat/video/product/type", r -> table("wechat_product_types"));
        on("GET", "/api/api/wechat/video/product/list", r -> {
            String type = r.p("type");
            List<JsonObject> rows = type.equals("vip") || type.equals("svip") ? new ArrayList<>() : HomeRoutes.products(r.mid(), type, null);
            rows.removeIf(o -> !s(o, "title").contains(r.p("title")));
            return paged(rows, r, o -> {
                JsonObject out = pick(o, "id", "title", "price", "cover");
                out.addProperty("thumb", s(o, "cover"));
                out.addProperty("is_add", mine(r, "wechat_links").stream().anyMatch(l -> s(l, "type").equals(type) && s(l, "about_id").equals(s(o, "id"))) ? 1 : 0);
                return out;
            });
        });
    }

    // ---- live posters and product tabs (the live area serves the rest of a live) ----

    private static void lives() {
        on("GET", "/api/api/live/products/name", r -> table("live_product_tabs"));
        on("GET", "/api/api/live/poster/{x}", r -> {
            JsonObject l = product("live", r.var(0));
            if (l == null) throw fail(404, "直播不存在");
            JsonArray def = new JsonArray(), custom = new JsonArray();
            for (JsonObject p : where("live_posters", o -> s(o, "mechanism_id").equals(s(l, "mechanism_id")))) def.add(pick(p, "id", "image"));
            if (l.has("poster")) custom.add(obj("id", "c" + s(l, "id"), "image", s(l, "poster")));
            return obj("default", def, "custom", custom);
        });
    }

    // ---- helpers ----

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static String uid(Req r) {
        return s(r.user(), "uid");
    }

    /** The logged-in user's rows of a table (its uid field). */
    private static List<JsonObject> mine(Req r, String table) {
        String uid = uid(r);
        return where(table, o -> s(o, "uid").equals(uid));
    }

    /** The row whose key matches, or a 404 answer with the message. */
    private static JsonObject one(List<JsonObject> rows, String key, String value, String missing) {
        for (JsonObject o : rows) if (s(o, key).equals(value)) return o;
        throw fail(404, missing);
    }

    /** A page in the shape {current_page,last_page,per_page,total,data}. */
    private static JsonObject paged(List<JsonObject> rows, Req r, Function<JsonObject, JsonObject> item) {
        JsonArray data = new JsonArray();
        for (JsonObject o : page(rows, r)) data.add(item.apply(o));
        return obj("current_page", Math.max(1, r.p("page", 1)), "last_page", Math.max(1, pageCount(rows, r)), "per_page", Math.max(1, r.p("limit", 10)),
                "total", rows.size(), "data", data);
    }

    /** A page in the shape {pageCount,total,item} of the /v1 and /v2 routes. */
    private static JsonObject items(List<JsonObject> rows, Req r, Function<JsonObject, JsonObject> item) {
        JsonArray data = new JsonArray();
        for (JsonObject o : page(rows, r)) data.add(item.apply(o));
        return obj("pageCount", pageCount(rows, r), "total", rows.size(), "item", data);
    }

    private static int maxId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) try {
            max = Math.max(max, Integer.parseInt(s(e.getAsJsonObject(), "id")));
        } catch (NumberFormatException ignored) {
        }
        return max;
    }

    static String next(String table) {
        return "" + (maxId(table) + 1);
    }

    private static JsonObject user(String uid) {
        JsonObject u = find("users", "uid", uid);
        return u == null ? null : CoreRoutes.profile(u);
    }

    private static JsonObject brief(String uid) {
        JsonObject u = user(uid);
        return u == null ? null : obj("id", uid, "uid", uid, "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "mobile", s(u, "mobile"));
    }

    /** A product of the catalogue by type and id. */
    private static JsonObject product(String type, String id) {
        List<JsonObject> rows = where("products", o -> s(o, "product_type").equals(type) && s(o, "id").equals(id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String typeName(String type) {
        JsonObject m = db.getAsJsonObject("type_names");
        return m.has(type) ? m.get(type).getAsString() : type;
    }

    private static JsonObject contact(String mid) {
        JsonObject c = find("contacts", "mechanism_id", mid);
        if (c == null) return obj("mechanism_status", 0, "share_status", 0, "wechat_group_status", 0);
        JsonObject out = c.deepCopy();
        out.remove("mechanism_id");
        return out;
    }

    private static BigDecimal balance(JsonObject u) {
        return new BigDecimal(s(CoreRoutes.profile(u), "amount")).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal amount(String text) {
        return amount(text, false);
    }

    /** A money amount of the request: positive (or zero when allowed), two decimals at most. */
    private static BigDecimal amount(String text, boolean zero) {
        try {
            BigDecimal v = new BigDecimal(text.trim());
            if (v.scale() <= 2 && (v.signum() > 0 || zero && v.signum() == 0)) return v.setScale(2, RoundingMode.UNNECESSARY);
        } catch (NumberFormatException ignored) {
        }
        throw fail(422, "请输入正确的金额");
    }

    private static String sum(List<JsonObject> rows, String key) {
        BigDecimal total = BigDecimal.ZERO.setScale(2, RoundingMode.UNNECESSARY);
        for (JsonObject o : rows) total = total.add(new BigDecimal(s(o, key)));
        return total.toPlainString();
    }

    private static String sn() {
        return "xz" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", SEQ.incrementAndGet() % 10000);
    }

    /** A new unpaid order of the user; returns its number. */
    private static String order(Req r, String type, String title, BigDecimal price, JsonObject more) {
        String sn = sn();
        JsonObject o = obj("order_sn", sn, "uid", uid(r), "mechanism_id", r.mid(), "product_type", type, "product_id", "", "title", title, "cover", "",
                "price", price.toPlainString(), "coupon_id", "0", "integral", "0", "pay_price", price.toPlainString(), "status", "0", "created_at", now(), "wx_config_id", 0);
        if (more != null) more.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        table("orders").add(o);
        return sn;
    }

    /** A wallet ledger row (type 1 spent, 2 income, 3 settlement, 4 top-up). */
    private static void ledger(JsonObject u, int type, String title, String remark, BigDecimal price, String orderSn, JsonObject info) {
        table("wallet_details").add(obj("id", next("wallet_details"), "uid", s(u, "uid"), "type", type, "detail_type", type, "title", title, "detail_title", title,
                "remark", remark, "price", price.toPlainString(), "create_time", now(), "order_sn", orderSn, "status", 1, "roles", "user", "goods_type", "",
                "amount_type", type == 1 || type == 3 ? "2" : "1", "refund_order_count", "-1", "marker", "", "info", info));
    }

    private static JsonObject idCard(JsonObject u) {
        return find("id_cards", "uid", s(u, "uid"));
    }

    /** An uploaded file's public address: the app's bucket hosts become this stand-in's /static/upload/. */
    static String media(String url) {
        return BUCKET.matcher(url).replaceFirst(BASE + "/static/upload/");
    }

    /** Keeps the file of a one-file multipart upload and answers its address. */
    private static String upload(Req r, String field) {
        r.user();
        Map<String, byte[]> files = new HashMap<>();
        multipart(r, new HashMap<>(), files);
        if (!files.containsKey(field)) throw fail(422, "请选择图片");
        return keep(files.get(field), field + ".jpg");
    }

    private static String keep(byte[] bytes, String name) {
        String path = "/static/upload/" + md5(new String(bytes, StandardCharsets.ISO_8859_1) + SEQ.incrementAndGet()).substring(0, 16) + "_" + name;
        FILES.put(path, bytes);
        return BASE + path;
    }

    /** Splits a multipart/form-data body into its text fields and files. */
    private static void multipart(Req r, Map<String, String> form, Map<String, byte[]> files) {
        String type = r.header("Content-Type");
        int at = type.indexOf("boundary=");
        if (at < 0) throw http(400, "not multipart");
        byte[] body = r.raw, sep = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, sep, 0);
        while (start >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start), end = indexOf(body, sep, start + sep.length);
            if (headEnd < 0 || end < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, end - 2);
            java.util.regex.Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (head.contains("filename=")) files.put(name.group(1), content);
                else form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            start = end;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
