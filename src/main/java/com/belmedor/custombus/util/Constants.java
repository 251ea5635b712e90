/*
 * Static values shared across the app: the screen size fields and the main broadcast action name.
 */
package com.belmedor.custombus.util;

public class Constants {
	public static int screenwidth;
	public static int screenheight;
	
	// 主界面广播的广播名(main_broadcast)
	public static String mainBroadcast = "com.belmedor.custombus.util.main_broadcast";
}
