/*
 * Part of the backend stand-in (see StubServer): the header of a topic's page
 * (moments/getMomentsTopicDetail.html). The topic is the row of "find_topics" (FindRoutes), with its
 * page texts (icon, lableName, description, isExpire) from the row of "find_topic_details" with the
 * same id; its counts come from the moments of "find_moments" that carry the topic.
 */
package com.yk.banan.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class FindpostRoutes {
    private FindpostRoutes() {
    }

    static void register(StubServer server) {
        server.on("moments/getMomentsTopicDetail.html", (request, store) -> {
            Map<String, Object> topic = store.find("find_topics", "id", request.get("id", ""));
            if (topic == null) {
                return Store.reply("1", "话题不存在", null);
            }
            String id = Store.text(topic.get("id"));
            int moments = 0;
            int images = 0;
            for (Map<String, Object> row : store.table("find_moments")) {
                if (Store.text(row.get("momentsTopicIds")).contains("," + id + ",")) {
                    moments++;
                    String imgs = Store.text(row.get("imgs"));
                    images += imgs.isEmpty() || "null".equals(imgs) ? 0 : imgs.split(",").length;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>(topic);
            Map<String, Object> details = store.find("find_topic_details", "id", id);
            if (details != null) {
                data.putAll(details);
            }
            data.put("id", id);
            data.put("createTime", Store.text(topic.get("createTime")).split(" ")[0]);
            data.put("momentsInfoCount", String.valueOf(moments));
            data.put("imgCount", String.valueOf(images));
            data.put("shareTitle", topic.get("name"));
            data.put("shareDescription", data.get("description"));
            data.put("shareImgUrl", topic.get("imgUrlMin"));
            String link = System.getProperty("banan.server", "") + "share/topic/" + id + ".html";
            for (String key : new String[]{"shareUrlQQ", "shareUrlQzone", "shareUrlWx", "shareUrlWxMoments", "shareUrlWeibo"}) {
                data.put(key, link);
            }
            return Store.ok(data);
        });
    }
}
