/*
 * Part of the backend stand-in (see StubServer): the endpoints the app's HTTP helpers call on
 * their own: device registration (app/rpc.html), the signed session check (userVisit.html:
 * the device's session and the status of the user whose token is sent)
 * and the page visit log (user/visit/businessLog.html). Devices and their sessions are kept
 * in the table "devices", visits in "visits".
 */
package com.yk.banan.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class ApphttpRoutes {
    private ApphttpRoutes() {
    }

    static void register(StubServer server) {
        server.on("app/rpc.html", (request, store) -> {
            String phoneCode = request.get("phoneCode", "");
            if (phoneCode.isEmpty()) {
                return rpcReply(1, "设备编号不能为空", null);
            }
            Map<String, Object> device = device(store, phoneCode);
            for (String field : new String[]{"manufacturer", "os", "osVersion", "deviceInfo"}) {
                device.put(field, request.get(field, ""));
            }
            return rpcReply(0, "注册成功", String.valueOf(device.get("sessionId")));
        });
        server.on("userVisit.html", (request, store) -> {
            if (!sign(request.params).equals(request.get("sign", ""))) {
                return Store.reply("1", "签名错误", null);
            }
            String phoneCode = request.get("phoneCode", "");
            Map<String, Object> device = device(store, phoneCode);
            Map<String, Object> user = request.get("token", "").isEmpty() ? null : store.find("users", "token", request.get("token"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", user == null || user.get("status") == null ? 0 : user.get("status"));
            data.put("sessionId", device.get("sessionId"));
            data.put("phoneCode", phoneCode);
            return Store.ok(data);
        });
        server.on("user/visit/businessLog.html", (request, store) -> {
            Map<String, Object> visit = new LinkedHashMap<>();
            for (String field : new String[]{"sessionId", "sourceId", "sourceType", "enterTime", "leaveTime"}) {
                visit.put(field, request.get(field, ""));
            }
            return Store.ok(store.insert("visits", visit).get("id"));
        });
    }

    /** The device row of the phone code, created with a new session when first seen. */
    private static Map<String, Object> device(Store store, String phoneCode) {
        Map<String, Object> device = store.find("devices", "phoneCode", phoneCode);
        if (device == null) {
            device = new LinkedHashMap<>();
            device.put("phoneCode", phoneCode);
            device.put("sessionId", UUID.randomUUID().toString().replace("-", ""));
            store.insert("devices", device);
        }
        return device;
    }

    private static Map<String, Object> rpcReply(int code, String message, String sessionId) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", code == 0);
        reply.put("sessionId", sessionId);
        return reply;
    }

    /** The app's request signature: MD5 hex of "k1=v1&k2=v2..." over the other parameters by key. */
    static String sign(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
