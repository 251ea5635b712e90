/*
 * Declares the permission name string for the location service as a constant.
 */
package com.belmedor.custombus;

public final class Manifest { 
	public final static class permission {
		public final static String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
	}
}
