/*
 * Loads the game's asset properties file as UTF-8 into one shared Properties object, which every
 * sdk_name and getSdkParam lookup reads. setSdkConfig must run before those lookups; until then,
 * and after a failed load, every key gives null.
 */
package com.oblelio.fusionsdk.helper;

import android.content.Context;

import com.oblelio.fusionsdk.util.JyLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads assets/fusion_config.properties, the SDK config that ships with the game.
 */
public class FusionConfigHelper {

	public static final String CONFIG_FILE = "fusion_config.properties";

	private static final FusionConfigHelper instance = new FusionConfigHelper();

	private Properties properties = new Properties();

	private FusionConfigHelper() {
	}

	public static FusionConfigHelper getInstance() {
		return instance;
	}

	/**
	 * Loads the config again; false, with an empty config, when the file is missing or unreadable.
	 */
	public boolean setSdkConfig(Context context) {
		// A new object comes first, so keys from a previous load never linger, even when this load
		// fails.
		properties = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			// Read through a UTF-8 Reader, so non-Latin values load intact; Properties.load on a
			// raw stream assumes ISO-8859-1.
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			JyLog.e("setSdkConfig failed: " + e.getMessage(), e);
			return false;
		}
	}

	public String getSdkParam(String key) {
		// Null for a missing key; callers compare with "1".equals to stay null-safe.
		return properties.getProperty(key);
	}

	public String getSdkName() {
		return getSdkParam("sdk_name");
	}
}
