/*
 * Runs the splash screen past its delay, follows it to the next screen, waits for that screen's
 * line list to fill, then prints each module label and each hot line row.
 */
package com.belmedor.custombus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.custombus.activity.LoadingActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host, Robolectric, against the stub server, and prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch extends StubServerCase {

	@Test
	public void launch() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// 1500 ms of main-looper time lets the splash delay pass so that it starts the next
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		final Activity home = next(loading);
		final ListView lines = (ListView) home.findViewById(R.id.listView);
		// The list adapter is set only after the hot-line reply is parsed, so waiting for it means
		// the data arrived.
		waitFor(() -> lines.getAdapter() != null);
		System.out.println("== " + home.getClass().getSimpleName());
		GridView grid = (GridView) home.findViewById(R.id.traffic_GridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Grid items are maps, and the label is stored under ItemText.
			System.out.println("module: " + ((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"));
		}
		for (int i = 0; i < lines.getAdapter().getCount(); i++) {
			System.out.println("hot line: " + ((TextView) lines.getAdapter().getView(i, null, lines)).getText());
		}
	}
}
