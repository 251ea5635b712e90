/*
 * Holds the server base address and every endpoint URL as mutable statics. setUrls stores a new
 * base in IP and rebuilds each URL by appending a fixed path, and the static block runs it once
 * with the default base. Callers that switch servers must call setUrls before reading any url_
 * field.
 */
package com.belmedor.custombus.util;

public class ServerURL {

	public static String IP = "http://custombus.example";

	public static String url_login;
	public static String url_regist;
	public static String url_teamorder;
	public static String url_getNewLines;
	public static String url_getHotLines;
	public static String url_getLine;
	public static String url_getOpenLines;
	public static String url_getUserByUserName;
	public static String url_updateUser;
	public static String url_updatePassword;
	public static String url_getLinesByAddress;
	public static String url_lineCollect;
	public static String url_feedBack;

	// 通知
	public static String url_notice;
	// 服务公告
	public static String url_fuwugonggao;
	public static String url_order;
	public static String url_myorders;

	static {
		// Runs after IP's initializer, which comes earlier in the text. url_appupdate is declared
		// later but has no initializer, so the value set here is kept.
		setUrls(IP);
	}

	public static void setUrls(String ip) {
		IP = ip;
		url_login = IP + "/zztm-zzgj-7zbkinterface/bus/user!login.action";
		url_regist = IP + "/zztm-zzgj-7zbkinterface/bus/user!register.action";
		url_teamorder = IP + "/zztm-zzgj-7zbkinterface/bus/portal!bulk.action";
		url_getNewLines = IP
				+ "/zztm-zzgj-7zbkinterface/bus/line!getNewLines.action";
		url_getHotLines = IP
				+ "/zztm-zzgj-7zbkinterface/bus/line!getHotLines.action";
		url_getLine = IP + "/zztm-zzgj-7zbkinterface/bus/line!getLine.action";
		url_getOpenLines = IP
				+ "/zztm-zzgj-7zbkinterface/bus/line!getOpenLines.action";
		url_getUserByUserName = IP
				+ "/zztm-zzgj-7zbkinterface/bus/user!getUserByUserName.action";
		url_updateUser = IP
				+ "/zztm-zzgj-7zbkinterface/bus/user!updateUser.action";
		url_updatePassword = IP
				+ "/zztm-zzgj-7zbkinterface/bus/user!updatePassword.action";
		url_getLinesByAddress = IP
				+ "/zztm-zzgj-7zbkinterface/bus/line!getLinesByAddress.action";
		url_lineCollect = IP
				+ "/zztm-zzgj-7zbkinterface/bus/portal!lineCollect.action";
		url_feedBack = IP + "/zztm-zzgj-7zbkinterface/bus/user!saveUMsg.action";
		// 公告通知
		url_notice = IP + "/service/mobileFwList.htm";
		// 服务公告
		url_fuwugonggao = IP + "/service/mobileNoticeList.htm";
		// 下定单
		url_order = IP + "/line/goToMobileDingdan.htm";
		// 我的订单
		url_myorders = IP + "/corderSpace/getMobileCordersAction.htm";

		url_appupdate = IP + "/zztm-zzgj-7zbkinterface/bus/portal!getApp.action";
	}
	public static String url_appupdate;
}
