/*
 * Reuses SearchResultActivity's list and detail flow for open lines, changing only the title and
 * URL; null params post without the address filter.
 */
package com.belmedor.custombus.activity;

import com.lidroid.xutils.http.RequestParams;
import com.belmedor.custombus.util.ServerURL;

/**
 * Description:已开线路
 */
public class LineOpenedActivity extends SearchResultActivity {

	@Override
	protected String getLineTitle() {
		return "已开线路";
	}

	@Override
	protected String getLineUrl() {
		return ServerURL.url_getOpenLines;
	}

	@Override
	protected RequestParams getLineParams() {
		return null;
	}
}
