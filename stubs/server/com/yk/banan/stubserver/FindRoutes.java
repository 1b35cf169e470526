/*
 * Part of the backend stand-in (see StubServer): the moments of the "发现" screens (find.*), the
 * 圈子 page (CommunityFragement) and the friendcircle component, one set of endpoints for all.
 * Moments (table find_moments), topics (find_topics, categories in find_topic_types, page texts in
 * find_topic_details), praises of any item (praises: sourceType, sourceId, userId; a shoot of
 * video_shoots or a joke of tabs_jokes counts it), zone covers (find_covers), follows (find_follows:
 * userId follows followUserId; moments/doFollow.html adds and removes them), the auth status (screens_auth, filled by my/realNameAuth.html) and
 * the user lookups getui.html / achieveUser.html. A moment's comments are the rows of news_comments
 * with sourceType 25 (written by commentSave.html). The user is the one whose token is sent.
 */
package com.yk.banan.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FindRoutes {
    private static final String WANT_LOGIN = "999992";
    private static final String MOMENT = "25";
    private static final int PAGE = 10;

    private FindRoutes() {
    }

    static void register(StubServer server) {
        // listType (the friendcircle sends it as type) a: all, u: one user's (own when userId is
        // empty), o: another user's (the friendcircle's zone of userId), t-n / t-h: a topic's
        // newest / most replied
        server.on("moments/getMoments.html", (request, store) -> {
            Map<String, Object> me = user(request, store);
            String listType = request.get("listType", request.get("type", "a"));
            String userId = request.get("userId", "");
            if ("u".equals(listType) && userId.isEmpty()) {
                if (me == null) {
                    return Store.reply(WANT_LOGIN, "请先登录", null);
                }
                userId = Store.text(me.get("id"));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.table("find_moments")) {
                boolean keep = "u".equals(listType) || "o".equals(listType) ? Store.same(row.get("userId"), userId)
                        : !listType.startsWith("t") || String.valueOf(row.get("momentsTopicIds")).contains("," + request.get("topicId", "") + ",");
                if (keep) {
                    rows.add(moment(row, me, store));
                }
            }
            Collections.reverse(rows);
            if ("t-h".equals(listType)) {
                rows.sort(Comparator.comparingInt((Map<String, Object> m) -> Integer.parseInt((String) m.get("replyCount"))).reversed());
            } else if ("a".equals(listType)) {
                rows.sort(Comparator.comparing((Map<String, Object> m) -> !"1".equals(m.get("isSetTop"))));
            }
            return Store.ok(list(Store.pageAfter(rows, request.get("lastId", ""), PAGE)));
        });
        server.on("moments/getMomentsDetail.html", (request, store) -> {
            Map<String, Object> row = store.find("find_moments", "id", request.get("id", ""));
            return row == null ? Store.reply("1", "动态不存在", null) : Store.ok(moment(row, user(request, store), store));
        });
        server.on("moments/delMomentsInfo.html", (request, store) -> {
            Map<String, Object> me = user(request, store);
            if (me == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            Map<String, Object> row = store.find("find_moments", "id", request.get("id", ""));
            if (row == null || !Store.same(row.get("userId"), me.get("id"))) {
                return Store.reply("1", "只能删除自己的动态", null);
            }
            store.table("find_moments").remove(row);
            return Store.reply("0", "删除成功", null);
        });
        // the friendcircle names the user by userId instead of a token
        server.on("doPraise.html", (request, store) -> {
            Map<String, Object> me = request.get("token", "").isEmpty() ? store.find("users", "id", request.get("userId", "")) : user(request, store);
            if (me == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isSuccess", praise(request, store, me) == null);
            data.put("point", "");
            if ((Boolean) data.get("isSuccess")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("sourceType", request.get("sourceType", ""));
                row.put("sourceId", request.get("sourceId", ""));
                row.put("userId", me.get("id"));
                store.insert("praises", row);
                Map<String, Object> shoot = store.find("video_shoots", "id", row.get("sourceId"));
                if (shoot != null && Store.same(shoot.get("sourceType"), row.get("sourceType"))) {
                    shoot.put("priseCount", String.valueOf(Long.parseLong(Store.text(shoot.get("priseCount"))) + 1));
                }
                Map<String, Object> joke = store.find("tabs_jokes", "id", row.get("sourceId"));
                if (joke != null && Store.same(joke.get("sourceType"), row.get("sourceType"))) {
                    joke.put("praiseCount", String.valueOf(Long.parseLong(Store.text(joke.get("praiseCount"))) + 1));
                }
            }
            return Store.reply((Boolean) data.get("isSuccess") ? "0" : "1", (Boolean) data.get("isSuccess") ? "点赞成功" : "已经赞过了", data);
        });
        server.on("cancelPraise.html", (request, store) -> {
            Map<String, Object> me = user(request, store);
            if (me == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            Map<String, Object> row = praise(request, store, me);
            if (row == null) {
                return Store.reply("1", "还没有赞过", null);
            }
            store.table("praises").remove(row);
            return Store.reply("0", "取消点赞成功", null);
        });
        // order c: sortNo, h: most moments, n: newest; filtered by category and name
        server.on("moments/getMomentsTopic.html", (request, store) -> {
            String type = request.get("configCommonTypeId", "");
            String name = request.get("name", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.table("find_topics")) {
                if ((type.isEmpty() || Store.same(row.get("typeId"), type)) && String.valueOf(row.get("name")).contains(name)) {
                    Map<String, Object> topic = new LinkedHashMap<>(row);
                    topic.put("id", Store.text(row.get("id")));
                    topic.put("sortNo", Store.text(row.get("sortNo")));
                    Map<String, Object> details = store.find("find_topic_details", "id", topic.get("id"));
                    if (details != null) {
                        topic.putAll(details);
                        topic.put("id", Store.text(row.get("id")));
                    }
                    int[] counts = topicMoments(store, topic.get("id"));
                    topic.put("momentsInfoCount", String.valueOf(counts[0]));
                    topic.put("imgCount", String.valueOf(counts[1]));
                    rows.add(topic);
                }
            }
            String order = request.get("order", "c");
            Comparator<Map<String, Object>> by = "h".equals(order)
                    ? Comparator.comparingInt((Map<String, Object> t) -> Integer.parseInt((String) t.get("momentsInfoCount"))).reversed()
                    : "n".equals(order) ? Comparator.comparing((Map<String, Object> t) -> (String) t.get("createTime")).reversed()
                    : Comparator.comparingInt((Map<String, Object> t) -> Integer.parseInt((String) t.get("sortNo")));
            rows.sort(by);
            return Store.ok(list(Store.pageAfter(rows, request.get("lastId", ""), PAGE)));
        });
        // each category as a one-pair object {id: name}
        server.on("moments/topicInfoTypes.html", (request, store) -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> row : store.table("find_topic_types")) {
                Map<String, Object> pair = new LinkedHashMap<>();
                pair.put(Store.text(row.get("id")), row.get("name"));
                types.add(pair);
            }
            return Store.ok(list(types));
        });
        server.on("moments/getMomentsTopicCount.html", (request, store) ->
                Store.ok(String.valueOf(store.table("find_topics").size())));
        server.on("moments/selectUserCover.html", (request, store) -> {
            Object userId = request.get("userId", "");
            if ("".equals(userId)) {
                Map<String, Object> me = user(request, store);
                if (me == null) {
                    return Store.reply(WANT_LOGIN, "请先登录", null);
                }
                userId = me.get("id");
            }
            Map<String, Object> cover = store.find("find_covers", "userId", userId);
            return Store.ok(cover == null ? "" : cover.get("url"));
        });
        // the picture arrives base64-encoded and is kept as a data address the image loader reads
        server.on("moments/addUserCover.html", (request, store) -> {
            Map<String, Object> me = user(request, store);
            if (me == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            String img = request.get("imgUrl", "").trim();
            if (img.isEmpty()) {
                return Store.reply("1", "没有图片", null);
            }
            Map<String, Object> cover = store.find("find_covers", "userId", me.get("id"));
            if (cover == null) {
                cover = new LinkedHashMap<>();
                cover.put("userId", me.get("id"));
                store.insert("find_covers", cover);
            }
            cover.put("url", "data:image/jpeg;base64," + img);
            return Store.ok(cover.get("url"));
        });
        server.on("achieveUser.html", (request, store) -> {
            Map<String, Object> user = store.find("users", "id", request.get("userId", ""));
            return user == null ? Store.reply("1", "用户不存在", null) : Store.ok(account(user, store));
        });
        server.on("getui.html", (request, store) -> {
            Map<String, Object> me = user(request, store);
            return me == null ? Store.reply(WANT_LOGIN, "请先登录", null) : Store.ok(account(me, store));
        });
        server.on("my/getAuthStatus.html", (request, store) -> {
            Map<String, Object> me = user(request, store);
            if (me == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            Map<String, Object> auth = store.find("screens_auth", "userId", me.get("id"));
            return auth != null && "已认证".equals(auth.get("status")) ? Store.reply("0", "已认证", null) : Store.reply("1", "未认证", null);
        });
        // type 0: the users I follow, 1: the users following me
        server.on("moments/getFollowList.html", (request, store) -> {
            Map<String, Object> me = user(request, store);
            if (me == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            boolean fans = "1".equals(request.get("type", "0"));
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> row : store.where("find_follows", fans ? "followUserId" : "userId", me.get("id"))) {
                Map<String, Object> user = store.find("users", "id", row.get(fans ? "userId" : "followUserId"));
                if (user != null) {
                    Map<String, Object> info = userInfo(user);
                    info.remove("id");
                    users.add(info);
                }
            }
            return Store.ok(list(users));
        });
        // data: whether I follow userId
        server.on("moments/isMyFollow.html", (request, store) -> {
            Map<String, Object> me = user(request, store);
            return me == null ? Store.reply(WANT_LOGIN, "请先登录", null) : Store.ok(follow(store, me, request.get("userId", "")) != null);
        });
        // type 1: follow userId, 2: stop following
        server.on("moments/doFollow.html", (request, store) -> {
            Map<String, Object> me = user(request, store);
            if (me == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            Map<String, Object> other = store.find("users", "id", request.get("userId", ""));
            if (other == null || Store.same(other.get("id"), me.get("id"))) {
                return Store.reply("1", "不能关注该用户", null);
            }
            Map<String, Object> row = follow(store, me, other.get("id"));
            if ("1".equals(request.get("type", ""))) {
                if (row == null) {
                    row = new LinkedHashMap<>();
                    row.put("userId", me.get("id"));
                    row.put("followUserId", other.get("id"));
                    store.insert("find_follows", row);
                }
                return Store.reply("0", "关注成功", null);
            }
            store.table("find_follows").remove(row);
            return Store.reply("0", "已取消关注", null);
        });
    }

    /** My follow of the user, or null. */
    private static Map<String, Object> follow(Store store, Map<String, Object> me, Object userId) {
        for (Map<String, Object> f : store.where("find_follows", "userId", me.get("id"))) {
            if (Store.same(f.get("followUserId"), userId)) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", rows);
        return data;
    }

    /** The user whose token is sent, or null. */
    static Map<String, Object> user(StubServer.Request request, Store store) {
        String token = request.get("token", "");
        return token.isEmpty() ? null : store.find("users", "token", token);
    }

    private static Map<String, Object> userInfo(Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", Store.text(user.get("id")));
        info.put("userId", info.get("id"));
        info.put("nickName", user.get("nickname"));
        info.put("avatar", user.get("head"));
        return info;
    }

    /** A user as getui.html / achieveUser.html send it; authStatus 0: authenticated, 1: not. */
    private static Map<String, Object> account(Map<String, Object> user, Store store) {
        Map<String, Object> info = userInfo(user);
        Map<String, Object> auth = store.find("screens_auth", "userId", user.get("id"));
        info.put("authStatus", auth != null && "已认证".equals(auth.get("status")) ? 0 : 1);
        return info;
    }

    /** The user's praise of the item named by sourceType and sourceId, or null. */
    private static Map<String, Object> praise(StubServer.Request request, Store store, Map<String, Object> me) {
        for (Map<String, Object> row : store.where("praises", "userId", me.get("id"))) {
            if (Store.same(row.get("sourceType"), request.get("sourceType", "")) && Store.same(row.get("sourceId"), request.get("sourceId", ""))) {
                return row;
            }
        }
        return null;
    }

    /** The number of moments carrying the topic and the number of their pictures. */
    private static int[] topicMoments(Store store, Object topicId) {
        int[] counts = new int[2];
        for (Map<String, Object> row : store.table("find_moments")) {
            if (String.valueOf(row.get("momentsTopicIds")).contains("," + topicId + ",")) {
                counts[0]++;
                String imgs = Store.text(row.get("imgs"));
                counts[1] += imgs.isEmpty() || "null".equals(imgs) ? 0 : imgs.split(",").length;
            }
        }
        return counts;
    }

    /** A moment as the app reads it, with its author, topics, praises and comments as seen by me. */
    private static Map<String, Object> moment(Map<String, Object> row, Map<String, Object> me, Store store) {
        Map<String, Object> m = new LinkedHashMap<>(row);
        String id = Store.text(row.get("id"));
        m.put("id", id);
        m.put("userId", Store.text(row.get("userId")));
        m.put("videoImgDirection", (int) Double.parseDouble(Store.text(row.get("videoImgDirection"))));
        m.put("timestamp", row.get("createTime"));
        Map<String, Object> author = store.find("users", "id", row.get("userId"));
        m.put("userNickname", author == null ? "" : author.get("nickname"));
        m.put("userAvatar", author == null ? "" : author.get("head"));
        m.put("isMine", me != null && Store.same(me.get("id"), row.get("userId")) ? "1" : "0");
        m.put("followStatus", me != null && follow(store, me, row.get("userId")) != null ? 1 : 0);
        m.putIfAbsent("title", "");
        m.putIfAbsent("authTag", "");
        List<String> names = new ArrayList<>();
        for (String topicId : String.valueOf(row.get("momentsTopicIds")).split(",")) {
            Map<String, Object> topic = topicId.isEmpty() ? null : store.find("find_topics", "id", topicId);
            names.add(topic == null ? "" : String.valueOf(topic.get("name")));
        }
        names.removeIf(String::isEmpty);
        m.put("momentsTopicNames", String.join("\u0444\u0438", names));
        List<Map<String, Object>> praises = new ArrayList<>();
        boolean praised = false;
        for (Map<String, Object> p : store.where("praises", "sourceId", id)) {
            Map<String, Object> u = Store.same(p.get("sourceType"), MOMENT) ? store.find("users", "id", p.get("userId")) : null;
            if (u != null) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", Store.text(p.get("id")));
                info.put("userId", Store.text(u.get("id")));
                info.put("nickName", u.get("nickname"));
                info.put("sourceUserImage", u.get("head"));
                praises.add(info);
                praised |= me != null && Store.same(me.get("id"), u.get("id"));
            }
        }
        m.put("praisesDatas", praises);
        m.put("praiseCount", String.valueOf(praises.size()));
        m.put("isPraise", praised ? "0" : "1");
        m.put("userPraise", praised ? "1" : "0");
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : store.where("news_comments", "sourceId", id)) {
            if (Store.same(c.get("sourceType"), MOMENT)) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("replyId", Store.text(c.get("id")));
                info.put("userId", Store.text(c.get("userId")));
                info.put("userName", c.get("userName"));
                info.put("passiveReplyName", c.get("passiveReplyName"));
                info.put("content", c.get("content"));
                comments.add(info);
            }
        }
        m.put("commentsDatas", comments);
        m.put("replyCount", String.valueOf(comments.size()));
        return m;
    }
}
