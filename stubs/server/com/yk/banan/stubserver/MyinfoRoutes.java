/*
 * Part of the backend stand-in (see StubServer): the profile edits of the "个人资料" screen and its
 * child screens, on the row of table "users" whose token is sent (none: the app is told to log in).
 * my/modifyGender.html (gender 0 保密, 1 男, 2 女), my/modifyNickname.html, my/modifyEmail.html,
 * my/uploadImg.html (a base64 picture, stored in "web_images" like the web uploads; the reply is its
 * address) and my/modifyHead.html (that address becomes the user's head, which login.html returns).
 */
package com.yk.banan.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class MyinfoRoutes {
    private static final String WANT_LOGIN = "999992";

    private MyinfoRoutes() {
    }

    static void register(StubServer server) {
        server.on("my/modifyGender.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            String gender = request.get("gender", "");
            if (user == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            if (!gender.matches("[012]")) {
                return Store.reply("1", "请选择性别", null);
            }
            user.put("gender", Integer.parseInt(gender));
            return Store.ok(null);
        });
        server.on("my/modifyNickname.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            String nickname = request.get("nickname", "").trim();
            if (user == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            if (nickname.isEmpty()) {
                return Store.reply("1", "修改昵称不能为空", null);
            }
            user.put("nickname", nickname);
            return Store.ok(null);
        });
        server.on("my/modifyEmail.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            String email = request.get("email", "").trim();
            if (user == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                return Store.reply("1", "邮箱格式不正确", null);
            }
            user.put("email", email);
            return Store.ok(null);
        });
        server.on("my/uploadImg.html", (request, store) -> {
            String pic = request.get("pic", "").trim();
            if (pic.isEmpty()) {
                return Store.reply("1", "没有图片", null);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("appId", request.get("appId", ""));
            row.put("data", pic);
            store.insert("web_images", row);
            return Store.ok(url(server.base() + "img/" + Store.text(row.get("id")) + ".jpg"));
        });
        server.on("my/modifyHead.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            String head = request.get("head", "").trim();
            if (user == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            if (head.isEmpty()) {
                return Store.reply("1", "头像地址为空", null);
            }
            user.put("head", head);
            return Store.ok(url(head));
        });
    }

    private static Map<String, Object> url(String url) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url);
        return data;
    }

    /** The user whose token is sent, or null. */
    private static Map<String, Object> user(StubServer.Request request, Store store) {
        String token = request.get("token", "");
        return token.isEmpty() ? null : store.find("users", "token", token);
    }
}
