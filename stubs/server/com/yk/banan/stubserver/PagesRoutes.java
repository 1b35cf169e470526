/*
 * Part of the backend stand-in (see StubServer): the web pages and media files the app loads from
 * this server. Detail pages are built from the row's own fields: h5/<kind>/detail.html?id= for a
 * news item ("newlist_news"), an activity ("newsadapter_activities"), a shop ("screens_shops"), a
 * goods item ("mall_goods", with its exchange link into the app) and a convenience entry
 * ("tabs_convenience"). h5/wenzheng/*: the 问政 targets ("wz_targets", each with its 我要问政 link
 * into the app) and the questions asked ("wz_questions", each with its score or a 评分 link that opens the
 * app's rating dialog; callBackRefresh() reloads the page after a rating). activity/index.html: the volunteer page
 * (Net.ZHIYUANZHEURL, reached through the proxy) lists the activities. A media address under
 * media/ or live/ that the store holds is answered with the small file of its kind (media/ beside
 * this class); a .m3u8 stream is a playlist of one .ts segment.
 */
package com.yk.banan.stubserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PagesRoutes {
    /** Per kind: the table, the title field, then the fields shown as lines ("label:field"). */
    private static final String[][] DETAILS = {
            {"news", "newlist_news", "title", ":onlineTime", ":content"},
            {"activity", "newsadapter_activities", "title", ":showTypeStr", "开始：:onlineTime", "截止：:endTime"},
            {"shop", "screens_shops", "name", ":label", "地址：:address", "电话：:phone", ":synopsis"},
            {"goods", "mall_goods", "goodsName", "所需积分：:consumePoint"},
            {"convenience", "tabs_convenience", "name", ":typeName"},
    };
    private static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("mp4", "video/mp4");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("png", "image/png");
        TYPES.put("ts", "video/mp2t");
        TYPES.put("m3u8", "application/vnd.apple.mpegurl");
    }

    private PagesRoutes() {
    }

    static void register(StubServer server) {
        for (final String[] kind : DETAILS) {
            server.on("h5/" + kind[0] + "/detail.html", (request, store) -> {
                Map<String, Object> row = store.find(kind[1], "id", request.get("id", ""));
                if (row == null) {
                    return new StubServer.Raw(404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
                }
                List<String> lines = new ArrayList<>();
                for (int i = 3; i < kind.length; i++) {
                    String[] line = kind[i].split(":");
                    String value = Store.text(row.get(line[1]));
                    if (row.get(line[1]) != null && !value.isEmpty()) {
                        lines.add(escape(line[0] + value));
                    }
                }
                if ("goods".equals(kind[0])) {
                    lines.add(app("gotoExchangeActivity", "{\"goodsId\":\"" + Store.text(row.get("id")) + "\"}", "立即兑换"));
                }
                return page(Store.text(row.get(kind[2])), lines);
            });
        }
        server.on("h5/wenzheng/*", (request, store) -> {
            List<String> lines = new ArrayList<>();
            for (Map<String, Object> target : store.table("wz_targets")) {
                String par = "{\"wenzhengId\":\"" + Store.text(target.get("id")) + "\",\"title\":\"" + target.get("name") + "\"}";
                lines.add(escape(Store.text(target.get("name"))) + " " + app("goToGovernance", par, "我要问政"));
            }
            List<Map<String, Object>> questions = new ArrayList<>(store.table("wz_questions"));
            Collections.reverse(questions);
            for (Map<String, Object> question : questions) {
                String grade = "{\"Android\":\"openGradeDialog\",\"par\":{\"id\":\"" + Store.text(question.get("id")) + "\"}}";
                lines.add(escape(question.get("title") + "（" + question.get("status") + "）") + " " + (question.containsKey("score")
                        ? "评分：" + question.get("score") + "星" : "<a href=\"javascript:AppJsObj.showNativeView('" + escape(grade) + "')\">评分</a>"));
            }
            // the app calls it once a rating is sent
            lines.add("<script>function callBackRefresh() { location.reload(); }</script>");
            return page("网络问政", lines);
        });
        server.on("activity/index.html", (request, store) -> {
            List<String> lines = new ArrayList<>();
            for (Map<String, Object> row : store.table("newsadapter_activities")) {
                lines.add("<a href=\"" + escape(Store.text(row.get("url"))) + "\">" + escape(Store.text(row.get("title"))) + "</a>");
            }
            return page("志愿活动", lines);
        });
        server.on("media/*", PagesRoutes::media);
        server.on("live/*", PagesRoutes::media);
    }

    private static Object media(StubServer.Request request, Store store) throws Exception {
        String path = request.path.substring(1);
        String ext = path.substring(path.lastIndexOf('.') + 1);
        String held = "ts".equals(ext) ? path.substring(0, path.length() - 2) + "m3u8" : path;
        if (!TYPES.containsKey(ext) || !store.holds(held)) {
            return new StubServer.Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        if ("m3u8".equals(ext)) {
            String segment = path.substring(path.lastIndexOf('/') + 1, path.length() - 4) + "ts";
            return new StubServer.Raw(200, TYPES.get(ext), ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXTINF:1.0,\n"
                    + segment + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = PagesRoutes.class.getResourceAsStream("media/small." + ext)) {
            return new StubServer.Raw(200, TYPES.get(ext), StubServer.read(in).getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    /** A link that hands the app's JS bridge a page-to-app jump (AppJsObj.pushToController). */
    private static String app(String action, String par, String text) {
        String json = "{\"iOS\":\"" + action + "\",\"Android\":\"" + action + "\",\"par\":" + par + "}";
        return "<a href=\"javascript:AppJsObj.pushToController('" + escape(json) + "')\">" + text + "</a>";
    }

    private static StubServer.Raw page(String title, List<String> lines) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(escape(title))
                .append("</title></head><body><h2>").append(escape(title)).append("</h2>");
        for (String line : lines) {
            html.append("<p>").append(line).append("</p>");
        }
        html.append("</body></html>");
        return new StubServer.Raw(200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
