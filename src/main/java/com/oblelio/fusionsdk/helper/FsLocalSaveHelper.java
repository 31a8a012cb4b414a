/*
 * Acts as one in-memory store for the SDK session: the game's listener and params, the login
 * platform and account, and the logout and init-by-login flags. Nothing is persisted, so a new
 * process starts with nulls and false. Later steps read what earlier ones wrote, such as
 * callPayRequest reading the login account that afterLoginSDK saved.
 */
package com.oblelio.fusionsdk.helper;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.listener.FsOverseaListener;

/**
 * In-memory state that FusionSDK and the adapters set and read.
 */
public class FsLocalSaveHelper {

	/**
	 * Built eagerly, so getInstance needs no lock.
	 */
	private static final FsLocalSaveHelper instance = new FsLocalSaveHelper();

	private boolean isInitSuccByLogin = false;
	/**
	 * True after afterLogoutSDK, and false again after afterLoginSDK.
	 */
	private boolean logoutState = false;
	private String loginPlatform;
	/**
	 * Kept after logout; only the next login replaces it.
	 */
	private String loginAccount;
	private FsInitParams fsInitParams;
	private FsPayParams fsPayParams;
	private FsListener fsListener;
	private FsOverseaListener fsOverseaListener;

	private FsLocalSaveHelper() {
	}

	public static FsLocalSaveHelper getInstance() {
		return instance;
	}

	/**
	 * Tips for failed calls show when the config's is_show_err_tip is "1".
	 */
	public boolean isShowErrTip() {
		// Read from the config on each call, so a reload takes effect at once.
		return "1".equals(FusionConfigHelper.getInstance().getSdkParam("is_show_err_tip"));
	}

	public boolean isInitSuccByLogin() { return isInitSuccByLogin; }
	public void setIsInitSuccByLogin(boolean value) { isInitSuccByLogin = value; }
	public boolean isLogoutState() { return logoutState; }
	public void setLogoutState(boolean value) { logoutState = value; }
	public String getLoginPlatform() { return loginPlatform; }
	public void setLoginPlatform(String value) { loginPlatform = value; }
	public String getLoginAccount() { return loginAccount; }
	public void setLoginAccount(String value) { loginAccount = value; }
	public FsInitParams getFsInitParams() { return fsInitParams; }
	public void setFsInitParams(FsInitParams value) { fsInitParams = value; }
	public void setFsPayParams(FsPayParams value) { fsPayParams = value; }
	public FsListener getFsListener() { return fsListener; }
	public void setFsListener(FsListener value) { fsListener = value; }
	public FsOverseaListener getFsOverseaListener() { return fsOverseaListener; }
	public void setFsOverseaListener(FsOverseaListener value) { fsOverseaListener = value; }
}
