/*
 * Picks the channel adapter by reflection from the config's sdk_name and keeps it in one static
 * field that getAdapter reads. initAdapter must run after the config is loaded.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

/**
 * Creates the adapter that the config's sdk_name names: "uc" gives SDKucAdapter.
 */
public class AdapterManager {

	private static IAdapter adapter = null;

	/**
	 * A new adapter, kept for getAdapter(); null when no adapter class has that name.
	 */
	public static IAdapter initAdapter(Activity activity) {
		// An sdk_name of "uc" gives com.oblelio.fusionsdk.adapter.SDKucAdapter; a missing sdk_name
		// gives SDKnullAdapter, which fails to load.
		String className = AdapterManager.class.getPackage().getName() + ".SDK"
				+ FusionConfigHelper.getInstance().getSdkName() + "Adapter";
		try {
			adapter = (IAdapter) Class.forName(className).newInstance();
		} catch (Exception e) {
			JyLog.e("initAdapter " + className + " failed: " + e, e);
			// A failed load also clears any adapter left from an earlier call.
			adapter = null;
		}
		return adapter;
	}

	public static IAdapter getAdapter() {
		return adapter;
	}
}
