// Stand-in for xUtils 2.x (com.lidroid.xutils): the answer of a request.
package com.lidroid.xutils.http;

/**
 * Only the body, unlike xUtils, which also gives status and headers.
 */
public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
