/*
 * Wraps an xUtils HttpUtils in one process-wide instance and adds optional response caching in
 * ACache. Each get or post first calls the caller's onStart, then looks up a cache key built from
 * url, params and method; a non-empty hit is sent to onSuccess and the network is skipped. On a
 * miss the request is sent asynchronously, and a failure shows a toast and reaches onFailure. A
 * success reaches onSuccess and is then cached when caching was asked for, with lifetime 3600 for
 * POST and 604800 for GET.
 */
package com.belmedor.custombus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class MyHttpUtils {

	private Context context;
	private HttpUtils httpUtils;
	private ACache aCache;
	private static MyHttpUtils myhttpUtils;

	private MyHttpUtils(Context context) {
		aCache = ACache.get(context);
		this.context = context;
	}

	/**
	 * Created lazily with the application context; only the first caller's context is used, and
	 * later arguments are ignored.
	 */
	public static MyHttpUtils getSington(Context context) {
		if (myhttpUtils == null) {
			myhttpUtils = new MyHttpUtils(context.getApplicationContext());
		}
		return myhttpUtils;
	}

	public void post(String url, RequestParams params,
			final ResultCallBack resultCallBack) {
		post(url, params, false, resultCallBack);
	}

	public void post(final String url, final RequestParams params,
			final boolean isCache, final ResultCallBack resultCallBack) {
		// Always runs before any other callback, on a cache hit as well.
		resultCallBack.onStart();

		if (isCache) {
			// 如果需要缓存，取出缓存中存放的数据
			String cache = aCache.getAsString(getLabel(url, params, "post"));
			// A cached empty string counts as a miss, so the request goes out.
			if (!TextUtils.isEmpty(cache)) {
				System.out.println("取出缓存数据" + cache);
				resultCallBack.onSuccess(cache);
				return;
			}
		}

		// The connectivity check comes after the cache lookup, so cached data is still served
		// offline. Only post checks connectivity.
		if (!isNetworkConnected(context)) {
			// 查看网络是否可用
			Toast.makeText(context, "网络访问异常", Toast.LENGTH_SHORT).show();
			resultCallBack.onFailure(new HttpException("无网络连接"), "无网络连接");
			return;
		} else {
			// Created on first use and shared by get and post.
			if (httpUtils == null) {
				httpUtils = new HttpUtils();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, // 执行耗时的请求
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							// 请求失败
							Toast.makeText(context, "网络访问异常", Toast.LENGTH_SHORT)
									.show();
							resultCallBack.onFailure(error, msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// 请求成功
							resultCallBack.onSuccess(responseInfo.result);
							// 如果需要缓存这次请求的内容，则缓存起来
							if (isCache
									&& !TextUtils
											.isEmpty(responseInfo.result)
									&& !responseInfo.result.trim().equals("[]")) {
								aCache.put(getLabel(url, params, "post"),
										responseInfo.result, // 将请求结果缓存下来
										3600);
							}

						}
					});

		}
	}

	public void get(final String url, RequestParams params,
			ResultCallBack resultCallBack) {
		get(url, params, false, resultCallBack);
	}

	// 无参请求
	public void get(String url, boolean isCache, ResultCallBack resultCallBack) {
		get(url, null, isCache, resultCallBack);
	}

	public void get(String url, ResultCallBack resultCallBack) {
		get(url, null, false, resultCallBack);
	}

	public void get(final String url, final RequestParams params,
			final boolean isCache, final ResultCallBack resultCallBack) {
		// Unlike post, there is no connectivity check here; an offline failure arrives through the
		// HttpUtils onFailure path.
		resultCallBack.onStart();

		if (isCache) {
			// 若需要缓存 取出存储的数据
			String cache = aCache.getAsString(getLabel(url, params, "get"));
			if (!TextUtils.isEmpty(cache)) {
				resultCallBack.onSuccess(cache);
				return;
			}
		}

		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, // 执行耗时的请求
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(context, "网络访问异常", Toast.LENGTH_SHORT)
								.show();
						resultCallBack.onFailure(error, msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						resultCallBack.onSuccess(responseInfo.result);
						if (isCache
								&& !TextUtils.isEmpty(responseInfo.result)
								&& !responseInfo.result.trim().equals("[]")) {
							// 缓存responseInfo
							aCache.put(getLabel(url, params, "get"),
									responseInfo.result, // 将请求结果缓存下来
									604800);
						}

					}
				});
	}

	/**
	 * onSuccess gets the raw response String, whether it came from the cache or the network.
	 */
	public abstract static class ResultCallBack {
		public abstract void onStart();

		public abstract void onSuccess(Object result);

		public abstract void onFailure(HttpException error, String msg);

	}

	private String getLabel(String url, RequestParams params, String requestType) {
		StringBuffer builder = new StringBuffer();
		builder.append(url);
		if (params != null) {
			builder.append(params.toString());
		}
		builder.append(requestType);
		return builder.toString();
	}

	/**
	 * Returns false for a null context or no active network, otherwise the active network's
	 * isAvailable().
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
}
