/*
 * Receives the SDK's statistics calls (init, create-role and login-role) through one shared
 * instance. Each call only writes a log line carrying the channel tag or role id.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.GameRoleInfo;

/**
 * Third stats SDK calls. This project holds no third stats SDK, so each call only logs.
 */
public class ThirdSdkUtil {

	private static final ThirdSdkUtil instance = new ThirdSdkUtil();

	private ThirdSdkUtil() {
	}

	public static ThirdSdkUtil getInstance() {
		return instance;
	}

	public void init(Activity activity, String channelTag) {
		JyLog.i("ThirdSdkUtil init, channelTag = " + channelTag);
	}

	public void statCreateRole(Activity activity, GameRoleInfo gameRoleInfo) {
		// The role's getter is called unchecked, so a null gameRoleInfo throws
		// NullPointerException here.
		JyLog.i("ThirdSdkUtil statCreateRole, roleId = " + gameRoleInfo.getRoleID());
	}

	public void statLoginRole(Activity activity, GameRoleInfo gameRoleInfo) {
		JyLog.i("ThirdSdkUtil statLoginRole, roleId = " + gameRoleInfo.getRoleID());
	}
}
