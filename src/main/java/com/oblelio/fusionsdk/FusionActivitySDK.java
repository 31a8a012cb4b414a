/*
 * Forwards each Activity lifecycle callback that the host activity reports to the adapter held in
 * _adapter, and does nothing while that field is null. The field is protected, so a subclass has
 * to assign it; any callback that arrives before then is dropped. onDestroy also closes the shared
 * loading dialog once the adapter has handled the destroy.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.inf.IFusionActivitySDK;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;

public class FusionActivitySDK implements IFusionActivitySDK {

	////////////////////////////////////////////
	////////////// for activity start //////////
	////////////////////////////////////////////

	protected IAdapter _adapter = null;

	/**
	 * call in onCreate
	 */
	public void onCreate(Activity activity) {
		// Every forwarding method in this class repeats this null guard, so calls made before an
		// adapter is installed do nothing and throw nothing.
		if (_adapter != null) {
			_adapter.onCreate(activity);
		}
	}

	/**
	 * call in onStart
	 */
	public void onStart(Activity activity) {
		if (_adapter != null) {
			_adapter.onStart(activity);
		}
	}

	/**
	 * call in onRestart
	 */
	public void onRestart(Activity activity) {
		if (_adapter != null) {
			_adapter.onRestart(activity);
		}
	}

	/**
	 * call in onResume
	 */
	public void onResume(Activity activity) {
		if (_adapter != null) {
			_adapter.onResume(activity);
		}
	}

	/**
	 * call in onPause
	 */
	public void onPause(Activity activity) {
		if (_adapter != null) {
			_adapter.onPause(activity);
		}
	}

	/**
	 * call in onStop
	 */
	public void onStop(Activity activity) {
		if (_adapter != null) {
			_adapter.onStop(activity);
		}
	}

	/**
	 * call in onDestroy
	 */
	public void onDestroy(Activity activity) {
		if (_adapter != null) {
			_adapter.onDestroy(activity);
			// This runs inside the guard only, so a destroy that happens while no adapter exists
			// leaves the shared loading dialog as it is.
			LoadingProgressDialog.getInstance().disProgressDialog();//end loading
		}
	}

	/**
	 * call in onSaveInstanceState
	 */
	public void onSaveInstanceState(Bundle outState) {
		if (_adapter != null) {
			_adapter.onSaveInstanceState(outState);
		}
	}

	/**
	 * call in onActivityResult
	 */
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (_adapter != null) {
			_adapter.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	/**
	 * call in onNewIntent
	 */
	public void onNewIntent(Intent intent) {
		if (_adapter != null) {
			_adapter.onNewIntent(intent);
		}
	}

	/**
	 * call in onBackPressed
	 */
	public void onBackPressed() {
		if (_adapter != null) {
			_adapter.onBackPressed();
		}
	}

	/**
	 * call in onConfigurationChanged
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		if (_adapter != null) {
			_adapter.onConfigurationChanged(newConfig);
		}
	}

}
