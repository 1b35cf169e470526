/*
 * Part of the backend stand-in (see StubServer): the endpoints of the screens opened from the web
 * pages: real-name authentication (my/realNameAuth.html, table screens_auth), account sign-out by a
 * phone code (my/sendSignOutCode.html, my/signOut.html, table screens_codes) and releasing or
 * editing a shop (shopSave.html, shopDetail.html, table screens_shops; a new shop's url is its page,
 * PagesRoutes'). The user is the one whose token is sent; without one the app is told to log in.
 */
package com.yk.banan.stubserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

final class ScreensRoutes {
    private static final String WANT_LOGIN = "999992";
    private static final SecureRandom RANDOM = new SecureRandom();

    private ScreensRoutes() {
    }

    static void register(StubServer server) {
        server.on("my/realNameAuth.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            String name = request.get("realName", "").trim();
            String idCard = request.get("idCard", "").trim();
            if (name.isEmpty()) {
                return Store.reply("1", "请输入真实姓名", null);
            }
            if (!idCard.matches("\\d{17}[\\dXx]")) {
                return Store.reply("1", "身份证号格式不正确", null);
            }
            Map<String, Object> auth = store.find("screens_auth", "userId", user.get("id"));
            if (auth == null) {
                auth = new LinkedHashMap<>();
                auth.put("userId", user.get("id"));
                store.insert("screens_auth", auth);
            }
            auth.put("realName", name);
            auth.put("idCard", idCard.toUpperCase());
            auth.put("status", "已认证");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", auth.get("status"));
            return Store.ok(data);
        });
        server.on("my/sendSignOutCode.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            store.table("screens_codes").removeAll(store.where("screens_codes", "userId", user.get("id")));
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("userId", user.get("id"));
            code.put("phone", user.get("phone"));
            code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            // The code is only kept in screens_codes. This stub sends no SMS to the user's phone,
            // unlike the real backend, which texts the code.
            store.insert("screens_codes", code);
            return Store.ok(null);
        });
        server.on("my/signOut.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            Map<String, Object> code = store.find("screens_codes", "userId", user.get("id"));
            if (code == null || !Store.same(code.get("code"), request.get("code", ""))) {
                return Store.reply("1", "验证码错误", null);
            }
            store.table("screens_codes").remove(code);
            store.table("users").remove(user);
            return Store.ok(null);
        });
        server.on("shopDetail.html", (request, store) -> {
            Map<String, Object> shop = store.find("screens_shops", "id", request.get("id", ""));
            return shop == null ? Store.reply("1", "商家不存在", null) : Store.ok(shop);
        });
        server.on("shopSave.html", (request, store) -> {
            Map<String, Object> user = user(request, store);
            if (user == null) {
                return Store.reply(WANT_LOGIN, "请先登录", null);
            }
            if (request.get("name", "").trim().isEmpty()) {
                return Store.reply("1", "请输入店名", null);
            }
            Map<String, Object> shop;
            if (request.get("id", "").isEmpty()) {
                shop = new LinkedHashMap<>();
                shop.put("userId", user.get("id"));
                // in the column whose shops are released with this type (shopConfig's defaultId)
                Map<String, Object> config = store.find("tabs_shop_config", "defaultId", request.get("shopTypeId", ""));
                shop.put("appColumnsId", config == null ? "" : config.get("appColumnsId"));
                store.insert("screens_shops", shop);
                shop.put("url", server.base() + "h5/shop/detail.html?id=" + Store.text(shop.get("id")));
            } else {
                shop = store.find("screens_shops", "id", request.get("id"));
                if (shop == null) {
                    return Store.reply("1", "商家不存在", null);
                }
                if (!Store.same(shop.get("userId"), user.get("id"))) {
                    return Store.reply("1", "只能修改自己发布的商家", null);
                }
            }
            for (String field : new String[]{"shopTypeId", "communityId", "name", "address", "phone", "synopsis"}) {
                shop.put(field, request.get(field, "").trim());
            }
            return Store.ok(shop);
        });
    }

    /** The user whose token is sent, or null. */
    private static Map<String, Object> user(StubServer.Request request, Store store) {
        String token = request.get("token", "");
        return token.isEmpty() ? null : store.find("users", "token", token);
    }
}
