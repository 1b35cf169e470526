/*
 * Part of the backend stand-in (see StubServer): the older generation's accounts (client_member!*.do
 * over the store's "users": the account is a user's username, or the phone of a seeded user), its
 * feedback (old_opinions), about text (old_about) and the signed-in user's own forum topics and
 * replies; the same topics are the current generation's "my topics" (topicInfoMine.html,
 * topicInfoRemove.html, by the user of the token). A retrieved password is sent as a mail kept in
 * old_mails. Answers are in the old envelope (OldIndexRoutes.dir).
 */
package com.yk.banan.stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OldAccountRoutes {
    /** The forum's rows as the forum screens' routes write them: topics and replies, each by its member. */
    static final String POSTS = "old_bbs_posts";
    static final String REPLIES = "old_bbs_replies";
    static final String MEMBER = "memberId";
    static final String POST = "bbsPostId";
    private static final String IMAGES = "http://203.0.113.10:40080/banan/";

    private OldAccountRoutes() {
    }

    static void register(StubServer server) {
        server.on("client_member!login.do", (request, store) -> {
            Map<String, Object> user = account(store, request.get("loginId", ""));
            if (user == null) {
                return fail("用户不存在");
            }
            if (!Store.same(user.get("password"), request.get("pass", ""))) {
                return fail("密码错误");
            }
            return OldIndexRoutes.dir(Collections.singletonList(member(user, true)), 1);
        });
        server.on("client_member!register.do", (request, store) -> {
            String loginId = request.get("loginId", "");
            if (loginId.isEmpty() || account(store, loginId) != null) {
                return fail("该用户名已被注册");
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
            store.insert("users", user);
            return OldIndexRoutes.dir(Collections.singletonList(member(user, true)), 1);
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
                return fail("原密码错误");
            }
            user.put("password", request.get("newPass", ""));
            return OldIndexRoutes.dir(Collections.singletonList(member(user, true)), 1);
        });
        server.on("client_opinion!save.do", (request, store) -> {
            if (store.find("users", "id", request.get("id", "")) == null) {
                return fail("请先登录");
            }
            Map<String, Object> opinion = new LinkedHashMap<>();
            opinion.put(MEMBER, request.get("id"));
            opinion.put("contents", request.get("contents", ""));
            opinion.put("createDate", now());
            store.insert("old_opinions", opinion);
            return OldIndexRoutes.dir(Collections.singletonList(opinion), 1);
        });
        server.on("client_about!load.do", (request, store) -> OldIndexRoutes.dir(store.table("old_about"), 1));
        // the member's topics and replies, newest first, page num of size
        server.on("client_bbs_post!myList.do", (request, store) -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> post : newestFirst(store.where(POSTS, MEMBER, request.get("uid", "")))) {
                topics.add(topic(store, post));
            }
            return page(topics, request);
        });
        server.on("client_bbs_reply!myList.do", (request, store) -> {
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> row : newestFirst(store.where(REPLIES, MEMBER, request.get("uid", "")))) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("content", row.get("content"));
                reply.put("createDate", row.get("createDate"));
                Map<String, Object> post = store.find(POSTS, "id", row.get(POST));
                reply.put("bbsPost", post == null ? new LinkedHashMap<>() : topic(store, post));
                reply.put("member", member(store.find("users", "id", row.get(MEMBER)), false));
                replies.add(reply);
            }
            return page(replies, request);
        });
        server.on("topicInfoMine.html", (request, store) -> {
            Map<String, Object> user = store.find("users", "token", request.get("token", ""));
            if (user == null || request.get("token", "").isEmpty()) {
                return Store.reply("999992", "请先登录", null);
            }
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> post : newestFirst(store.where(POSTS, MEMBER, Store.text(user.get("id"))))) {
                Map<String, Object> topic = new LinkedHashMap<>();
                topic.put("id", Store.text(post.get("id")));
                topic.put("name", post.get("title"));
                topic.put("createTimeStr", post.get("createDate"));
                topic.put("replyCount", store.where(REPLIES, POST, post.get("id")).size());
                List<String> images = images(post);
                topic.put("listImageUrl", images.isEmpty() ? "" : IMAGES + images.get(0));
                topics.add(topic);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", Store.pageAfter(topics, request.get("lastId", ""), 10));
            return Store.ok(data);
        });
        server.on("topicInfoRemove.html", (request, store) -> {
            Map<String, Object> user = store.find("users", "token", request.get("token", ""));
            Map<String, Object> post = store.find(POSTS, "id", request.get("id", ""));
            if (user == null || post == null || !Store.same(post.get(MEMBER), user.get("id"))) {
                return Store.reply("1", "话题不存在", null);
            }
            store.table(POSTS).remove(post);
            store.table(REPLIES).removeAll(store.where(REPLIES, POST, post.get("id")));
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

    /** A topic as the topic lists show it: title, date, reply count and its member. */
    private static Map<String, Object> topic(Store store, Map<String, Object> post) {
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("id", Store.text(post.get("id")));
        topic.put("title", post.get("title"));
        topic.put("createDate", post.get("createDate"));
        topic.put("replyCount", String.valueOf(store.where(REPLIES, POST, post.get("id")).size()));
        topic.put("member", member(store.find("users", "id", post.get(MEMBER)), false));
        return topic;
    }

    /** The post's image paths, a JSON array in imgs. */
    private static List<String> images(Map<String, Object> post) {
        List<String> images = new ArrayList<>();
        for (String path : String.valueOf(post.get("imgs")).replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!path.trim().isEmpty() && !"null".equals(path.trim())) {
                images.add(path.trim());
            }
        }
        return images;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        return sorted;
    }

    /** Page num (from 1) of size; count is the number of pages. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, StubServer.Request request) {
        int size = Math.max(1, request.getInt("size", 10));
        int from = Math.max(0, request.getInt("num", 1) - 1) * size;
        return OldIndexRoutes.dir(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))),
                (rows.size() + size - 1) / size);
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> reply = OldIndexRoutes.dir(new ArrayList<>(), 0);
        reply.put("msg", msg);
        return reply;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
