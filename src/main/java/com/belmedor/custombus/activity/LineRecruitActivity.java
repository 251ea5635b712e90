/*
 * Reuses SearchResultActivity's list and detail flow for recruiting lines, changing only the title
 * and URL; null params post without the address filter.
 */
package com.belmedor.custombus.activity;

import com.lidroid.xutils.http.RequestParams;
import com.belmedor.custombus.util.ServerURL;

/**
 * Description:线路招募
 */
public class LineRecruitActivity extends SearchResultActivity {

	@Override
	protected String getLineTitle() {
		return "线路招募";
	}

	@Override
	protected String getLineUrl() {
		return ServerURL.url_getNewLines;
	}

	@Override
	protected RequestParams getLineParams() {
		return null;
	}
}
