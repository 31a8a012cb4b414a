package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;

import org.json.JSONObject;

/**
 * One channel's game SDK behind FusionSDK. BaseAdapter holds what channels share.
 */
public interface IAdapter {

	void setAppActivity(Activity activity);

	void setIsLandScape(boolean isLandScape);

	void initSDK(Activity activity);

	boolean isSdkInitSucc();

	boolean isDebugMode();

	boolean isUseBugly();

	void login(Activity activity, String platformName);

	void switchLogin(Activity activity, String platformName);

	void logout(Activity activity);

	void pay(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject jsPayArgs);

	String getPayTokens();

	void exit(Activity activity);

	void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

	void showFloatView(Activity activity, boolean isShow);

	void showUserCenter(Activity activity, boolean isShow);

	boolean isShowExitDialog();

	boolean isShowUserCenter();

	boolean isAdapterLoginDialog();

	boolean isSupportMethod(String methodName);

	String callFunction(Activity activity, int extendListenerType, String params);

	String getSdkName();

	String getSdkParam(String key);

	String getExtrasConfig(String key);

	SDKUserInfo queryUserInfo();

	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onSaveInstanceState(Bundle outState);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);

	void onBackPressed();

	void onConfigurationChanged(Configuration newConfig);
}
