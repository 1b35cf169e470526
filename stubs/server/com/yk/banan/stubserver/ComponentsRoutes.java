/*
 * Part of the backend stand-in (see StubServer): the moments (圈子 / 津友圈) read by
 * activity.threepage.CommunityFragement and the friendcircle component — table "moments" (newest
 * first), topics in "moments_topics", a moment's comments are the "news_comments" rows whose
 * sourceId is its id, praises in "praises" — for the app's component services, share details
 * (getBusinessDetail.html) and user info (achieveUser.html, getui.html), and the live video room's
 * host posts ("live_room_posts"), chat (the comments posted on the room) and red packets
 * ("live_redpackets").
 */
package com.yk.banan.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ComponentsRoutes {
    static final int PAGE_SIZE = 10;

    private ComponentsRoutes() {
    }

    /** The user the request's token names, else (the friendcircle praise sends none) its userId. */
    private static Map<String, Object> user(StubServer.Request request, Store store) {
        String token = request.get("token", "");
        return token.isEmpty() ? store.find("users", "id", request.get("userId", "")) : store.find("users", "token", token);
    }

    /** A moment row with its comments, counts and the requesting user's praise flag. */
    private static Map<String, Object> moment(StubServer.Request request, Store store, Map<String, Object> row) {
        Map<String, Object> moment = new LinkedHashMap<>(row);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : store.where("news_comments", "sourceId", row.get("id"))) {
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("replyId", Store.text(c.get("id")));
            comment.put("userId", Store.text(c.get("userId")));
            comment.put("userName", c.get("userName"));
            comment.put("passiveReplyName", c.get("passiveReplyName"));
            comment.put("content", c.get("content"));
            comments.add(comment);
        }
        moment.put("commentsDatas", comments);
        moment.put("replyCount", String.valueOf(comments.size()));
        List<Map<String, Object>> praises = store.where("praises", "sourceId", row.get("id"));
        moment.put("praiseCount", String.valueOf(praises.size()));
        Map<String, Object> user = user(request, store);
        boolean praised = false;
        for (Map<String, Object> p : praises) {
            praised |= user != null && Store.same(p.get("userId"), user.get("id"));
        }
        moment.put("isPraise", praised ? "1" : "0");
        return moment;
    }

    private static Map<String, Object> userInfo(Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", Store.text(user.get("id")));
        info.put("userId", Store.text(user.get("id")));
        info.put("nickName", user.get("nickname"));
        info.put("avatar", user.get("head"));
        return info;
    }

    static void register(StubServer server) {
        // a page of moments after lastId: a user's own ("u") or everyone's, optionally of one topic
        server.on("moments/getMoments.html", (request, store) -> {
            boolean own = "u".equals(request.get("listType", request.get("type", "")));
            String topic = "," + request.get("topicId", "") + ",";
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.table("moments")) {
                if ((!own || Store.same(row.get("userId"), request.get("userId", "")))
                        && (",,".equals(topic) || Store.text(row.get("momentsTopicIds")).contains(topic))) {
                    rows.add(moment(request, store, row));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", Store.pageAfter(rows, request.get("lastId", ""), PAGE_SIZE));
            return Store.ok(data);
        });
        server.on("moments/getMomentsTopic.html", (request, store) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", Store.pageAfter(store.table("moments_topics"), request.get("lastId", ""), PAGE_SIZE));
            return Store.ok(data);
        });
        server.on("moments/getMomentsDetail.html", (request, store) -> {
            Map<String, Object> row = store.find("moments", "id", request.get("id", ""));
            return row == null ? Store.reply("1", "动态不存在", null) : Store.ok(moment(request, store, row));
        });
        // one praise per user and item
        server.on("doPraise.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply("999992", "请先登录", null);
            }
            String sourceId = request.get("sourceId", "");
            for (Map<String, Object> p : store.where("praises", "sourceId", sourceId)) {
                if (Store.same(p.get("userId"), user.get("id"))) {
                    return Store.reply("1", "已经赞过了", null);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sourceId", sourceId);
            row.put("sourceType", request.get("sourceType", ""));
            row.put("userId", user.get("id"));
            store.insert("praises", row);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isSuccess", true);
            data.put("point", "");
            return Store.ok(data);
        });
        // share details of a moment or a news item
        server.on("getBusinessDetail.html", (request, store) -> {
            String id = request.get("sourceId", "");
            Map<String, Object> row = store.find("moments", "id", id);
            if (row == null) {
                row = store.find("newlist_news", "id", id);
            }
            if (row == null) {
                return Store.reply("1", "内容不存在", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            Object title = row.get("title");
            data.put("shareTitle", title == null || "".equals(title) ? row.get("content") : title);
            data.put("shareDescription", row.get("content"));
            data.put("shareUrl", row.get("url"));
            data.put("shareImgUrl", Store.text(row.get("imgs")).split(",")[0]);
            return Store.ok(data);
        });
        server.on("achieveUser.html", (request, store) -> {
            Map<String, Object> user = store.find("users", "id", request.get("userId", ""));
            return user == null ? Store.reply("1", "用户不存在", null) : Store.ok(userInfo(user));
        });
        // the room's chat: the comments posted on it, newest first, a page after lastReplyId
        server.on("live/chat_room.html", (request, store) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : store.where("news_comments", "sourceId", request.get("infoClassifyId", ""))) {
                Map<String, Object> chat = new LinkedHashMap<>();
                chat.put("id", Store.text(c.get("id")));
                chat.put("content", c.get("content"));
                chat.put("createTime", Store.text(c.get("createTime")));
                chat.put("nickname", c.get("userName"));
                chat.put("replyUserId", Store.text(c.get("userId")));
                chat.put("passiveReplyId", c.get("passiveReplyId"));
                chat.put("passiveReplyName", c.get("passiveReplyName"));
                chat.put("imageUrl", c.get("image"));
                rows.add(0, chat);
            }
            return Store.ok(Store.pageAfter(rows, request.get("lastReplyId", ""), PAGE_SIZE));
        });
        server.on("live/live_room.html", (request, store) -> Store.ok(Store.pageAfter(
                store.where("live_room_posts", "infoClassifyId", request.get("infoClassifyId", "")),
                request.get("lastId", ""), PAGE_SIZE)));
        server.on("live/getRedPacketList.html", (request, store) ->
                Store.ok(store.where("live_redpackets", "classifyId", request.get("classifyId", ""))));
        server.on("getui.html", (request, store) -> {
            String token = request.get("token", "");
            Map<String, Object> user = token.isEmpty() ? null : store.find("users", "token", token);
            return user == null ? Store.reply("999992", "请先登录", null) : Store.ok(userInfo(user));
        });
    }
}
