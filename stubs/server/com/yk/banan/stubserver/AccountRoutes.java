/*
 * Part of the backend stand-in (see StubServer): the "我的收藏" list of activity.firstpage.MyCollectionActivity.
 * favorites.html: the items the user of the token collected through collect.html (table "collects"),
 * newest first, each with the fields of its news row ("newlist_news") and favoriteId = the collect
 * row's id; the page after lastFavoriteId. my/removeFavorites.html drops the user's collects whose
 * ids are in "ids" ("a,b,c").
 */
package com.yk.banan.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountRoutes {
    private static final String WANT_LOGIN = "999992";

    private AccountRoutes() {
    }

    static void register(StubServer server) {
        server.on("favorites.html", (request, store) -> {
            Map<String, Object> user = store.find("users", "token", request.get("token", ""));
            if (user == null || request.get("token", "").isEmpty()) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            List<Map<String, Object>> rows = new ArrayList<>(store.where("collects", "userId", user.get("id")));
            Collections.reverse(rows);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> collect : Store.pageAfter(rows, request.get("lastFavoriteId", ""), NewlistRoutes.PAGE_SIZE)) {
                Map<String, Object> item = new LinkedHashMap<>();
                Map<String, Object> news = store.find("newlist_news", "id", collect.get("sourceId"));
                if (news != null) {
                    item.putAll(news);
                }
                item.put("id", Store.text(collect.get("sourceId")));
                item.put("sourceType", collect.get("sourceType"));
                item.putIfAbsent("title", collect.get("title"));
                item.put("favoriteId", Store.text(collect.get("id")));
                items.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", items);
            return Store.ok(data);
        });
        server.on("my/removeFavorites.html", (request, store) -> {
            Map<String, Object> user = store.find("users", "token", request.get("token", ""));
            if (user == null || request.get("token", "").isEmpty()) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            List<String> ids = Arrays.asList(request.get("ids", "").split(","));
            List<Map<String, Object>> gone = new ArrayList<>();
            for (Map<String, Object> collect : store.where("collects", "userId", user.get("id"))) {
                if (ids.contains(Store.text(collect.get("id")))) {
                    gone.add(collect);
                }
            }
            if (gone.isEmpty()) {
                return Store.reply("1", "请选择要删除的收藏", null);
            }
            store.table("collects").removeAll(gone);
            return Store.ok(null);
        });
    }
}
