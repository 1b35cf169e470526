/*
 * Part of the backend stand-in (see StubServer): the older generation's server, which the old
 * screens call on fixed addresses (http://203.0.113.x:40080/banan/client_*!*.do) reached through
 * the proxy settings and answered by path. Here: the old start and index screen (install count,
 * recommended news, start image, app version) and the pictures under banan/upload/, over the
 * tables old_news, old_index, old_version, old_images and old_installs. The other old areas keep
 * their endpoints in classes of their own and answer in the envelope of dir() below.
 */
package com.yk.banan.stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class OldIndexRoutes {
    /** The old server's address, as the old screens name the pictures it serves. */
    static final String SERVER = "http://203.0.113.10:40080/banan/";

    private OldIndexRoutes() {
    }

    static void register(StubServer server) {
        // the first run of an install is counted
        server.on("client_install!android.do", (request, store) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("time", LocalDateTime.now().toString());
            store.insert("old_installs", row);
            return dir(new ArrayList<>(), 0);
        });
        // the newest recommended news, at most size
        server.on("client_news!tuijianList.do", (request, store) -> {
            List<Map<String, Object>> news = store.where("old_news", "tuijian", true);
            return dir(news.subList(0, Math.min(news.size(), request.getInt("size", 5))), 1);
        });
        server.on("client_index!load.do", (request, store) -> dir(store.table("old_index"), 1));
        server.on("client_version!load.do", (request, store) -> dir(store.table("old_version"), 1));
        // a stored picture: a PNG of its colour
        server.on("banan/upload/*", (request, store) -> {
            Map<String, Object> image = store.find("old_images", "path", request.path.substring(request.path.indexOf("upload/")));
            if (image == null) {
                return new StubServer.Raw(404, "text/plain", ("no such picture: " + request.path).getBytes(StandardCharsets.UTF_8));
            }
            BufferedImage picture = new BufferedImage(320, 170, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(String.valueOf(image.get("color"))).getRGB();
            for (int x = 0; x < picture.getWidth(); x++) {
                for (int y = 0; y < picture.getHeight(); y++) {
                    picture.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            return new StubServer.Raw(200, "image/png", png.toByteArray());
        });
    }

    /** The old envelope: status "0" with its content, "1" with none; count is the number of pages. */
    static Map<String, Object> dir(List<?> content, int count) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", content.isEmpty() ? "1" : "0");
        reply.put("msg", content.isEmpty() ? "暂无内容" : "成功");
        reply.put("count", count);
        reply.put("content", content);
        return reply;
    }
}
