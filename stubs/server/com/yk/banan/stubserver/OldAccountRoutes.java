/*
 * Part of the backend stand-in (see StubServer): the older generation's accounts (client_member!*.do
 * over the store's "users": the account is a user's username, or the phone of a seeded user), its
 * feedback (old_opinions), about text (old_about) and the signed-in user's own forum topics and
 * replies, which OldForumRoutes keeps under MEMBER; the same topics are the current generation's
 * "my topics" (topicInfoMine.html, topicInfoRemove.html, by the user of the token). A retrieved
 * password is sent as a mail kept in old_mails.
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
    /** The field under which a topic, reply, share or news comment keeps the id of the user who wrote it. */
    static final String MEMBER = "memberId";

    private OldAccountRoutes() {
    }

    static void register(StubServer server) {
        // the answer is the member, password included
        server.on("client_member!login.do", (request, store) -> {
            Map<String, Object> user = account(store, request.get("loginId", ""));
            if (user == null) {
                return OldForumRoutes.refuse("用户不存在");
            }
            if (!Store.same(user.get("password"), request.get("pass", ""))) {
                return OldForumRoutes.refuse("密码错误");
            }
            return OldForumRoutes.one(member(user, true));
        });
        server.on("client_member!register.do", (request, store) -> {
            String loginId = request.get("loginId", "");
            if (loginId.isEmpty() || account(store, loginId) != null) {
                return OldForumRoutes.refuse("该用户名已被注册");
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("username", loginId);
            user.put("phone", request.get("tel", ""));
            user.put("password", request.get("pass", ""));
            user.put("nickname", loginId);
            user.put("head", "");
            user.put("gender", 0);
            user.put("email", request.get("email", ""));
            user.put("sessionId", "");
            user.put("token", "");
            return OldForumRoutes.one(member(store.insert("users", user), true));
        });
        // the password goes by mail to the account's address
        server.on("client_member!find_password.do", (request, store) -> {
            Map<String, Object> user = account(store, request.get("loginId", ""));
            Map<String, Object> result = new LinkedHashMap<>();
            if (user == null || !String.valueOf(user.get("email")).equalsIgnoreCase(request.get("email", ""))) {
                result.put("status", "error");
                result.put("message", "用户名与注册邮箱不符！");
                return result;
            }
            Map<String, Object> mail = new LinkedHashMap<>();
            mail.put("to", user.get("email"));
            mail.put("text", "您的密码：" + user.get("password"));
            store.insert("old_mails", mail);
            result.put("status", "success");
            result.put("message", "密码已发送到您的注册邮箱");
            return result;
        });
        server.on("client_member!updatePass.do", (request, store) -> {
            Map<String, Object> user = store.find("users", "id", request.get("userId", ""));
            if (user == null || !Store.same(user.get("password"), request.get("pass", ""))) {
                return OldForumRoutes.refuse("原密码错误");
            }
            user.put("password", request.get("newPass", ""));
            return OldForumRoutes.one(member(user, true));
        });
        server.on("client_opinion!save.do", (request, store) -> {
            if (store.find("users", "id", request.get("id", "")) == null) {
                return OldForumRoutes.refuse("请先登录");
            }
            Map<String, Object> opinion = new LinkedHashMap<>();
            opinion.put(MEMBER, request.get("id"));
            opinion.put("contents", request.get("contents", ""));
            opinion.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return OldForumRoutes.one(store.insert("old_opinions", opinion));
        });
        server.on("client_about!load.do", (request, store) -> OldIndexRoutes.dir(store.table("old_about"), 1));
        // the member's topics and replies (each with its topic), newest first
        server.on("client_bbs_post!myList.do", (request, store) -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> post : OldForumRoutes.newest(store.where("old_bbs_posts", MEMBER, request.get("uid", "")))) {
                topics.add(OldForumRoutes.topic(post, store));
            }
            return OldForumRoutes.page(topics, request);
        });
        server.on("client_bbs_reply!myList.do", (request, store) -> {
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> reply : OldForumRoutes.newest(store.where("old_bbs_replies", MEMBER, request.get("uid", "")))) {
                Map<String, Object> row = OldForumRoutes.authored(reply, store);
                Map<String, Object> post = store.find("old_bbs_posts", "id", reply.get("bbsPostId"));
                row.put("bbsPost", post == null ? new LinkedHashMap<>() : OldForumRoutes.topic(post, store));
                replies.add(row);
            }
            return OldForumRoutes.page(replies, request);
        });
        server.on("topicInfoMine.html", (request, store) -> {
            Map<String, Object> user = FindRoutes.user(request, store);
            if (user == null) {
                return Store.reply("999992", "请先登录", null);
            }
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> post : OldForumRoutes.newest(store.where("old_bbs_posts", MEMBER, Store.text(user.get("id"))))) {
                Map<String, Object> topic = new LinkedHashMap<>();
                topic.put("id", Store.text(post.get("id")));
                topic.put("name", post.get("title"));
                topic.put("createTimeStr", post.get("createDate"));
                topic.put("replyCount", store.where("old_bbs_replies", "bbsPostId", post.get("id")).size());
                String imgs = String.valueOf(post.get("imgs"));
                String[] images = imgs.startsWith("[") ? new Gson().fromJson(imgs, String[].class) : new String[0];
                topic.put("listImageUrl", images.length == 0 ? "" : OldIndexRoutes.SERVER + images[0]);
                topics.add(topic);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", Store.pageAfter(topics, request.get("lastId", ""), 10));
            return Store.ok(data);
        });
        server.on("topicInfoRemove.html", (request, store) -> {
            Map<String, Object> user = FindRoutes.user(request, store);
            Map<String, Object> post = store.find("old_bbs_posts", "id", request.get("id", ""));
            if (user == null || post == null || !Store.same(post.get(MEMBER), user.get("id"))) {
                return Store.reply("1", "话题不存在", null);
            }
            store.table("old_bbs_posts").remove(post);
            store.table("old_bbs_replies").removeAll(store.where("old_bbs_replies", "bbsPostId", post.get("id")));
            return Store.ok(null);
        });
    }

    /** The user whose username, or else phone, is the account. */
    private static Map<String, Object> account(Store store, String loginId) {
        Map<String, Object> user = store.find("users", "username", loginId);
        return user != null ? user : store.find("users", "phone", loginId);
    }

    /** A user as the old member: the account is both its name and username; the password only to its owner. */
    static Map<String, Object> member(Map<String, Object> user, boolean own) {
        Map<String, Object> member = new LinkedHashMap<>();
        if (user != null) {
            Object account = user.containsKey("username") ? user.get("username") : user.get("phone");
            member.put("id", Store.text(user.get("id")));
            member.put("name", account);
            member.put("username", account);
            member.put("headImg", user.get("head"));
            if (own) {
                member.put("password", user.get("password"));
            }
        }
        return member;
    }
}
