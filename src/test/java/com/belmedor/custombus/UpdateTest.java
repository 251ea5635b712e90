/*
 * Checks that when the installed version is lower than the one the stub server reports, the home
 * screen shows the upgrade dialog, and that its positive button starts a view intent for the apk
 * download address.
 */
package com.belmedor.custombus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.belmedor.custombus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends StubServerCase {
	@Override
	protected String appVersion() {
		return "10.0";
	}

	@Test
	public void newerVersionOffersDownload() throws Exception {
		// 9.0 before 10.0: versions compare part by part as numbers, not as text
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "9.0";
		// The update check starts when home is built, so the installed version has to be set
		// before this line.
		MainActivity home = home();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("版本升级", dialog.getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work queued by the click so the started intent can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Server root, interface path and the apk name the server sends; with version 10.0 that
		// name is custombus-10.0.apk.
		assertEquals("http://127.0.0.1:" + server.port() + "/zztm-zzgj-7zbkinterface/custombus-10.0.apk",
				view.getDataString());
	}
}
