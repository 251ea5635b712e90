package com.belmedor.custombus.util;

public class Cantants {
	public static int screenwidth;
	public static int screenhight;
	
	// 主界面广播的广播名(main_broadcast)
	public static String mainBroadcast = "com.belmedor.custombus.util.main_broadcast";
}
