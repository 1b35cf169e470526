/*
 * Part of the backend stand-in (see StubServer): the current app's login (login.html, signed by
 * the app's EncryptUtils) and the comment list of a news item (comments.html, over the table
 * "news_comments" that commentSave.html in AppviewsRoutes fills).
 */
package com.yk.banan.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class LoginRoutes {
    private LoginRoutes() {
    }

    static void register(StubServer server) {
        // the user whose phone is the account and whose password matches gets a new token and the
        // device's session; the reply carries the fields the app stores in its user row
        server.on("login.html", (request, store) -> {
            if (!ApphttpRoutes.sign(request.params).equals(request.get("sign", ""))) {
                return Store.reply("1", "签名错误", null);
            }
            Map<String, Object> user = store.find("users", "phone", request.get("account", ""));
            if (user == null || !Store.same(user.get("password"), request.get("password", ""))) {
                return Store.reply("1", "账号或密码错误", null);
            }
            String session = request.get("sessionId", "");
            // the device's session belongs to the user who signed in last, no longer to another
            for (Map<String, Object> other : store.where("users", "sessionId", session)) {
                other.put("sessionId", "");
            }
            user.put("sessionId", session.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : session);
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", Store.text(user.get("id")));
            data.put("sessionId", user.get("sessionId"));
            data.put("token", user.get("token"));
            data.put("nickname", user.get("nickname"));
            data.put("phone", user.get("phone"));
            data.put("avatar", user.get("head"));
            data.put("email", user.get("email"));
            String gender = Store.text(user.get("gender"));
            data.put("sex", "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "保密");
            return Store.ok(data);
        });
        // the item's comments, newest first, the page after lastReplyId
        server.on("comments.html", (request, store) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.where("news_comments", "sourceId", request.get("sourceId", ""))) {
                if (Store.same(row.get("sourceType"), request.get("sourceType", ""))) {
                    Map<String, Object> comment = new LinkedHashMap<>(row);
                    comment.put("replyId", Store.text(row.get("id")));
                    rows.add(comment);
                }
            }
            Collections.reverse(rows);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", Store.pageAfter(rows, request.get("lastReplyId", ""), 10));
            return Store.ok(data);
        });
    }
}
