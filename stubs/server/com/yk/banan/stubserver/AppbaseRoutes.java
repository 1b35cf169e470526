/*
 * Part of the backend stand-in (see StubServer): initStart.html, the splash screen's start-up call
 * (columns, splash image, app version, token state), over the Store's appbase_* tables; and
 * adver/permission/else/position.html, the ad of the asked position ("adver_positions", none: no data).
 */
package com.yk.banan.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppbaseRoutes {
    private AppbaseRoutes() {
    }

    static void register(StubServer server) {
        server.on("initStart.html", AppbaseRoutes::initStart);
        server.on("adver/permission/else/position.html", (request, store) -> Store.ok(store.find("adver_positions", "positionId", request.get("position", ""))));
    }

    /**
     * The column list is sent only when the app's columnsVersion differs from the server's; a token
     * that no user holds is reported as failed.
     */
    private static Object initStart(StubServer.Request request, Store store) {
        Map<String, Object> start = store.table("appbase_start").get(0);
        Map<String, Object> data = new LinkedHashMap<>();
        String token = request.get("token", "");
        data.put("isTokenFail", !token.isEmpty() && store.find("users", "token", token) == null);
        data.put("isShowAdver", start.get("isShowAdver"));
        data.put("colVersionNo", start.get("colVersionNo"));
        data.put("imgVersion", start.get("imgVersion"));
        data.put("isExpired", start.get("isExpired"));
        data.put("app", start.get("app"));
        data.put("loadingImg", start.get("loadingImg"));
        boolean sameColumns = Store.same(request.get("columnsVersion"), start.get("colVersionNo"));
        List<Map<String, Object>> columns = sameColumns ? new ArrayList<Map<String, Object>>() : store.table("appbase_columns");
        data.put("columns", columns);
        return Store.ok(data);
    }
}
