/*
 * Keeps a process-wide list of live screens. BaseActivity adds each screen in onCreate and removes
 * it in onDestroy. AppExit finishes every screen still listed, then empties the list.
 */
package com.belmedor.custombus.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:打开的界面栈
 */
public class ActivityStackControlUtil {
	private static ActivityStackControlUtil instance;
	private List<Activity> activityList = new ArrayList<Activity>();

	public static ActivityStackControlUtil getActivityStackControlUtil() {
		if (instance == null) {
			instance = new ActivityStackControlUtil();
		}
		return instance;
	}

	public void add(Activity activity) {
		activityList.add(activity);
	}

	public void remove(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 退出程序：关闭所有打开的界面
	 */
	public void AppExit(Context context) {
		// Iterates over a copy so that removals made from onDestroy while screens finish cannot
		// disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
