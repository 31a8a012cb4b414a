/*
 * Receives every SDK result for the game. BaseAdapter's after* hooks call it, passing 1 for init
 * failures and 3 for login failures as the type.
 */
package com.oblelio.fusionsdk.listener;

import com.oblelio.fusionsdk.entity.SDKUserInfo;

/**
 * Implemented by the game. The first int of a failure is the step: 1 init, 2 pay, 3 login.
 */
public interface FsListener {

	void onInitSuccess();

	void onInitFailed(int type, int code, String msg);

	void onLoginSuccess(SDKUserInfo userInfo);

	void onLoginFailed(int type, int code, String msg);

	void onLogout();

	void onExit();

	void onPayFailed(int type, int code, String msg);
}
