/*
 * Part of the backend stand-in (see StubServer): the live video room of the components — the
 * host's posts ("live_room_posts", with the replies posted on each) and the chat (the comments
 * posted on the room, "news_comments"); the room itself, its gifts and red packets are LiveRoutes'.
 * The moments, praise, share-detail and user endpoints that the friendcircle component and the
 * component services call are FindRoutes' and VideoRoutes'.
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

    static void register(StubServer server) {
        // the room's chat: the comments posted on it, newest first, a page after lastReplyId
        server.on("live/chat_room.html", (request, store) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : store.where("news_comments", "sourceId", request.get("infoClassifyId", ""))) {
                rows.add(0, chat(c));
            }
            return Store.ok(Store.pageAfter(rows, request.get("lastReplyId", ""), PAGE_SIZE));
        });
        // the host's posts, each with the replies posted on it (sourceType 50, newest first) before its seeded comments
        server.on("live/live_room.html", (request, store) -> {
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> post : Store.pageAfter(store.where("live_room_posts", "infoClassifyId",
                    request.get("infoClassifyId", "")), request.get("lastId", ""), PAGE_SIZE)) {
                List<Object> comments = new ArrayList<>();
                for (Map<String, Object> c : store.where("news_comments", "sourceId", post.get("id"))) {
                    if (Store.same(c.get("sourceType"), "50")) {
                        comments.add(0, chat(c));
                    }
                }
                comments.addAll((List<?>) post.get("commentDtoList"));
                Map<String, Object> seen = new LinkedHashMap<>(post);
                seen.put("commentDtoList", comments);
                posts.add(seen);
            }
            return Store.ok(posts);
        });
    }

    /** A stored comment in the fields of the room's chat and a post's comments (ChatRoomBean). */
    private static Map<String, Object> chat(Map<String, Object> c) {
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("id", Store.text(c.get("id")));
        chat.put("content", c.get("content"));
        chat.put("createTime", Store.text(c.get("createTime")));
        chat.put("nickname", c.get("userName"));
        chat.put("replyUserId", Store.text(c.get("userId")));
        chat.put("passiveReplyId", c.get("passiveReplyId"));
        chat.put("passiveReplyName", c.get("passiveReplyName"));
        chat.put("imageUrl", c.get("image"));
        return chat;
    }
}
