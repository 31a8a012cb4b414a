/*
 * Receives a pay request's outcome on the UI thread from JyApiManager.
 */
package com.oblelio.fusionsdk.inf;

import java.util.Map;

public interface ApiPayRequestCallback {

	/**
	 * The fusion server's answer to a pay request, its top-level keys as a map; null when there is
	 * no answer or it is not JSON.
	 */
	void onPayRequestCallback(Map<String, Object> result);
}
