/*
 * Defines what each channel adapter must offer: setup calls, the player actions login, pay, logout
 * and exit, role reporting, capability queries and config lookups. These sit on top of the
 * lifecycle hooks from IFusionActivitySDK. The actions return nothing; their results are reported
 * later through the game's FsListener.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.inf.IFusionActivitySDK;

import org.json.JSONObject;

/**
 * One channel's game SDK behind FusionSDK, which forwards the game's lifecycle to it too.
 * BaseAdapter holds what channels share.
 */
public interface IAdapter extends IFusionActivitySDK {

	void setAppActivity(Activity activity);

	void setIsLandScape(boolean isLandScape);

	void initSDK(Activity activity);

	boolean isSdkInitSucc();

	boolean isDebugMode();

	boolean isUseBugly();

	void login(Activity activity, String platformName);

	void switchLogin(Activity activity, String platformName);

	void logout(Activity activity);

	/**
	 * Receives an order already made by the fusion server, with its amount in fen.
	 */
	void pay(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject jsPayArgs);

	String getPayTokens();

	void exit(Activity activity);

	void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

	void showFloatView(Activity activity, boolean isShow);

	void showUserCenter(Activity activity, boolean isShow);

	boolean isShowExitDialog();

	boolean isShowUserCenter();

	boolean isAdapterLoginDialog();

	/**
	 * BaseAdapter answers by reflection on the adapter class's own declared methods.
	 */
	boolean isSupportMethod(String methodName);

	/**
	 * extendListenerType values such as FusionExtendListenerType.FS_EXT_INFO pick the request;
	 * BaseAdapter returns null.
	 */
	String callFunction(Activity activity, int extendListenerType, String params);

	String getSdkName();

	String getSdkParam(String key);

	String getExtrasConfig(String key);

	/**
	 * In BaseAdapter, null when no one is logged in.
	 */
	SDKUserInfo queryUserInfo();
}
