/*
 * Keeps one shared, non-cancelable "loading" ProgressDialog. Showing it first dismisses any
 * earlier dialog, so at most one is open at a time; dismissing also drops the reference, so a
 * later call never touches a stale dialog.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The loading dialog that shows while the fusion server is asked for an order.
 */
public class LoadingProgressDialog {

	private static final LoadingProgressDialog instance = new LoadingProgressDialog();

	private ProgressDialog dialog;

	private LoadingProgressDialog() {
	}

	public static LoadingProgressDialog getInstance() {
		return instance;
	}

	public void showProgressDialog(Activity activity) {
		disProgressDialog();
		// A finishing Activity gets no new dialog. The earlier dialog has still been dismissed
		// above.
		if (activity.isFinishing()) {
			return;
		}
		dialog = new ProgressDialog(activity);
		dialog.setMessage("加载中...");
		dialog.setCancelable(false);
		dialog.show();
	}

	public void disProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
