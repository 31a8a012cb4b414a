/*
 * Connects the fusion layer to UCGameSdk: each public method hands a call from the game (init,
 * login, logout, pay, exit, role data) to UCGameSdk, and the results come back later as events to
 * the inner eventReceiver. The receiver turns those events into the base class's afterInitSDK,
 * afterLoginSDK, afterLogoutSDK and afterExitSDK hooks, or their failure variants. initSDK must
 * run first, because it registers the receiver before starting UCGameSdk, and onDestroy
 * unregisters it. The shared mRepeatCreate flag marks an activity launched a second time onto an
 * existing task; such an instance is finished at once and its lifecycle hooks only log.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SDKucAdapter extends BaseAdapter {

    /**
     * Set only by initSDK when the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT.
     * onDestroy reads it to skip unregistering a receiver that this instance never registered.
     */
    public boolean mRepeatCreate = false;
    public static String TAG = "uc_sdk";

    @Override
    public void showFloatView(Activity activity, boolean isShow) {

    }

    @Override
    public void onCreate(final Activity activity) {
        super.onCreate(activity);
    }

    @Override
    public void initSDK(final Activity activity) {
        // The bit test is non-zero only when the activity was brought to the front of an existing
        // task. Such an instance is finished without registering the receiver or initialising
        // UCGameSdk, so the first instance keeps its own SDK session.
        if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            JyLog.i("onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            mRepeatCreate = true;
            activity.finish();
        } else {
            // Registering comes before initSdk so that the init success (event 1) or init failure
            // (event 2) callback has a receiver to reach.
            UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);

            try {
                GameParamInfo gpi = new GameParamInfo();
                // The game id is read as text and parsed. A non-numeric value throws
                // NumberFormatException, which this try block does not catch because it only
                // handles AliLackActivityException.
                gpi.setGameId(Integer.valueOf(this.getSdkParam("uc_game_id")));//此处的整数即为申请接入的游戏id。
                gpi.setOrientation(UCOrientation.LANDSCAPE);

                Intent intent = activity.getIntent();
                // This is the launching intent's data URI as a string. It is null when the
                // activity was started without one, and it is passed on unchanged as pull-up info.
                String pullupInfo = intent.getDataString();

                SDKParams sdkParams = new SDKParams();
                sdkParams.put("pullup_info", pullupInfo);
                sdkParams.put("gameParams", gpi);
                // This call returns before initialisation finishes. The outcome arrives as
                // onInitSucc, which calls afterInitSDK, or as onInitFailed, which calls
                // afterInitSDKFailed with code 2.
                UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
            } catch (AliLackActivityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void login(Activity activity, final String platformName) {
        // The login result does not come back from this call; it arrives later as the login
        // success or login failure event. If UC refuses the call, the login fails with code -1.
        try {
            // 请开发者传正确的参数值
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            afterLoginSDKFailed(-1, "登录失败:" + e.getMessage());
        } catch (AliNotInitException e) {
            e.printStackTrace();
            afterLoginSDKFailed(-1, "登录失败:" + e.getMessage());
        }
    }

    /**
     * 退出（注销）账号，该方法调用成功后，用户回到游戏登录界面，可切换其它账号重新登录。
     */
    @Override
    public void logout(Activity activity) {
        try {
            // Success comes back as event 13, which leads to afterLogoutSDK. Any exception thrown
            // here is only printed, and no failure is reported.
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付处理逻辑，所有充值都会调用到这里
     *
     * @param activity
     * @param fsOrderInfo
     */
    @Override
    public void pay(Activity activity, final FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject jsPayArgs) {
        Map<String, String> data = new HashMap<String, String>();

        data.put("callbackInfo", jsPayArgs.opt("uc_callbackinfo").toString());
        data.put("notifyUrl", fsOrderInfo.getFsNotifyUrl());
        data.put("amount", fsOrderInfo.getPayMoneyString());
        data.put("cpOrderId", fsOrderInfo.getFsBillNo());
        data.put("accountId", FsLocalSaveHelper.getInstance().getLoginAccount());
        List<String> filterParamKeyList = new ArrayList<String>();
        filterParamKeyList.add("signType");

        // These are the parameters actually sent to UCGameSdk. callbackInfo and cpOrderId both
        // carry the fusion bill number, and accountId is the account saved locally at login.
        SDKParams payParams = new SDKParams();
        payParams.put("callbackInfo", fsOrderInfo.getFsBillNo());
        payParams.put("notifyUrl", fsOrderInfo.getFsNotifyUrl());
        payParams.put("amount", fsOrderInfo.getPayMoneyString());
        payParams.put("cpOrderId", fsOrderInfo.getFsBillNo());
        payParams.put("accountId", FsLocalSaveHelper.getInstance().getLoginAccount());
        payParams.put("signType", "MD5");
        // The signature is not computed on the client. It comes from the server's pay arguments
        // under uc_sign, and signType states that it is MD5.
        payParams.put("sign", jsPayArgs.opt("uc_sign").toString());
        try {
            // When pay throws, the listener gets onPayFailed(2, -1, message), the same code pair
            // that PayManagement uses for its failures. If no listener is set, nothing is
            // reported.
            UCGameSdk.defaultSdk().pay(activity, payParams);
        } catch (Exception e) {
            e.printStackTrace();
            FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
            if (listener != null) {
                listener.onPayFailed(2, -1, e.getMessage());
            }
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return true;
    }

    /**
     * 退出SDK
     */
    @Override
    public void exit(Activity activity) {
        // 自主+UCSDK退出
        try {
            // The exit result comes back as event 15, which calls afterExitSDK. A cancel comes
            // back as event 16, which does nothing, so the game keeps running.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交角色信息
     *
     * @param gameRoleInfo
     */
    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        // Only role events with dataType up to 3 are forwarded. For example, dataType 4 returns
        // without submitting or logging anything.
        if (gameRoleInfo.getDataType() <= 3) {
            // UCGameSdk requires specific types here: roleLevel is cast to long and zoneId is made
            // a String by concatenation, so server id 12 becomes "12".
            SDKParams params = new SDKParams();
            /**
             * 用户角色ID(必须为String类型)
             */
            params.put("roleId", gameRoleInfo.getRoleID());
            /**
             * 用户角色名
             */
            params.put("roleName", gameRoleInfo.getRoleName());
            /**
             * roleLevel,角色等级，(必须为long类型)
             */
            params.put("roleLevel", (long) gameRoleInfo.getRoleLevel());
            /**
             *用户角色创建的unix时间戳
             */
            params.put("roleCTime", gameRoleInfo.getCreateRoleTime());
            /**
             * 用来表示每个区的ID（必须为String类型）
             */
            params.put("zoneId", gameRoleInfo.getServerID() + "");
            /**
             * 区名
             */
            params.put("zoneName", gameRoleInfo.getServerName());

            // These logs print the values just put into params, plus the role category, which is
            // not sent.
            JyLog.i("roleInfo.getRoleID() = " + gameRoleInfo.getRoleID());
            JyLog.i("roleInfo.getRoleName() = " + gameRoleInfo.getRoleName());
            JyLog.i("roleInfo.getRoleCategory() = " + gameRoleInfo.getRoleCategory());
            JyLog.i("roleInfo.getCreateRoleTime() = " + gameRoleInfo.getCreateRoleTime());
            JyLog.i("roleInfo.getServerID() = " + gameRoleInfo.getServerID());
            JyLog.i("roleInfo.getServerName() = " + gameRoleInfo.getServerName());

            // 请开发者传正确的参数值
            try {
                //提交用户信息
                UCGameSdk.defaultSdk().submitRoleData(activity, params);
            } catch (Exception e) {
                // A failed submission is only printed; the caller is not told.
                e.printStackTrace();
            }
        }
    }

    /**
     * activity onDestroy
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // The receiver is unregistered only when initSDK took the normal branch, which is the only
        // branch that registered it. The reference is then dropped so the activity does not keep
        // it.
        if (mRepeatCreate) {
            Log.i(TAG, "onDestroy is repeat activity!");
        } else {
            Log.d("GameActivity", "----------onDestroy---------");
            //注销事件接收器
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
            eventReceiver = null;
        }
    }

    @Override
    public void onResume(final Activity activity) {
        super.onResume(activity);
        // On a repeat instance, this hook and the lifecycle hooks below still forward to the base
        // class and only add a log line.
        if (mRepeatCreate) {
            Log.i("onResume", "is repeat activity!");
        }
    }

    @Override
    public void onStart(final Activity activity) {
        super.onStart(activity);
        if (mRepeatCreate) {
            Log.i(TAG, "onStart is repeat activity!");
        }
    }

    @Override
    public void onRestart(final Activity activity) {
        super.onRestart(activity);
        if (mRepeatCreate) {
            Log.i(TAG, "onRestart is repeat activity!");
        }
    }

    @Override
    public void onPause(final Activity activity) {
        super.onPause(activity);
        if (mRepeatCreate) {
            Log.i(TAG, "AppActivity:onPause is repeat activity!");
        }
    }

    @Override
    public void onStop(final Activity activity) {
        super.onStop(activity);
        if (mRepeatCreate) {
            Log.i(TAG, "onStop is repeat activity!");
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (mRepeatCreate) {
            Log.i(TAG, "onNewIntent is repeat activity!");
        }
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (mRepeatCreate) {
            Log.i(TAG, "onActivityResult is repeat activity!");
        }
    }

    /**
     * UC SDK 事件接收器
     */
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

        /**
         * 初始化完成回调
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
            // 请开发者自行处理后续业务逻辑
            afterInitSDK();
        }

        /**
         * 初始化失败回调
         */
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            // 请开发者自行处理后续业务逻辑
            afterInitSDKFailed(2, "初始化失败");
        }

        /**
         * 登录成功回调（自主+UCSDK登录成功回调）
         *
         * @param uin [session id]
         */
        @Subscribe(event = 4)
        private void onLoginSucc(String uin) {
            //通知前端用户登录成功。请开发者自行处理业务逻辑
            Map<String, String> kvDetail = new HashMap<String, String>();
            // The uin from UCGameSdk serves both as the account name and as the sid detail that
            // the fusion login uses.
            kvDetail.put("sid", uin);
            // is_debug is stored as the text "true" or "false", because the detail map holds only
            // strings.
            kvDetail.put("is_debug", String.valueOf(isDebugMode()));

            // ApiLoginAccount turns the detail map into a JSON string, for example
            // {"sid":"abc","is_debug":"false"}. HashMap gives no key order.
            afterLoginSDK(new ApiLoginAccount(uin, kvDetail));
        }

        /**
         * 登录失败回调
         */
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            //登录失败，显示登录界面。请开发者自行处理业务逻辑。
            afterLoginSDKFailed(5, "登录失败:5");

        }

        /**
         * 生成订单成功回调
         *
         * @param orderInfo 封装json形式的返回信息。
         */
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            //生成订单成功。请开发者自行处理业务逻辑
            if (orderInfo != null) {
                // The fields are joined as 'key':'value' pairs with no separator, for example
                // 'orderId':'A1''orderAmount':'6.00'.
                StringBuffer sb = new StringBuffer();
                sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
                sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
                sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));// 请考虑废弃此字段!!!!!!!!!
                sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));// 请考虑废弃此字段!!!!!!!!!
            }
        }

        /**
         * 支付界面关闭回调
         */
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            //如果用户是操作中关闭了充值界面，会回调这个方法。请开发者自行处理业务逻辑。
            if (orderInfo != null) {
                // This builds the same string as onCreateOrderSucc, for an order whose pay screen
                // the user closed.
                StringBuffer sb = new StringBuffer();
                sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
                sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
                sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));// 请考虑废弃此字段!!!!!!!!!
                sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));// 请考虑废弃此字段!!!!!!!!!
            }
        }

        /**
         * 注销成功回调
         */
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // 请开发者自行处理后续流程
            afterLogoutSDK();
        }

        /**
         * 注销失败回调
         */
        @Subscribe(event = 14)
        private void onLogoutFailed() {
        }

        /**
         * 退出游戏成功回调
         */
        @Subscribe(event = 15)
        private void onExitSucc() {
            //请开发者自行处理业务逻辑
            afterExitSDK();
        }

        /**
         * 退出游戏取消回调。
         */
        @Subscribe(event = 16)
        private void onExitCanceled() {
            //用户取消退出游戏。请开发者自行处理业务逻辑。
        }

    };
}
