/*
 * Runs a top-up in two stages. fusionSdkPay first asks the server for an order through
 * JyApiManager, sending the current adapter's pay tokens. The callback then decodes the returned
 * pay_args and passes them to pay4Adapter, which builds an FsOrderInfo and calls the adapter's
 * pay. Failures reach the game as FsListener.onPayFailed with first argument 2, sent through
 * afterPaySDKFailed. On the MSDK platform, isCancelAuthorization4MSDK runs before the server
 * request and can start an authorization pay and stop the order there.
 */
package com.oblelio.fusionsdk.fspyment;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.define.FusionPlatform;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.CryptAES;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The FUSION_PAY_TYPE_* values are compared with the server's pay_type. Types 1 and 2, and any
 * unlisted value, all go to pay4Adapter; type 3 only shows a toast.
 */
public class PayManagement {

    // 使用自主，优网，支付宝的支付功能
    public static final int FUSION_PAY_TYPE_OBLELIO = 1;
    // 使用SDK自身自带的支付
    public static final int FUSION_PAY_TYPE_SDK_SELF = 2;
    // 使用SDK自带的支付方式，但是同时使用cp自定义的充值界面。
    public static final int FUSION_PAY_TYPE_3RD_SDK = 3;

    public static final String SWIFTPASS_WXPAY_URL = "https://paya.swiftpass.cn/pay/gateway";
    public static String WXPackageName = "com.tencent.mm";

    /**
     * Set by createManagement; the methods shown here do not read it and use the Activity passed
     * to them instead.
     */
    public static Activity activityInstance = null;

    public static void createManagement(Activity act) {
        activityInstance = act;
    }

    /**
     * Every failure path in this class goes through here.
     */
    private static void afterPaySDKFailed(int nCode, String strMsg) {
        FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
        if (listener != null) {
            listener.onPayFailed(2, nCode, strMsg);
        } else {
            JyLog.e("afterPaySDKFailed，未设置SDK支付监听器,无法回调支付结果");
        }
    }

    /**
     * 向服务端请求充值订单，成功后交由当前适配器支付
     *
     * @param activity
     * @param sdkName
     * @param fsPayParams
     * @param gameRoleInfo
     */
    static public void fusionSdkPay(final Activity activity, String sdkName, FsPayParams fsPayParams, GameRoleInfo gameRoleInfo) {

        // The tokens are an empty string when no adapter is set.
        String payTokens = getAdapterPayTokens();

        // When this returns true, the server request is skipped entirely and the game gets no pay
        // callback from this method.
        if (!isCancelAuthorization4MSDK(activity)) {
            JyApiManager.getInstance().callPayRequest(activity, sdkName, fsPayParams, gameRoleInfo, payTokens, new ApiPayRequestCallback() {
                @Override
                public void onPayRequestCallback(Map<String, Object> result) {
                    // A null result ends the flow without any listener callback.
                    if (result != null) {
                        // The casts need code and pay_type to be stored as Integer and enc_type
                        // and fs_bill_no as String in the result map.
                        int code = (int) result.get("code");
                        if (code == 0) {
                            int payType = (int) result.get("pay_type");
                            String encType = (String) result.get("enc_type");
                            String fsBillNo = (String) result.get("fs_bill_no");
                            String strPayArgs;
                            // Only an exact "AES" means pay_args is an encrypted string to
                            // decrypt. Any other enc_type needs pay_args to already be a
                            // JSONObject.
                            if (!TextUtils.isEmpty(encType) && encType.equals("AES")) {
                                strPayArgs = CryptAES.AES_Decrypt("YOUR_AES_KEY_16B", (String) result.get("pay_args"));
                            } else {
                                // A JSONObject's text is at least "{}", so the empty check below
                                // can only fail on the decrypted branch.
                                JSONObject js = (JSONObject) result.get("pay_args");
                                strPayArgs = js.toString();
                            }
                            try {
                                // On this branch code is 0, so an empty result is reported with code
                                // 0.
                                if (TextUtils.isEmpty(strPayArgs)) {
                                    JyLog.e("onPayRequestCallback,api error,payArgs is empty");
                                    afterPaySDKFailed(code, "充值API参数不能为空！");
                                } else {
                                    // 充值请求成功，可以去支付了
                                    JSONObject jsPayArgs = new JSONObject(strPayArgs);

                                    if (FUSION_PAY_TYPE_OBLELIO == payType) {
                                        pay4Adapter(activity, fsBillNo, jsPayArgs, fsPayParams, gameRoleInfo);
                                    } else if (FUSION_PAY_TYPE_3RD_SDK == payType) {
                                        // No failure callback is sent here; the user only sees the
                                        // toast.
                                        Toast.makeText(activity, "无third方式,请联系客服.", Toast.LENGTH_LONG).show();
                                    } else {
                                        pay4Adapter(activity, fsBillNo, jsPayArgs, fsPayParams, gameRoleInfo);
                                    }
                                }
                            } catch (JSONException e) {
                                JyLog.e("fusionSdkPay exception=" + e.getMessage(), e);
                                afterPaySDKFailed(code, e.getMessage());
                            }
                        } else if (code == 1018) {
                            try {
                                // Code 1018 carries a JSONObject in pay_args. need_relogin is read
                                // with optInt, so a missing key counts as 0.
                                String strPayArgs = ((JSONObject) result.get("pay_args")).toString();
                                JSONObject jsonObject = new JSONObject(strPayArgs);
                                int needRelogin = jsonObject.optInt("need_relogin");

                                if (needRelogin == 1) {
                                    IAdapter adapter = AdapterManager.getAdapter();
                                    if (adapter != null) {
                                        FsOrderInfo orderInfo = new FsOrderInfo();
                                        GameRoleInfo gameRoleInfo = new GameRoleInfo();
                                        // The adapter is called with an empty order and role, and
                                        // the server's arguments are its only input.
                                        adapter.pay(activity, orderInfo, gameRoleInfo, jsonObject);
                                    }
                                } else {
                                    // When need_relogin is not 1, the server's msg and code 1018
                                    // go to the listener.
                                    String msg = (String) result.get("msg");
                                    afterPaySDKFailed(code, msg);
                                }

                            } catch (Exception e) {
                                JyLog.e(e.getMessage());
                                afterPaySDKFailed(code, e.getMessage());
                            }
                        } else {
                            // Any other non-zero code is passed on unchanged with the server's
                            // msg.
                            String msg = (String) result.get("msg");
                            afterPaySDKFailed(code, msg);
                        }
                    }
                }
            });
        }
    }

