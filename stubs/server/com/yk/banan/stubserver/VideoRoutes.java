/*
 * Part of the backend stand-in (see StubServer): the TV channel list (TvFragment), the readily-shoot
 * posts ("随手拍", table "video_shoots": list, delete), the collect and report calls of the video and
 * shoot lists (tables "collects", "reports") and the share detail (getBusinessDetail.html) that the
 * news, video and moment screens and the components read: of a news item ("newlist_news") or a
 * moment (sourceType 25, "find_moments"), with its praises ("praises") and collects.
 */
package com.yk.banan.stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VideoRoutes {
    private VideoRoutes() {
    }

    /** The signed-in user of the request's sessionId and token, or null. */
    private static Map<String, Object> user(StubServer.Request request, Store store) {
        String session = request.get("sessionId", "");
        Map<String, Object> user = session.isEmpty() ? null : store.find("users", "sessionId", session);
        return user != null && Store.same(user.get("token"), request.get("token", "")) ? user : null;
    }

    private static Map<String, Object> mark(Store store, String table, Map<String, Object> user, String sourceId, String sourceType) {
        if (user == null) {
            return null;
        }
        for (Map<String, Object> row : store.where(table, "userId", user.get("id"))) {
            if (Store.same(row.get("sourceId"), sourceId) && Store.same(row.get("sourceType"), sourceType)) {
                return row;
            }
        }
        return null;
    }

    static void register(StubServer server) {
        // the channels of the first category of a type (1 radio, 2 TV), grouped by category; a
        // channel's stream lies on this server
        server.on("info/getRadioOrTelevisionCategoryList.html", (request, store) -> {
            Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
            for (Map<String, Object> row : store.where("video_tv_channels", "type", request.get("type", ""))) {
                String categoryId = Store.text(row.get("categoryId"));
                Map<String, Object> category = categories.get(categoryId);
                if (category == null) {
                    category = new LinkedHashMap<>();
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("id", categoryId);
                    info.put("categoryName", row.get("categoryName"));
                    category.put("categoryData", info);
                    category.put("radioOrTelevisions", new ArrayList<Map<String, Object>>());
                    categories.put(categoryId, category);
                }
                Map<String, Object> channel = new LinkedHashMap<>();
                channel.put("name", row.get("name"));
                channel.put("url", row.get("stream"));
                ((List<Map<String, Object>>) category.get("radioOrTelevisions")).add(channel);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", new ArrayList<>(categories.values()));
            return Store.ok(data);
        });
        // the shoot posts newest first, after lastId (type 2: only the signed-in user's), with
        // whether that user praised each
        server.on("shootInfo.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if ("2".equals(request.get("type")) && user == null) {
                return Store.reply("999992", "请先登录", null);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.table("video_shoots")) {
                if (!"2".equals(request.get("type")) || Store.same(row.get("userId"), user.get("id"))) {
                    Map<String, Object> post = new LinkedHashMap<>(row);
                    post.put("isPraised", mark(store, "praises", user, Store.text(row.get("id")), Store.text(row.get("sourceType"))) == null ? "0" : "1");
                    rows.add(post);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", Store.pageAfter(rows, request.get("lastId", ""), 10));
            return Store.ok(data);
        });
        // the signed-in user's own post is deleted
        server.on("shootInfoRemove.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply("999992", "请先登录", null);
            }
            for (Iterator<Map<String, Object>> it = store.table("video_shoots").iterator(); it.hasNext(); ) {
                Map<String, Object> row = it.next();
                if (Store.same(row.get("id"), request.get("id", "")) && Store.same(row.get("userId"), user.get("id"))) {
                    it.remove();
                    return Store.ok(null);
                }
            }
            return Store.reply("1", "随手拍不存在", null);
        });
        // type 1 collects the item, 0 drops it (as the app sends them); data tells whether that changed anything
        server.on("collect.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply("999992", "请先登录", null);
            }
            Map<String, Object> collect = mark(store, "collects", user, request.get("sourceId", ""), request.get("sourceType", ""));
            if ("0".equals(request.get("type"))) {
                return Store.ok(collect != null && store.table("collects").remove(collect));
            }
            if (collect != null) {
                return Store.ok(false);
            }
            collect = new LinkedHashMap<>();
            collect.put("userId", user.get("id"));
            collect.put("sourceId", request.get("sourceId", ""));
            collect.put("sourceType", request.get("sourceType", ""));
            collect.put("columnsId", request.get("columnsId", ""));
            collect.put("title", request.get("title", ""));
            store.insert("collects", collect);
            return Store.ok(true);
        });
        // a report with its reason codes ("1,5,"); data tells that it was stored
        server.on("commentReport.html", (request, store) -> {
            if (request.get("reportCodes", "").replace(",", "").isEmpty()) {
                return Store.reply("1", "请选择举报类型", null);
            }
            Map<String, Object> user = user(request, store);
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("userId", user == null ? "" : user.get("id"));
            report.put("sourceId", request.get("sourceId", ""));
            report.put("sourceType", request.get("sourceType", ""));
            report.put("reportCodes", request.get("reportCodes"));
            report.put("content", request.get("content", ""));
            store.insert("reports", report);
            return Store.ok(true);
        });
        // the signed-in user's praise and collect state of an item, its praise count and share texts
        server.on("getBusinessDetail.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            String sourceId = request.get("sourceId", "");
            String sourceType = request.get("sourceType", "");
            Map<String, Object> moment = "25".equals(sourceType) ? store.find("find_moments", "id", sourceId) : null;
            Map<String, Object> news = moment != null ? null : store.find("newlist_news", "id", sourceId);
            String title = news != null ? Store.text(news.get("title")) : moment != null ? Store.text(moment.get("content")) : "";
            Object images = news != null ? news.get("images") : moment != null ? moment.get("imgs") : "";
            String url = System.getProperty("banan.server", "") + "share/" + sourceType + "/" + sourceId + ".html";
            int praises = 0;
            for (Map<String, Object> row : store.where("praises", "sourceId", sourceId)) {
                praises += Store.same(row.get("sourceType"), sourceType) ? 1 : 0;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isPraised", mark(store, "praises", user, sourceId, sourceType) != null);
            data.put("isCollected", mark(store, "collects", user, sourceId, sourceType) != null);
            data.put("praiseCount", String.valueOf(praises));
            data.put("shareTitle", title);
            data.put("shareDescription", title);
            data.put("shareImgUrl", Store.text(images).split(",")[0]);
            for (String key : new String[]{"shareUrl", "shareUrlQQ", "shareUrlQzone", "shareUrlWx", "shareUrlWxMoments", "shareUrlWeibo"}) {
                data.put(key, url);
            }
            return Store.ok(data);
        });
    }
}
