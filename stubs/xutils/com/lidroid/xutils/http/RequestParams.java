// Stand-in for xUtils 2.x (com.lidroid.xutils): the form fields of a request, in order.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only text fields, while xUtils RequestParams also takes headers, query parameters and
 * files.
 */
public class RequestParams {
	private final List<String[]> params = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		params.add(new String[] { name, value });
	}

	/** The params form-encoded in UTF-8: name=value&... */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		try {
			for (String[] param : params) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return builder.toString();
	}
}
