/*
 * Part of the backend stand-in (see StubServer): posting a shoot (shootInfoSave.html), a moment
 * (moments/sendMomentsInfo.html) or a news item's video (m/news/saveContent.html) by a signed-in
 * user (token as login.html gave it), stored in tables "shoots", "find_moments" and "news_contents";
 * and the object storage the small videos go to: oss/sts.html hands out temporary credentials,
 * PUT //<key> (the app's keys start "video/"; when the endpoint is an IP address the SDK puts the
 * key after "/" + "/" and names the bucket in the Host header) stores the object's key, size and bytes in "oss_objects";
 * GET /video/<key> (the address the SDK presigns drops the endpoint's port and path; it reaches
 * this server through the proxy) answers the stored bytes; face verification:
 * ykb/aliface/getCertConfig.html starts one (table "face_certs"), innerNotify.html answers whether it
 * passed (the verification itself is done by the SDK on the device, which never reports here).
 */
package com.yk.banan.stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

final class UploadRoutes {
    private UploadRoutes() {
    }

    static void register(StubServer server) {
        server.on("shootInfoSave.html", (request, store) -> {
            // the app sends an empty title: the shoot is titled by its text, as the seeded ones
            if (request.get("title", "").trim().isEmpty()) {
                request.params.put("title", request.get("content", ""));
            }
            return post(request, store, "shoots", "发布成功，等待审核");
        });
        server.on("moments/sendMomentsInfo.html", (request, store) -> {
            // a moment row as find_moments keeps them (FindRoutes lists them); its base64 pictures are
            // stored as the web uploads are, and imgs keeps their addresses
            request.params.put("imgs", String.join(",",
                    WebRoutes.storeImages(server, store, request.get("imgs", ""), request.get("appId", ""))));
            request.params.put("descs", request.get("imgDescs", ""));
            request.params.put("momentsTopicIds", request.get("momentsTopicIds", ""));
            request.params.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            request.params.put("isSetTop", "0");
            request.params.put("status", "3");
            return post(request, store, "find_moments", "发布成功");
        });
        server.on("m/news/saveContent.html", (request, store) -> post(request, store, "news_contents", "保存成功"));
        server.on("oss/sts.html", (request, store) -> {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            Map<String, Object> sts = new LinkedHashMap<>();
            sts.put("StatusCode", 200);
            sts.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
            sts.put("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            sts.put("SecurityToken", UUID.randomUUID().toString());
            sts.put("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
            return sts;
        });
        server.on("//video/*", (request, store) -> {
            if (!"PUT".equals(request.method)) {
                return Store.reply("405", "only PUT", null);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key", request.path.substring(2));
            row.put("size", request.body.length());
            row.put("bytes", request.body);
            store.insert("oss_objects", row);
            return "";
        });
        server.on("video/*", (request, store) -> {
            Map<String, Object> row = store.find("oss_objects", "key", request.path.substring(1));
            return row == null ? new StubServer.Raw(404, "text/plain", new byte[0])
                    : new StubServer.Raw(200, "video/mp4", ((String) row.get("bytes")).getBytes(StandardCharsets.ISO_8859_1));
        });
        face(server);
    }

    private static void face(StubServer server) {
        server.on("ykb/aliface/getCertConfig.html", (request, store) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("realName", request.get("realName", ""));
            row.put("idCard", request.get("idCard", ""));
            row.put("certifyId", UUID.randomUUID().toString().replace("-", ""));
            row.put("passed", false);
            store.insert("face_certs", row);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("certifyId", row.get("certifyId"));
            data.put("certifyUrl", "https://verify.invalid/face?certifyId=" + row.get("certifyId"));
            return Store.ok(data);
        });
        server.on("ykb/aliface/innerNotify.html", (request, store) -> {
            Map<String, Object> cert = store.find("face_certs", "certifyId", request.get("certifyId", ""));
            if (cert == null || !Boolean.TRUE.equals(cert.get("passed"))) {
                return Store.reply("1", "未完成认证", null);
            }
            return Store.ok(cert.get("realName"));
        });
    }

    /** Stores the request's parameters as a row of the given table for the user the token names. */
    private static Object post(StubServer.Request request, Store store, String table, String message) {
        String token = request.get("token", "");
        Map<String, Object> user = token.isEmpty() ? null : store.find("users", "token", token);
        if (user == null) {
            return Store.reply("1", "请先登录", null);
        }
        Map<String, Object> row = new LinkedHashMap<>(request.params);
        row.remove("token");
        row.put("userId", user.get("id"));
        store.insert(table, row);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isSuccess", true);
        data.put("point", "");
        return Store.reply("0", message, data);
    }
}
