/*
 * Tests the form screens reached from the home grid against the stub server: position 0 opens line
 * collection and 5 the team order screen. Each form test first submits an incomplete form and
 * checks the toast. It then fills the form, waits for the screen to finish, and checks the fields
 * the server received. The map test feeds a location fix and a drag to MapDisplayActivity, then
 * passes its result back to the form by hand.
 */
package com.belmedor.custombus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.belmedor.custombus.activity.MapDisplayActivity;
import com.belmedor.custombus.activity.MainActivity;
import com.belmedor.custombus.util.CollectRms;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormTest extends StubServerCase {

	/**
	 * Opens the home screen, clicks the grid cell at position, and returns the screen that click
	 * started.
	 */
	private static Activity module(int position) throws Exception {
		MainActivity home = home();
		((GridView) home.findViewById(R.id.traffic_GridView)).performItemClick(null, position, position);
		return next(home);
	}

	/**
	 * Sends a down, a move and an up at the same timestamp, shifting from (100,100) by dx, dy; for
	 * example, 50,30 ends at (150,130).
	 */
	private static void drag(View view, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
	}

	@Test
	public void lineCollectionRefusesEmptyEndThenSendsForm() throws Exception {
		// Stores uid 1 before the form opens, so submit sends uid 1.
		new CollectRms(RuntimeEnvironment.getApplication()).saveData("uid", "1");
		Activity form = module(0);
		type(form, R.id.startAddress, "郑州大学");
		// Only the start is filled, so submit stops at the end-address check.
		click(form, R.id.btn_submit);
		assertEquals("终点不能为空!", ShadowToast.getTextOfLatestToast());
		type(form, R.id.endAddress, "郑州东站");
		type(form, R.id.name, "王五");
		type(form, R.id.telphone, "13700000000");
		click(form, R.id.btn_submit);
		// The form finishes only after postForm sees state "true", so waiting here ensures the
		// request reached the stub.
		waitFor(form::isFinishing);
		Map<String, String> sent = server.received.get("portal!lineCollect").get(0);
		assertEquals("1", sent.get("uid"));
		assertEquals("郑州大学", sent.get("startAddress"));
		assertEquals("郑州东站", sent.get("endAddress"));
		assertEquals("王五", sent.get("name"));
		assertEquals("13700000000", sent.get("telphone"));
	}

	@Test
	public void mapPicksLocatedThenDraggedPointForTheForm() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Activity form = module(0);
		click(form, R.id.btn_end);
		// Captures the request so its code, 2 for btn_end, can be replayed into the form after the
		// map closes.
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		final MapDisplayActivity map = Robolectric.buildActivity(MapDisplayActivity.class, request.intent).setup().get();
		// Before any location is known, btn_change must leave the map open.
		click(map, R.id.btn_change);
		assertFalse(map.isFinishing());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(34.8);
		fix.setLongitude(113.7);
		fix.setAccuracy(10);
		LocationManager manager = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(fix);
		// The test expects the fix to show as latitude,longitude to six decimals.
		waitFor(() -> text(map, R.id.tv_address).equals("34.800000,113.700000"));

		drag(map.findViewById(R.id.mapview), 50, 30);
		waitFor(() -> text(map, R.id.tv_address).matches("[0-9.]+,[0-9.]+"));
		String dragged = text(map, R.id.tv_address);
		assertNotEquals("34.800000,113.700000", dragged);

		// A null reverse geocode result must produce the not-found toast.
		map.onGetReverseGeoCodeResult(null);
		assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());

		click(map, R.id.btn_change);
		assertTrue(map.isFinishing());
		// Robolectric does not hand the map's result back on its own, so the test passes the
		// result code and intent to the form.
		shadowOf(form).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		// The dragged point's text is what must land in the end address.
		assertEquals(dragged, text(form, R.id.endAddress));
	}

	@Test
	public void teamOrderRefusesEmptyCompanyThenSendsSixFields() throws Exception {
		Activity order = module(5);
		click(order, R.id.btn_submit);
		assertEquals("单位名称不能为空!", ShadowToast.getTextOfLatestToast());
		// The refused submit must not have reached the server at all.
		assertNull(server.received.get("portal!bulk"));
		type(order, R.id.comName, "郑州软件园");
		type(order, R.id.linkMan, "赵六");
		type(order, R.id.linkTel, "13600000000");
		((Spinner) order.findViewById(R.id.carType)).setSelection(1);
		type(order, R.id.startDate, "2015-05-01");
		type(order, R.id.otherNeed, "早八点发车");
		click(order, R.id.btn_submit);
		waitFor(order::isFinishing);
		Map<String, String> sent = server.received.get("portal!bulk").get(0);
		assertEquals("郑州软件园", sent.get("comName"));
		assertEquals("赵六", sent.get("linkMan"));
		assertEquals("13600000000", sent.get("linkTel"));
		// Selecting index 1 of the car type spinner is expected to send this text.
		assertEquals("中巴", sent.get("carType"));
		assertEquals("2015-05-01", sent.get("startDate"));
		assertEquals("早八点发车", sent.get("otherNeed"));
	}
}
