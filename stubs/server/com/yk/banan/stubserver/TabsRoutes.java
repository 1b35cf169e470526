/*
 * Part of the backend stand-in (see StubServer): the endpoints of the column pages of the first two
 * tabs: shops (shopConfig/shopRegion/shopCategory/shopInfo.html over screens_shops and the tabs_*
 * dictionaries), jokes (jokeInfo.html, table tabs_jokes), despise (doDespise.html; doPraise is FindRoutes',
 * table tabs_praises), convenience entries (convenience.html) and hotlines (hotline.html).
 */
package com.yk.banan.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TabsRoutes {
    private static final String WANT_LOGIN = "999992";

    private TabsRoutes() {
    }

    static void register(StubServer server) {
        server.on("shopConfig.html", (request, store) -> {
            Map<String, Object> config = store.find("tabs_shop_config", "appColumnsId", request.get("appColumnsId", ""));
            return Store.ok(config != null ? config : store.table("tabs_shop_config").get(0));
        });
        server.on("shopRegion.html", (request, store) -> dictionary(store, "tabs_shop_regions"));
        server.on("shopCategory.html", (request, store) -> dictionary(store, "tabs_shop_categories"));
        server.on("shopInfo.html", TabsRoutes::shopInfo);
        server.on("jokeInfo.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            List<Map<String, Object>> jokes = new ArrayList<>();
            for (Map<String, Object> row : store.table("tabs_jokes")) {
                if (request.get("id", "").isEmpty() || Store.same(row.get("id"), request.get("id"))) {
                    Map<String, Object> joke = new LinkedHashMap<>(row);
                    joke.put("id", Store.text(row.get("id")));
                    Map<String, Object> mine = user == null ? null : praise(store, user, joke.get("id"), row.get("sourceType"));
                    joke.put("isPraised", mine == null ? "" : mine.get("type"));
                    joke.put("replyCount", String.valueOf(comments(store, joke.get("id"), row.get("sourceType"))));
                    jokes.add(joke);
                }
            }
            return Store.ok(dataList(Store.pageAfter(jokes, request.get("lastId", ""), NewlistRoutes.PAGE_SIZE)));
        });
        server.on("doDespise.html", (request, store) -> judge(request, store, "1", "despiseCount"));
        server.on("convenience.html", (request, store) -> {
            List<Map<String, Object>> rows = new ArrayList<>(store.table("tabs_convenience"));
            rows.sort(Comparator.comparingDouble(row -> number(row.get("typeSortNo"))));
            return Store.ok(dataList(rows));
        });
        server.on("hotline.html", (request, store) -> {
            String type = request.get("hotlineTypeId", "");
            return Store.ok(dataList(type.isEmpty() ? store.table("tabs_hotlines") : store.where("tabs_hotlines", "hotlineTypeId", type)));
        });
    }

    private static Object dictionary(Store store, String table) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table(table)) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", Store.text(row.get("id")));
            entry.put("name", row.get("name"));
            rows.add(entry);
        }
        return Store.ok(dataList(rows));
    }

    /**
     * The column's shops (appColumnsId) filtered by region (communityId), category (shopTypeId) and a name part, in the chosen
     * order: s sortNo, d distance from lat/lng, c collectCount and r replyCount (the counts most first);
     * the page after lastShopId.
     */
    private static Object shopInfo(StubServer.Request request, Store store) {
        String column = request.get("appColumnsId", "");
        String region = request.get("regionCode", "");
        String category = request.get("shopCategoryId", "");
        String name = request.get("shopName", "");
        double lat = number(request.get("lat")), lng = number(request.get("lng"));
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, Object> row : store.table("screens_shops")) {
            if (Store.same(row.get("appColumnsId"), column) && (region.isEmpty() || Store.same(row.get("communityId"), region))
                    && (category.isEmpty() || Store.same(row.get("shopTypeId"), category))
                    && String.valueOf(row.get("name")).contains(name)) {
                Map<String, Object> shop = new LinkedHashMap<>(row);
                shop.put("id", Store.text(row.get("id")));
                shop.put("title", row.get("name"));
                shop.put("replyCount", String.valueOf(comments(store, shop.get("id"), row.get("sourceType"))));
                double km = lat == 0 && lng == 0 || row.get("lat") == null ? 0
                        : Math.hypot(number(row.get("lat")) - lat, (number(row.get("lng")) - lng) * Math.cos(Math.toRadians(lat))) * 111.2;
                shop.put("distance", String.format("%.2f", km));
                shops.add(shop);
            }
        }
        String order = request.get("order", "s");
        String field = "d".equals(order) ? "distance" : "c".equals(order) ? "collectCount" : "r".equals(order) ? "replyCount" : "sortNo";
        Comparator<Map<String, Object>> by = Comparator.comparingDouble(shop -> number(shop.get(field)));
        shops.sort("c".equals(order) || "r".equals(order) ? by.reversed() : by);
        List<Map<String, Object>> page = Store.pageAfter(shops, request.get("lastShopId", ""), NewlistRoutes.PAGE_SIZE);
        return Store.reply("0", page.isEmpty() ? "暂无商家" : "成功", dataList(page));
    }

    /** A praise ("0") or despise ("1") of the signed-in user, once per item; a joke's count goes up. */
    private static Object judge(StubServer.Request request, Store store, String type, String countField) {
        Map<String, Object> user = user(request, store);
        if (user == null) {
            return Store.reply(WANT_LOGIN, "请先登录", null);
        }
        String sourceId = request.get("sourceId", "");
        if (praise(store, user, sourceId, request.get("sourceType", "")) != null) {
            return Store.reply("1", "您已经评价过了", null);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user.get("id"));
        row.put("sourceId", sourceId);
        row.put("sourceType", request.get("sourceType", ""));
        row.put("type", type);
        store.insert("tabs_praises", row);
        Map<String, Object> joke = store.find("tabs_jokes", "id", sourceId);
        if (joke != null && Store.same(joke.get("sourceType"), request.get("sourceType", ""))) {
            joke.put(countField, String.valueOf((long) number(joke.get(countField)) + 1));
        }
        return Store.ok(new LinkedHashMap<String, Object>());
    }

    private static Map<String, Object> praise(Store store, Map<String, Object> user, Object sourceId, Object sourceType) {
        for (Map<String, Object> row : store.where("tabs_praises", "userId", user.get("id"))) {
            if (Store.same(row.get("sourceId"), sourceId) && Store.same(row.get("sourceType"), sourceType)) {
                return row;
            }
        }
        return null;
    }

    private static int comments(Store store, Object sourceId, Object sourceType) {
        int count = 0;
        for (Map<String, Object> row : store.where("news_comments", "sourceId", sourceId)) {
            count += Store.same(row.get("sourceType"), sourceType) ? 1 : 0;
        }
        return count;
    }

    /** The user whose sessionId and token are sent, or null. */
    private static Map<String, Object> user(StubServer.Request request, Store store) {
        String session = request.get("sessionId", "");
        Map<String, Object> user = session.isEmpty() ? null : store.find("users", "sessionId", session);
        return user != null && Store.same(user.get("token"), request.get("token", "")) ? user : null;
    }

    private static Map<String, Object> dataList(List<Map<String, Object>> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", rows);
        return data;
    }

    private static double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
