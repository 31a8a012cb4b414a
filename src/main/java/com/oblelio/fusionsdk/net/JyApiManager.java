/*
 * Sends form-encoded POSTs to the fusion server's base URL plus an API name, on one new thread per
 * call. The body is posted back to the main looper so callbacks can touch the UI. callPayRequest
 * builds the pay fields from the config, the saved login account, and the game's pay params and
 * role, then shows a loading dialog. On the answer it hides the dialog and passes the JSON, parsed
 * into a map, to the caller. callActivation only logs its answer. A network error or non-200
 * status reaches callbacks as a null body.
 */
package com.oblelio.fusionsdk.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.oblelio.fusionsdk.constant.JyMiYue;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts form fields to the fusion server (JyMiYue.FS_SDK_URL) on a background thread and hands
 * the answer back on the UI thread.
 */
public class JyApiManager {

	private static final JyApiManager instance = new JyApiManager();

	/**
	 * Bound to the main looper, so answers run on the UI thread whichever thread made the request.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private interface AnswerCallback {
		/** body is null when the server could not be reached or answered an error status. */
		void onAnswer(String body);
	}

	private JyApiManager() {
	}

	public static JyApiManager getInstance() {
		return instance;
	}

	/**
	 * Asks the fusion server for an order. The loading dialog shows until the answer comes.
	 */
	public void callPayRequest(Activity activity, String sdkName, FsPayParams fsPayParams, GameRoleInfo gameRoleInfo,
			String payTokens, final ApiPayRequestCallback callback) {
		// A LinkedHashMap keeps the fields in insertion order, and the request body follows that
		// order.
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("fs_app_id", FusionConfigHelper.getInstance().getSdkParam("fs_app_id"));
		fields.put("sdk_name", sdkName);
		fields.put("pay_tokens", payTokens);
		// Null before any login; request sends it as an empty value.
		fields.put("login_account", FsLocalSaveHelper.getInstance().getLoginAccount());
		fields.put("goods_id", fsPayParams.getGoodsId());
		fields.put("goods_name", fsPayParams.getGoodsName());
		fields.put("goods_desc", fsPayParams.getGoodsDesc());
		// The amount in fen as text: 600 goes out as pay_money=600.
		fields.put("pay_money", String.valueOf(fsPayParams.getPayMoney()));
		fields.put("cp_ext", fsPayParams.getCpExt());
		fields.put("is_sandbox", String.valueOf(fsPayParams.getIsSandbox()));
		fields.put("role_id", gameRoleInfo.getRoleID());
		fields.put("role_name", gameRoleInfo.getRoleName());
		fields.put("server_id", String.valueOf(gameRoleInfo.getServerID()));
		fields.put("server_name", gameRoleInfo.getServerName());

		// Shown on the caller's thread before the request starts; only the answer hides it.
		LoadingProgressDialog.getInstance().showProgressDialog(activity);
		post("pay", fields, new AnswerCallback() {
			@Override
			public void onAnswer(String body) {
				// Runs for failed requests too, since a failure arrives as a null body, so the
				// dialog is hidden either way.
				LoadingProgressDialog.getInstance().disProgressDialog();
				// The callback gets null when the server failed or answered something other than a
				// JSON object.
				callback.onPayRequestCallback(toResultMap(body));
			}
		});
	}

	public void callActivation(Map<String, String> fields) {
		post("activation", fields, new AnswerCallback() {
			@Override
			public void onAnswer(String body) {
				JyLog.i("activation answer = " + body);
			}
		});
	}

	/**
	 * The answer's top-level keys; code and pay_type as Integer. Null for no answer or bad JSON.
	 */
	private static Map<String, Object> toResultMap(String body) {
		if (body == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(body);
			Map<String, Object> result = new HashMap<String, Object>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// code and pay_type are coerced to Integer: "code":"0" and "code":0.0 both give 0.
				// A non-numeric code throws, which makes the whole answer null.
				boolean isInt = "code".equals(key) || "pay_type".equals(key);
				// Other values keep their org.json types, so nested objects stay JSONObject and
				// JSON null stays JSONObject.NULL.
				result.put(key, isInt ? Integer.valueOf(json.getInt(key)) : json.get(key));
			}
			return result;
		} catch (JSONException e) {
			JyLog.e("bad answer: " + body, e);
			return null;
		}
	}

	private void post(final String api, final Map<String, String> fields, final AnswerCallback callback) {
		// The network work runs off the caller's thread, since Android does not allow network
		// calls on the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// FS_SDK_URL is read at send time, so a value replaced during init applies to
				// every later call; it must end with "/" for the API name to form a path.
				final String body = request(JyMiYue.FS_SDK_URL + api, fields);
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						callback.onAnswer(body);
					}

				});
			}

		}).start();
	}

	private static String request(String url, Map<String, String> fields) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				// Null values go out as empty strings rather than the text "null". Keys are not
				// encoded, so they must already be form-safe.
				String value = field.getValue() == null ? "" : field.getValue();
				form.append(field.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds each for connect and read, so a dead server yields a null body rather
			// than a hang.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, is treated as no answer.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				JyLog.e(url + " answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Stops at end of stream, which read signals with -1.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			// Decoded as UTF-8, whatever charset the server declares.
			return body.toString("UTF-8");
		} catch (Exception e) {
			JyLog.e(url + " failed: " + e.getMessage(), e);
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, so the connection is released after success and failure
				// alike.
				conn.disconnect();
			}
		}
	}
}
