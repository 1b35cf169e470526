/*
 * Part of the backend stand-in (see StubServer): what the main screen and the personal centre
 * load. weather.html: the first row of "shell_weather". praises.html: the praises the user of
 * the token received ("shell_praises", newest first, the page after lastId). Binding a phone:
 * my/sendBindCode.html keeps a new code for the user and phone ("shell_codes"; the SMS itself is
 * not sent), my/bindPhone.html checks it and stores the phone on the user.
 */
package com.yk.banan.stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShellRoutes {
    private static final String WANT_LOGIN = "999992";
    private static final SecureRandom RANDOM = new SecureRandom();

    private ShellRoutes() {
    }

    static void register(StubServer server) {
        server.on("weather.html", (request, store) -> {
            List<Map<String, Object>> rows = store.table("shell_weather");
            return rows.isEmpty() ? Store.reply("1", "暂无天气", null) : Store.ok(rows.get(0));
        });
        server.on("praises.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            List<Map<String, Object>> rows = new ArrayList<>(store.where("shell_praises", "toUserId", user.get("id")));
            Collections.reverse(rows);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", Store.pageAfter(rows, request.get("lastId", ""), 10));
            return Store.ok(data);
        });
        server.on("my/sendBindCode.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            String phone = request.get("phone", "").trim();
            if (!phone.matches("1\\d{10}")) {
                return Store.reply("1", "手机号格式不正确", null);
            }
            store.table("shell_codes").removeAll(store.where("shell_codes", "userId", user.get("id")));
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("userId", user.get("id"));
            code.put("phone", phone);
            code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            store.insert("shell_codes", code);
            return Store.ok(null);
        });
        server.on("my/bindPhone.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            String phone = request.get("phone", "").trim();
            Map<String, Object> code = store.find("shell_codes", "userId", user.get("id"));
            if (code == null || !Store.same(code.get("phone"), phone) || !Store.same(code.get("code"), request.get("code", ""))) {
                return Store.reply("1", "验证码错误", null);
            }
            Map<String, Object> owner = store.find("users", "phone", phone);
            if (owner != null && owner != user) {
                return Store.reply("1", "该手机号已绑定其他账号", null);
            }
            store.table("shell_codes").remove(code);
            user.put("phone", phone);
            return Store.ok(null);
        });
    }

    /** The user whose token is sent, or null. */
    private static Map<String, Object> user(StubServer.Request request, Store store) {
        String token = request.get("token", "");
        return token.isEmpty() ? null : store.find("users", "token", token);
    }
}
