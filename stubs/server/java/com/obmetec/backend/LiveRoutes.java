// Backend stand-in routes of the live rooms: a live's info (the app's LiveInfo), creating, editing, starting, pausing,
// ending and deleting a live, stream addresses (on 127.0.0.1), products and their pop-ups, coupons, follow, viewers,
// admins/mute/kick/assistant, co-host (lianmai) queues, lottery, red envelopes, rewards, PPT/video/music lists, the
// anchor's home and live list, watch time and integral, and the room's WebSocket protocol (LiveSocket). A live is a
// "products" row (product_type live: title, cover, price, start_time, status 0 not started / 1 live / 2 ended / 5 ended
// with its replay, 回看) plus a "lives" row of the same id (backend/live.json). Money only moves out of a wallet that has
// it: nothing is paid here.
package com.obmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.obmetec.backend.BackendServer.*;

final class LiveRoutes {
    private static final Random RANDOM = new Random();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-live");
        t.setDaemon(true);
        return t;
    });

    private LiveRoutes() {
    }

    static void register() {
        // ---- the live itself ----
        on("GET", "/api/api/goods_live/{x}", r -> info(r.var(0), r.userOrNull()));
        on("POST", "/api/api/goods_live", r -> {
            JsonObject u = r.user();
            int max = 300;
            for (JsonObject p : HomeRoutes.products(r.mid(), "live", null)) max = Math.max(max, Integer.parseInt(s(p, "id")));
            String id = "" + (max + 1);
            JsonObject p = obj("mechanism_id", r.mid(), "product_type", "live", "id", id, "author", s(u, "nickname"), "desc", "",
                    "status", "0", "viewers", "0");
            JsonObject lv = obj("id", id, "anchor_id", s(u, "uid"), "channel_name", "live_" + id, "live_way", 1, "leader_board_status", 0,
                    "goods_live_reward_setting", "0", "pseudo_live_status", 0, "pseudo_live_file", "", "dummy_number", 0, "video_url", "",
                    "file_name", "", "assistant_uid", "", "is_stop", 0, "stop_num", 0, "likes", 0, "max_people", 0, "coupons", new JsonArray(),
                    "created_at", now());
            for (String k : new String[]{"admins", "muted", "kicked", "apply", "current"}) lv.add(k, new JsonArray());
            edit(p, lv, r);
            table("products").add(p);
            table("lives").add(lv);
            return ok("创建成功", obj("id", id));
        });
        on("PUT", "/api/api/goods_live/{x}", r -> {
            JsonObject lv = mine(r, r.var(0)), p = product(r.var(0));
            if (r.params.containsKey("title")) {
                edit(p, lv, r);
                p.addProperty("status", "0");
                return ok("修改成功", null);
            }
            switch (r.p("status")) {
                case "1":
                    p.addProperty("status", "1");
                    if (!lv.has("started_at")) lv.addProperty("started_at", System.currentTimeMillis());
                    lv.addProperty("is_stop", 0);
                    LiveSocket.broadcast(s(lv, "id"), "goods_live_cdn_status", obj("status", "start"));
                    return ok("直播已开始", null);
                case "2":
                case "3":
                    p.addProperty("status", "2");
                    lv.addProperty("max_people", Math.max(r.p("max_people", 0), lv.get("max_people").getAsInt()));
                    lv.addProperty("updated_at", now());
                    if (s(lv, "video_url").isEmpty()) lv.addProperty("video_url", BASE + "/static/live/" + s(lv, "id") + "/replay.mp4");   // the recording
                    LiveSocket.broadcast(s(lv, "id"), "goods_live_cdn_status", obj("status", "kill"));
                    return ok("直播已结束", null);
                default:
                    throw fail(422, "直播状态错误");
            }
        });
        on("DELETE", "/api/api/goods_live/{x}", r -> {
            JsonObject lv = live(r.var(0));
            if (lv == null || !anchor(lv, s(r.user(), "uid"))) throw http(404, "未找到该直播");
            if (!paidOrders(r.var(0), false).isEmpty()) throw http(403, "已产生订单数据，不能删除");
            table("lives").remove(lv);
            table("products").remove(product(r.var(0)));
            return ok("删除成功", null);
        });
        on("GET", "/api/api/anchor/goods_live", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : HomeRoutes.products(r.mid(), "live", null)) {
                JsonObject lv = live(s(p, "id"));
                if (lv == null || !anchor(lv, s(u, "uid"))) continue;
                JsonObject o = pick(p, "id", "title", "cover", "start_time", "status", "price", "viewers");
                o.add("channel_name", lv.get("channel_name"));
                o.addProperty("created_at", s(lv, "created_at"));
                o.addProperty("updated_at", lv.has("updated_at") ? s(lv, "updated_at") : s(lv, "created_at"));
                o.add("user", brief(s(u, "uid")));
                BigDecimal revenue = BigDecimal.ZERO;
                for (JsonObject w : where("live_rewards", w -> s(w, "live_id").equals(s(p, "id")))) revenue = revenue.add(new BigDecimal(s(w, "price")));
                for (JsonObject d : paidOrders(s(p, "id"), false)) revenue = revenue.add(new BigDecimal(s(d, "pay_price")));
                o.addProperty("revenue", money(revenue));
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "created_at")).reversed());
            return laravel(rows, r);
        });
        on("POST", "/api/api/live/start", r -> {
            JsonObject lv = mine(r, r.p("live_id"));
            lv.addProperty("is_stop", 0);
            LiveSocket.broadcast(s(lv, "id"), "goods_live_cdn_status", obj("status", "start"));
            return ok("直播已恢复", null);
        });
        on("POST", "/api/api/live/stop", r -> {
            JsonObject lv = mine(r, r.p("live_id"));
            if (lv.get("stop_num").getAsInt() >= 3) throw fail(422, "您已暂停3次 已不可暂停");
            lv.addProperty("is_stop", 1);
            lv.addProperty("stop_num", lv.get("stop_num").getAsInt() + 1);
            LiveSocket.broadcast(s(lv, "id"), "goods_live_cdn_status", obj("status", "kill"));
            return ok("直播已暂停", null);
        });

        // ---- streams (everything on this machine) ----
        on("GET", "/api/api/push-flow-address/{x}", r -> {
            JsonObject lv = mine(r, r.var(0));
            return obj("url", "rtmp://127.0.0.1:1935/live/" + s(lv, "channel_name") + "?auth=" + md5(s(lv, "channel_name") + s(lv, "anchor_id")).substring(0, 16));
        });
        // The viewer's player adds the chosen definition to the address (…/live_301@720p or @480p, EVideoView).
        on("GET", "/api/api/pull-flow-address/{x}", r -> {
            JsonObject lv = watchable(r, r.var(0));
            // The room sends its Live/join when this address arrives and its socket is open (LiveActivity.initPullLiveCdn);
            // the socket opens a second after the room starts, so the address waits for it (at most 5 s).
            awaitSocket(r.var(0), s(r.user(), "uid"));
            String channel = s(lv, "channel_name"), host = BASE.replaceFirst("^https?://", "").replaceFirst(":\\d+$", "");
            switch (r.p("type")) {
                case "flv":
                    return obj("url", BASE + "/live/" + channel + ".flv");
                case "hls":
                    return obj("url", BASE + "/live/" + channel + "/index.m3u8");
                default:
                    return obj("url", "rtmp://" + host + ":1935/live/" + channel);
            }
        });
        on("GET", "/api/api/goods-live/{x}/auth", r -> pick(watchable(r, r.var(0)), "pseudo_live_file", "video_url"));

        // ---- products and coupons ----
        on("GET", "/api/api/live/products/List", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : need(r.p("live_id")).getAsJsonArray("products")) {
                JsonObject item = item(e.getAsJsonObject());
                if (item != null) out.add(item);
            }
            return out;
        });
        on("GET", "/api/api/live/products/popup", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : need(r.p("live_id")).getAsJsonArray("products")) {
                JsonObject item = item(e.getAsJsonObject());
                if (item == null || !e.getAsJsonObject().has("popup_time")) continue;
                item.add("time", e.getAsJsonObject().get("popup_time"));
                out.add(item);
            }
            return out;
        });
        on("GET", "/api/api/goods_live_info/coupon/anchor/{x}", r -> {
            JsonObject lv = manager(r, r.var(0));
            JsonArray out = new JsonArray();
            for (JsonElement e : lv.getAsJsonArray("coupons")) {
                JsonObject c = coupon(lv, e.getAsJsonObject(), null);
                if (c != null) out.add(c);
            }
            return out;
        });
        on("GET", "/api/api/goods_live_info/coupon/user/{x}", r -> {
            JsonObject lv = need(r.var(0)), u = r.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : lv.getAsJsonArray("coupons")) {
                JsonObject c = coupon(lv, e.getAsJsonObject(), s(u, "uid"));
                if (c != null) out.add(c);
            }
            return out;
        });

        // ---- anchor, follow, the anchor's home, real name ----
        on("POST", "/api/api/live/anchor/follow", r -> {
            String uid = s(r.user(), "uid"), fid = r.p("fid");
            if (find("users", "uid", fid) == null) throw fail(404, "主播不存在");
            if (fid.equals(uid)) throw fail(422, "不能关注自己");
            if (!r.p("status").matches("[012]")) throw fail(422, "参数错误");
            table("anchor_follows").remove(follow(uid, fid));
            if (!r.p("status").equals("1")) return ok("已取消关注", null);   // 1 follow; 0 unfollow (MyFollowAnchorActivity), 2 unfollow (LiveLookBackActivity)
            table("anchor_follows").add(obj("uid", uid, "fid", fid, "created_at", now()));
            return ok("关注成功", null);
        });
        on("GET", "/api/api/live/anchor/home/{x}", r -> {
            JsonObject u = find("users", "uid", r.var(0)), me = r.userOrNull();
            if (u == null) throw http(404, "主播不存在");
            JsonObject p = CoreRoutes.profile(u), out = pick(p, "nickname", "sign", "avatar");
            out.addProperty("follow_num", where("anchor_follows", f -> s(f, "fid").equals(s(u, "uid"))).size());
            out.addProperty("is_follow", me != null && follow(s(me, "uid"), s(u, "uid")) != null ? 1 : 0);
            JsonArray lives = new JsonArray(), appointments = new JsonArray(), activities = new JsonArray();
            for (JsonObject x : HomeRoutes.products(r.mid(), "live", null)) {
                JsonObject lv = live(s(x, "id"));
                if (lv != null && anchor(lv, s(u, "uid"))) lives.add(card(x, s(p, "nickname"), s(x, "viewers")));
            }
            for (JsonObject x : HomeRoutes.products(r.mid(), "appoint", null))
                if (s(x, "author").equals(s(p, "nickname"))) appointments.add(card(x, s(p, "nickname"), s(x, "people")));
            for (JsonObject x : HomeRoutes.products(r.mid(), "activity", null))
                if (s(x, "author").equals(s(p, "nickname"))) activities.add(card(x, s(p, "nickname"), "0"));
            out.add("lives", lives);
            out.add("appointments", appointments);
            out.add("activities", activities);
            return out;
        });
        on("GET", "/v1/ucentor/banks/real-name", r -> {
            JsonObject row = find("real_names", "uid", s(r.user(), "uid"));
            if (row == null) throw fail(404, "未实名认证");
            return ok("已认证", pick(row, "true_name"));
        });

        // ---- viewers, admins, mute, kick, assistant ----
        on("GET", "/api/api/live/current/user", r -> {
            JsonObject lv = need(r.p("live_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (String uid : LiveSocket.present(s(lv, "id"))) rows.add(viewer(lv, uid));
            if (rows.isEmpty()) throw http(404, "暂无观众");
            int limit = Math.max(1, r.p("limit", 10));
            return obj("all", (rows.size() + limit - 1) / limit, "total", rows.size(), "list", page(rows, r));
        });
        on("GET", "/api/api/live/current/user/search", r -> {
            JsonObject lv = need(r.p("live_id"));
            JsonArray out = new JsonArray();
            for (String uid : LiveSocket.present(s(lv, "id")))
                if (s(brief(uid), "nickname").contains(r.p("nickname"))) out.add(viewer(lv, uid));
            if (out.size() == 0) throw http(404, "未找到该用户");
            return out;
        });
        on("GET", "/api/api/goods_live_info/audience_info/{x}", r -> {
            JsonObject lv = need(r.var(0));
            String uid = r.p("user_id");
            if (find("users", "uid", uid) == null) throw fail(404, "用户不存在");
            JsonObject out = pick(brief(uid), "nickname", "avatar");
            out.addProperty("muted_status", has(lv, "muted", uid) ? 1 : 0);
            out.addProperty("administrator_status", has(lv, "admins", uid) ? 1 : 0);
            out.addProperty("connect_status", has(lv, "current", uid) ? 1 : 0);
            out.addProperty("kick_out_status", has(lv, "kicked", uid) ? 1 : 0);
            return out;
        });
        on("GET", "/api/api/goods_live_info/muted_administrator_list/{x}", r -> {
            JsonObject lv = need(r.var(0));
            JsonArray out = new JsonArray();
            if (r.p("type").equals("3")) {
                if (!s(lv, "assistant_uid").isEmpty()) out.add(brief(s(lv, "assistant_uid")));
            } else for (JsonElement uid : lv.getAsJsonArray(r.p("type").equals("2") ? "admins" : "muted")) out.add(brief(uid.getAsString()));
            if (out.size() == 0) throw http(404, "暂无数据");
            return out;
        });
        on("POST", "/api/api/goods_live_info/user_processing/{x}", r -> {
            JsonObject lv = manager(r, r.var(0));
            String type = r.p("type"), me = s(r.user(), "uid"), live = s(lv, "id");
            JsonObject target = type.equals("7") || type.equals("9") ? find("users", "mobile", r.p("mobile")) : find("users", "uid", r.p("user_id"));
            if (target == null) throw fail(404, type.equals("7") || type.equals("9") ? "该手机号未注册" : "用户不存在");
            String uid = s(target, "uid");
            if (uid.equals(me)) throw fail(422, "自己不能操作自己");
            if (anchor(lv, uid)) throw fail(403, "不能操作主播");
            switch (type) {
                case "4":
                    if (has(lv, "admins", uid) && !anchor(lv, me)) throw fail(403, "不能操作管理员");
                    set(lv, "kicked", uid, true);
                    set(lv, "admins", uid, false);
                    set(lv, "apply", uid, false);
                    set(lv, "current", uid, false);
                    break;
                case "5":
                case "6":
                    set(lv, "muted", uid, type.equals("5"));
                    break;
                case "7":
                case "8":
                    set(lv, "admins", uid, type.equals("7"));
                    LiveSocket.sendTo(live, uid, "live_admin_notice", obj("status", type.equals("7") ? 1 : 0));
                    break;
                case "9":
                case "10":
                    if (!anchor(lv, me)) throw http(403, "只有主播可以设置助理");
                    lv.addProperty("assistant_uid", type.equals("9") ? uid : "");
                    LiveSocket.broadcast(live, "live_super_admin_notice", obj("status", type.equals("9") ? 1 : 0, "uid", uid));
                    break;
                default:
                    throw fail(422, "操作类型错误");
            }
            return ok("操作成功", brief(uid));
        });

        // ---- co-host (lianmai) ----
        on("POST", "/api/api/live/connect/apply/add", r -> connect(r, "apply"));
        on("POST", "/api/api/live/connect/current/add", r -> connect(r, "current"));
        on("POST", "/api/api/live/connect/current/end", r -> connect(r, null));
        on("GET", "/api/api/live/connect/apply/list", r -> {
            JsonObject lv = need(r.p("live_id"));
            JsonObject out = new JsonObject();
            for (String k : new String[]{"apply", "current"}) {
                JsonArray list = new JsonArray();
                for (JsonElement uid : lv.getAsJsonArray(k)) {
                    JsonObject b = brief(uid.getAsString());
                    list.add(obj("uid", s(b, "id"), "nickname", s(b, "nickname"), "avatar", s(b, "avatar")));
                }
                out.add(k, list);
                out.addProperty(k + "_count", list.size());
            }
            return out;
        });

        // ---- lottery ----
        on("GET", "/api/api/lottery/list", r -> {
            JsonObject lv = manager(r, r.p("live_id"));
            boolean running = !where("lotteries", l -> s(l, "live_id").equals(s(lv, "id")) && s(l, "status").equals("1")).isEmpty();
            JsonArray out = new JsonArray();
            for (JsonObject l : where("lotteries", l -> s(l, "live_id").equals(s(lv, "id")))) {
                int status = l.get("status").getAsInt();
                out.add(obj("id", s(l, "id"), "name", s(l, "name"), "time", seconds(l) % 60 == 0 ? seconds(l) / 60 + "分钟后开奖" : seconds(l) + "秒后开奖",
                        "award_num", l.get("award_num").getAsInt(), "type", status == 0 && running ? -1 : status));
            }
            return out;
        });
        on("POST", "/api/api/lottery/start", r -> {
            JsonObject lv = manager(r, r.p("live_id")), l = lottery(r.p("id"));
            if (!s(l, "live_id").equals(s(lv, "id")) || l.get("status").getAsInt() != 0) throw fail(422, "该抽奖不能发起");
            if (!where("lotteries", o -> s(o, "live_id").equals(s(lv, "id")) && s(o, "status").equals("1")).isEmpty()) throw fail(422, "当前有抽奖正在进行");
            long at = System.currentTimeMillis();
            l.addProperty("status", 1);
            l.addProperty("started_at", at);
            LiveSocket.broadcast(s(lv, "id"), "goods_live_lottery_notice", obj("lottery_id", s(l, "id"), "type", "1", "end_time", l.get("seconds").getAsInt()));
            TIMER.schedule(() -> draw(s(l, "id"), at), l.get("seconds").getAsInt(), TimeUnit.SECONDS);
            return ok("发起成功", null);
        });
        on("POST", "/api/api/lottery/join", r -> {
            String uid = s(r.user(), "uid");
            JsonObject l = lottery(r.p("lottery_id"));
            if (l.get("status").getAsInt() != 1) throw fail(422, "抽奖已结束");
            if (!paid(live(s(l, "live_id")), uid)) throw fail(403, "付费后方可参与");
            set(l, "joined", uid, true);
            return ok("参与成功", null);
        });
        on("GET", "/api/api/lottery/index", r -> {
            JsonObject u = r.userOrNull();
            List<JsonObject> rows = where("lotteries", l -> s(l, "live_id").equals(r.p("live_id")) && l.get("status").getAsInt() > 0);
            rows.sort(Comparator.comparingLong(l -> l.get("started_at").getAsLong()));
            if (rows.isEmpty()) return obj("id", "", "is_now", 0, "end_time", 0, "is_open", 0, "is_join", 0);
            JsonObject l = rows.get(rows.size() - 1);
            boolean now = l.get("status").getAsInt() == 1;
            String uid = u == null ? "" : s(u, "uid");
            return obj("id", s(l, "id"), "is_now", now ? 1 : 0, "end_time", now ? secondsLeft(l) : 0, "is_open", now ? 0 : 1,
                    "is_join", has(l, "joined", uid) ? 1 : 0);
        });
        on("GET", "/api/api/lottery/user/check", r -> {
            JsonObject l = lottery(r.p("id"));
            boolean won = has(l, "winners", s(r.user(), "uid"));
            return obj("is_winning", won ? 1 : 0, "name", won ? s(l, "prize") : "");
        });
        on("GET", "/api/api/lottery/user/list", r -> winners(r, r.p("id"), null));
        on("GET", "/api/api/lottery/user/prize", r -> winners(r, "", s(r.user(), "uid")));

        // ---- red envelopes ----
        on("POST", "/api/api/luck/money/start", r -> {
            // "发红包" is in the menus of every viewer, admin and co-host (LogicProcessingUtil) and the assistant's screen
            JsonObject lv = watchable(r, r.p("live_id")), u = r.user();
            int num = r.p("num", 0), minutes = r.p("time", 0), type = r.p("type", 0);
            if (num < 1 || num > 100) throw fail(422, "红包个数为1-100个");
            if (minutes < 0 || minutes > 30) throw fail(422, "倒计时最多可设置30分钟");
            BigDecimal total = type == 1 ? decimal(r.p("all_price")) : decimal(r.p("price")).multiply(BigDecimal.valueOf(num));
            if (type != 1 && type != 2 || total.compareTo(BigDecimal.TEN) < 0) throw fail(422, "红包总金额不可低于10元");
            pay(u, total);
            JsonArray shares = new JsonArray();
            long cents = total.movePointRight(2).longValue();
            for (int i = num; i > 0; i--) {
                long share = i == 1 ? cents : type == 2 ? cents / i : 1 + RANDOM.nextInt((int) Math.max(1, Math.min(cents - i + 1, 2 * cents / i)));
                shares.add(BigDecimal.valueOf(share, 2).toPlainString());
                cents -= share;
            }
            JsonObject e = obj("id", "" + (table("luck_money").size() + 1), "live_id", s(lv, "id"), "uid", s(u, "uid"), "type", type,
                    "time", minutes, "num", num, "price", type == 2 ? r.p("price") : "", "all_price", money(total), "shares", shares,
                    "grabbed", new JsonArray(), "start_time", "" + System.currentTimeMillis(), "add_time", now());
            table("luck_money").add(e);
            LiveSocket.broadcast(s(lv, "id"), "goods_live_luck_money_notice", obj("data", envelope(e)));
            return ok("发送成功", null);
        });
        on("GET", "/api/api/luck/money/index", r -> {
            String uid = s(r.user(), "uid");
            List<JsonObject> open = where("luck_money", e -> s(e, "live_id").equals(r.p("live_id"))
                    && e.getAsJsonArray("grabbed").size() < e.get("num").getAsInt() && grab(e, uid) == null);
            if (open.isEmpty()) return null;
            JsonObject out = envelope(open.get(0));
            out.addProperty("count", open.size());
            return out;
        });
        on("POST", "/api/api/luck/money/join", r -> {
            JsonObject u = r.user(), e = find("luck_money", "id", r.p("id"));
            if (e == null) throw fail(404, "红包不存在");
            if (secondsToGrab(e) > 0) throw fail(422, "红包还未开始");
            if (grab(e, s(u, "uid")) != null) throw fail(422, "您已抢过该红包");
            JsonArray grabbed = e.getAsJsonArray("grabbed");
            if (grabbed.size() >= e.get("num").getAsInt()) return new Reply(200, 201, "手慢了，红包派完了", null);
            String share = e.getAsJsonArray("shares").get(grabbed.size()).getAsString();
            grabbed.add(obj("uid", s(u, "uid"), "price", share, "created_at", now()));
            u.addProperty("amount", money(wallet(u).add(new BigDecimal(share))));
            return ok("恭喜抢到红包", obj("money", share));
        });
        on("GET", "/api/api/luck/money/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : where("luck_money", e -> s(e, "live_id").equals(r.p("live_id")))) {
                BigDecimal left = BigDecimal.ZERO;
                JsonArray shares = e.getAsJsonArray("shares");
                for (int i = e.getAsJsonArray("grabbed").size(); i < shares.size(); i++) left = left.add(new BigDecimal(shares.get(i).getAsString()));
                rows.add(obj("id", s(e, "id"), "type", e.get("type").getAsInt(), "num", s(e, "num"), "win_num", "" + e.getAsJsonArray("grabbed").size(),
                        "price", s(e, "price"), "all_price", s(e, "all_price"), "end_price", money(left), "add_time", s(e, "add_time")));
            }
            Collections.reverse(rows);
            if (rows.isEmpty()) throw http(404, "暂无红包记录");
            return laravel(rows, r);
        });
        on("GET", "/api/api/luck/money/user/check", r -> {
            JsonObject e = find("luck_money", "id", r.p("id"));
            if (e == null) throw fail(404, "红包不存在");
            JsonObject g = grab(e, s(r.user(), "uid"));
            return obj("price", g == null ? "0.00" : s(g, "price"));
        });
        on("GET", "/api/api/luck/money/user/list", r -> {
            JsonObject e = find("luck_money", "id", r.p("id"));
            String me = s(r.user(), "uid");
            List<JsonObject> rows = new ArrayList<>();
            if (e != null) for (JsonElement g : e.getAsJsonArray("grabbed")) {
                JsonObject b = brief(s(g.getAsJsonObject(), "uid"));
                rows.add(obj("uid", s(b, "id"), "price", s(g.getAsJsonObject(), "price"), "nickname", s(b, "nickname"), "avatar", s(b, "avatar"),
                        "is_self", s(b, "id").equals(me) ? 1 : 0));
            }
            if (rows.isEmpty()) throw http(404, "暂无数据");
            return laravel(rows, r);
        });

        // ---- rewards, invitations, paid viewers and orders of a live ----
        on("POST", "/api/api/goods_live_info/reward/{x}", r -> {
            JsonObject lv = need(r.var(0)), u = r.user();
            BigDecimal price = decimal(r.p("price"));
            if (price.signum() <= 0) throw fail(422, "请输入打赏金额");
            pay(u, price);
            JsonObject a = find("users", "uid", s(lv, "anchor_id"));
            a.addProperty("amount", money(wallet(a).add(price)));
            table("live_rewards").add(obj("live_id", s(lv, "id"), "uid", s(u, "uid"), "price", money(price), "created_at", now()));
            return ok("打赏成功", null);
        });
        on("GET", "/api/api/goods_live_info/reward_data/{x}", r -> {
            List<JsonObject> rows = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject w : where("live_rewards", w -> s(w, "live_id").equals(r.var(0)))) {
                rows.add(0, obj("recipient_price", s(w, "price"), "user_info", brief(s(w, "uid"))));
                sum = sum.add(new BigDecimal(s(w, "price")));
            }
            if (rows.isEmpty()) throw http(404, "暂无打赏");
            JsonObject out = laravel(rows, r);
            out.addProperty("total_revenue", money(sum));
            return out;
        });
        on("GET", "/api/api/goods_live_info/invitation_list", r -> {
            String me = s(r.user(), "uid");
            List<JsonObject> invites = where("live_invitations", i -> s(i, "live_id").equals(r.p("goods_live_id")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject i : invites) {
                if (rows.stream().anyMatch(o -> s(o, "invite_uid").equals(s(i, "invite_uid")))) continue;
                long total = invites.stream().filter(o -> s(o, "invite_uid").equals(s(i, "invite_uid"))).count();
                rows.add(obj("invite_uid", s(i, "invite_uid"), "total", "" + total, "user", brief(s(i, "invite_uid"))));
            }
            rows.sort(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(s(o, "total"))).reversed());
            return obj("my_total", "" + invites.stream().filter(i -> s(i, "invite_uid").equals(me)).count(), "invite_total", laravel(rows, r));
        });
        on("GET", "/api/api/goods_live_info/participate_data/{x}", r -> orderRows(r, paidOrders(mine(r, r.var(0)).get("id").getAsString(), true)));
        on("GET", "/api/api/goods_live_info/delivery_data/{x}", r -> orderRows(r, paidOrders(mine(r, r.var(0)).get("id").getAsString(), false)));

        // ---- PPT, videos, music ----
        on("GET", "/api/api/live/ppt/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : where("live_ppts", p -> s(p, "live_id").equals(r.p("live_id")))) out.add(pick(p, "id", "title", "cover", "files"));
            if (out.size() == 0) throw http(404, "暂无PPT");
            return out;
        });
        on("GET", "/api/api/live/video/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : where("live_videos", v -> s(v, "live_id").equals(r.p("live_id")))) out.add(pick(v, "id", "title", "cover", "h_url", "w_url"));
            if (out.size() == 0) throw http(404, "暂无视频");
            return out;
        });
        on("GET", "/api/api/music_library", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : where("music_library", m -> s(m, "mechanism_id").equals(r.mid()))) rows.add(pick(m, "id", "music_title", "url"));
            return laravel(rows, r);
        });

        // ---- watch time, integral, browsing log ----
        on("POST", "/api/api/goods_live_info/duration/{x}", r -> {
            String uid = s(r.user(), "uid");
            need(r.var(0));
            List<JsonObject> rows = where("live_durations", d -> s(d, "uid").equals(uid) && s(d, "live_id").equals(r.var(0)));
            JsonObject d = rows.isEmpty() ? obj("uid", uid, "live_id", r.var(0), "reports", 0, "first_at", now()) : rows.get(0);
            if (rows.isEmpty()) table("live_durations").add(d);
            d.addProperty("reports", d.get("reports").getAsInt() + 1);
            d.addProperty("last_at", now());
            return ok("记录成功", null);
        });
        on("GET", "/api/api/integral/goods-live", r -> {
            JsonObject set = find("integral_settings", "mechanism_id", r.mid());
            if (set == null) set = obj("status", "0", "time", "0", "integral", "0");
            if (r.p("live_id").isEmpty()) return pick(set, "status", "time");
            String uid = s(r.user(), "uid");
            need(r.p("live_id"));
            if (!s(set, "status").equals("1")) throw fail(422, "未开启直播积分");
            List<JsonObject> rows = where("live_integrals", i -> s(i, "uid").equals(uid) && s(i, "live_id").equals(r.p("live_id")));
            if (r.p("type").equals("1")) {
                if (rows.isEmpty()) table("live_integrals").add(obj("uid", uid, "live_id", r.p("live_id"), "started_at", System.currentTimeMillis(), "awarded", false));
                return ok("开始计时", null);
            }
            if (rows.isEmpty() || rows.get(0).get("awarded").getAsBoolean()) throw fail(422, "本场直播积分已领取");
            if (System.currentTimeMillis() - rows.get(0).get("started_at").getAsLong() < Long.parseLong(s(set, "time")) * 60_000 - 5_000)
                throw fail(422, "观看时长不足");
            JsonObject u = r.user();
            u.addProperty("integral", "" + (Integer.parseInt(s(CoreRoutes.profile(u), "integral")) + Integer.parseInt(s(set, "integral"))));
            rows.get(0).addProperty("awarded", true);
            return ok("获得" + s(set, "integral") + "积分", null);
        });
        on("POST", "/api/api/information/reporting", r -> {
            table("information_reports").add(obj("uid", s(r.user(), "uid"), "mechanism_id", r.mid(), "type", r.p("type"), "id", r.p("id"), "created_at", now()));
            return ok("上报成功", null);
        });

        // ---- the socket's address (see LiveSocket) ----
        on("GET", "/ws", r -> {
            if (LiveSocket.session(r.p("token")) == null) throw http(401, "token无效");
            Reply redirect = new Reply(307, 307, "redirect", null);
            redirect.headers.put("Location", LiveSocket.url() + "?token=" + URLEncoder.encode(r.p("token"), StandardCharsets.UTF_8));
            return redirect;
        });
    }

    // ---- the socket protocol (runs holding BackendServer.class) ----

    static void onSocket(LiveSocket.Conn c, String what, JsonObject content) {
        JsonObject lv = need(c.liveId), u = find("users", "uid", c.uid);
        String nickname = s(content, "nickname").isEmpty() ? s(u, "nickname") : s(content, "nickname");
        switch (what) {
            case "Live/join":
                set(lv, "viewer_uids", c.uid, true);
                product(c.liveId).addProperty("viewers", "" + lv.getAsJsonArray("viewer_uids").size());
                JsonArray sub = new JsonArray();
                sub.add(nickname);
                LiveSocket.broadcast(c.liveId, "goods_live_join_channel", obj("sub", sub));
                viewersChanged(c.liveId);
                break;
            case "Live/comment":
                if (has(lv, "muted", c.uid)) throw fail(403, "您已被禁言");
                if (s(content, "comment").trim().isEmpty()) throw fail(422, "请输入评论内容");
                LiveSocket.broadcast(c.liveId, "live_comment", obj("uid", c.uid, "nickname", nickname,
                        "avatar", s(content, "avatar").isEmpty() ? s(CoreRoutes.profile(u), "avatar") : s(content, "avatar"),
                        "comment", s(content, "comment"), "is_anchor", anchor(lv, c.uid) ? 1 : 0, "is_admin", has(lv, "admins", c.uid) ? 1 : 0));
                break;
            case "GoodsLive/liveLikes":
                lv.addProperty("likes", lv.get("likes").getAsInt() + Math.max(0, Math.min(1000, Integer.parseInt(s(content, "num").isEmpty() ? "0" : s(content, "num")))));
                LiveSocket.broadcast(c.liveId, "goods_live_likes", obj("num", lv.get("likes").getAsInt()));
                break;
            case "GoodsLive/goingToBuy":
                LiveSocket.broadcast(c.liveId, "goods_live_going_to_buy", obj("nickname", nickname));
                break;
            case "Live/product":
                if (!manages(lv, c.uid)) throw fail(403, "无权推送商品");
                LiveSocket.broadcast(c.liveId, "live_product", pick(content, "id", "price", "img", "title", "type"));
                break;
            case "Coupon/send":
                if (!manages(lv, c.uid)) throw fail(403, "无权发放优惠券");
                JsonObject sent = null;
                for (JsonElement e : lv.getAsJsonArray("coupons"))
                    if (s(e.getAsJsonObject(), "coupon_id").equals(s(content, "coupon_id"))) sent = coupon(lv, e.getAsJsonObject(), null);
                if (sent == null) throw fail(404, "优惠券不存在");
                if (sent.get("remaining_num").getAsInt() <= 0) throw fail(422, "优惠券已领完");
                LiveSocket.broadcast(c.liveId, "goods_live_receive_coupon", obj("coupon_id", s(sent, "id"), "product_name", s(sent, "product_name"),
                        "price", s(sent, "price"), "full_price", s(sent, "full_price"), "product_type", s(sent, "product_type")));
                break;
            case "Coupon/receive":
                JsonObject mine = null;
                for (JsonElement e : lv.getAsJsonArray("coupons"))
                    if (s(e.getAsJsonObject(), "coupon_id").equals(s(content, "coupon_id"))) mine = coupon(lv, e.getAsJsonObject(), c.uid);
                if (mine == null) throw fail(404, "优惠券不存在");
                if (mine.get("sort").getAsInt() == 2) throw fail(422, "您已领取过该优惠券");
                if (mine.get("sort").getAsInt() == 4) throw fail(422, "优惠券已领完");
                table("user_coupons").add(obj("uid", c.uid, "coupon_id", s(mine, "id"), "mechanism_id", c.mid, "live_id", c.liveId,
                        "status", "0", "created_at", now()));
                c.send("goods_live_coupon_receive_status", obj("coupon_id", s(mine, "id")));
                break;
            default:
                throw fail(422, "未知消息");
        }
    }

    /** Waits (releasing the data lock) until the user has a socket open in the live, or 5 s have passed. */
    private static void awaitSocket(String liveId, String uid) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (!LiveSocket.present(liveId).contains(uid) && System.currentTimeMillis() < end)
                BackendServer.class.wait(Math.max(1, end - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Tells a room how many users are in it now. */
    static void viewersChanged(String liveId) {
        LiveSocket.broadcast(liveId, "goods_live_viewers", obj("now", LiveSocket.present(liveId).size()));
    }

    // ---- helpers ----

    /** The "lives" row of a live whose product row exists, or null. */
    static JsonObject live(String id) {
        JsonObject lv = find("lives", "id", id);
        return lv != null && product(id) != null ? lv : null;
    }

    private static JsonObject product(String id) {
        List<JsonObject> rows = where("products", p -> s(p, "product_type").equals("live") && s(p, "id").equals(id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonObject need(String id) {
        JsonObject lv = live(id);
        if (lv == null) throw http(404, "直播不存在");
        return lv;
    }

    /** The live, when the logged-in user is its anchor. */
    private static JsonObject mine(Req r, String id) {
        JsonObject lv = need(id);
        if (!anchor(lv, s(r.user(), "uid"))) throw http(403, "无权操作该直播");
        return lv;
    }

    /** The live, when the logged-in user is its anchor, assistant or an admin. */
    private static JsonObject manager(Req r, String id) {
        JsonObject lv = need(id);
        if (!manages(lv, s(r.user(), "uid"))) throw http(403, "无权操作该直播");
        return lv;
    }

    /** The live, when the logged-in user may watch it (free, own, or bought). */
    private static JsonObject watchable(Req r, String id) {
        JsonObject lv = need(id);
        if (!paid(lv, s(r.user(), "uid"))) throw http(403, "请先购买该直播");
        return lv;
    }

    private static boolean anchor(JsonObject lv, String uid) {
        return s(lv, "anchor_id").equals(uid);
    }

    private static boolean manages(JsonObject lv, String uid) {
        return anchor(lv, uid) || s(lv, "assistant_uid").equals(uid) || has(lv, "admins", uid);
    }

    /** Free lives, the anchor and the assistant watch without buying; others need a paid order of the live. */
    private static boolean paid(JsonObject lv, String uid) {
        JsonObject p = product(s(lv, "id"));
        if (decimal(s(p, "price")).signum() <= 0 || anchor(lv, uid) || s(lv, "assistant_uid").equals(uid)) return true;
        return paidOrders(s(lv, "id"), true).stream().anyMatch(o -> s(o, "uid").equals(uid));
    }

    /** Paid orders of the live itself (watching), or of goods bought from inside the live (live_id names it). */
    private static List<JsonObject> paidOrders(String liveId, boolean ofTheLive) {
        return where("orders", o -> FindRoutes.isPaid(o) && (ofTheLive
                ? s(o, "product_type").equals("live") && s(o, "product_id").equals(liveId)
                : s(o, "live_id").equals(liveId)));
    }

    private static JsonObject orderRows(Req r, List<JsonObject> orders) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders) rows.add(obj("user_info", brief(s(o, "uid")), "true_price", s(o, "pay_price"), "goods_name", s(o, "title")));
        return laravel(rows, r);
    }

    /** The app's LiveInfo of a live, as seen by a user (or a guest). */
    private static JsonObject info(String id, JsonObject u) {
        JsonObject lv = need(id), p = product(id), a = brief(s(lv, "anchor_id"));
        String uid = u == null ? "" : s(u, "uid");
        if (has(lv, "kicked", uid)) throw fail(403, "您已被移出该直播间");
        JsonObject o = pick(lv, "channel_name", "live_way", "screen_style", "width", "height", "leader_board_status", "goods_live_reward_setting",
                "pseudo_live_status", "pseudo_live_file", "dummy_number", "video_url", "file_name", "is_stop", "stop_num");
        for (String k : new String[]{"id", "title", "cover", "price", "start_time"}) o.addProperty(k, s(p, k));
        o.addProperty("status", Integer.parseInt(s(p, "status")));
        o.addProperty("anchor_id", s(a, "id"));
        o.addProperty("anchor_home_id", s(a, "id"));
        o.addProperty("anchor_nickname", s(a, "nickname"));
        o.addProperty("anchor_avatar", s(a, "avatar"));
        o.addProperty("nickname", s(a, "nickname"));
        o.addProperty("token", "rtc-" + s(lv, "channel_name") + "-" + uid);
        o.addProperty("rtm_token", "rtm-" + uid);
        o.addProperty("is_anchor", anchor(lv, uid) ? 1 : 0);
        o.addProperty("assistant_account_uid", s(lv, "assistant_uid"));
        o.addProperty("is_administrator", has(lv, "admins", uid) ? 1 : 0);
        o.addProperty("muted", has(lv, "muted", uid) ? 1 : 0);
        o.addProperty("is_follow", follow(uid, s(a, "id")) != null ? "1" : "0");
        o.addProperty("is_have_coupon", lv.getAsJsonArray("coupons").size() > 0 ? 1 : 2);
        o.addProperty("products_exists", lv.getAsJsonArray("products").size() > 0 ? 1 : 0);
        o.addProperty("pay_status", paid(lv, uid) ? 1 : 0);
        o.addProperty("pseudo_live_diff_seconds", lv.get("pseudo_live_status").getAsInt() == 1 && lv.has("started_at")
                ? (System.currentTimeMillis() - lv.get("started_at").getAsLong()) / 1000 : 0);
        return o;
    }

    /** Sets the fields a create or edit form sends. */
    private static void edit(JsonObject p, JsonObject lv, Req r) {
        if (r.p("title").trim().isEmpty()) throw fail(422, "请输入直播标题");
        if (r.p("cover").isEmpty()) throw fail(422, "请上传直播封面");
        // the time as the app's time dialog writes it, with or without leading zeros ("2031-3-5 9:7:00")
        Matcher time = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2}) (\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?").matcher(r.p("start_time"));
        if (!time.matches()) throw fail(422, "请选择开播时间");
        BigDecimal price = decimal(r.p("price").isEmpty() ? "0" : r.p("price"));
        if (price.signum() < 0) throw fail(422, "请输入正确的价格");
        p.addProperty("title", r.p("title").trim());
        p.addProperty("cover", PersonalRoutes.media(r.p("cover")));   // a cover uploaded to the app's bucket is served here
        p.addProperty("start_time", String.format("%s-%02d-%02d %02d:%02d:%02d", time.group(1), Integer.parseInt(time.group(2)), Integer.parseInt(time.group(3)),
                Integer.parseInt(time.group(4)), Integer.parseInt(time.group(5)), time.group(6) == null ? 0 : Integer.parseInt(time.group(6))));
        p.addProperty("price", money(price));
        JsonArray products = new JsonArray();
        if (r.p("product").startsWith("["))
            for (JsonElement e : JsonParser.parseString(r.p("product")).getAsJsonArray())
                products.add(obj("product_type", s(e.getAsJsonObject(), "product_type"), "product_id", s(e.getAsJsonObject(), "product_id")));
        lv.add("products", products);
        if (r.p("cover_size").startsWith("{")) {
            JsonObject size = JsonParser.parseString(r.p("cover_size")).getAsJsonObject();
            lv.addProperty("width", size.has("width") ? size.get("width").getAsInt() : 0);
            lv.addProperty("height", size.has("height") ? size.get("height").getAsInt() : 0);
        }
        lv.addProperty("screen_style", r.p("screen_style", 0));
        lv.addProperty("updated_at", now());
    }

    /** A product of a live as the app lists it, or null when the product is gone. */
    private static JsonObject item(JsonObject ref) {
        String type = s(ref, "product_type");
        List<JsonObject> rows = where("products", o -> s(o, "product_type").equals(type) && s(o, "id").equals(s(ref, "product_id")));
        if (rows.isEmpty()) return null;
        JsonObject o = rows.get(0);
        return obj("id", s(o, "id"), "img", s(o, "cover"), "price", s(o, "price"), "type", type, "title", s(o, "title"));
    }

    /** A coupon of a live; for a user, sort 1 may receive, 2 received, 4 none left. */
    private static JsonObject coupon(JsonObject lv, JsonObject ref, String uid) {
        JsonObject c = find("coupons", "id", s(ref, "coupon_id"));
        if (c == null) return null;
        List<JsonObject> taken = where("user_coupons", o -> s(o, "live_id").equals(s(lv, "id")) && s(o, "coupon_id").equals(s(c, "id")));
        int left = Math.max(0, ref.get("num").getAsInt() - taken.size());
        boolean mine = uid != null && taken.stream().anyMatch(o -> s(o, "uid").equals(uid));
        JsonObject o = pick(c, "id", "name", "price", "full_price", "product_type");
        o.addProperty("remaining_num", "" + left);
        o.addProperty("type", "1");
        o.addProperty("foreign_id", "0");
        o.addProperty("start_time", "");
        o.addProperty("end_time", "");
        o.addProperty("sort", mine ? 2 : left == 0 ? 4 : 1);
        o.addProperty("product_name", s(c, "product_type").equals("all") ? "全场通用" : s(c, "name"));
        o.addProperty("valid_period_type", "2");
        o.addProperty("valid_period", s(ref, "valid_period"));
        return o;
    }

    private static JsonObject follow(String uid, String fid) {
        List<JsonObject> rows = where("anchor_follows", f -> s(f, "uid").equals(uid) && s(f, "fid").equals(fid));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A product card of the anchor's home page. */
    private static JsonObject card(JsonObject x, String nickname, String number) {
        JsonObject o = pick(x, "id", "title", "cover", "start_time", "city", "price", "desc");
        o.addProperty("status", s(x, "status").isEmpty() ? 0 : Integer.parseInt(s(x, "status")));
        o.addProperty("real_number", number.isEmpty() ? "0" : number);
        o.addProperty("nickname", nickname);
        o.addProperty("thumb", s(x, "cover"));
        o.addProperty("show_price", s(x, "price"));
        return o;
    }

    /** id, nickname, avatar and mobile of a user. */
    private static JsonObject brief(String uid) {
        JsonObject u = find("users", "uid", uid);
        JsonObject p = u == null ? db.getAsJsonObject("new_user") : CoreRoutes.profile(u);
        return obj("id", uid, "nickname", s(p, "nickname"), "avatar", s(p, "avatar"), "mobile", u == null ? "" : s(u, "mobile"));
    }

    private static JsonObject viewer(JsonObject lv, String uid) {
        JsonObject o = brief(uid);
        o.addProperty("is_muted", has(lv, "muted", uid) ? 1 : 0);
        o.addProperty("is_admin", has(lv, "admins", uid) ? 1 : 0);
        return o;
    }

    private static boolean has(JsonObject row, String list, String uid) {
        return row.has(list) && row.getAsJsonArray(list).contains(GSON.toJsonTree(uid));
    }

    /** Puts a user into (or takes it out of) a list of a row. */
    private static void set(JsonObject row, String list, String uid, boolean in) {
        if (!row.has(list)) row.add(list, new JsonArray());
        row.getAsJsonArray(list).remove(GSON.toJsonTree(uid));
        if (in) row.getAsJsonArray(list).add(uid);
    }

    private static Object connect(Req r, String into) {
        JsonObject lv = need(r.p("live_id"));
        String me = s(r.user(), "uid"), uid = r.p("uid").isEmpty() ? me : r.p("uid");
        if (!uid.equals(me) && !manages(lv, me)) throw http(403, "无权操作");
        if ("apply".equals(into) && has(lv, "current", uid)) throw fail(422, "正在连麦");
        if (into != null && lv.getAsJsonArray("current").size() >= 2 && !has(lv, "current", uid) && into.equals("current")) throw fail(422, "连麦人数已满");
        set(lv, "apply", uid, "apply".equals(into));
        set(lv, "current", uid, "current".equals(into));
        LiveSocket.broadcast(s(lv, "id"), "live_connect_notice", connectCounts(lv));
        return ok(into == null ? "已断开连麦" : into.equals("apply") ? "申请成功" : "连麦成功", null);
    }

    /** The co-host counts; the anchor reads them flat, the assistant under data. */
    private static JsonObject connectCounts(JsonObject lv) {
        JsonObject n = obj("current", "" + lv.getAsJsonArray("current").size(), "apply", "" + lv.getAsJsonArray("apply").size());
        JsonObject out = n.deepCopy();
        out.add("data", n);
        return out;
    }

    private static JsonObject lottery(String id) {
        JsonObject l = find("lotteries", "id", id);
        if (l == null) throw fail(404, "抽奖不存在");
        return l;
    }

    private static int seconds(JsonObject lottery) {
        return lottery.get("seconds").getAsInt();
    }

    private static int secondsLeft(JsonObject l) {
        return (int) Math.max(0, l.get("seconds").getAsInt() - (System.currentTimeMillis() - l.get("started_at").getAsLong()) / 1000);
    }

    /** Ends a lottery started at the given time: picks up to award_num winners among those who joined. */
    private static void draw(String id, long startedAt) {
        synchronized (BackendServer.class) {
            JsonObject l = find("lotteries", "id", id);
            if (l == null || l.get("status").getAsInt() != 1 || l.get("started_at").getAsLong() != startedAt) return;
            List<String> joined = new ArrayList<>();
            for (JsonElement e : l.getAsJsonArray("joined")) joined.add(e.getAsString());
            Collections.shuffle(joined, RANDOM);
            JsonArray winners = new JsonArray();
            for (String uid : joined.subList(0, Math.min(joined.size(), l.get("award_num").getAsInt()))) winners.add(uid);
            l.add("winners", winners);
            l.addProperty("status", 2);
            LiveSocket.broadcast(s(l, "live_id"), "goods_live_lottery_notice", obj("lottery_id", id, "type", joined.isEmpty() ? "3" : "2", "end_time", 0));
        }
    }

    private static JsonObject winners(Req r, String lotteryId, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : where("lotteries", l -> s(l, "live_id").equals(r.p("live_id")) && (lotteryId.isEmpty() || s(l, "id").equals(lotteryId))))
            for (JsonElement w : l.getAsJsonArray("winners")) {
                if (uid != null && !uid.equals(w.getAsString())) continue;
                JsonObject b = brief(w.getAsString());
                rows.add(obj("name", s(l, "prize"), "nickname", s(b, "nickname"), "avatar", s(b, "avatar"), "type", "1"));
            }
        if (rows.isEmpty()) throw http(404, "暂无中奖记录");
        return laravel(rows, r);
    }

    /** A red envelope as the room announces it: end_time is the seconds left before it may be grabbed. */
    private static JsonObject envelope(JsonObject e) {
        JsonObject b = brief(s(e, "uid"));
        return obj("id", s(e, "id"), "time", e.get("time").getAsInt(), "uid", s(e, "uid"), "type", e.get("type").getAsInt(),
                "start_time", s(e, "start_time"), "end_time", secondsToGrab(e), "nickname", s(b, "nickname"), "avatar", s(b, "avatar"));
    }

    private static int secondsToGrab(JsonObject e) {
        long at = Long.parseLong(s(e, "start_time")) + e.get("time").getAsInt() * 60_000L;
        return (int) Math.max(0, (at - System.currentTimeMillis() + 999) / 1000);
    }

    private static JsonObject grab(JsonObject e, String uid) {
        for (JsonElement g : e.getAsJsonArray("grabbed")) if (s(g.getAsJsonObject(), "uid").equals(uid)) return g.getAsJsonObject();
        return null;
    }

    private static BigDecimal wallet(JsonObject u) {
        return decimal(s(CoreRoutes.profile(u), "amount"));
    }

    /** Takes money out of a user's wallet; fails when the wallet does not hold it. */
    private static void pay(JsonObject u, BigDecimal price) {
        if (wallet(u).compareTo(price) < 0) throw fail(422, "余额不足，请先充值");
        u.addProperty("amount", money(wallet(u).subtract(price)));
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw fail(422, "金额格式错误");
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject laravel(List<JsonObject> rows, Req r) {
        return obj("current_page", Math.max(1, r.p("page", 1)), "last_page", Math.max(1, pageCount(rows, r)), "total", rows.size(), "data", page(rows, r));
    }
}
