/*
 * Gives each Robolectric test a started Activity and a FsListener that records every callback as a
 * string in events. FusionSDK's singleton is cleared by reflection before each test and destroyed
 * after it. Helpers build an Activity that reads another config, a sample role, and waitUntil,
 * which runs the main looper while work from other threads completes.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A game's Activity and FsListener, and a new FusionSDK for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /** The same app with src/test/assets as its config. */
    static final String OTHER_CONFIG_APK = new File("target/robolectric/variant.apk").getAbsolutePath();

    /**
     * Built anew before each test, after the singleton is cleared.
     */
    protected Activity activity;
    /**
     * Copy-on-write, because callbacks can be added from a thread other than the test's, as with
     * LoginTest's init thread.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Holds the user from the latest loginSuccess; volatile for the same reason.
     */
    protected volatile SDKUserInfo lastUser;

    protected final FsListener listener = new FsListener() {
        @Override public void onInitSuccess() { events.add("initSuccess"); }
        // Failures read as name, type, code and message separated by spaces, for example
        // "initFailed 1 -1 …", and tests compare them whole.
        @Override public void onInitFailed(int type, int code, String msg) { events.add("initFailed " + type + " " + code + " " + msg); }
        @Override public void onLoginSuccess(SDKUserInfo userInfo) { lastUser = userInfo; events.add("loginSuccess"); }
        @Override public void onLoginFailed(int type, int code, String msg) { events.add("loginFailed " + type + " " + code + " " + msg); }
        @Override public void onLogout() { events.add("logout"); }
        @Override public void onExit() { events.add("exit"); }
        @Override public void onPayFailed(int type, int code, String msg) { events.add("payFailed " + type + " " + code + " " + msg); }
    };

    /** An Activity that reads the config from apk, or finds none when apk is null. */
    public static class OtherConfigActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            // A new AssetManager holding only the given apk path, so the app's own assets are not
            // seen. With no apk it is empty, and no config is found.
            AssetManager assets = new AssetManager();
            String apk = getIntent() == null ? null : getIntent().getStringExtra("apk");
            if (apk != null) {
                assets.addAssetPath(apk);
            }
            return assets;
        }
    }

    @Before
    public void newSdk() throws Exception {
        // Sets FusionSDK's private static instance to null before each test, so init state from an
        // earlier test is not reused.
        Field instance = FusionSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void destroy() {
        // Also dismisses the shared loading dialog, as InitTest checks.
        FusionSDK.getInstance().onDestroy(activity);
    }

    protected static Activity otherConfigActivity(String apk) {
        return Robolectric.buildActivity(OtherConfigActivity.class, new Intent().putExtra("apk", apk)).setup().get();
    }

    protected FusionSDK initSdk(Activity game) {
        // Uses default FsInitParams and the recording listener, then returns the same singleton.
        FusionSDK.getInstance().init(game, new FsInitParams(), listener);
        return FusionSDK.getInstance();
    }

    /**
     * Tests use dataType 1, 3 and 4. The empty game name is filled in by the SDK, and the other
     * values are the ones LoginTest and PayTest look for.
     */
    protected static GameRoleInfo role(int dataType) {
        GameRoleInfo role = new GameRoleInfo();
        role.setDataType(dataType);
        role.setGameName("");
        role.setRoleID("r1");
        role.setRoleName("hero");
        role.setRoleLevel(12);
        role.setCreateRoleTime(1700000000L);
        role.setServerID(7);
        role.setServerName("S7");
        return role;
    }

    /** Runs the main looper until done, for what comes from other threads. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 s. The first idle runs work already queued; after that it polls every
        // 20 ms, idling after each sleep to run what other threads posted, and fails with "timed
        // out".
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static long logCount(String text) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count();
    }
}
