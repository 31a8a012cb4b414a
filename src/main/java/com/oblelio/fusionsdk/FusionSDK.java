/*
 * Singleton facade that a game calls for init, login, pay, logout, exit and role reporting, each
 * passed on to the adapter that AdapterManager.initAdapter returns during init. init must run
 * first: it loads the asset config, creates the adapter, stores the init params and listener in
 * FsLocalSaveHelper and starts the adapter's SDK on the UI thread. Most adapter and UI calls are
 * posted through runOnUiThread and do nothing while the adapter is null. A login made before the
 * adapter reports init success sets a flag in FsLocalSaveHelper, and onInitSuccess reads that flag
 * to repeat the login with the saved platform after a short delay.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.widget.Toast;

import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.constant.JyMiYue;
import com.oblelio.fusionsdk.define.FusionExtendListenerType;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.fspyment.PayManagement;
import com.oblelio.fusionsdk.helper.ActivationHelper;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.IFusionSDK;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.listener.FsOverseaListener;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.ThirdComponentsUtil;
import com.oblelio.fusionsdk.util.ThirdSdkUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class FusionSDK extends FusionActivitySDK implements IFusionSDK {

	private static FusionSDK instance = new FusionSDK();

	private FusionSDK() {
		// 单例禁止外部实例化
	}

	public static String getVersion() {
		return "2.0";
	}

	public static FusionSDK getInstance() {
		if (instance == null) {
			instance = new FusionSDK();
		}
		return instance;
	}

	/**
	 * Posts a short Toast through the activity's UI thread, so callers on any thread can use it
	 * for init failures and, where isShowErrTip allows, for login and pay errors.
	 */
	private static void showErrorTip(final Activity activity, final String tip) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
			}

		});

	}

	@Override
	public void init(final Activity activity, FsInitParams fsInitParams,
			FsListener fsListener) {
		JyLog.i("FusionSDK init");

		// Loads the config first so the later getSdkParam lookups in this class (fs_sdk_url,
		// is_bugly, fs_app_id, sdk_name) have data to read; a failure here shows a tip and reports
		// onInitFailed, and execution then goes on to create the adapter.
		checkLoadFusionConfig(activity, fsListener);

		_adapter = AdapterManager.initAdapter(activity);
		if (_adapter == null) {
			String msg = "初始化SDK适配器失败";
			JyLog.e(msg);
			showErrorTip(activity, msg);
			doFsListenerFailed(fsListener, msg);
		} else {
			try {
				// Clears the deferred-login flag from any earlier call and then saves the params
				// and listener, which login reads back when it is called before init completes.
				FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(false);
				FsLocalSaveHelper.getInstance().setFsInitParams(fsInitParams);
				FsLocalSaveHelper.getInstance().setFsListener(fsListener);
				_adapter.setAppActivity(activity);
				// Only the exact SCREEN_ORIENTATION_LANDSCAPE value gives true; sensor or reverse
				// landscape requests pass false.
				_adapter.setIsLandScape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// initSDK is posted to the UI thread, so when init is called from another
						// thread the steps below run without waiting for it, and isSdkInitSucc can
						// still be false once init returns.
						_adapter.initSDK(activity);
					}

				});

				// A configured fs_sdk_url replaces the server base address; the activation request
				// is sent only when no such URL is set.
				String fsSdkUrl = FusionConfigHelper.getInstance().getSdkParam("fs_sdk_url");
				if (fsSdkUrl != null && fsSdkUrl.length() > 0) {
					setFsSdkUrl(fsSdkUrl);
				} else {
					ActivationHelper.getInstance(activity).sendActivation();
				}

				initComponents(activity, fsInitParams);

				checkIsDebugMode(activity);
			} catch (Exception e) {
				JyLog.e("fusioninitSDK exception=" + e.getMessage(), e);
				showErrorTip(activity, "初始化融合SDK失败");
				doFsListenerFailed(fsListener, e.getMessage());
			}
		}
	}

	private void setFsSdkUrl(String url) {
		if (url != null && url.length() > 0) {
			// For example "host/api" becomes "host/api/", while "host/api/" is kept as it is.
			JyMiYue.FS_SDK_URL = url.endsWith("/") ? url : (url + "/");// 服务器地址必须以“/”结尾
		}
	}

	private void doFsListenerFailed(FsListener fsListener, String msg) {
		if(fsListener != null) {
			// Every init failure path in this class reports through this method, with the fixed
			// codes 1 and -1 plus the message.
			fsListener.onInitFailed(1, -1, msg);
		}
	}

	private void checkLoadFusionConfig(final Activity activity,
			FsListener fsListener) {
		boolean setConfig = FusionConfigHelper.getInstance().setSdkConfig(activity);
		if (!setConfig) {
			String msg = "找不到SDK配置,请检查assets文件下是否有配置文件!";
			showErrorTip(activity, msg);
			doFsListenerFailed(fsListener, msg);
		}
	}

	private void checkIsDebugMode(Activity activity) {
		// This needs a non-null adapter, and init calls it only inside its adapter branch.
		boolean isDebugMode = _adapter.isDebugMode();

		if (isDebugMode) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("现在是debug模式,请勿上线！否则后果自负!");
			// The dialog cannot be dismissed by back or an outside tap, so the player has to press
			// the button.
			builder.setCancelable(false);
			builder.setPositiveButton("知道了！",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}

					});
			builder.create().show();
		}
	}

	private void initComponents(Activity activity, FsInitParams fsInitParams) {
		// fsInitParams is dereferenced here, so init with null params ends in the catch block and
		// reports onInitFailed.
		setBugly(activity, fsInitParams.bugly_id);
		ThirdSdkUtil.getInstance().init(activity, fsInitParams.channel_tag);
		ThirdComponentsUtil.getInstance().init(activity, fsInitParams.channel_tag);
	}

	private void setBugly(Activity activity, String id) {
		String isBugly = FusionConfigHelper.getInstance().getSdkParam("is_bugly");
		
		// Crash reporting starts only when the config's is_bugly equals "1" and the adapter allows
		// it; the channel label joins the app name, sdk_name and fs_app_id with underscores, e.g.
		// "Game_abc_1001".
		if(isBugly != null && "1".equals(isBugly) && _adapter.isUseBugly()) {
			CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(activity);
			String fsAppId = FusionConfigHelper.getInstance().getSdkParam("fs_app_id");
			String sdkName = FusionConfigHelper.getInstance().getSdkParam("sdk_name");
			
			id = (id == null || id.length() <= 0) ? "YOUR_BUGLY_APP_ID" : id;
			strategy.setAppChannel(JyUtil.getAppName(activity, activity.getPackageName()) + "_" + sdkName + "_" + fsAppId); //设置渠道
			strategy.setAppPackageName(activity.getPackageName()); //设置包名
			CrashReport.initCrashReport(activity.getApplicationContext(), id, false, strategy);
			JyLog.i("setBugly id = " + id);
		}
	}

	@Override
	public void login(final Activity activity, final String platformName) {
		JyLog.i("FusionSDK login");
		//在转调到第三方登录的时候先将标识传递给 IAdapter
		try {
			if (_adapter != null) {
				_adapter.setAppActivity(activity);
				// Kept before init finished too, for the login that onInitSuccess repeats.
				FsLocalSaveHelper.getInstance().setLoginPlatform(platformName);
				if (_adapter.isSdkInitSucc()) {
					//具体转调第三方哪一个登录方法，由 IAdapter 来处理
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// isLogoutState is read when the posted Runnable runs; a player in the
							// logout state goes through switchLogin rather than a fresh login.
							if (FsLocalSaveHelper.getInstance().isLogoutState()) {
								_adapter.switchLogin(activity, platformName);
							} else {
								_adapter.login(activity , platformName);
							}
						}

					});
				} else {
					JyLog.e("未完成初始化,不能登录.login failed, please init");
					if(FsLocalSaveHelper.getInstance().isShowErrTip()) {
						showErrorTip(activity, "正在初始化,请稍后...");
					}
					FsInitParams fsInitParams = FsLocalSaveHelper.getInstance().getFsInitParams();
					FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
					if(fsInitParams != null && fsListener != null) {//初始化完成后自动登录
						// The login is not dropped: when both init params and listener were saved,
						// this flag makes onInitSuccess repeat it once the adapter finishes init.
						FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(true);
					}
					
				}
			}
		} catch (Exception e) {
			JyLog.e("fusionlogin exception=" + e.getMessage(), e);
			if(FsLocalSaveHelper.getInstance().isShowErrTip()) {
				showErrorTip(activity, "登录融合SDK失败，" + e.getMessage());
			}
			
		}
	}

	@Override
	public void logout(final Activity activity) {
		JyLog.i("FusionSDK logout");
		if (_adapter != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_adapter.logout(activity);
				}

			});
		}
	}

	@Override
	public void pay(final Activity activity, final FsPayParams fsPayParams, final GameRoleInfo gameRoleInfo) {
		JyLog.i("FusionSDK pay");
		
		try {
			if (_adapter != null) {
				// When the adapter's is_sandbox param is set and numeric, it overrides the
				// caller's sandbox flag, so "1" calls setIsSandbox(1); a non-numeric value is
				// logged and the caller's value stays.
				String strIsSandbox = _adapter.getSdkParam("is_sandbox");
				if(strIsSandbox != null && strIsSandbox.length() > 0) {
					try {
						fsPayParams.setIsSandbox(Integer.parseInt(strIsSandbox));
					} catch (NumberFormatException numEx) {
						JyLog.w(numEx.getMessage(), numEx);
					}
				}
				fixGameName(activity, gameRoleInfo);
				
				// These params are saved before the UI-thread payment is posted, so anything
				// reading FsLocalSaveHelper during that payment finds them.
				FsLocalSaveHelper.getInstance().setFsPayParams(fsPayParams);//保存支付信息
				PayManagement.createManagement(activity);
				
				final String sdkName = FusionConfigHelper.getInstance().getSdkName();
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// sdkName was read before posting, so the payment uses the config value
						// from the moment pay was called; ThirdComponentsUtil receives the same
						// params after the fusion payment call returns.
						PayManagement.fusionSdkPay(activity, sdkName, fsPayParams, gameRoleInfo);
						ThirdComponentsUtil.getInstance().pay(activity, fsPayParams);
					}

				});
			}
		} catch (Exception e) {
			JyLog.e("fusionpay exception=" + e.getMessage(), e);
			if(FsLocalSaveHelper.getInstance().isShowErrTip()) {
				showErrorTip(activity, "充值融合SDK失败，" + e.getMessage());
			}
		}
	}
	
	/**
	 * Replaces a null or empty game name with the app's label and changes the caller's object in
	 * place; pay calls this on the calling thread and submitGameRoleInfo calls it on the UI
	 * thread.
	 */
	private void fixGameName(Activity activity, GameRoleInfo gameRoleInfo) {
		String gameName = gameRoleInfo.getGameName();
		if(gameName == null || gameName.length() == 0) {
			gameName = JyUtil.getAppName(activity, activity.getPackageName());
			gameRoleInfo.setGameName(gameName);
		}
	}

	@Override
	public void exit(final Activity activity) {
		if (_adapter != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_adapter.exit(activity);
				}

			});
		}
	}

	@Override
	public void setIsLandScape(boolean value) {
		if (_adapter != null) {
			_adapter.setIsLandScape(value);
		}
	}

	public void setFsOverseaListener(FsOverseaListener fsOverseaListener) {
		FsLocalSaveHelper.getInstance().setFsOverseaListener(fsOverseaListener);
	}

	@Override
	public boolean isShowExitDialog() {
		return (_adapter != null) ? _adapter.isShowExitDialog() : false;
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return (_adapter != null)? _adapter.isSupportMethod(methodName) : false;
	}

	public String getSdkName() {
		// Returns null while no adapter exists, the same convention callFunction and
		// getExtrasConfig follow.
		return (_adapter != null) ? _adapter.getSdkName() : null;
	}

	@Override
	public String callFunction(Activity activity, int extendListenerType, String params) {
		return (_adapter != null) ? _adapter.callFunction(activity, extendListenerType, params) : null;
	}

	public String getFsExtInfo() {
		// The key is the description registered for the extend listener type FS_EXT_INFO.
		return getExtrasConfig(FusionExtendListenerType.getDesc(FusionExtendListenerType.FS_EXT_INFO));
	}

	@Override
	public String getExtrasConfig(String key) {
		return (_adapter != null) ? _adapter.getExtrasConfig(key) : null;
	}

	@Override
	public void submitGameRoleInfo(final Activity activity, final GameRoleInfo gameRoleInfo) {
		// gameRoleInfo is dereferenced here before the adapter check, so it must not be null.
		JyLog.i("FusionSDK submitGameRoleInfo, dataType = " + gameRoleInfo.getDataType());
		try {
			if (_adapter != null) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						fixGameName(activity, gameRoleInfo);
						_adapter.submitGameRoleInfo(activity, gameRoleInfo);
						//统计接口
						if (gameRoleInfo.getDataType() == 1) {//create role
							ThirdSdkUtil.getInstance().statCreateRole(activity, gameRoleInfo);
						} else if (gameRoleInfo.getDataType() == 3) {//login role
							ThirdSdkUtil.getInstance().statLoginRole(activity, gameRoleInfo);
						}
						ThirdComponentsUtil.getInstance().submitGameRoleInfo(activity, gameRoleInfo);
					}

				});
			}
		} catch (Exception e) {
			JyLog.e("fusionpay exception=" + e.getMessage(), e);
		}
	}

	public void showFloatView(final Activity activity,final boolean isShow) {
		if(_adapter != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_adapter.showFloatView(activity, isShow);
				}

			});
		}

	}
	//渠道SDK是否显示用户中心
	@Override
	public boolean isShowUserCenter() {
		return (_adapter != null) && _adapter.isShowUserCenter();
	}

	public void showUserCenter(final Activity activity,final boolean isShow) {
		if(_adapter != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_adapter.showUserCenter(activity, isShow);
				}

			});
		}
	}

	public boolean isSdkInitSucc() {
		boolean bResult = (_adapter != null) && _adapter.isSdkInitSucc();
		JyLog.i("isSdkInitSucc = " + bResult);
		return bResult;
	}

	public void onInitSuccess(final Activity activity) {
		// Acts only when a login came in before init finished; otherwise this call does nothing.
		if(FsLocalSaveHelper.getInstance().isInitSuccByLogin()) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// The 500 ms wait runs on a new thread so the caller is not blocked; the
						// tip and the repeated login then go back to the UI thread.
						Thread.sleep(500);
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showErrorTip(activity, "初始化完成,正在登录...");
								login(activity, FsLocalSaveHelper.getInstance().getLoginPlatform());
							}

						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}).start();

		}
	}

	public void addLocalNotification(final Activity activity, final String title, final String text, final String delayTime) {
		ThirdComponentsUtil.getInstance().addLocalNotification(activity, title, text, delayTime);
	}

	@Deprecated
	@Override
	public boolean checkNeedLoginView() {
		// True only when an adapter exists and reports that it uses its own login dialog.
		return (_adapter != null) && _adapter.isAdapterLoginDialog();
	}

	@Override
	public SDKUserInfo queryUserInfo() {
		return (_adapter != null) ? _adapter.queryUserInfo() : null;
	}

}
