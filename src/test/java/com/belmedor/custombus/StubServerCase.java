/*
 * Each test gets a fresh BusServer on a port picked anew, with ServerURL repointed before any
 * activity is built, and the server is stopped after the test. Subclasses change the version the
 * server advertises by overriding appVersion. The static helpers drive activities by view id and
 * follow the intents those activities start.
 */
package com.belmedor.custombus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belmedor.custombus.activity.MainActivity;

import com.belmedor.custombus.server.BusServer;
import com.belmedor.custombus.util.ServerURL;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Shared by the tests and AppLaunch: the stub server, the app pointed at it, and waiting for answers. */
public abstract class StubServerCase {
	protected BusServer server;

	/**
	 * Version the server reports to the app's update check; UpdateTest raises it to make the
	 * upgrade dialog appear.
	 */
	protected String appVersion() {
		return "1.0";
	}

	@Before
	public void startServer() throws Exception {
		server = new BusServer(appVersion());
		// This must run before any activity is built so that the app's requests reach this test's
		// server, whose port differs from run to run.
		ServerURL.setUrls("http://127.0.0.1:" + server.port());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (answers come from background threads). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Five-second limit; each pass first runs all queued main-looper work, then checks the
		// condition, then sleeps 10 ms so background threads can post more work.
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails the test instead of looping forever when the condition never holds.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	public static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Starts the activity that the given one asked for, with the intent it built. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity removes the intent from Robolectric's queue, so each started
		// intent can be followed only once; when nothing was started it is null and the next line
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class is taken from the intent's component name, so only explicit intents can be
		// followed.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
