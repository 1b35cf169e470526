/*
 * Part of the backend stand-in (see StubServer): news search (info/search.html over "newlist_news"),
 * sign-in and reading points (point/isSign, doSign, read/addPoint, myInfo.html over "search_signs",
 * "search_reads" and the balance in "mall_points") and resetting a forgotten password by phone code
 * (my/sendFindPwdCode.html, my/findPwd.html, "search_codes").
 */
package com.yk.banan.stubserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SearchRoutes {
    static final int SIGN_POINT = 5;
    static final int READ_POINT = 2;
    private static final SecureRandom RANDOM = new SecureRandom();

    private SearchRoutes() {
    }

    /** The signed-in user of the request (sessionId and token match), or null. */
    private static Map<String, Object> user(StubServer.Request request, Store store) {
        String session = request.get("sessionId", "");
        Map<String, Object> user = session.isEmpty() ? null : store.find("users", "sessionId", session);
        return user != null && Store.same(user.get("token"), request.get("token", "")) ? user : null;
    }

    /** Adds points to the user's balance and returns the new balance. */
    private static long addPoints(Store store, Map<String, Object> user, long add) {
        Map<String, Object> row = store.find("mall_points", "userId", user.get("id"));
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("userId", user.get("id"));
            row.put("point", 0);
            store.insert("mall_points", row);
        }
        long point = Long.parseLong(Store.text(row.get("point"))) + add;
        row.put("point", point);
        return point;
    }

    private static boolean signed(Store store, Map<String, Object> user, LocalDate day) {
        for (Map<String, Object> row : store.where("search_signs", "userId", user.get("id"))) {
            if (Store.same(row.get("day"), day)) {
                return true;
            }
        }
        return false;
    }

    static void register(StubServer server) {
        // news whose title holds the keyword, newest first, the page after lastId
        server.on("info/search.html", (request, store) -> {
            String keyword = request.get("keyword", "").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : store.table("newlist_news")) {
                if (!keyword.isEmpty() && Store.text(row.get("title")).contains(keyword)) {
                    found.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", Store.pageAfter(found, request.get("lastId", ""), NewlistRoutes.PAGE_SIZE));
            return Store.ok(data);
        });
        server.on("point/isSign.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            return user == null ? Store.reply("999992", "请先登录", false) : Store.ok(signed(store, user, LocalDate.now()));
        });
        // one sign-in a day: SIGN_POINT points, and on every 7th day in a row as many again
        server.on("point/doSign.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply("999992", "请先登录", null);
            }
            LocalDate today = LocalDate.now();
            if (signed(store, user, today)) {
                return Store.reply("1", "今天已经签到过了", null);
            }
            int days = 1;
            while (signed(store, user, today.minusDays(days))) {
                days++;
            }
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("userId", user.get("id"));
            sign.put("day", today.toString());
            store.insert("search_signs", sign);
            int continuousPoint = days % 7 == 0 ? SIGN_POINT : 0;
            addPoints(store, user, SIGN_POINT + continuousPoint);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("signPoint", String.valueOf(SIGN_POINT));
            data.put("signContinuousDays", String.valueOf(days));
            data.put("signContinuousPoint", String.valueOf(continuousPoint));
            return Store.ok(data);
        });
        // reading an item gives points once per user and item
        server.on("point/read/addPoint.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply("999992", "请先登录", null);
            }
            String key = Store.text(user.get("id")) + "/" + request.get("sourceType", "") + "/" + request.get("informationId", "");
            if (store.find("search_reads", "key", key) != null) {
                return Store.reply("1", "已获得过阅读积分", null);
            }
            Map<String, Object> read = new LinkedHashMap<>();
            read.put("key", key);
            store.insert("search_reads", read);
            addPoints(store, user, READ_POINT);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("point", String.valueOf(READ_POINT));
            return Store.reply("0", "阅读文章", data);
        });
        // the balance, and a level for every 100 points
        server.on("point/myInfo.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply("999992", "请先登录", null);
            }
            long point = addPoints(store, user, 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("level", String.valueOf(point / 100 + 1));
            data.put("iconSmall", "");
            data.put("currentPoint", String.valueOf(point));
            return Store.ok(data);
        });
        server.on("my/sendFindPwdCode.html", (request, store) -> {
            String phone = request.get("phone", "");
            if (store.find("users", "phone", phone) == null) {
                return Store.reply("1", "该手机号未注册", null);
            }
            store.table("search_codes").removeAll(store.where("search_codes", "phone", phone));
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("phone", phone);
            code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            // The code is only kept in search_codes. This stub sends no SMS to the phone, unlike
            // the real backend, which texts the code.
            store.insert("search_codes", code);
            return Store.ok(null);
        });
        // the code sent to the phone sets the new password
        server.on("my/findPwd.html", (request, store) -> {
            String phone = request.get("phone", "");
            Map<String, Object> code = store.find("search_codes", "phone", phone);
            Map<String, Object> user = store.find("users", "phone", phone);
            if (code == null || user == null || !Store.same(code.get("code"), request.get("code", ""))) {
                return Store.reply("1", "验证码错误", null);
            }
            if (!request.get("password", "").matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,20}")) {
                return Store.reply("1", "请设置6-20位包含字母和数字的密码", null);
            }
            store.table("search_codes").remove(code);
            user.put("password", request.get("password"));
            return Store.ok(null);
        });
    }
}
