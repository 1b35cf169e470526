/*
 * Sends a blocking form POST with HttpURLConnection and fills a DataClass from the reply text. The
 * pairs become an URL-encoded body, the reply is read fully into memory, and only after the
 * connection is closed is it parsed.
 */
package com.yk.banan.util;

import com.yk.banan.dataclass.DataClass;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 同步请求: posts the pairs as a form to url and fills dt from the JSON reply. Runs on the
 * caller's thread; a failed request throws.
 */
public class IjConnect {

    public static void doRequestpost(String url, DataClass dt, List<NameValuePair> params) throws Exception {
        StringBuilder form = new StringBuilder();
        // A null list sends an empty body.
        if (params != null) {
            for (NameValuePair pair : params) {
                // Names and values are UTF-8 URL-encoded and a null value is sent empty, e.g. (a,
                // "x y") and (b, null) give "a=x+y&b=".
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try {
            OutputStream out = connection.getOutputStream();
            try {
                out.write(form.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // For an HTTP error status getInputStream throws, so dt is left untouched and the
            // caller gets the exception.
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        } finally {
            // In finally, so the connection is dropped even when writing or reading fails.
            connection.disconnect();
        }
        // The whole reply is decoded as UTF-8 before parsing.
        dt.getDataClassFromStr(reply.toString("UTF-8"));
    }
}
