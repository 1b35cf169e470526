/*
 * Part of the backend stand-in (see StubServer): the activity list with its type and expiry
 * filters (actTypes.html, actList.html, read by fragement.ZhuanTiOrActivityFragment) and the media
 * entries of the 全媒体 page (getAllMedia.html, read by fragement.MediaFragment).
 */
package com.yk.banan.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NewsadapterRoutes {
    private NewsadapterRoutes() {
    }

    static void register(StubServer server) {
        // each type as a one-entry map of code to name
        server.on("actTypes.html", (request, store) -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> row : store.table("newsadapter_act_types")) {
                types.add(Collections.<String, Object>singletonMap(Store.text(row.get("code")), row.get("name")));
            }
            return Store.ok(Collections.singletonMap("dataList", types));
        });
        // rangeType "0": ended (endTime passed), "1": not ended, empty: all; showType filters by type; paged after lastId;
        // each row tells whether it has ended (overdue) and starts at its onlineTime, written as ActActivity shows dates
        server.on("actList.html", (request, store) -> {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            String rangeType = request.get("rangeType", "");
            String showType = request.get("showType", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.table("newsadapter_activities")) {
                boolean ended = Store.text(row.get("endTime")).compareTo(now) < 0;
                if ((rangeType.isEmpty() || ended == "0".equals(rangeType))
                        && (showType.isEmpty() || showType.equals(Store.text(row.get("showType"))))) {
                    Map<String, Object> act = new LinkedHashMap<>(row);
                    act.put("overdue", ended);
                    act.put("startTime", Store.text(row.get("onlineTime")).replace('-', '.'));
                    rows.add(act);
                }
            }
            return Store.ok(Collections.singletonMap("dataList",
                    Store.pageAfter(rows, request.get("lastId", ""), NewlistRoutes.PAGE_SIZE)));
        });
        server.on("getAllMedia.html", (request, store) -> {
            return Store.ok(Collections.singletonMap("dataList", store.table("newsadapter_media")));
        });
    }
}
