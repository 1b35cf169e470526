package com.yk.banan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Asynchronous HTTP of the older screens: each call runs on its own thread and sends the handler
 * one message whose obj is the answer's text ("" when the request failed). The pairs are given as
 * name, value, name, value...
 */
public class HttpUtil {

	public static void doPost(String url, Handler handler, String... nameValuePairs) {
		doPost(url, 0, handler, nameValuePairs);
	}

	public static void doPost(final String url, final int what, final Handler handler, final String... nameValuePairs) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
					params.add(new BasicNameValuePair(nameValuePairs[i], nameValuePairs[i + 1]));
				}
				handler.obtainMessage(what, ApiClient.Post(url, params)).sendToTarget();
			}
		}).start();
	}

	/** A multipart POST of the pairs and the files. */
	public static void doPost(final String url, final Handler handler, final List<File> files, final String... nameValuePairs) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new LinkedHashMap<String, String>();
				for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
					params.put(nameValuePairs[i], nameValuePairs[i + 1]);
				}
				String answer;
				try {
					answer = ApiClient.PostFile(url, params, files);
				} catch (IOException e) {
					answer = "";
				}
				handler.obtainMessage(0, answer).sendToTarget();
			}
		}).start();
	}

	public static void doGet(final String url, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.obtainMessage(0, ApiClient.Get(url)).sendToTarget();
			}
		}).start();
	}

	/** Downloads an image; the message's data holds the Bitmap as "EXTRA_DATA_IMAGE_BITMAP" (none on failure). */
	public static void doGetImage(final String url, final int what, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(what);
				try {
					byte[] bytes = ApiClient.fetch(url, null, null);
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					Bundle data = new Bundle();
					data.putParcelable("EXTRA_DATA_IMAGE_BITMAP", bitmap);
					msg.setData(data);
				} catch (IOException e) {
					LogHelper.getInstance().e("HttpUtil", url + " : " + e);
				}
				msg.sendToTarget();
			}
		}).start();
	}
}
