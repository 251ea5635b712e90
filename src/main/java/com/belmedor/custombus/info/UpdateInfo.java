/*
 * Holds an app's version, message and name as three public strings with getters.
 */
package com.belmedor.custombus.info;

public class UpdateInfo {

	public String appVersion;
	public String appMsg;
	public String appName;

	public String getAppVersion() {
		return appVersion;
	}
	public String getAppMsg() {
		return appMsg;
	}
	public String getAppName() {
		return appName;
	}

}
