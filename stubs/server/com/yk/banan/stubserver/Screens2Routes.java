/*
 * Part of the backend stand-in (see StubServer): the points mall (point/shop/*.html over the tables
 * "mall_types", "mall_goods", "mall_points", "mall_addrs", "mall_orders", "mall_explain") and the
 * question form of 问政 (wz/add.html into "wz_questions") and the rating of a question (wz/score.html).
 */
package com.yk.banan.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Screens2Routes {
    private Screens2Routes() {
    }

    /** The signed-in user of the request (sessionId and token match), or null. */
    private static Map<String, Object> user(StubServer.Request request, Store store) {
        String session = request.get("sessionId", "");
        Map<String, Object> user = session.isEmpty() ? null : store.find("users", "sessionId", session);
        return user != null && Store.same(user.get("token"), request.get("token", "")) ? user : null;
    }

    static Map<String, Object> login() {
        return Store.reply("999992", "请先登录", null);
    }

    static Map<String, Object> points(Store store, Map<String, Object> user) {
        Map<String, Object> row = user == null ? null : store.find("mall_points", "userId", user.get("id"));
        if (row == null && user != null) {
            row = new LinkedHashMap<>();
            row.put("userId", user.get("id"));
            row.put("point", 0);
            store.insert("mall_points", row);
        }
        return row;
    }

    private static String point(Store store, Map<String, Object> user) {
        return user == null ? "0" : Store.text(points(store, user).get("point"));
    }

    /** A goods row as the app's GoodsDetail reads it. */
    private static Map<String, Object> goods(Map<String, Object> row) {
        Map<String, Object> goods = new LinkedHashMap<>(row);
        goods.put("goodsId", Store.text(row.get("id")));
        goods.put("sortNo", Store.text(row.get("sortNo")));
        goods.put("consumePoint", Store.text(row.get("consumePoint")));
        return goods;
    }

    private static List<Map<String, Object>> goodsWhere(Store store, String field, String value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.table("mall_goods")) {
            String text = Store.text(row.get(field));
            if ("goodsName".equals(field) ? text.contains(value) : text.equals(value)) {
                list.add(goods(row));
            }
        }
        return list;
    }

    private static Map<String, Object> shopList(List<Map<String, Object>> goods) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shopList", goods);
        return data;
    }

    /** The user's addresses, the default first. */
    private static Map<String, Object> addrs(Store store, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.where("mall_addrs", "userId", user.get("id"))) {
            Map<String, Object> addr = new LinkedHashMap<>(row);
            addr.put("id", Store.text(row.get("id")));
            addr.put("isDefault", Store.text(row.get("isDefault")));
            list.add("1".equals(addr.get("isDefault")) ? 0 : list.size(), addr);
        }
        return Store.ok(list);
    }

    static void register(StubServer server) {
        // the mall's home: points, category icons, banner, and two categories with their goods per
        // page, the page after categorySortNo
        server.on("point/shop/index.html", (request, store) -> {
            List<Map<String, Object>> typeList = new ArrayList<>();
            List<Map<String, Object>> shops = new ArrayList<>();
            String after = request.get("categorySortNo", "");
            for (Map<String, Object> type : store.table("mall_types")) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", Store.text(type.get("id")));
                t.put("name", type.get("name"));
                t.put("imageUrl", type.get("imageUrl"));
                typeList.add(t);
                if (shops.size() < 2 && (after.isEmpty() || Double.parseDouble(Store.text(type.get("id"))) > Double.parseDouble(after))) {
                    Map<String, Object> shop = new LinkedHashMap<>();
                    shop.put("configCommonTypeId", t.get("id"));
                    shop.put("configCommonTypeName", type.get("name"));
                    shop.put("categorySortNo", t.get("id"));
                    shop.put("goodsList", goodsWhere(store, "typeId", Store.text(type.get("id"))));
                    shops.add(shop);
                }
            }
            List<Map<String, Object>> banner = new ArrayList<>();
            for (Map<String, Object> row : store.where("mall_goods", "recommend", 1)) {
                banner.add(goods(row));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("currentPoint", point(store, user(request, store)));
            data.put("categoryType", "1");
            data.put("typeList", typeList);
            data.put("recommendImgList", after.isEmpty() ? banner : new ArrayList<>());
            data.put("shopList", shops);
            return Store.ok(data);
        });
        server.on("point/shop/getUserPoint.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return login();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("currentPoint", point(store, user));
            return Store.ok(data);
        });
        server.on("point/shop/more.html", (request, store) ->
                Store.ok(shopList(goodsWhere(store, "typeId", request.get("configCommonTypeId", "")))));
        server.on("point/shop/search.html", (request, store) ->
                Store.ok(shopList(goodsWhere(store, "goodsName", request.get("keyword", "").trim()))));
        server.on("point/shop/explain.html", (request, store) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("content", store.table("mall_explain").isEmpty() ? "" : store.table("mall_explain").get(0).get("content"));
            return Store.ok(data);
        });
        server.on("point/shop/selectAddr.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            return user == null ? login() : addrs(store, user);
        });
        // a new address; the user's first one becomes the default
        server.on("point/shop/saveAddr.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return login();
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : new String[]{"name", "phone", "address"}) {
                if (request.get(field, "").trim().isEmpty()) {
                    return Store.reply("-1", "请填写收货人、电话和地址", null);
                }
                row.put(field, request.get(field).trim());
            }
            row.put("userId", user.get("id"));
            row.put("isDefault", store.where("mall_addrs", "userId", user.get("id")).isEmpty() ? 1 : 0);
            store.insert("mall_addrs", row);
            return addrs(store, user);
        });
        server.on("point/shop/isDefaults.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return login();
            }
            for (Map<String, Object> row : store.where("mall_addrs", "userId", user.get("id"))) {
                row.put("isDefault", Store.same(row.get("id"), request.get("id", "")) ? 1 : 0);
            }
            return addrs(store, user);
        });
        server.on("point/shop/removeAddr.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return login();
            }
            Map<String, Object> addr = store.find("mall_addrs", "id", request.get("id", ""));
            if (addr != null && Store.same(addr.get("userId"), user.get("id"))) {
                store.table("mall_addrs").remove(addr);
            }
            return addrs(store, user);
        });
        // the goods to exchange, the user's points and default address
        server.on("point/shop/promptlyConsume.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return login();
            }
            Map<String, Object> row = store.find("mall_goods", "id", request.get("goodsId", ""));
            if (row == null) {
                return Store.reply("-1", "商品不存在", null);
            }
            Map<String, Object> data = goods(row);
            data.put("currentPoint", point(store, user));
            List<?> addrs = (List<?>) addrs(store, user).get("data");
            data.put("addr", addrs.isEmpty() ? null : addrs.get(0));
            return Store.ok(data);
        });
        // the exchange: enough points and an address of the user's, then the points are taken off
        // and the order logged
        server.on("point/shop/confirmConsume.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return login();
            }
            Map<String, Object> goods = store.find("mall_goods", "id", request.get("goodsId", ""));
            Map<String, Object> addr = store.find("mall_addrs", "id", request.get("addrId", ""));
            if (goods == null) {
                return Store.reply("-1", "商品不存在", null);
            }
            if (addr == null || !Store.same(addr.get("userId"), user.get("id"))) {
                return Store.reply("-1", "请选择收货地址", null);
            }
            Map<String, Object> points = points(store, user);
            long have = (long) Double.parseDouble(Store.text(points.get("point")));
            long cost = (long) Double.parseDouble(Store.text(goods.get("consumePoint")));
            if (have < cost) {
                return Store.reply("-1", "积分不足", null);
            }
            points.put("point", have - cost);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("userId", user.get("id"));
            order.put("goodsId", Store.text(goods.get("id")));
            order.put("goodsName", goods.get("goodsName"));
            order.put("consumePoint", Store.text(cost));
            order.put("address", addr.get("name") + " " + addr.get("phone") + " " + addr.get("address"));
            order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            store.insert("mall_orders", order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("currentPoint", Store.text(have - cost));
            return Store.ok(data);
        });
        server.on("point/shop/consumeLog.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return login();
            }
            List<Map<String, Object>> orders = new ArrayList<>(store.where("mall_orders", "userId", user.get("id")));
            Collections.reverse(orders);
            return Store.ok(orders);
        });
        // a question to a 问政 target; without content only the (empty) list of form values
        server.on("wz/add.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return login();
            }
            String content = request.get("content", "").trim();
            if (content.isEmpty()) {
                return Store.ok(new ArrayList<>());
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.get("id"));
            row.put("wenzhengId", request.get("wenzhengId", ""));
            row.put("title", request.get("title", "").trim());
            row.put("content", content);
            row.put("status", "待审核");
            return Store.ok(store.insert("wz_questions", row));
        });
        // the signed-in user's rating (1 to 5 stars) of a question, kept on the question
        server.on("wz/score.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return login();
            }
            Map<String, Object> question = store.find("wz_questions", "id", request.get("id", ""));
            if (question == null) {
                return Store.reply("-1", "问政不存在", null);
            }
            question.put("score", request.get("score", ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("point", "");
            return Store.reply("0", "评分成功", data);
        });
    }
}
