/*
 * Tests the splash, home, search and exit flows against the stub server. The splash must wait 1.5
 * s, store the version and first-run flags, then open the home screen. The home screen must list
 * six modules and three hot lines, with no update dialog when the versions match. Search must
 * refuse an empty box and open line details with the chosen id. A second back press must finish
 * every open screen.
 */
package com.belmedor.custombus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.custombus.activity.LineDetailActivity;
import com.belmedor.custombus.activity.LoadingActivity;
import com.belmedor.custombus.activity.MainActivity;
import com.belmedor.custombus.activity.SearchResultActivity;
import com.belmedor.custombus.util.CollectRms;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StubServerCase {

	@Test
	public void splashRemembersVersionAndOpensHomeAfterDelay() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// At 1400 ms nothing has started yet; 100 ms more reaches 1500 ms, by which time the home
		// screen must have been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertNull(shadowOf(loading).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertTrue(loading.isFinishing());
		CollectRms crm = new CollectRms(loading);
		assertEquals("1.0", crm.loadData("version"));
		assertEquals("true", crm.loadData("firstTime"));
	}

	@Test
	public void homeShowsModulesAndHotLinesAndNoDialogForSameVersion() throws Exception {
		MainActivity home = home();
		GridView grid = (GridView) home.findViewById(R.id.traffic_GridView);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("团体专线", ((Map<?, ?>) grid.getAdapter().getItem(5)).get("ItemText"));
		final ListView list = (ListView) home.findViewById(R.id.listView);
		// Waits for both the hot-line list and the app version request, so the absence of a dialog
		// is checked only after the version reply could have produced one.
		waitFor(() -> list.getAdapter() != null && server.received.containsKey("portal!getApp"));
		// Runs posted main-thread work so that any dialog caused by that reply would already be
		// showing.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(1, null, list);
		assertEquals("高新区科学大道---二七广场", row.getText().toString());
		// Clicking a row view must open the detail screen for that line.
		row.performClick();
		final LineDetailActivity detail = next(home);
		waitFor(() -> text(detail, R.id.tv_startaddress).equals("高新区科学大道"));
	}

	@Test
	public void searchRefusesEmptyBoxAndListsMatchingLines() throws Exception {
		MainActivity home = home();
		click(home, R.id.btn_search);
		assertEquals("输入框为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		type(home, R.id.editText, "郑东新区");
		click(home, R.id.btn_search);
		SearchResultActivity result = next(home);
		final ListView list = (ListView) result.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Row text is start---end, as SearchResultActivity builds it.
		assertEquals("中原区建设路---郑东新区CBD", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(result).getNextStartedActivity();
		// Row 1 is expected to carry ids 5 into the detail intent.
		assertEquals(5, intent.getIntExtra("ids", 0));
	}

	@Test
	public void secondBackPressClosesEveryOpenScreen() throws Exception {
		MainActivity home = home();
		click(home, R.id.tv_login);
		Activity login = next(home);
		// The first back press only toasts; the second must finish both home and the login screen
		// opened above it.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		assertTrue(login.isFinishing());
	}
}
