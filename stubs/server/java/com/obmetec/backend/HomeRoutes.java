// Backend stand-in routes of the home tab and the classify tab: the home feed (modules built from the mechanism's
// "home" list over banners, menus, news, coupons and products), popup and poster banner, activity types, column
// categories with their teachers, unread message counts, visit log and share record.
package com.obmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.obmetec.backend.BackendServer.*;

/**
 * Registers the home and classify tab routes on BackendServer's route table: GET routes read the
 * in-memory data, and POST routes append rows to log tables, which reset drops. Nearly every
 * handler resolves the mechanism with r.mid() and keeps rows whose mechanism_id matches it; the
 * activity-type route takes the mechanism from its path instead. The home feed walks the
 * mechanism's "home" list and builds each module's entries through info, which chooses rows by
 * module key and flattens them. products, listed and columns are the shared filters, and handle
 * runs each answer under the BackendServer class lock.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    /**
     * Called from BackendServer's static block. match returns the first route whose method and
     * segment count fit, so the order matters only against overlapping patterns of other classes.
     */
    static void register() {
        on("GET", "/api/api/mechanism/home", r -> {
            String mid = r.mid();
            JsonArray out = new JsonArray();
            // If the mechanism's row has no "home" array, this yields null, the loop throws, and
            // handle answers 500.
            for (JsonElement e : CoreRoutes.mechanism(mid).getAsJsonArray("home")) {
                JsonObject m = e.getAsJsonObject(), module = pick(m, "key", "name", "mode");
                // A module {"key":"activity_1"} with no info and no limit gets info(r,
                // "activity_1", 6).
                module.add("info", m.has("info") ? m.get("info").deepCopy() : info(r, s(m, "key"), m.has("limit") ? m.get("limit").getAsInt() : 6));
                out.add(module);
            }
            return out;
        });
        // part gives {} when the mechanism has no such object, so the data is an empty object
        // rather than null.
        on("GET", "/api/api/mechanism/popup", r -> part(CoreRoutes.mechanism(r.mid()), "popup"));
        on("GET", "/api/api/posters/banner", r -> part(CoreRoutes.mechanism(r.mid()), "poster_banner"));
        on("GET", "/v1/actives/open-type/{x}", r -> {
            // The mechanism comes from the path segment, not from r.mid().
            String mid = r.var(0);
            JsonArray out = new JsonArray();
            for (JsonElement e : CoreRoutes.mechanism(mid).getAsJsonArray("activity_types")) {
                JsonObject t = e.getAsJsonObject();
                // A type is kept if none_activity_is_show is "1" or at least one activity product
                // has that activity_type; listed is not applied here.
                if (r.p("none_activity_is_show").equals("1") || !products(mid, "activity", s(t, "type")).isEmpty()) {
                    JsonObject o = pick(t, "type", "name", "is_task_activity");
                    o.addProperty("class_name", s(t, "name"));
                    out.add(o);
                }
            }
            return out;
        });

        // ---- classify tab ----
        on("GET", "/api/api/mechanism/category/index", r -> {
            String mid = r.mid();
            List<JsonObject> rows = where("categories", o -> s(o, "mechanism_id").equals(mid));
            // A category row without "sort" makes get return null, so this throws and the answer
            // is 500.
            rows.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
            JsonArray out = new JsonArray();
            for (JsonObject c : rows) {
                JsonObject o = pick(c, "id", "title", "sort");
                // The count is sent as text, e.g. "3".
                o.addProperty("teacher_total", "" + columns(mid, s(c, "id")).size());
                out.add(o);
            }
            return out;
        });
        on("GET", "/api/api/mechanism/category/teacher/{x}", r -> {
            String mid = r.mid();
            // "0" stands for all categories; any other id must belong to this mechanism.
            if (!r.var(0).equals("0") && where("categories", o -> s(o, "id").equals(r.var(0)) && s(o, "mechanism_id").equals(mid)).isEmpty())
                throw http(404, "分类不存在");
            JsonArray out = new JsonArray();
            for (JsonObject c : columns(mid, r.var(0))) {
                JsonObject o = pick(c, "thumb", "year", "cover", "discount_price", "is_have_promotion");
                // A column's id is its teacher's uid, so the user is looked up by the column id.
                JsonObject u = CoreRoutes.profile(find("users", "uid", s(c, "id")));
                o.addProperty("teacher_id", s(c, "id"));
                // This counts video products whose fid is the column id, with no mechanism filter.
                o.addProperty("video_sum", "" + where("products", v -> s(v, "product_type").equals("video") && s(v, "fid").equals(s(c, "id"))).size());
                o.add("member", pick(u, "nickname", "true_name", "sign", "rank", "avatar"));
                out.add(o);
            }
            return out;
        });

        // ---- messages, logs ----
        on("GET", "/v1/messages/unread/{x}", r -> {
            // Requires a session; without one, user() throws 401.
            JsonObject u = r.user();
            Map<String, Integer> counts = new TreeMap<>();
            for (JsonObject m : CoreRoutes.messages(r.var(0), u, null))
                counts.merge(s(m, "type"), CoreRoutes.profile(u).getAsJsonArray("read_messages").contains(m.get("information_id")) ? 0 : 1, Integer::sum);
            JsonArray out = new JsonArray();
            counts.forEach((type, count) -> out.add(obj("type", type, "count", count)));
            return out;
        });
        on("POST", "/api/api/request-log", r -> {
            table("request_logs").add(obj("uid", s(r.user(), "uid"), "mechanism_id", r.mid(), "content", r.p("content"),
                    "source", r.p("source"), "created_at", now()));
            return ok("记录成功", null);
        });
        on("POST", "/api/api/share/record", r -> {
            table("share_records").add(obj("uid", s(r.user(), "uid"), "mechanism_id", r.mid(), "created_at", now()));
            return ok("分享成功", null);
        });
    }

    /**
     * A module's entries: its own table for banner/menu/news/coupon, the mechanism's anchors and dynamics, tasks and
     * packages as their detail routes give them, appointments for "meet", else the products of that kind ("activity_1":
     * activities of type 1). Advert modules (vip_ad, agent_ad) carry their own entries in the data's "home" list.
     */
    private static JsonArray info(BackendServer.Req r, String key, int limit) {
        String mid = r.mid();
        List<JsonObject> rows;
        switch (key) {
            case "banner":
            case "menu":
            case "news":
            case "coupon":
                // The table name is the key plus "s" (banners, menus, coupons), except news, which
                // keeps its name.
                rows = where(key.equals("news") ? "news" : key + "s", o -> s(o, "mechanism_id").equals(mid));
                break;
            case "recommend":
                rows = where("products", o -> s(o, "mechanism_id").equals(mid) && s(o, "recommend").equals("1") && listed(o));
                break;
            case "anchor":
                rows = FindRoutes.map(where("anchors", o -> s(o, "mechanism_id").equals(mid)), a -> {
                    JsonObject u = CoreRoutes.profile(find("users", "uid", s(a, "uid")));
                    return obj("id", s(a, "uid"), "name", s(u, "nickname"), "cover", s(u, "avatar"), "desc", s(a, "sign"));
                });
                break;
            case "dynamic":
                rows = where("dynamics", o -> s(o, "mechanism_id").equals(mid));
                // Newest first. This compares add_time as text, which orders correctly for the
                // yyyy-MM-dd HH:mm:ss form.
                rows.sort(Comparator.comparing((JsonObject d) -> s(d, "add_time")).reversed());
                rows = FindRoutes.map(rows, d -> {
                    JsonObject o = d.deepCopy(), u = CoreRoutes.profile(find("users", "uid", s(d, "uid")));
                    o.addProperty("nickname", s(u, "nickname"));
                    o.addProperty("avatar", s(u, "avatar"));
                    // The cover depends on the type: "3" uses activity_thumb, "4" uses news_logo,
                    // and any other uses video_cover.
                    o.addProperty("cover", s(d, "type").equals("3") ? s(d, "activity_thumb") : s(d, "type").equals("4") ? s(d, "news_logo") : s(d, "video_cover"));
                    return o;
                });
                break;
            case "task":
                rows = FindRoutes.map(products(mid, "task", null), t -> FindRoutes.task(r, s(t, "id")));
                break;
            case "package":
                rows = FindRoutes.map(products(mid, "package", null), p -> {
                    JsonObject o = FindRoutes.pkg(r, s(p, "id"));
                    // The price_info fields are lifted to the top level because the flattening
                    // below drops nested objects.
                    o.getAsJsonObject("price_info").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                    return o;
                });
                break;
            case "meet":
                // Appointments are not filtered through listed.
                rows = products(mid, "appoint", null);
                break;
            default:
                // "activity_1" gives kind activity and type "1"; a key with no underscore, such as
                // "video", matches any type, and parts after the second are ignored.
                String[] k = key.split("_");
                rows = products(mid, k[0], k.length > 1 ? k[1] : null);
                rows.removeIf(o -> !listed(o));
        }
        JsonArray out = new JsonArray();
        // Keeps at most limit rows, in table order except for dynamic.
        for (JsonObject o : rows.subList(0, Math.min(limit, rows.size()))) {
            JsonObject item = new JsonObject();   // the feed's entries are flat: nested objects are left out
            o.entrySet().forEach(e -> {
                // Primitive and array fields are kept; object fields and mechanism_id are left
                // out.
                if (!e.getValue().isJsonObject() && !e.getKey().equals("mechanism_id")) item.add(e.getKey(), e.getValue());
            });
            out.add(item);
        }
        return out;
    }

    /** The app lists "video" products as free videos (their detail is the free-video screen): paid ones are reached through their column. */
    static boolean listed(JsonObject product) {
        // A price of "0.00" counts as free. A video row with no price makes parseDouble("") throw.
        return !s(product, "product_type").equals("video") || Double.parseDouble(s(product, "price")) == 0;
    }

    static List<JsonObject> products(String mid, String kind, String activityType) {
        // A null activityType matches every activity_type; kind must equal product_type exactly.
        return where("products", o -> s(o, "mechanism_id").equals(mid) && s(o, "product_type").equals(kind)
                && (activityType == null || s(o, "activity_type").equals(activityType)));
    }

    /** The columns (one per teacher: the column id is the teacher's uid) of a category, or all for "0". */
    private static List<JsonObject> columns(String mid, String category) {
        // where builds a new list, so removeIf here leaves the products table untouched.
        List<JsonObject> rows = products(mid, "column", null);
        if (!category.equals("0")) rows.removeIf(o -> !s(o, "category_id").equals(category));
        return rows;
    }

    private static JsonObject part(JsonObject o, String key) {
        // An absent key gives a fresh empty object.
        return o.has(key) ? o.getAsJsonObject(key) : new JsonObject();
    }
}
