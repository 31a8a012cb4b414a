/*
 * Covers login after init, a login requested while init is still running, a channel login failure,
 * logout followed by a new login, exit, and role submission. The channel answers each call with an
 * event on the calling thread, and SdkTestBase's listener records the results.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.*;

import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.uc.gamesdk.UCGameSdk;

public class LoginTest extends SdkTestBase {

    @Test
    public void loginAfterInit() throws Exception {
        FusionSDK sdk = initSdk(activity);
        sdk.login(activity, "uc");

        assertEquals(List.of("initSuccess", "loginSuccess"), events);
        // The account detail is JSON whose sid equals the account name and whose is_debug is the
        // string "false". The same user object is returned by queryUserInfo, and its account is
        // saved in FsLocalSaveHelper.
        JSONObject detail = new JSONObject(lastUser.getAccountDetail());
        assertEquals(lastUser.getAccountName(), detail.getString("sid"));
        assertEquals("false", detail.getString("is_debug"));
        assertSame(lastUser, sdk.queryUserInfo());
        assertEquals(lastUser.getAccountName(), FsLocalSaveHelper.getInstance().getLoginAccount());
    }

    @Test
    public void loginBeforeInitFinishedLogsInOnceInitSucceeds() throws Exception {
        // Init from another thread: the channel init waits on the UI thread's queue.
        Thread init = new Thread(() -> initSdk(activity));
        // After join, init has been called, but its channel step still waits in the main looper's
        // queue, which has not run. The login below therefore arrives before init has finished.
        init.start();
        init.join();
        FusionSDK.getInstance().login(activity, "uc_early");
        // The early login gives no callback, only a toast.
        assertTrue(events.isEmpty());
        assertEquals("正在初始化,请稍后...", ShadowToast.getTextOfLatestToast());

        // Idling the looper completes init. The held login then runs without another call, shows a
        // second toast and saves the platform "uc_early".
        waitUntil(() -> events.contains("initSuccess"));
        assertEquals(List.of("initSuccess"), events);
        waitUntil(() -> events.contains("loginSuccess"));
        assertEquals("初始化完成,正在登录...", ShadowToast.getTextOfLatestToast());
        assertEquals("uc_early", FsLocalSaveHelper.getInstance().getLoginPlatform());
    }

    @Test
    public void channelLoginFailureReachesTheGame() {
        initSdk(activity);
        // Firing event 5 by hand makes the adapter report loginFailed with type 3 and code 5.
        UCGameSdk.defaultSdk().fireEvent(5, "cancelled");

        assertEquals(List.of("initSuccess", "loginFailed 3 5 登录失败:5"), events);
    }

    @Test
    public void logoutThenLoginAgainSwitchesAccount() {
        FusionSDK sdk = initSdk(activity);
        sdk.login(activity, "uc");
        String first = lastUser.getAccountName();

        // logout is the third event. It clears queryUserInfo and sets the logout flag in
        // FsLocalSaveHelper.
        sdk.logout(activity);
        assertEquals("logout", events.get(2));
        assertNull(sdk.queryUserInfo());
        assertTrue(FsLocalSaveHelper.getInstance().isLogoutState());

        sdk.login(activity, "uc");
        assertEquals("loginSuccess", events.get(3));
        // The channel's login hands out a random UUID each time, so the second account name
        // differs from the first. The logout flag is cleared again.
        assertNotEquals(first, lastUser.getAccountName());
        assertFalse(FsLocalSaveHelper.getInstance().isLogoutState());
    }

    @Test
    public void exitReachesTheGame() {
        initSdk(activity).exit(activity);

        assertEquals(List.of("initSuccess", "exit"), events);
    }

    @Test
    public void roleDataReachesTheChannel() {
        FusionSDK sdk = initSdk(activity);
        GameRoleInfo created = role(1);
        sdk.submitGameRoleInfo(activity, created);

        // The role is created with an empty game name, and submission fills it with the app's
        // label.
        assertEquals(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(), created.getGameName());
        // The channel stand-in logs role data only when each value has the type it requires.
        assertEquals(1, logCount("submitRoleData {"));
        // Each value appears in the log only if it had the channel's type: roleLevel and roleCTime
        // as Long, zoneId 7 as String.
        for (String value : new String[] {"roleId=r1", "roleName=hero", "roleLevel=12", "roleCTime=1700000000", "zoneId=7", "zoneName=S7"}) {
            assertEquals(value, 1, logCount(value));
        }
        // Type 1 also counts one create-role statistic and type 3 one login-role statistic. Of the
        // three submissions (types 1, 3 and 4), the channel logs role data only twice.
        assertEquals(1, logCount("statCreateRole"));

        sdk.submitGameRoleInfo(activity, role(3));
        assertEquals(1, logCount("statLoginRole"));
        sdk.submitGameRoleInfo(activity, role(4));
        assertEquals(2, logCount("submitRoleData {"));
    }
}