    private static String getAdapterPayTokens() {
        String retTokens = "";
        IAdapter adapter = AdapterManager.getAdapter();
        if (adapter != null) {
            retTokens = adapter.getPayTokens();
        }
        return retTokens;
    }

    /**
     * 判断msdk是否需要取消授权，若需要则弹出授权界面，然后直接return例如：[ provider general device pfkey]，若不需要，则继续生成订单并充值。
     */
    private static boolean isCancelAuthorization4MSDK(Activity activity) {
        // The check applies only when the configured platform is MSDK; every other platform goes
        // straight to the order request.
        if (FusionPlatform.SDK_MSDK.equals(FusionConfigHelper.getInstance().getSdkName())) {
            try {
                // When there is no adapter, the tokens are "", and parsing "" throws. The catch
                // then falls through to return false, so the normal order request goes ahead.
                JSONObject payTokenJsonObject = new JSONObject(getAdapterPayTokens());

                // A missing or empty pfkey means authorization is needed. The adapter's pay is
                // then called with fixed arguments: need_pay 1, pay_gold 1, zoneid "1".
                if (TextUtils.isEmpty(payTokenJsonObject.optString("pfkey"))) {
                    JSONObject jsPayArgs = new JSONObject();
                    jsPayArgs.put("need_pay", 1);
                    jsPayArgs.put("pay_gold", 1);
                    jsPayArgs.put("zoneid", "1");
                    IAdapter adapter = AdapterManager.getAdapter();
                    if (adapter != null) {
                        FsOrderInfo orderInfo = new FsOrderInfo();
                        GameRoleInfo gameRoleInfo = new GameRoleInfo();
                        adapter.pay(activity, orderInfo, gameRoleInfo, jsPayArgs);
                    }
                    // true is returned even when no adapter is set, so no order is requested.
                    return true;
                }
            } catch (Exception e) {
                JyLog.e(e.getMessage());
            }

        }
        return false;
    }

    private static void pay4Adapter(Activity activity, String billNo, JSONObject jsPayArgs, FsPayParams fsPayParams, GameRoleInfo roleInfo) {
        JyLog.i("pay4Adapter");
        IAdapter adapter = AdapterManager.getAdapter();
        if (adapter != null) {
            // optString gives "" when the server sends no fs_notify_url, and that empty value goes
            // into the order.
            String fsNotifyUrl = jsPayArgs.optString("fs_notify_url");
            JyLog.i("fsNotifyUrl=" + fsNotifyUrl);
            JyLog.i("fsBillNo=" + billNo);
            FsOrderInfo orderInfo;
            // A non-empty fs_goods_id from the server replaces the game's goods id. For example,
            // "g100" overrides the client value, while "" keeps it.
            String fsGoodsId = jsPayArgs.optString("fs_goods_id");
            String goodsId = fsPayParams.getGoodsId();
            if (null != fsGoodsId && fsGoodsId.length() > 0) {
                goodsId = fsGoodsId;
            }
            // The amount, name, description and client extras come from the game's FsPayParams.
            // Only the bill number, notify URL and, when present, the goods id come from the
            // server.
            orderInfo = new FsOrderInfo(fsPayParams.getPayMoney(),fsPayParams.getGoodsName(),fsPayParams.getGoodsDesc(),goodsId,billNo, fsNotifyUrl);
            orderInfo.setCpExt(fsPayParams.getCpExt());
            orderInfo.setIsSandbox(fsPayParams.getIsSandbox());
            orderInfo.setExchangeGoldRate(fsPayParams.getExchangeGoldRate());
            orderInfo.setGoodsCount(fsPayParams.getGoodsCount());
            // The same jsPayArgs is passed on, so adapter-specific keys such as uc_sign reach the
            // adapter's pay.
            adapter.pay(activity, orderInfo, roleInfo, jsPayArgs);
        }
    }
}
