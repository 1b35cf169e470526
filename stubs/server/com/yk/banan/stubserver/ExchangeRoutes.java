/*
 * Part of the backend stand-in (see StubServer): the live video's gift-exchange records of the
 * user whose token the app sends (live/live_records.html, read by livevideo
 * LiveExchangeRecordActivity). Records are kept in the table "exchange_records", newest first.
 */
package com.yk.banan.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class ExchangeRoutes {
    static final int PAGE_SIZE = 10;

    private ExchangeRoutes() {
    }

    static void register(StubServer server) {
        // one page of the user's records after lastId; an unknown or empty token is refused
        server.on("live/live_records.html", (request, store) -> {
            String token = request.get("token", "");
            Map<String, Object> user = token.isEmpty() ? null : store.find("users", "token", token);
            if (user == null) {
                return Store.reply("1", "请先登录", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pageResults", Store.pageAfter(store.where("exchange_records", "userId", user.get("id")),
                    request.get("lastId", ""), PAGE_SIZE));
            return Store.ok(data);
        });
    }
}
