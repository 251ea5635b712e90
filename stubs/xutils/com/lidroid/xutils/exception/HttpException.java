// Stand-in for xUtils 2.x (com.lidroid.xutils): a failed request.
package com.lidroid.xutils.exception;

/**
 * Holds no exception code, unlike xUtils, whose HttpException can carry one.
 */
public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}
}
