package com.yk.banan.utils;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.yk.banan.entity.AnalyJsonEntity;
import com.yk.banan.util.BaseTools;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Blocking HTTP calls of the older screens (run them off the main thread). Get and Post answer the
 * response text, or "" when the request fails; loadNetworkData runs a POST on its own thread and
 * hands the parsed answer to a Handler.
 */
public class ApiClient {
	private static final String CHARSET = "UTF-8";
	private static final String BOUNDARY = "----banan" + System.currentTimeMillis();

	public static String Get(String url) {
		try {
			return new String(fetch(url, null, null), CHARSET);
		} catch (IOException e) {
			return "";
		}
	}

	/** A form POST of the pairs (a name may repeat). */
	public static String Post(String url, List<NameValuePair> params) {
		try {
			return new String(fetch(url, "application/x-www-form-urlencoded", encode(params).getBytes(CHARSET)), CHARSET);
		} catch (IOException e) {
			return "";
		}
	}

	/** A multipart POST of the fields and the files (parts file0, file1, ...). */
	public static String PostFile(String url, Map<String, String> params, List<File> files) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Map.Entry<String, String> param : params.entrySet()) {
			body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
					+ param.getValue() + "\r\n").getBytes(CHARSET));
		}
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file" + i + "\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
			InputStream in = new FileInputStream(file);
			try {
				copy(in, body);
			} finally {
				in.close();
			}
			body.write("\r\n".getBytes(CHARSET));
		}
		body.write(("--" + BOUNDARY + "--\r\n").getBytes(CHARSET));
		return new String(fetch(url, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray()), CHARSET);
	}

	public static boolean isNetworkConnected(Context context) {
		return BaseTools.getInstance().isNetworkOK(context);
	}

	/**
	 * POSTs the pairs (none when null) on a new thread and sends the handler a message of the
	 * given what, whose obj is the answer parsed as the given type, or null when the request or
	 * the parse failed.
	 */
	public static void loadNetworkData(final String url, final List<NameValuePair> params,
			final Class<? extends AnalyJsonEntity> type, final int what, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object entity = null;
				try {
					entity = new Gson().fromJson(Post(url, params == null ? Collections.<NameValuePair>emptyList() : params), type);
				} catch (RuntimeException e) {
					LogHelper.getInstance().e("ApiClient", url + " : " + e);
				}
				handler.obtainMessage(what, entity).sendToTarget();
			}
		}).start();
	}

	static String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), CHARSET)).append('=')
					.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), CHARSET));
		}
		return form.toString();
	}

	/** GET when body is null, else POST of the body; the answer's bytes, or IOException unless 2xx. */
	static byte[] fetch(String url, String contentType, byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", contentType);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			if (connection.getResponseCode() / 100 != 2) {
				throw new IOException(url + " answered " + connection.getResponseCode());
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			copy(in, answer);
			in.close();
			return answer.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
	}
}
