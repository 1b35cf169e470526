/*
 * Part of the backend stand-in (see StubServer): the older generation's accounts (client_member!*.do
 * over its members, old_members, whose topics, replies and shares OldForumRoutes keeps), its
 * feedback (old_opinions), about text (old_about) and the member's own topics and replies. The
 * same topics are the current generation's "my topics" (topicInfoMine.html, topicInfoRemove.html)
 * of the user of the token, the member with that user's phone. A retrieved password is sent as a
 * mail kept in old_mails.
 */
package com.yk.banan.stubserver;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OldAccountRoutes {
    private static final String MEMBERS = "old_members";
    private static final String IMAGES = "http://203.0.113.10:40080/banan/";

    private OldAccountRoutes() {
    }

    static void register(StubServer server) {
        // the answer is the member as stored, password included
        server.on("client_member!login.do", (request, store) -> {
            Map<String, Object> member = store.find(MEMBERS, "username", request.get("loginId", ""));
            if (member == null) {
                return OldForumRoutes.refuse("用户不存在");
            }
            if (!Store.same(member.get("password"), request.get("pass", ""))) {
                return OldForumRoutes.refuse("密码错误");
            }
            return OldForumRoutes.one(member);
        });
        server.on("client_member!register.do", (request, store) -> {
            String loginId = request.get("loginId", "");
            if (loginId.isEmpty() || store.find(MEMBERS, "username", loginId) != null) {
                return OldForumRoutes.refuse("该用户名已被注册");
            }
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("username", loginId);
            member.put("password", request.get("pass", ""));
            member.put("name", loginId);
            member.put("headImg", "");
            member.put("email", request.get("email", ""));
            member.put("tel", request.get("tel", ""));
            return OldForumRoutes.one(store.insert(MEMBERS, member));
        });
        // the password goes by mail to the member's address
        server.on("client_member!find_password.do", (request, store) -> {
            Map<String, Object> member = store.find(MEMBERS, "username", request.get("loginId", ""));
            Map<String, Object> result = new LinkedHashMap<>();
            if (member == null || !String.valueOf(member.get("email")).equalsIgnoreCase(request.get("email", ""))) {
                result.put("status", "error");
                result.put("message", "用户名与注册邮箱不符！");
                return result;
            }
            Map<String, Object> mail = new LinkedHashMap<>();
            mail.put("to", member.get("email"));
            mail.put("text", "您的密码：" + member.get("password"));
            store.insert("old_mails", mail);
            result.put("status", "success");
            result.put("message", "密码已发送到您的注册邮箱");
            return result;
        });
        server.on("client_member!updatePass.do", (request, store) -> {
            Map<String, Object> member = store.find(MEMBERS, "id", request.get("userId", ""));
            if (member == null || !Store.same(member.get("password"), request.get("pass", ""))) {
                return OldForumRoutes.refuse("原密码错误");
            }
            member.put("password", request.get("newPass", ""));
            return OldForumRoutes.one(member);
        });
        server.on("client_opinion!save.do", (request, store) -> {
            if (store.find(MEMBERS, "id", request.get("id", "")) == null) {
                return OldForumRoutes.refuse("请先登录");
            }
            Map<String, Object> opinion = new LinkedHashMap<>();
            opinion.put("uid", request.get("id"));
            opinion.put("contents", request.get("contents", ""));
            opinion.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return OldForumRoutes.one(store.insert("old_opinions", opinion));
        });
        server.on("client_about!load.do", (request, store) -> OldIndexRoutes.dir(store.table("old_about"), 1));
        // the member's topics and replies (each with its topic), newest first
        server.on("client_bbs_post!myList.do", (request, store) -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> post : OldForumRoutes.newest(store.where("old_bbs_posts", "uid", request.get("uid", "")))) {
                topics.add(OldForumRoutes.topic(post, store));
            }
            return OldForumRoutes.page(topics, request);
        });
        server.on("client_bbs_reply!myList.do", (request, store) -> {
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> reply : OldForumRoutes.newest(store.where("old_bbs_replies", "uid", request.get("uid", "")))) {
                Map<String, Object> row = OldForumRoutes.authored(reply, store);
                Map<String, Object> post = store.find("old_bbs_posts", "id", reply.get("bbsPostId"));
                row.put("bbsPost", post == null ? new LinkedHashMap<>() : OldForumRoutes.topic(post, store));
                replies.add(row);
            }
            return OldForumRoutes.page(replies, request);
        });
        server.on("topicInfoMine.html", (request, store) -> {
            Map<String, Object> member = member(store, request.get("token", ""));
            if (member == null) {
                return Store.reply("999992", "请先登录", null);
            }
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> post : OldForumRoutes.newest(store.where("old_bbs_posts", "uid", member.get("id")))) {
                Map<String, Object> topic = new LinkedHashMap<>();
                topic.put("id", Store.text(post.get("id")));
                topic.put("name", post.get("title"));
                topic.put("createTimeStr", post.get("createDate"));
                topic.put("replyCount", store.where("old_bbs_replies", "bbsPostId", post.get("id")).size());
                String imgs = String.valueOf(post.get("imgs"));
                String[] images = imgs.startsWith("[") ? new Gson().fromJson(imgs, String[].class) : new String[0];
                topic.put("listImageUrl", images.length == 0 ? "" : IMAGES + images[0]);
                topics.add(topic);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", Store.pageAfter(topics, request.get("lastId", ""), 10));
            return Store.ok(data);
        });
        server.on("topicInfoRemove.html", (request, store) -> {
            Map<String, Object> member = member(store, request.get("token", ""));
            Map<String, Object> post = store.find("old_bbs_posts", "id", request.get("id", ""));
            if (member == null || post == null || !Store.same(post.get("uid"), member.get("id"))) {
                return Store.reply("1", "话题不存在", null);
            }
            store.table("old_bbs_posts").remove(post);
            store.table("old_bbs_replies").removeAll(store.where("old_bbs_replies", "bbsPostId", post.get("id")));
            return Store.ok(null);
        });
    }

    /** The member of the signed-in user of the token: the one with that user's phone. */
    private static Map<String, Object> member(Store store, String token) {
        Map<String, Object> user = token.isEmpty() ? null : store.find("users", "token", token);
        return user == null ? null : store.find(MEMBERS, "tel", user.get("phone"));
    }
}
