/*
 * Drives the line screens against the local stub server: home grid cells open the recruiting,
 * opened-line and notice modules, and a line detail loads its fields and pictures. The detail
 * leads to ordering only once a uid is saved, and a detail already fetched is shown from ACache
 * while the server is stopped. The helpers open a module by clicking its cell and starting the
 * activity the click asked for. They then wait on the main looper until answers from background
 * threads have filled the views.
 */
package com.belmedor.custombus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belmedor.custombus.activity.LineDetailActivity;
import com.belmedor.custombus.activity.LoginActivity;
import com.belmedor.custombus.activity.MainActivity;
import com.belmedor.custombus.util.ACache;
import com.belmedor.custombus.util.CollectRms;
import com.belmedor.custombus.util.ServerURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LineTest extends StubServerCase {

	/**
	 * Clicks grid cell position, passing the same number as the row id, then starts the activity
	 * the click asked for; the asserts below tie cells 1 to 4 to their modules, so reordering the
	 * grid breaks these tests.
	 */
	private static Activity module(MainActivity home, int position) throws Exception {
		((GridView) home.findViewById(R.id.traffic_GridView)).performItemClick(null, position, position);
		return next(home);
	}

	/**
	 * Waits until the screen has set an adapter on its list, so the counts and items asserted
	 * afterwards are read only after the lines have arrived.
	 */
	private static ListView lines(Activity screen) throws InterruptedException {
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * Builds the detail screen straight from an intent with extra ids and waits until either the
	 * single price is filled or any toast appears; the toast branch covers a failed load, so
	 * callers must check which of the two happened.
	 */
	private static LineDetailActivity detail(int ids) throws InterruptedException {
		final LineDetailActivity detail = Robolectric.buildActivity(LineDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LineDetailActivity.class).putExtra("ids", ids))
				.setup().get();
		waitFor(() -> !text(detail, R.id.tv_singlePrice).isEmpty() || ShadowToast.shownToastCount() > 0);
		return detail;
	}

	@Test
	public void recruitingAndOpenedLinesListed() throws Exception {
		MainActivity home = home();
		Activity recruit = module(home, 1);
		assertEquals("线路招募", text(recruit, R.id.tv_title));
		ListView list = lines(recruit);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("惠济区长兴路---紫荆山公园", list.getAdapter().getItem(1));
		// The same home screen is clicked again; next() already took the earlier intent off the
		// queue, so this call follows the opened-lines module.
		Activity opened = module(home, 2);
		assertEquals("已开线路", text(opened, R.id.tv_title));
		list = lines(opened);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("郑东新区CBD---郑州火车站", list.getAdapter().getItem(0));
	}

	@Test
	public void noticePagesLoadTheirAddresses() throws Exception {
		MainActivity home = home();
		Activity service = module(home, 3);
		assertEquals("服务公告", text(service, R.id.tv_title));
		// Robolectric's WebView fetches nothing, so this checks only the address the page was told
		// to load.
		assertEquals(ServerURL.url_fuwugonggao, shadowOf((WebView) service.findViewById(R.id.webView)).getLastLoadedUrl());
		Activity passenger = module(home, 4);
		assertEquals("乘客须知", text(passenger, R.id.tv_title));
		assertEquals(ServerURL.url_notice, shadowOf((WebView) passenger.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void lineDetailShowsPicturesAndOrdersAfterLogin() throws Exception {
		LineDetailActivity detail = detail(1);
		assertEquals("郑州火车站西广场", text(detail, R.id.tv_downsite));
		assertEquals("5.0元", text(detail, R.id.tv_singlePrice));
		LinearLayout pictures = (LinearLayout) detail.findViewById(R.id.image_layout);
		assertEquals(2, pictures.getChildCount());
		pictures.getChildAt(1).performClick();
		Activity picture = next(detail);
		final ImageView image = (ImageView) picture.findViewById(R.id.imageLayout);
		waitFor(() -> image.getDrawable() != null);
		// This is the served picture file's intrinsic width, so replacing that file changes the
		// expected number.
		assertEquals(64, image.getDrawable().getIntrinsicWidth());

		// With no uid saved, the order button starts the login screen; that intent is read and
		// removed here, so the later next(detail) follows the order intent rather than this one.
		click(detail, R.id.btn_order);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		new CollectRms(detail).saveData("uid", "1");
		click(detail, R.id.btn_order);
		Activity order = next(detail);
		assertEquals("提交订单", text(order, R.id.tv_title));
		// The order page address carries the line's ids as obj.ids and the saved uid, here ids 1
		// and uid 1.
		assertEquals(ServerURL.url_order + "?obj.ids=1&uid=1",
				shadowOf((WebView) order.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void lineDetailComesFromCacheWithServerDownButOnlyForTheSameLine() throws Exception {
		// The first load of ids 2 runs with the server up and fills the cache; after the server
		// stops, the same ids still shows its boarding stop, while ids 3, never fetched, toasts
		// the network error and leaves the field empty.
		detail(2);
		server.stop();
		assertEquals("科学大道长椿路站", text(detail(2), R.id.tv_upsite));
		LineDetailActivity other = detail(3);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error),
				ShadowToast.getTextOfLatestToast());
		assertEquals("", text(other, R.id.tv_upsite));
	}

	@Test
	public void cacheForgetsValuePastItsTime() {
		ACache cache = ACache.get(RuntimeEnvironment.getApplication());
		// A lifetime of 60 keeps the value readable right away; storing again under the same key
		// with 0 replaces it with an entry already out of time, so the read gives null, as does a
		// key never stored.
		cache.put("line", "kept", 60);
		assertEquals("kept", cache.getAsString("line"));
		cache.put("line", "stale", 0);
		assertNull(cache.getAsString("line"));
		assertNull(cache.getAsString("never"));
	}
}
