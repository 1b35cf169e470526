/*
 * Part of the backend stand-in (see StubServer): the older generation's news, politics, vision,
 * special and search screens (client_news_category!, client_wen_zheng_category!, client_news!*,
 * client_news_comment!*), answered in OldIndexRoutes' envelope over the tables old_news (shared
 * with the index), old_news_categories, old_wenzheng_categories, old_news_images and
 * old_news_comments (each keeps its member's user id, OldAccountRoutes.MEMBER, and is listed with
 * its author). Lists are newest first; num is the page (from 1), size its length, and count
 * the number of pages.
 */
package com.yk.banan.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OldNewsRoutes {
    private OldNewsRoutes() {
    }

    static void register(StubServer server) {
        server.on("client_news_category!list.do", (request, store) -> OldIndexRoutes.dir(store.table("old_news_categories"), 1));
        server.on("client_wen_zheng_category!list.do", (request, store) -> OldIndexRoutes.dir(store.table("old_wenzheng_categories"), 1));
        // a column's news by fid, or the news whose title holds the given title
        server.on("client_news!list.do", (request, store) -> {
            String title = request.get("title");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> news : newest(store)) {
                if (title != null ? text(news, "listTitle").contains(title) : Store.same(news.get("fid"), request.get("fid"))) {
                    found.add(news);
                }
            }
            return OldForumRoutes.page(found, request);
        });
        server.on("client_news!search_news.do", (request, store) -> search(request, store, "old_news_categories"));
        server.on("client_news!search_wenzheng.do", (request, store) -> search(request, store, "old_wenzheng_categories"));
        // one news item with its related news (joinIds)
        server.on("client_news!load.do", (request, store) -> {
            Map<String, Object> news = store.find("old_news", "id", request.get("id"));
            Map<String, Object> detail = null;
            if (news != null) {
                detail = new LinkedHashMap<>(news);
                List<Object> joined = new ArrayList<>();
                Object ids = news.get("joinIds");
                for (Object id : ids instanceof List ? (List<?>) ids : new ArrayList<>()) {
                    joined.add(store.find("old_news", "id", id));
                }
                detail.put("joinList", joined);
            }
            return OldForumRoutes.one(detail);
        });
        // a special topic's news by category (in the order of each one's newest), each category led
        // by a title row (typeId -1)
        server.on("client_news!topicListWithCategory.do", (request, store) -> {
            Map<String, List<Map<String, Object>>> categories = new LinkedHashMap<>();
            for (Map<String, Object> news : newest(store)) {
                if (Store.same(news.get("topic"), request.get("fid"))) {
                    categories.computeIfAbsent(text(news, "topicCategory"), name -> new ArrayList<>()).add(news);
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            categories.values().forEach(items::addAll);
            Map<String, Object> reply = OldForumRoutes.page(items, request);
            List<Map<String, Object>> rows = new ArrayList<>();
            String category = null;
            for (Map<String, Object> news : (List<Map<String, Object>>) reply.get("content")) {
                if (!text(news, "topicCategory").equals(category)) {
                    category = text(news, "topicCategory");
                    Map<String, Object> title = new LinkedHashMap<>();
                    title.put("typeId", "-1");
                    title.put("listTitle", category);
                    rows.add(title);
                }
                rows.add(news);
            }
            reply.put("content", rows);
            return reply;
        });
        // the pictures of an image news item
        server.on("client_news!getImage.do", (request, store) -> OldIndexRoutes.dir(store.where("old_news_images", "newsId", request.get("id")), 1));
        // the news that have pictures
        server.on("client_news!listImage.do", (request, store) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> news : newest(store)) {
                if (!store.where("old_news_images", "newsId", news.get("id")).isEmpty()) {
                    found.add(news);
                }
            }
            return OldForumRoutes.page(found, request);
        });
        // video news (typeId 3) by date, or by views when viewCountOrder is given
        server.on("client_news!listVideo.do", (request, store) -> {
            List<Map<String, Object>> found = store.where("old_news", "typeId", "3");
            String views = request.get("viewCountOrder", "");
            Comparator<Map<String, Object>> order = views.isEmpty()
                    ? Comparator.comparing(news -> text(news, "beginDate"))
                    : Comparator.comparingLong(news -> Long.parseLong(text(news, "viewCount")));
            found.sort("asc".equals(views.isEmpty() ? request.get("dateOrder", "desc") : views) ? order : order.reversed());
            return OldForumRoutes.page(found, request);
        });
        // a member's comment on a news item, counted in its replies
        server.on("client_news_comment!query.do", (request, store) -> {
            Map<String, Object> news = store.find("old_news", "id", request.get("newsId"));
            Map<String, Object> user = store.find("users", "id", request.get("uid"));
            String said = request.get("commentContent", "").trim();
            if (news == null || user == null || said.isEmpty()) {
                return OldForumRoutes.refuse("评论失败");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("newsId", news.get("id"));
            comment.put("commentContent", said);
            comment.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comment.put(OldAccountRoutes.MEMBER, Store.text(user.get("id")));
            store.insert("old_news_comments", comment);
            news.put("replyCount", String.valueOf(Long.parseLong(text(news, "replyCount")) + 1));
            return OldForumRoutes.one(OldForumRoutes.authored(comment, store));
        });
        server.on("client_news_comment!list.do", (request, store) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> comment : store.where("old_news_comments", "newsId", request.get("newsId"))) {
                found.add(OldForumRoutes.authored(comment, store));
            }
            found.sort(Comparator.comparingLong(comment -> -Long.parseLong(Store.text(comment.get("id")))));
            return OldForumRoutes.page(found, request);
        });
    }

    /** The news of the given categories' columns whose title holds newsKey. */
    private static Map<String, Object> search(StubServer.Request request, Store store, String categories) {
        String key = request.get("newsKey", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> news : newest(store)) {
            if (!key.isEmpty() && text(news, "listTitle").contains(key) && store.find(categories, "id", news.get("fid")) != null) {
                found.add(news);
            }
        }
        return OldForumRoutes.page(found, request);
    }

    private static List<Map<String, Object>> newest(Store store) {
        List<Map<String, Object>> news = new ArrayList<>(store.table("old_news"));
        news.sort(Comparator.comparing((Map<String, Object> row) -> text(row, "beginDate")).reversed());
        return news;
    }

    private static String text(Map<?, ?> row, String field) {
        return row.get(field) == null ? "" : Store.text(row.get(field));
    }
}
