/*
 * Reports a device start to the fusion server. sendActivation gathers the app id and sdk_name from
 * the loaded config, plus the package name and the Android ID. It then posts them through
 * JyApiManager without waiting for an answer. The config must be loaded first, or the first two
 * fields go out empty.
 */
package com.oblelio.fusionsdk.helper;

import android.content.Context;
import android.provider.Settings;

import com.oblelio.fusionsdk.net.JyApiManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the fusion server that this device has started the game.
 */
public class ActivationHelper {

	private static ActivationHelper instance;

	private final Context context;

	private ActivationHelper(Context context) {
		// The application context is kept so the singleton holds no Activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized ActivationHelper getInstance(Context context) {
		// Only the first caller's context is used; later arguments are ignored.
		if (instance == null) {
			instance = new ActivationHelper(context);
		}
		return instance;
	}

	public void sendActivation() {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("fs_app_id", FusionConfigHelper.getInstance().getSdkParam("fs_app_id"));
		fields.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());
		fields.put("package_name", context.getPackageName());
		fields.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		JyApiManager.getInstance().callActivation(fields);
	}
}
