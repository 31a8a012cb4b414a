/*
 * Maps the extend listener type numbers that callFunction takes to the config keys they read.
 */
package com.oblelio.fusionsdk.define;

public class FusionExtendListenerType {

	public static final int FS_EXT_INFO = 2;

	/**
	 * The config key that an extend listener type reads, or null for an unknown type.
	 */
	public static String getDesc(int type) {
		switch (type) {
		case FS_EXT_INFO:
			return "fs_ext_info";
		default:
			return null;
		}
	}
}
