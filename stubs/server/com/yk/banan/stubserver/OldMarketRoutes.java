/*
 * Part of the backend stand-in (see StubServer): the older generation's business, nearby and movie
 * screens on their fixed addresses (client_*!*.do, see OldIndexRoutes) — the market's columns and
 * items (old_market_categories, old_market_items: filtered by street and price, sorted by date,
 * views or price; a member publishes one, and each detail view is counted), the shops by type
 * (old_shop_types, old_shops, their pictures old_shop_images), the help services (old_help), and
 * the cinemas, movies and shows (old_cinemas, old_movies, old_shows).
 */
package com.yk.banan.stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OldMarketRoutes {
    private OldMarketRoutes() {
    }

    static void register(StubServer server) {
        server.on("client_market_category!list.do", (request, store) -> OldIndexRoutes.dir(store.table("old_market_categories"), 1));
        server.on("client_market_item!list.do", (request, store) -> OldForumRoutes.page(items(request, store), request));
        // the column's top items, for its banner
        server.on("client_market_item!toplist.do", (request, store) -> {
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> item : store.where("old_market_items", "categoryId", request.get("id"))) {
                if (Boolean.TRUE.equals(item.get("top"))) {
                    top.add(item);
                }
            }
            return OldIndexRoutes.dir(top, 1);
        });
        server.on("client_market_item!load.do", (request, store) -> {
            Map<String, Object> item = store.find("old_market_items", "id", request.get("id"));
            if (item != null) {
                item.put("viewCount", String.valueOf(number(item.get("viewCount")).longValue() + 1));
            }
            return OldForumRoutes.one(item);
        });
        server.on("client_market_item!publish.do", (request, store) -> {
            String[][] names = {{"marketItem.member.id", "uid"}, {"marketItem.marketCategory.id", "categoryId"}};
            for (String[] name : names) {
                request.params.put(name[1], request.get(name[0], ""));
            }
            for (String field : new String[]{"title", "contents", "prize", "tel", "address", "type"}) {
                request.params.put(field, request.get("marketItem." + field, ""));
            }
            if (store.find("old_market_categories", "id", request.get("categoryId")) == null) {
                return OldForumRoutes.refuse("没有这个栏目");
            }
            try {
                Double.parseDouble(request.get("prize", ""));
            } catch (NumberFormatException e) {
                return OldForumRoutes.refuse("售价应为数字");
            }
            Map<String, Object> reply = OldForumRoutes.publish(request, store, "old_market_items", "imgs", "发布成功",
                    "categoryId", "title", "contents", "prize", "tel", "address", "type");
            List<?> content = (List<?>) reply.get("content");
            if (!content.isEmpty()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> item = (Map<String, Object>) content.get(0);
                item.put("viewCount", "0");
                // the list shows an item's first picture by its full address
                String imgs = String.valueOf(item.get("imgs"));
                if (!imgs.isEmpty()) {
                    List<String> urls = new ArrayList<>();
                    for (String path : new Gson().fromJson(imgs, String[].class)) {
                        urls.add(OldIndexRoutes.SERVER + path);
                    }
                    item.put("imgs", new Gson().toJson(urls));
                }
            }
            return reply;
        });
        shops(server);
        movies(server);
    }

    /** A column's items at the street (address) and between prize_min and prize_max (either open),
     *  in the order asked for (date_order, view_order or prize_order), else newest first. */
    private static List<Map<String, Object>> items(StubServer.Request request, Store store) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : OldForumRoutes.newest(store.where("old_market_items", "categoryId", request.get("id")))) {
            double prize = number(item.get("prize"));
            if (!request.get("address", "").isEmpty() && !request.get("address").equals(item.get("address"))
                    || !request.get("prize_min", "").isEmpty() && prize < Double.parseDouble(request.get("prize_min"))
                    || !request.get("prize_max", "").isEmpty() && prize >= Double.parseDouble(request.get("prize_max"))) {
                continue;
            }
            items.add(item);
        }
        String[][] orders = {{"date_order", "createDate"}, {"view_order", "viewCount"}, {"prize_order", "prize"}};
        for (String[] order : orders) {
            String direction = request.get(order[0], "");
            if (!direction.isEmpty()) {
                final String field = order[1];
                Comparator<Map<String, Object>> by = "createDate".equals(field)
                        ? Comparator.comparing(item -> String.valueOf(item.get(field)))
                        : Comparator.comparing(item -> number(item.get(field)));
                items.sort("desc".equals(direction) ? by.reversed() : by);
            }
        }
        return items;
    }

    private static void shops(StubServer server) {
        server.on("client_shop!seller_type_list.do", (request, store) -> OldIndexRoutes.dir(store.table("old_shop_types"), 1));
        server.on("client_shop!seller_list_by_type.do", (request, store) ->
                shopPage(store.where("old_shops", "typeId", request.get("sellerType")), request));
        server.on("client_shop!search_seller.do", (request, store) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> shop : store.table("old_shops")) {
                if (String.valueOf(shop.get("name")).contains(request.get("searchName", ""))) {
                    found.add(shop);
                }
            }
            return shopPage(found, request);
        });
        server.on("client_shop!seller_image_list.do", (request, store) ->
                OldIndexRoutes.dir(store.where("old_shop_images", "shopId", request.get("id")), 1));
        server.on("client_helpmodule!list.do", (request, store) -> OldIndexRoutes.dir(store.table("old_help"), 1));
    }

    /** A page of shops; the shop lists read the number of pages as totalCount. */
    private static Map<String, Object> shopPage(List<Map<String, Object>> shops, StubServer.Request request) {
        Map<String, Object> reply = OldForumRoutes.page(shops, request);
        reply.put("totalCount", reply.get("count"));
        return reply;
    }

    private static void movies(StubServer server) {
        server.on("client_cinema!list.do", (request, store) -> OldForumRoutes.page(store.table("old_cinemas"), request));
        server.on("client_movie!list.do", (request, store) -> OldIndexRoutes.dir(store.table("old_movies"), 1));
        server.on("client_movie!load.do", (request, store) -> {
            Map<String, Object> movie = store.find("old_movies", "id", request.get("id"));
            return OldForumRoutes.one(movie);
        });
        // the movies a cinema shows
        server.on("client_cinema!movie_list.do", (request, store) -> {
            Set<Object> shown = new LinkedHashSet<>();
            for (Map<String, Object> show : store.where("old_shows", "cinemaId", request.get("id"))) {
                shown.add(store.find("old_movies", "id", show.get("movieId")));
            }
            shown.remove(null);
            return OldIndexRoutes.dir(new ArrayList<>(shown), 1);
        });
        server.on("client_cinema!movie_show_list.do", (request, store) ->
                OldIndexRoutes.dir(store.where("old_shows", "movieId", request.get("id")), 1));
    }

    private static Double number(Object value) {
        try {
            return Double.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
