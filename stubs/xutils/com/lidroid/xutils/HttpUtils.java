// Stand-in for xUtils 2.x (com.lidroid.xutils): HTTP requests over HttpURLConnection,
// done on a background thread and answered on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
	static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing, unlike xUtils, whose send returns an HttpHandler that can cancel the
	 * request.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url,
			RequestParams params, final RequestCallBack<String> callBack) {
		callBack.onStart();
		final String form = params == null ? "" : params.toString();
		// Starts a new thread per request, where xUtils runs requests on a bounded thread pool.
		new Thread(new Runnable() {
			public void run() {
				try {
					boolean post = method == HttpRequest.HttpMethod.POST;
					String address = post || form.isEmpty() ? url
							: url + (url.contains("?") ? "&" : "?") + form;
					HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
					connection.setRequestMethod(method.name());
					if (post) {
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded; charset=UTF-8");
						try (OutputStream out = connection.getOutputStream()) {
							out.write(form.getBytes(StandardCharsets.UTF_8));
						}
					}
					final int status = connection.getResponseCode();
					if (status / 100 != 2) {
						connection.disconnect();
						throw new IOException("HTTP " + status);
					}
					final String body = new String(readAll(connection.getInputStream()),
							StandardCharsets.UTF_8);
					MAIN.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (final IOException e) {
					MAIN.post(new Runnable() {
						public void run() {
							callBack.onFailure(new HttpException(e.getMessage()), e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	static byte[] readAll(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = input.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
