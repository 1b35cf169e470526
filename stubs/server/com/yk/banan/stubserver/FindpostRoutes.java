/*
 * Part of the backend stand-in (see StubServer): one moment with its praises and comments
 * (moments/getMomentsDetail.html over "moments", "praises" and the "news_comments" rows that
 * commentSave.html stores with sourceType 25), its deletion, praise and its cancelling for any
 * sourceType/sourceId (doPraise.html, cancelPraise.html), the praise and share data of an item
 * (getBusinessDetail.html) and a topic's page header (moments/getMomentsTopicDetail.html over
 * "moments_topics").
 */
package com.yk.banan.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FindpostRoutes {
    private FindpostRoutes() {
    }

    /** The signed-in user of the request (sessionId and token match), or null. */
    private static Map<String, Object> user(StubServer.Request request, Store store) {
        String session = request.get("sessionId", "");
        Map<String, Object> user = session.isEmpty() ? null : store.find("users", "sessionId", session);
        return user != null && Store.same(user.get("token"), request.get("token", "")) ? user : null;
    }

    private static List<Map<String, Object>> praises(Store store, Object sourceType, Object sourceId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : store.where("praises", "sourceId", sourceId)) {
            if (Store.same(row.get("sourceType"), sourceType)) {
                found.add(row);
            }
        }
        return found;
    }

    private static Map<String, Object> praiseOf(Store store, Object sourceType, Object sourceId, Map<String, Object> user) {
        for (Map<String, Object> row : praises(store, sourceType, sourceId)) {
            if (user != null && Store.same(row.get("userId"), user.get("id"))) {
                return row;
            }
        }
        return null;
    }

    /** A moment as MomentsParamsDataLisInfo reads it, seen by the given user (may be null). */
    private static Map<String, Object> moment(Store store, Map<String, Object> row, Map<String, Object> user) {
        Map<String, Object> m = new LinkedHashMap<>(row);
        m.put("id", Store.text(row.get("id")));
        m.put("videoImgDirection", "1".equals(Store.text(row.get("videoImgDirection"))) ? 1 : 0);
        Map<String, Object> author = store.find("users", "id", row.get("userId"));
        m.put("userId", Store.text(row.get("userId")));
        m.put("userNickname", author == null ? "" : author.get("nickname"));
        m.put("userAvatar", author == null ? "" : author.get("head"));
        m.put("isMine", user != null && Store.same(user.get("id"), row.get("userId")) ? "1" : "0");
        // the app reads isPraise "0" as "already praised by me"
        m.put("isPraise", praiseOf(store, "25", row.get("id"), user) != null ? "0" : "1");
        List<Map<String, Object>> praisesDatas = new ArrayList<>();
        for (Map<String, Object> praise : praises(store, "25", row.get("id"))) {
            Map<String, Object> praiser = store.find("users", "id", praise.get("userId"));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", Store.text(praise.get("id")));
            p.put("userId", Store.text(praise.get("userId")));
            p.put("nickName", praiser == null ? "" : praiser.get("nickname"));
            p.put("sourceUserImage", praiser == null ? "" : praiser.get("head"));
            praisesDatas.add(p);
        }
        m.put("praisesDatas", praisesDatas);
        m.put("praiseCount", String.valueOf(praisesDatas.size()));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : store.where("news_comments", "sourceId", row.get("id"))) {
            if (Store.same(c.get("sourceType"), "25")) {
                Map<String, Object> comment = new LinkedHashMap<>(c);
                comment.put("replyId", Store.text(c.get("id")));
                comment.put("userId", Store.text(c.get("userId")));
                comments.add(comment);
            }
        }
        m.put("replyCount", String.valueOf(comments.size()));
        Collections.reverse(comments);
        m.put("commentsDatas", Store.pageAfter(comments, "", 10));
        return m;
    }

    static void register(StubServer server) {
        server.on("moments/getMomentsDetail.html", (request, store) -> {
            Map<String, Object> row = store.find("moments", "id", request.get("id", ""));
            if (row == null) {
                return Store.reply("-1", "该动态不存在或已删除", null);
            }
            return Store.ok(moment(store, row, user(request, store)));
        });
        server.on("moments/delMomentsInfo.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply("999992", "请先登录", null);
            }
            Map<String, Object> row = store.find("moments", "id", request.get("id", ""));
            if (row == null || !Store.same(row.get("userId"), user.get("id"))) {
                return Store.reply("-1", "只能删除自己发布的动态", null);
            }
            store.table("moments").remove(row);
            return Store.reply("0", "删除成功", null);
        });
        server.on("doPraise.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply("999992", "请先登录", null);
            }
            String sourceType = request.get("sourceType", "");
            String sourceId = request.get("sourceId", "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isSuccess", praiseOf(store, sourceType, sourceId, user) == null);
            data.put("point", "");
            if (Boolean.TRUE.equals(data.get("isSuccess"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("sourceType", sourceType);
                row.put("sourceId", sourceId);
                row.put("userId", user.get("id"));
                store.insert("praises", row);
            }
            return Store.reply("0", Boolean.TRUE.equals(data.get("isSuccess")) ? "点赞成功" : "已经赞过了", data);
        });
        server.on("cancelPraise.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply("999992", "请先登录", null);
            }
            Map<String, Object> row = praiseOf(store, request.get("sourceType", ""), request.get("sourceId", ""), user);
            if (row == null) {
                return Store.reply("-1", "还没有赞过", null);
            }
            store.table("praises").remove(row);
            return Store.reply("0", "取消点赞成功", null);
        });
        server.on("getBusinessDetail.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            String sourceType = request.get("sourceType", "");
            String sourceId = request.get("sourceId", "");
            String title = "巴南-分享";
            String image = "";
            Map<String, Object> moment = "25".equals(sourceType) ? store.find("moments", "id", sourceId) : null;
            Map<String, Object> news = moment == null ? store.find("newlist_news", "id", sourceId) : null;
            if (moment != null && !Store.text(moment.get("content")).isEmpty()) {
                title = Store.text(moment.get("content"));
                image = Store.text(moment.get("imgs")).split(",")[0];
            } else if (news != null) {
                title = Store.text(news.get("title"));
                image = Store.text(news.get("images")).split(",")[0];
            }
            String link = System.getProperty("banan.server", "") + "share.html?sourceType=" + sourceType
                    + "&sourceId=" + sourceId;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isPraised", praiseOf(store, sourceType, sourceId, user) != null);
            data.put("isCollected", false);
            data.put("praiseCount", String.valueOf(praises(store, sourceType, sourceId).size()));
            data.put("shareTitle", title);
            data.put("shareDescription", title);
            data.put("shareImgUrl", image);
            for (String key : new String[]{"shareUrlQQ", "shareUrlQzone", "shareUrlWx", "shareUrlWxMoments", "shareUrlWeibo"}) {
                data.put(key, link);
            }
            return Store.ok(data);
        });
        server.on("moments/getMomentsTopicDetail.html", (request, store) -> {
            Map<String, Object> topic = store.find("moments_topics", "id", request.get("id", ""));
            if (topic == null) {
                return Store.reply("-1", "话题不存在", null);
            }
            String id = Store.text(topic.get("id"));
            int moments = 0;
            int images = 0;
            for (Map<String, Object> row : store.table("moments")) {
                if (Store.text(row.get("momentsTopicIds")).contains("," + id + ",")) {
                    moments++;
                    String imgs = Store.text(row.get("imgs"));
                    images += imgs.isEmpty() || "null".equals(imgs) ? 0 : imgs.split(",").length;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>(topic);
            data.put("id", id);
            data.put("momentsInfoCount", String.valueOf(moments));
            data.put("imgCount", String.valueOf(images));
            data.put("shareTitle", topic.get("name"));
            data.put("shareDescription", topic.get("description"));
            data.put("shareImgUrl", topic.get("imgUrlMin"));
            return Store.ok(data);
        });
    }
}
