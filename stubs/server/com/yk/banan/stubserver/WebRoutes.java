/*
 * Part of the backend stand-in (see StubServer): the web pages' uploads.
 * img/uploadImgBatch.html (and my/uploadImgBatch.html): comma-separated base64 pictures, stored in table "web_images"; the
 * reply lists one address per stored picture (my/uploadImg.html and a moment's pictures, see UploadRoutes, are stored there
 * too); img/<id>.jpg answers the stored picture's bytes. s/file/userUpload.html: a file of a signed-in user
 * (session and token as login.html gave them), stored in "web_files"; the reply is its address.
 */
package com.yk.banan.stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WebRoutes {
    private WebRoutes() {
    }

    static void register(StubServer server) {
        StubServer.Endpoint uploadImgBatch = (request, store) -> {
            List<String> urls = storeImages(server, store, request.get("pics", ""), request.get("appId", ""));
            if (urls.isEmpty()) {
                return Store.reply("1", "没有图片", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("maxUrls", String.join(",", urls));
            data.put("minUrls", String.join(",", urls));
            return Store.ok(data);
        };
        server.on("img/uploadImgBatch.html", uploadImgBatch);
        server.on("my/uploadImgBatch.html", uploadImgBatch);
        server.on("img/*", (request, store) -> {
            Map<String, Object> row = store.find("web_images", "id", request.path.replaceAll(".*/|\\.jpg$", ""));
            return row == null ? new StubServer.Raw(404, "text/plain", new byte[0])
                    : new StubServer.Raw(200, "image/jpeg", Base64.getMimeDecoder().decode((String) row.get("data")));
        });
        // the file part arrives as "name:length"; an unknown session or token gets an empty reply
        server.on("s/file/userUpload.html", (request, store) -> {
            Map<String, Object> user = store.find("users", "token", request.get("token", ""));
            String file = request.get("file", "");
            if (user == null || !Store.same(user.get("sessionId"), request.get("sessionId", "")) || file.isEmpty()) {
                return "";
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.get("id"));
            row.put("name", file.substring(0, file.lastIndexOf(':')));
            row.put("md5", request.get("md5", ""));
            store.insert("web_files", row);
            return address(server, "file/" + Store.text(row.get("id")) + "/" + row.get("name"));
        });
    }

    /** Stores each of the comma-separated base64 pictures in "web_images"; answers their addresses. */
    static List<String> storeImages(StubServer server, Store store, String pics, String appId) {
        List<String> urls = new ArrayList<>();
        for (String pic : pics.split(",")) {
            if (!pic.trim().isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("appId", appId);
                row.put("data", pic.trim());
                urls.add(address(server, "img/" + Store.text(store.insert("web_images", row).get("id")) + ".jpg"));
            }
        }
        return urls;
    }

    private static String address(StubServer server, String path) {
        return server.base() + path;
    }
}
