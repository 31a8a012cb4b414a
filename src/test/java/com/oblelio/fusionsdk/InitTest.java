/*
 * Checks FusionSDK.init with the shipped assets config, with a second config and with no config,
 * then lifecycle forwarding, the guard against a relaunched Activity, and the simple queries. Each
 * test starts from a fresh FusionSDK set up by SdkTestBase, and events lists the listener
 * callbacks in arrival order.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.constant.JyMiYue;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.listener.FsOverseaListener;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends SdkTestBase {

    @Test
    public void initWithTheShippedConfig() {
        FusionSDK sdk = initSdk(activity);

        // The shipped config gives exactly one success callback and sdk name "uc". It also sets
        // the crash reporter channel to package, sdk name and fs_app_id 1001 joined by
        // underscores, and shows no dialog.
        assertEquals(List.of("initSuccess"), events);
        assertTrue(sdk.isSdkInitSucc());
        assertEquals("uc", sdk.getSdkName());
        assertEquals("http://127.0.0.1:18090/", JyMiYue.FS_SDK_URL);
        assertEquals("com.oblelio.fusionsdk_uc_1001", CrashReport.getAppChannel());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void debugModeWarnsAndTheChannelRefusesGameIdZero() {
        // The second config shows a non-cancelable AlertDialog warning, and its game id is refused
        // by the channel's initSdk, which accepts only ids above 0. That refusal surfaces as
        // initFailed with type 1 and code 2.
        initSdk(otherConfigActivity(OTHER_CONFIG_APK));

        assertEquals(List.of("initFailed 1 2 初始化失败"), events);
        assertFalse(FusionSDK.getInstance().isSdkInitSucc());
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertFalse(shadowOf(warning).isCancelable());
    }

    @Test
    public void initWithoutConfigFails() {
        initSdk(otherConfigActivity(null));

        // With no assets, both the config lookup and the adapter set-up fail. Each failure gives
        // one callback with code -1 and one toast, hence two toasts.
        assertEquals(List.of("initFailed 1 -1 找不到SDK配置,请检查assets文件下是否有配置文件!",
                "initFailed 1 -1 初始化SDK适配器失败"), events);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(FusionSDK.getInstance().isSdkInitSucc());
    }

    @Test
    public void lifecycleForwardsReachTheAdapter() {
        FusionSDK sdk = FusionSDK.getInstance();
        // Before init there is no adapter, so these calls must produce no "adapter on" log line.
        sdk.onResume(activity);
        sdk.onBackPressed();
        assertEquals(0, logCount("adapter on"));

        initSdk(activity);
        sdk.onCreate(activity);
        sdk.onStart(activity);
        sdk.onRestart(activity);
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.onSaveInstanceState(new Bundle());
        sdk.onActivityResult(activity, 1, Activity.RESULT_OK, null);
        sdk.onNewIntent(new Intent());
        sdk.onBackPressed();
        sdk.onConfigurationChanged(new Configuration());
        // Eleven forwards, from onCreate to onConfigurationChanged, each log one "adapter on"
        // line.
        assertEquals(11, logCount("adapter on"));

        LoadingProgressDialog.getInstance().showProgressDialog(activity);
        Dialog loading = ShadowDialog.getLatestDialog();
        // onDestroy also dismisses the shared loading dialog. After it, exit no longer reaches the
        // listener.
        sdk.onDestroy(activity);
        assertFalse(loading.isShowing());
        sdk.exit(activity);
        assertFalse(events.contains("exit"));
    }

    @Test
    public void activityBroughtToFrontIsFinished() {
        // This Activity is started with FLAG_ACTIVITY_BROUGHT_TO_FRONT. init finishes it without
        // initialising, and resume, stop and destroy each log the repeat warning once instead of
        // forwarding, so 3 lines and no events.
        Activity front = Robolectric.buildActivity(Activity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        FusionSDK sdk = initSdk(front);

        assertTrue(front.isFinishing());
        assertFalse(sdk.isSdkInitSucc());
        sdk.onResume(front);
        sdk.onStop(front);
        sdk.onDestroy(front);
        assertEquals(3, logCount("is repeat activity!"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void queries() {
        FusionSDK sdk = initSdk(activity);

        // These values come from the shipped config. Exit has a dialog and is supported, the user
        // center is not, and fs_ext_info reads the same through getFsExtInfo and getExtrasConfig.
        // callFunction with type 2 gives null, and the oversea listener is stored in
        // FsLocalSaveHelper.
        assertTrue(sdk.isShowExitDialog());
        assertTrue(sdk.isSupportMethod("exit"));
        assertFalse(sdk.isSupportMethod("showUserCenter"));
        assertEquals("ext_demo", sdk.getFsExtInfo());
        assertEquals("ext_demo", sdk.getExtrasConfig("fs_ext_info"));
        assertNull(sdk.callFunction(activity, 2, "{}"));
        assertFalse(sdk.isShowUserCenter());
        assertFalse(sdk.checkNeedLoginView());
        FsOverseaListener oversea = new FsOverseaListener() { };
        sdk.setFsOverseaListener(oversea);
        assertSame(oversea, FsLocalSaveHelper.getInstance().getFsOverseaListener());
    }
}
