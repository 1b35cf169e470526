/*
 * Part of the backend stand-in (see StubServer): the live room of com.teltavia.livevideo
 * (LiveVideoRequest) over one room dataset: the room ("live_rooms"), its hosts and their messages
 * ("live_hosts"), the gifts ("live_gifts"), the float ads ("live_floats") and the red packets
 * ("live_redpackets", opened per user in "live_redpacket_opens"). The chat is the comments posted
 * on the room ("news_comments", see ComponentsRoutes); a gift is paid with the user's points
 * ("mall_points") and kept as an exchange record ("exchange_records", see ExchangeRoutes).
 * The component sends the user's token alone.
 */
package com.yk.banan.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register(StubServer server) {
        // the room's detail, its id in the path: live/detail/{id}.html
        server.on("live/detail/*", (request, store) -> {
            String id = request.path.substring(request.path.lastIndexOf('/') + 1).replace(".html", "");
            Map<String, Object> room = store.find("live_rooms", "id", id);
            if (room == null) {
                return Store.reply("1", "直播不存在", null);
            }
            // isPraise: whether the user of the token praised the room (doPraise.html, see FindRoutes)
            Map<String, Object> user = FindRoutes.user(request, store);
            boolean praised = false;
            for (Map<String, Object> praise : store.where("praises", "sourceId", room.get("informationId"))) {
                praised |= user != null && Store.same(praise.get("userId"), user.get("id"));
            }
            Map<String, Object> seen = new LinkedHashMap<>(room);
            seen.put("isPraise", praised);
            return Store.ok(seen);
        });
        server.on("live/getHosts.html", (request, store) ->
                Store.ok(store.where("live_hosts", "roomId", request.get("infoClassifyId", ""))));
        server.on("live/floating.html", (request, store) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("adverInfoList", store.where("live_floats", "roomId", request.get("infoClassifyId", "")));
            return Store.ok(data);
        });
        server.on("live/live_share.html", (request, store) -> {
            Map<String, Object> room = store.find("live_rooms", "id", request.get("infoClassifyId", ""));
            if (room == null) {
                return Store.reply("1", "直播不存在", null);
            }
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("shareTitle", room.get("title"));
            share.put("synopsis", room.get("synopsis"));
            share.put("shareUrl", room.get("shareUrl"));
            share.put("shareImgUrl", room.get("bannerImg"));
            return Store.ok(share);
        });
        server.on("live/get_live_infos.html", LiveRoutes::liveInfos);
        server.on("live/live_list.html", (request, store) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pageResults", store.table("live_gifts"));
            return Store.ok(data);
        });
        server.on("live/live_point.html", (request, store) -> {
            Map<String, Object> user = FindRoutes.user(request, store);
            return user == null ? Screens2Routes.login() : Store.ok(Store.text(Screens2Routes.points(store, user).get("point")));
        });
        server.on("live/live_exchange.html", LiveRoutes::exchange);
        server.on("live/getRedPacketList.html", (request, store) -> {
            List<Map<String, Object>> packets = new ArrayList<>();
            for (Map<String, Object> packet : store.where("live_redpackets", "classifyId", request.get("classifyId", ""))) {
                packets.add(packet(store, packet, FindRoutes.user(request, store), false));
            }
            return Store.ok(packets);
        });
        // a packet opens once per user: later opens answer "already got" (1), an empty one "none left" (3)
        server.on("live/live_redpacket/openRedpacket.html", (request, store) -> {
            Map<String, Object> user = FindRoutes.user(request, store);
            Map<String, Object> packet = store.find("live_redpackets", "id", request.get("liveDetailId", ""));
            if (user == null) {
                return Screens2Routes.login();
            }
            if (packet == null) {
                return Store.reply("1", "红包不存在", null);
            }
            return Store.ok(packet(store, packet, user, true));
        });
    }

    /**
     * What the room polls: the chat messages newer than lastReplyId (newest first), the host
     * messages after classifyId, the gifts sent within the last refresh period and the number of
     * red packets.
     */
    private static Object liveInfos(StubServer.Request request, Store store) {
        String roomId = request.get("sourceId", "");
        Map<String, Object> room = store.find("live_rooms", "id", roomId);
        if (room == null) {
            return Store.reply("1", "直播不存在", null);
        }
        long lastReplyId = Long.parseLong(request.get("lastReplyId", "0"));
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> c : store.where("news_comments", "sourceId", roomId)) {
            if (Long.parseLong(Store.text(c.get("id"))) > lastReplyId) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("id", Store.text(c.get("id")));
                reply.put("name", c.get("userName"));
                reply.put("userId", Store.text(c.get("userId")));
                reply.put("replyId", c.get("replyId"));
                reply.put("content", c.get("content"));
                replies.add(0, reply);
            }
        }
        long frequency = (long) Double.parseDouble(Store.text(room.get("autoRefreshFrequency")));
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (Map<String, Object> record : store.where("exchange_records", "roomId", roomId)) {
            if (System.currentTimeMillis() - (long) Double.parseDouble(Store.text(record.get("time"))) < frequency) {
                gifts.add(record);
            }
        }
        Map<String, Object> floating = new LinkedHashMap<>();
        floating.put("groupIcon", room.get("groupIcon"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("replyList", replies);
        data.put("classifyList", Store.pageAfter(store.where("live_hosts", "roomId", roomId),
                request.get("classifyId", ""), 100));
        data.put("giftRecordList", gifts);
        data.put("autoRefreshFrequency", frequency);
        data.put("redPocketNumber", store.where("live_redpackets", "classifyId", roomId).size());
        data.put("floating", floating);
        return Store.ok(data);
    }

    /** Sends sum gifts to the room's hosts: the points are taken and the exchange kept as a record. */
    private static Object exchange(StubServer.Request request, Store store) {
        Map<String, Object> user = FindRoutes.user(request, store);
        if (user == null) {
            return Screens2Routes.login();
        }
        Map<String, Object> gift = store.find("live_gifts", "id", request.get("giftId", ""));
        int sum = request.getInt("sum", 0);
        if (gift == null || sum <= 0) {
            return Store.reply("1", "请选择礼物", null);
        }
        Map<String, Object> points = Screens2Routes.points(store, user);
        long have = (long) Double.parseDouble(Store.text(points.get("point")));
        long cost = (long) Double.parseDouble(Store.text(gift.get("pointSum"))) * sum;
        if (have < cost) {
            return Store.reply("1", "积分不足", null);
        }
        points.put("point", have - cost);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("userId", user.get("id"));
        record.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.put("title", request.get("titile", ""));
        record.put("point", Store.text(cost));
        record.put("description", gift.get("giftName"));
        record.put("roomId", request.get("informationId", ""));
        record.put("hostIds", request.get("liveUserId", ""));
        record.put("time", System.currentTimeMillis());
        record.put("nickname", user.get("nickname"));
        record.put("giftName", gift.get("giftName"));
        record.put("giftImg", gift.get("giftImg"));
        record.put("sum", sum);
        store.insert("exchange_records", record);
        // the records are listed newest first
        store.table("exchange_records").remove(record);
        store.table("exchange_records").add(0, record);
        return Store.ok(Store.text(have - cost));
    }

    /**
     * The packet as the user sees it: redpacketStatus 1 (already got, with its code) once the user
     * opened it, 3 when none is left, else none (open is called); with open, an unopened packet
     * with some left is taken (status 2).
     */
    private static Map<String, Object> packet(Store store, Map<String, Object> packet, Map<String, Object> user, boolean open) {
        boolean got = false;
        for (Map<String, Object> opened : store.where("live_redpacket_opens", "packetId", packet.get("id"))) {
            got |= user != null && Store.same(opened.get("userId"), user.get("id"));
        }
        long left = (long) Double.parseDouble(Store.text(packet.get("left")));
        Map<String, Object> seen = new LinkedHashMap<>(packet);
        seen.put("redpacketStatus", got ? "1" : left <= 0 ? "3" : "");
        if (open && !got && left > 0) {
            packet.put("left", left - 1);
            Map<String, Object> opened = new LinkedHashMap<>();
            opened.put("packetId", packet.get("id"));
            opened.put("userId", user.get("id"));
            store.insert("live_redpacket_opens", opened);
            seen.put("redpacketStatus", "2");
            got = true;
        }
        seen.put("code", got ? packet.get("code") : "");
        seen.put("awardStatus", got ? "0" : "");
        return seen;
    }
}
