/*
 * Lists the Activity lifecycle hooks the SDK must receive. The game calls them on FusionSDK, and
 * IAdapter extends this interface so channels get the same set.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game's Activity calls these from its own lifecycle callbacks of the same names.
 */
public interface IFusionActivitySDK {

	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	/**
	 * Takes only the bundle, unlike most hooks here, which also take the Activity.
	 */
	void onSaveInstanceState(Bundle outState);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);

	void onBackPressed();

	void onConfigurationChanged(Configuration newConfig);
}
