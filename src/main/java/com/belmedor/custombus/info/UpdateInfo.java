package com.belmedor.custombus.info;

public class UpdateInfo {

	public String appVersion;
	public String appMsg;
	public String appName;

	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getAppMsg() {
		return appMsg;
	}
	public void setAppMsg(String appMsg) {
		this.appMsg = appMsg;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}

}
