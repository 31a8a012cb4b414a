/*
 * Holds the fusion server's base URL; every JyApiManager request path is appended to it.
 */
package com.oblelio.fusionsdk.constant;

public class JyMiYue {

	/**
	 * Fusion server address, ending with "/". The config's fs_sdk_url replaces it at init.
	 */
	public static String FS_SDK_URL = "http://YOUR_FS_SDK_HOST/";
}
