/*
 * Part of the backend stand-in (see StubServer): the endpoint of the web page's comment bar
 * (view.CommentBottomView). Comments are kept in the table "news_comments".
 */
package com.yk.banan.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class AppviewsRoutes {
    private AppviewsRoutes() {
    }

    static void register(StubServer server) {
        // a comment (or a reply to one) on a news item by the signed-in user, optionally with an image
        server.on("commentSave.html", (request, store) -> {
            String session = request.get("sessionId", "");
            String token = request.get("token", "");
            // the components' comment box (FindCommentUtils) sends the token alone
            Map<String, Object> user = !session.isEmpty() ? store.find("users", "sessionId", session)
                    : token.isEmpty() ? null : store.find("users", "token", token);
            if (user == null || !Store.same(user.get("token"), token)) {
                return Store.reply("999992", "请先登录", null);
            }
            String content = request.get("content", "").trim();
            if (content.isEmpty()) {
                return Store.reply("-1", "评论内容不能为空", null);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sourceId", request.get("sourceId", ""));
            row.put("sourceType", request.get("sourceType", ""));
            row.put("content", content);
            row.put("replyId", request.get("replyId", ""));
            row.put("passiveReplyId", request.get("passiveReplyId", ""));
            row.put("passiveReplyName", request.get("passiveReplyName", ""));
            row.put("image", request.get("image", ""));
            row.put("userId", user.get("id"));
            row.put("userName", user.get("nickname"));
            row.put("createTime", System.currentTimeMillis());
            return Store.ok(store.insert("news_comments", row));
        });
    }
}
