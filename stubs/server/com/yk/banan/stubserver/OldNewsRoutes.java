/*
 * Part of the backend stand-in (see StubServer): the older generation's news, politics, vision,
 * special and search screens (client_news_category!, client_wen_zheng_category!, client_news!*,
 * client_news_comment!*), answered in OldIndexRoutes' envelope over the tables old_news (shared
 * with the index), old_news_categories, old_wenzheng_categories, old_news_images and
 * old_news_comments. Lists are newest first; num is the page (from 1), size its length, and count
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
            return page(request, found);
        });
        server.on("client_news!search_news.do", (request, store) -> search(request, store, "old_news_categories"));
        server.on("client_news!search_wenzheng.do", (request, store) -> search(request, store, "old_wenzheng_categories"));
        // one news item with its related news (joinIds)
        server.on("client_news!load.do", (request, store) -> {
            Map<String, Object> news = store.find("old_news", "id", request.get("id"));
            List<Object> content = new ArrayList<>();
            if (news != null) {
                Map<String, Object> detail = new LinkedHashMap<>(news);
                List<Object> joined = new ArrayList<>();
                Object ids = news.get("joinIds");
                for (Object id : ids instanceof List ? (List<?>) ids : new ArrayList<>()) {
                    joined.add(store.find("old_news", "id", id));
                }
                detail.put("joinList", joined);
                content.add(detail);
            }
            return OldIndexRoutes.dir(content, 1);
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
            Map<String, Object> reply = page(request, items);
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
            return page(request, found);
        });
        // video news (typeId 3) by date, or by views when viewCountOrder is given
        server.on("client_news!listVideo.do", (request, store) -> {
            List<Map<String, Object>> found = store.where("old_news", "typeId", "3");
            String views = request.get("viewCountOrder", "");
            Comparator<Map<String, Object>> order = views.isEmpty()
                    ? Comparator.comparing(news -> text(news, "beginDate"))
                    : Comparator.comparingLong(news -> Long.parseLong(text(news, "viewCount")));
            found.sort("asc".equals(views.isEmpty() ? request.get("dateOrder", "desc") : views) ? order : order.reversed());
            return page(request, found);
        });
        // a member's comment on a news item, counted in its replies
        server.on("client_news_comment!query.do", (request, store) -> {
            Map<String, Object> news = store.find("old_news", "id", request.get("newsId"));
            Map<String, Object> user = store.find("users", "id", request.get("uid"));
            String said = request.get("commentContent", "").trim();
            if (news == null || user == null || said.isEmpty()) {
                return OldIndexRoutes.dir(new ArrayList<>(), 0);
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("newsId", news.get("id"));
            comment.put("commentContent", said);
            comment.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comment.put("member", OldAccountRoutes.member(user, false));
            store.insert("old_news_comments", comment);
            news.put("replyCount", String.valueOf(Long.parseLong(text(news, "replyCount")) + 1));
            List<Object> content = new ArrayList<>();
            content.add(comment);
            return OldIndexRoutes.dir(content, 1);
        });
        server.on("client_news_comment!list.do", (request, store) -> {
            List<Map<String, Object>> found = store.where("old_news_comments", "newsId", request.get("newsId"));
            found.sort(Comparator.comparingLong(comment -> -Long.parseLong(Store.text(comment.get("id")))));
            return page(request, found);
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
        return page(request, found);
    }

    private static List<Map<String, Object>> newest(Store store) {
        List<Map<String, Object>> news = new ArrayList<>(store.table("old_news"));
        news.sort(Comparator.comparing((Map<String, Object> row) -> text(row, "beginDate")).reversed());
        return news;
    }

    /** Page num (from 1) of size rows; count is the number of pages. */
    private static Map<String, Object> page(StubServer.Request request, List<Map<String, Object>> rows) {
        int size = Math.max(1, request.getInt("size", 10));
        int from = (Math.max(1, request.getInt("num", 1)) - 1) * size;
        List<Map<String, Object>> content = new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        return OldIndexRoutes.dir(content, (rows.size() + size - 1) / size);
    }

    private static String text(Map<?, ?> row, String field) {
        return row.get(field) == null ? "" : Store.text(row.get(field));
    }
}
