/*
 * Lists the calls a game makes on the SDK: init with a listener first, then login, role reporting,
 * pay, logout and exit. Their results arrive through that FsListener, not as return values.
 * Capability and config queries round it out.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;

/**
 * What a game calls on FusionSDK.getInstance().
 */
public interface IFusionSDK {

	void init(Activity activity, FsInitParams fsInitParams, FsListener fsListener);

	void login(Activity activity, String platformName);

	void logout(Activity activity);

	/**
	 * payMoney in fsPayParams is in fen.
	 */
	void pay(Activity activity, FsPayParams fsPayParams, GameRoleInfo gameRoleInfo);

	void exit(Activity activity);

	void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

	void setIsLandScape(boolean value);

	boolean isShowExitDialog();

	boolean isShowUserCenter();

	boolean isSupportMethod(String methodName);

	String callFunction(Activity activity, int extendListenerType, String params);

	String getExtrasConfig(String key);

	/**
	 * Marked deprecated; it stays in the interface so existing callers still compile.
	 */
	@Deprecated
	boolean checkNeedLoginView();

	SDKUserInfo queryUserInfo();
}
