/*
 * Part of the backend stand-in (see StubServer): the older generation's interaction screens on
 * their fixed addresses (client_*!*.do, see OldIndexRoutes) — the forum's sections, topics and
 * replies (tables old_bbs_columns, old_bbs_posts, old_bbs_replies), the shares (old_shares) and the
 * activities (old_activities). Topics, replies and shares are published by a member (uid: a user of
 * the store, as the old login gives it; kept as OldAccountRoutes.MEMBER) and listed at once, newest
 * first; the pictures sent with them are kept as uploads (old_uploads: file name and size) and
 * served from banan/upload/ (old_images). A member's comments on an activity are kept the same way
 * (old_activity_comments).
 */
package com.yk.banan.stubserver;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OldForumRoutes {
    private OldForumRoutes() {
    }

    static void register(StubServer server) {
        // the sections of the forum (mark 0) or of the politics page (mark 1), with their topic counts
        server.on("client_bbs_column!list.do", (request, store) -> {
            List<Map<String, Object>> sections = new ArrayList<>();
            for (Map<String, Object> column : store.where("old_bbs_columns", "mark", request.get("mark", "0"))) {
                Map<String, Object> section = new LinkedHashMap<>(column);
                section.put("count", String.valueOf(store.where("old_bbs_posts", "bbsColumnId", column.get("id")).size()));
                sections.add(section);
            }
            return page(sections, request);
        });
        server.on("client_bbs_post!list.do", (request, store) -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> post : newest(store.where("old_bbs_posts", "bbsColumnId", request.get("bbsColumnId")))) {
                topics.add(topic(post, store));
            }
            return page(topics, request);
        });
        server.on("client_bbs_post!getPost.do", (request, store) -> {
            Map<String, Object> post = store.find("old_bbs_posts", "id", request.get("bbsPostId"));
            return one(post);
        });
        server.on("client_bbs_reply!getReplyList.do", (request, store) -> {
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> reply : store.where("old_bbs_replies", "bbsPostId", request.get("bbsPostId"))) {
                replies.add(authored(reply, store));
            }
            return OldIndexRoutes.dir(replies, 1);
        });
        server.on("client_bbs_post!query.do", (request, store) -> {
            if (store.find("old_bbs_columns", "id", request.get("bbsColumnId")) == null) {
                return refuse("没有这个版块");
            }
            return publish(request, store, "old_bbs_posts", "imgs", "发布成功", "bbsColumnId", "title", "content");
        });
        server.on("client_bbs_reply!query.do", (request, store) -> {
            if (store.find("old_bbs_posts", "id", request.get("bbsPostId")) == null) {
                return refuse("话题不存在");
            }
            return publish(request, store, "old_bbs_replies", null, "回复成功", "bbsPostId", "content");
        });
        // the shares, all or a member's (id); level is a share's floor, counted from the first
        server.on("client_phone_share!list.do", (request, store) -> {
            List<Map<String, Object>> all = store.table("old_shares");
            List<Map<String, Object>> shares = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> share = all.get(i);
                if (request.get("id", "").isEmpty() || Store.same(share.get(OldAccountRoutes.MEMBER), request.get("id"))) {
                    Map<String, Object> row = authored(share, store);
                    row.put("level", String.valueOf(i + 1));
                    shares.add(row);
                }
            }
            return page(shares, request);
        });
        server.on("client_phone_share!savePhoneShare.do", (request, store) -> {
            request.params.put("uid", request.get("id"));
            request.params.remove("id");
            return publish(request, store, "old_shares", "img", "分享成功", "contents", "add", "isAdd", "longitude", "latitude");
        });
        // the activities: getTime is "nb" before the start, else the days left to the end (below 1: ended)
        server.on("client_activity!list.do", (request, store) -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<Map<String, Object>> actions = new ArrayList<>();
            for (Map<String, Object> action : store.table("old_activities")) {
                Map<String, Object> row = new LinkedHashMap<>(action);
                row.put("getTime", today.compareTo(String.valueOf(action.get("startDate"))) < 0 ? "nb"
                        : String.valueOf(days(today, String.valueOf(action.get("endDate")))));
                actions.add(row);
            }
            return page(actions, request);
        });
        server.on("client_activity!getInfo.do", (request, store) -> {
            Map<String, Object> action = store.find("old_activities", "id", request.get("id"));
            return one(action);
        });
        // an activity's comment (id: the activity) by a member (userId)
        server.on("client_activity!saveCommentAct.do", (request, store) -> {
            request.params.put("uid", request.get("userId"));
            request.params.put("activityId", request.params.remove("id"));
            return publish(request, store, "old_activity_comments", null, "评论成功", "activityId", "contents");
        });
    }

    /** Page num (from 1) of size rows; count is the number of pages. */
    static Map<String, Object> page(List<Map<String, Object>> rows, StubServer.Request request) {
        int size = Math.max(1, request.getInt("size", 10));
        int from = Math.min(rows.size(), (Math.max(1, request.getInt("num", 1)) - 1) * size);
        return OldIndexRoutes.dir(rows.subList(from, Math.min(rows.size(), from + size)), (rows.size() + size - 1) / size);
    }

    /** The row alone, or no content when there is none. */
    static Map<String, Object> one(Map<String, Object> row) {
        List<Map<String, Object>> content = new ArrayList<>();
        if (row != null) {
            content.add(row);
        }
        return OldIndexRoutes.dir(content, 1);
    }

    static Map<String, Object> refuse(String message) {
        Map<String, Object> reply = OldIndexRoutes.dir(new ArrayList<>(), 0);
        reply.put("msg", message);
        return reply;
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    /**
     * Stores a row of the given fields by the member uid (each field required), with its time and
     * the pictures sent (parts file0, file1, ...) as a JSON array under picturesField ("" for none).
     */
    static Map<String, Object> publish(StubServer.Request request, Store store, String table, String picturesField,
                          String done, String... fields) {
        if (store.find("users", "id", request.get("uid", "")) == null) {
            return refuse("请先登录");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(OldAccountRoutes.MEMBER, request.get("uid"));
        for (String field : fields) {
            if (request.get(field, "").trim().isEmpty()) {
                return refuse("内容不能为空");
            }
            row.put(field, request.get(field));
        }
        row.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.insert(table, row);
        if (picturesField != null) {
            List<String> pictures = uploads(request, store, table + "/" + row.get("id"));
            row.put(picturesField, pictures.isEmpty() ? "" : new Gson().toJson(pictures));
        }
        Map<String, Object> reply = one(row);
        reply.put("msg", done);
        return reply;
    }

    /** Keeps each file part (as Multipart gives it: "name:size") and answers the pictures' paths. */
    static List<String> uploads(StubServer.Request request, Store store, String folder) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; request.get("file" + i) != null; i++) {
            String part = request.get("file" + i);
            String path = "upload/" + folder + "/" + i + ".jpg";
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("path", path);
            upload.put("name", part.substring(0, part.lastIndexOf(':')));
            upload.put("size", Long.parseLong(part.substring(part.lastIndexOf(':') + 1)));
            store.insert("old_uploads", upload);
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("path", path);
            image.put("color", "#757575");
            store.insert("old_images", image);
            paths.add(path);
        }
        return paths;
    }

    /** A topic row as the list shows it: its author and reply count. */
    static Map<String, Object> topic(Map<String, Object> post, Store store) {
        Map<String, Object> row = authored(post, store);
        row.put("replyCount", String.valueOf(store.where("old_bbs_replies", "bbsPostId", post.get("id")).size()));
        return row;
    }

    /** The row with its author, when a member wrote it (an official reply names its admin). */
    static Map<String, Object> authored(Map<String, Object> row, Store store) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        if (row.containsKey(OldAccountRoutes.MEMBER)) {
            copy.put("member", OldAccountRoutes.member(store.find("users", "id", row.get(OldAccountRoutes.MEMBER)), false));
        }
        return copy;
    }

    private static long days(String from, String to) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        return (day.parse(to).getTime() - day.parse(from).getTime()) / (24L * 3600 * 1000);
    }
}
