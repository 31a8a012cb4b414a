/*
 * Looks up an installed package's user-visible label through PackageManager. When the package is
 * not installed, it logs the error and returns an empty string instead of throwing.
 */
package com.oblelio.fusionsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class JyUtil {

	/**
	 * The application's label, or "" when the package is not found.
	 */
	public static String getAppName(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			JyLog.e(e.getMessage(), e);
			return "";
		}
	}
}
