/*
 * Part of the backend stand-in (see StubServer): the news list of a column (info/news.html),
 * read by fragement.NewListFragement and the other list pages. News rows are kept in the table
 * "newlist_news", newest first; rows marked carousel are the column's banner.
 */
package com.yk.banan.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NewlistRoutes {
    static final int PAGE_SIZE = 10;

    private NewlistRoutes() {
    }

    static void register(StubServer server) {
        // one page of the column's news after lastId; the banner comes with the first page when isCarousel is true
        server.on("info/news.html", (request, store) -> {
            String lastId = request.get("lastId", "");
            List<Map<String, Object>> news = new ArrayList<>();
            List<Map<String, Object>> carousels = new ArrayList<>();
            for (Map<String, Object> row : store.where("newlist_news", "columnId", request.get("columnId", ""))) {
                (Boolean.TRUE.equals(row.get("carousel")) ? carousels : news).add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("news", Store.pageAfter(news, lastId, PAGE_SIZE));
            if ("true".equals(request.get("isCarousel")) && lastId.isEmpty()) {
                data.put("carousels", carousels);
            }
            return Store.ok(data);
        });
    }
}
