/*
 * Splash screen that records the installed version name on first run or after an update, then
 * opens MainActivity after 1.5 seconds. Both branches schedule the same delayed start; they differ
 * only in whether firstTime and version are rewritten in CollectRms.
 */
package com.belmedor.custombus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.belmedor.custombus.R;
import com.belmedor.custombus.util.CollectRms;

/**
 * Description:加载
 */
public class LoadingActivity extends FragmentActivity{
	private Context context;
	private CollectRms collectRms;
	private String version;
	private String firstTime;
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.activity_loading);

		// Stays null if the package lookup fails. Then the version comparison fails, and the else
		// branch saves that null.
		String versionName = null;
		try {
			versionName = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		collectRms = new CollectRms(context);
		this.version = collectRms.loadData("version");
		this.firstTime = collectRms.loadData("firstTime");
		if (!TextUtils.isEmpty(firstTime)
				&& !TextUtils.isEmpty(version)
				&& version.equals(versionName)) {
			startActivityDelayed();
		} else {
			collectRms.saveData("firstTime", "true");
			collectRms.saveData("version", versionName);
			startActivityDelayed();
		}
	}
	private void startActivityDelayed() {
		handler.postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(context,MainActivity.class));
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}, 1500);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending start so leaving the splash within the delay does not launch
		// MainActivity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
