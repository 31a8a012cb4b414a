/*
 * Plays the game's side of the SDK contract. onCreate hands FusionSDK the init params with this
 * activity as the FsListener, and every lifecycle callback is forwarded to the SDK after the
 * superclass call. The public methods are the actions a player takes, and their results come back
 * later through the FsListener methods, which print them; onExit also finishes the activity. The
 * one GameRoleInfo is filled by enterGame and reused by buy, so enterGame must come first for the
 * pay request to carry real role and server fields.
 */
package com.oblelio.fusionsdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;

/**
 * A game's Activity: it calls FusionSDK as a game does and prints each FsListener callback.
 */
public class GameActivity extends Activity implements FsListener {

    private final FusionSDK sdk = FusionSDK.getInstance();
    /**
     * Shared between enterGame and buy; until enterGame runs, its strings are null and its numbers
     * zero.
     */
    private final GameRoleInfo role = new GameRoleInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FsInitParams params = new FsInitParams();
        // Only channel_tag is set; bugly_id stays null.
        params.channel_tag = "example";
        // This activity is the listener that receives every callback below.
        sdk.init(this, params, this);
        sdk.onCreate(this);
    }

    @Override protected void onStart() { super.onStart(); sdk.onStart(this); }
    @Override protected void onResume() { super.onResume(); sdk.onResume(this); }
    @Override protected void onPause() { super.onPause(); sdk.onPause(this); }
    @Override protected void onStop() { super.onStop(); sdk.onStop(this); }
    @Override protected void onDestroy() { super.onDestroy(); sdk.onDestroy(this); }
    @Override protected void onNewIntent(Intent intent) { super.onNewIntent(intent); sdk.onNewIntent(intent); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    public void login() {
        // Asks to log in on the "uc" platform; the outcome arrives in onLoginSuccess or
        // onLoginFailed.
        sdk.login(this, "uc");
    }

    /** The player enters the game with a role: the channel gets its data. */
    public void enterGame() {
        // Type 3 is the login-role event, the highest type that channels take according to
        // GameRoleInfo.
        role.setDataType(3);
        role.setRoleID("10001");
        role.setRoleName("Hero");
        role.setRoleLevel(12);
        // Seconds since the epoch, not milliseconds.
        role.setCreateRoleTime(System.currentTimeMillis() / 1000);
        role.setServerID(1);
        role.setServerName("S1");
        sdk.submitGameRoleInfo(this, role);
    }

    /**
     * fen is the price in the smallest unit: buy(600) asks for 6.00 yuan, as
     * FsOrderInfo.getPayMoneyString renders it.
     */
    public void buy(int fen) {
        FsPayParams params = new FsPayParams();
        params.setGoodsId("gold60");
        params.setGoodsName("60 gold");
        params.setGoodsDesc("A bag of 60 gold");
        params.setPayMoney(fen);
        // The game's own order tag, sent to the server as cp_ext.
        params.setCpExt("order-of-game-1");
        // Passes the role filled by enterGame; a failure comes back in onPayFailed.
        sdk.pay(this, params, role);
    }

    public void quit() {
        // When the channel confirms, onExit runs and finishes the activity.
        sdk.exit(this);
    }

    @Override public void onInitSuccess() { print("onInitSuccess"); }
    @Override public void onInitFailed(int type, int code, String msg) { print("onInitFailed " + type + " " + code + " " + msg); }
    @Override public void onLoginFailed(int type, int code, String msg) { print("onLoginFailed " + type + " " + code + " " + msg); }
    @Override public void onLogout() { print("onLogout"); }
    @Override public void onPayFailed(int type, int code, String msg) { print("onPayFailed " + type + " " + code + " " + msg); }

    @Override
    public void onLoginSuccess(SDKUserInfo userInfo) {
        // accountDetail is the channel's login detail, which the game would verify on its own
        // server.
        print("onLoginSuccess account=" + userInfo.getAccountName() + " detail=" + userInfo.getAccountDetail());
    }

    @Override
    public void onExit() {
        print("onExit");
        // This is the only place the game closes itself; ExampleRun checks isFinishing after quit.
        finish();
    }

    private static void print(String callback) {
        System.out.println("[game] " + callback);
    }
}
