/*
 * Gives channel adapters defaults for the optional IAdapter methods, plus the after* hooks they
 * call when the channel reports a result. Each hook updates shared state in FsLocalSaveHelper and
 * this adapter's own init and user fields. It then fetches the game's FsListener from
 * FsLocalSaveHelper and calls it, or only logs an error when no listener is set. Subclasses supply
 * initSDK, login, logout, pay, exit, submitGameRoleInfo and showFloatView; the lifecycle methods
 * here only log.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.JyLog;

import java.lang.reflect.Method;

/**
 * What every channel adapter shares: the config, the state and the after* callbacks that pass a
 * channel's results on to the game's FsListener.
 */
public abstract class BaseAdapter implements IAdapter {

	/**
	 * Set through setAppActivity; afterInitSDK hands it to FusionSDK.onInitSuccess, so it should
	 * be set before the channel reports init.
	 */
	protected Activity appActivity;
	protected boolean isLandScape = false;
	/**
	 * Becomes true only in afterInitSDK; nothing here resets it.
	 */
	private boolean isSdkInitSucc = false;
	/**
	 * Set by afterLoginSDK and cleared by afterLogoutSDK, so queryUserInfo gives null before login
	 * and after logout.
	 */
	private SDKUserInfo userInfo = null;

	@Override
	public void setAppActivity(Activity activity) {
		appActivity = activity;
	}

	@Override
	public void setIsLandScape(boolean isLandScape) {
		this.isLandScape = isLandScape;
	}

	@Override
	public boolean isSdkInitSucc() {
		return isSdkInitSucc;
	}

	@Override
	public boolean isDebugMode() {
		// Only the exact string "1" counts; a missing key gives false.
		return "1".equals(getSdkParam("is_debug"));
	}

	@Override
	public boolean isUseBugly() {
		return true;
	}

	@Override
	public void switchLogin(Activity activity, String platformName) {
		// Switching is a plain new login unless a subclass overrides it.
		login(activity, platformName);
	}

	@Override
	public String getPayTokens() {
		return "";
	}

	@Override
	public void showUserCenter(Activity activity, boolean isShow) {
	}

	@Override
	public boolean isShowExitDialog() {
		return false;
	}

	@Override
	public boolean isShowUserCenter() {
		return false;
	}

	@Override
	public boolean isAdapterLoginDialog() {
		return false;
	}

	/**
	 * True when the running adapter class itself declares a method of that name.
	 */
	@Override
	public boolean isSupportMethod(String methodName) {
		// getDeclaredMethods sees only the subclass's own methods. A method inherited from
		// BaseAdapter therefore counts as unsupported unless the subclass overrides it. An
		// overload of any signature matches.
		for (Method method : getClass().getDeclaredMethods()) {
			if (method.getName().equals(methodName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String callFunction(Activity activity, int extendListenerType, String params) {
		return null;
	}

	@Override
	public String getSdkName() {
		return FusionConfigHelper.getInstance().getSdkName();
	}

	@Override
	public String getSdkParam(String key) {
		return FusionConfigHelper.getInstance().getSdkParam(key);
	}

	@Override
	public String getExtrasConfig(String key) {
		return getSdkParam(key);
	}

	@Override
	public SDKUserInfo queryUserInfo() {
		return userInfo;
	}

	private FsListener getFsListener() {
		FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
		if (listener == null) {
			// Only logs; the caller then skips the callback, so the result is dropped.
			JyLog.e("未设置SDK监听器,无法回调结果");
		}
		return listener;
	}

	protected void afterInitSDK() {
		JyLog.i("afterInitSDK");
		// The flag is set before the listener runs, so a listener that checks isSdkInitSucc
		// already sees true.
		isSdkInitSucc = true;
		FsListener listener = getFsListener();
		if (listener != null) {
			listener.onInitSuccess();
		}
		// Logs in now when the game asked for it before init finished.
		FusionSDK.getInstance().onInitSuccess(appActivity);
	}

	protected void afterInitSDKFailed(int code, String msg) {
		JyLog.e("afterInitSDKFailed " + code + " " + msg);
		FsListener listener = getFsListener();
		if (listener != null) {
			// Type 1 marks init among FsListener's failure types.
			listener.onInitFailed(1, code, msg);
		}
	}

	protected void afterLoginSDK(ApiLoginAccount account) {
		JyLog.i("afterLoginSDK " + account.accountName);
		// callPayRequest sends this saved account as login_account, so a pay request made before
		// any login goes out without one.
		FsLocalSaveHelper.getInstance().setLoginAccount(account.accountName);
		// Clears a logout left from a previous session.
		FsLocalSaveHelper.getInstance().setLogoutState(false);
		// Replaced on each login, so queryUserInfo gives the latest account.
		userInfo = new SDKUserInfo(account.accountName, account.accountDetail);
		FsListener listener = getFsListener();
		if (listener != null) {
			listener.onLoginSuccess(userInfo);
		}
	}

	protected void afterLoginSDKFailed(int code, String msg) {
		JyLog.e("afterLoginSDKFailed " + code + " " + msg);
		FsListener listener = getFsListener();
		if (listener != null) {
			// Type 3 marks login.
			listener.onLoginFailed(3, code, msg);
		}
	}

	protected void afterLogoutSDK() {
		JyLog.i("afterLogoutSDK");
		FsLocalSaveHelper.getInstance().setLogoutState(true);
		// Cleared so queryUserInfo returns null after logout; the login account saved in
		// FsLocalSaveHelper is left as it was.
		userInfo = null;
		FsListener listener = getFsListener();
		if (listener != null) {
			listener.onLogout();
		}
	}

	protected void afterExitSDK() {
		JyLog.i("afterExitSDK");
		FsListener listener = getFsListener();
		if (listener != null) {
			// The example's onExit finishes the activity.
			listener.onExit();
		}
	}

	@Override
	public void onCreate(Activity activity) {
		// The lifecycle defaults only log; a channel that needs a hook overrides it.
		JyLog.i("adapter onCreate");
	}

	@Override
	public void onStart(Activity activity) {
		JyLog.i("adapter onStart");
	}

	@Override
	public void onRestart(Activity activity) {
		JyLog.i("adapter onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		JyLog.i("adapter onResume");
	}

	@Override
	public void onPause(Activity activity) {
		JyLog.i("adapter onPause");
	}

	@Override
	public void onStop(Activity activity) {
		JyLog.i("adapter onStop");
	}

	@Override
	public void onDestroy(Activity activity) {
		JyLog.i("adapter onDestroy");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		JyLog.i("adapter onSaveInstanceState");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		JyLog.i("adapter onActivityResult " + requestCode + " " + resultCode);
	}

	@Override
	public void onNewIntent(Intent intent) {
		JyLog.i("adapter onNewIntent");
	}

	@Override
	public void onBackPressed() {
		JyLog.i("adapter onBackPressed");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		JyLog.i("adapter onConfigurationChanged");
	}
}
