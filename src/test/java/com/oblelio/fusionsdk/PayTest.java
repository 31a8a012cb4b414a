/*
 * Drives FusionSDK.pay end to end against two local HTTP servers. FusionServer records real orders
 * and activations; the second server's /pay replies with whatever the test puts in answer.
 * ChannelPays captures the orders that reach the channel, and the listener's events show failures.
 * pay waits on the main looper until the loading dialog closes, because the reply arrives from
 * another thread.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.oblelio.fusionsdk.constant.JyMiYue;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.open.OrderInfo;
import fusionserver.FusionServer;

public class PayTest extends SdkTestBase {

    /**
     * Read from FusionServer.configuredPort(). activationIsSentOnlyWithoutFsSdkUrl points
     * FS_SDK_URL at it, and it also appears in the expected notifyUrl.
     */
    private static int serverPort;
    /** A server that gives the answer a test sets, or status 500 for null. */
    private static HttpServer answering;
    /**
     * volatile because the server's thread reads it while the test thread sets it. null makes the
     * handler reply 500.
     */
    private static volatile String answer;

    /** The orders that the channel's pay window closed unpaid (event 8). */
    public static class ChannelPays extends SDKEventReceiver {
        /**
         * A copy-on-write list, so the test can read it while a channel event adds to it.
         */
        final List<OrderInfo> unpaid = new CopyOnWriteArrayList<>();

        /**
         * UCGameSdk.fireEvent finds this private method through its annotation, makes it
         * accessible and passes the OrderInfo built from cpOrderId and amount.
         */
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            unpaid.add(orderInfo);
        }
    }

    private final ChannelPays channelPays = new ChannelPays();

    @BeforeClass
    public static void startServers() throws Exception {
        serverPort = FusionServer.configuredPort();
        FusionServer.start(serverPort);
        // Port 0 lets the system choose a free port. payManagementHandlesEachAnswer reads it back
        // through getAddress().
        answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answering.createContext("/pay", exchange -> {
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no body; for 200 the exact byte count is sent.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, answer == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        answering.start();
    }

    @After
    public void unregister() {
        // The channel object is shared by all tests, so the receiver is removed after each one and
        // does not count later pays.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(channelPays);
    }

    private FusionSDK loggedIn() {
        FusionSDK sdk = initSdk(activity);
        sdk.login(activity, "uc");
        // Registered after login, so only the pay events fired later are captured.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(channelPays);
        return sdk;
    }

    private static FsPayParams payParams(int payMoney) {
        FsPayParams params = new FsPayParams();
        params.setGoodsId("gold60");
        params.setGoodsName("60 gold");
        params.setGoodsDesc("a bag of gold");
        // 600 reaches the channel as amount "6.00".
        params.setPayMoney(payMoney);
        params.setCpExt("cp-1");
        return params;
    }

    /** Pays and runs until the answer has come and the loading dialog is gone. */
    private void pay(FsPayParams params, GameRoleInfo role) throws Exception {
        FusionSDK.getInstance().pay(activity, params, role);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog closing marks that the reply was handled, whether as success or failure.
        waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void payAfterLoginReachesTheChannelWithTheServersOrder() throws Exception {
        loggedIn();
        String account = lastUser.getAccountName();
        FsPayParams params = payParams(600);
        GameRoleInfo role = role(3);
        pay(params, role);

        // The last order FusionServer recorded holds every pay and role field, plus is_sandbox 1,
        // the logged-in account, fs_app_id 1001 and sdk_name uc.
        Map<String, String> order = FusionServer.orders.get(FusionServer.orders.size() - 1);
        assertEquals("gold60|60 gold|a bag of gold|600|cp-1|1|r1|hero|7|S7|" + account + "|1001|uc",
                String.join("|", order.get("goods_id"), order.get("goods_name"), order.get("goods_desc"),
                        order.get("pay_money"), order.get("cp_ext"), order.get("is_sandbox"), order.get("role_id"),
                        order.get("role_name"), order.get("server_id"), order.get("server_name"),
                        order.get("login_account"), order.get("fs_app_id"), order.get("sdk_name")));
        assertEquals(1, channelPays.unpaid.size());
        String billNo = channelPays.unpaid.get(0).getOrderId();
        // The server's bill number starts with FS and is used as both callbackInfo and cpOrderId.
        assertTrue(billNo.startsWith("FS"));
        assertEquals("6.00", channelPays.unpaid.get(0).getOrderAmount());
        // The first UCGameSdk log line is the channel pay call, printed with its parameters.
        String channelPay = ShadowLog.getLogsForTag("UCGameSdk").get(0).msg;
        for (String value : new String[] {"callbackInfo=" + billNo, "cpOrderId=" + billNo, "amount=6.00",
                "accountId=" + account, "signType=MD5", "notifyUrl=http://127.0.0.1:" + serverPort + "/notify"}) {
            assertTrue(value, channelPay.contains(value));
        }
        // The sign is 32 lowercase hex digits, the hex length of an MD5 digest, in line with
        // signType MD5.
        assertTrue(channelPay.matches(".*sign=[0-9a-f]{32}.*"));
        // pay also writes is_sandbox back into params and the package name into the role's game
        // name.
        assertEquals(1, params.getIsSandbox());
        assertEquals(activity.getPackageName(), role.getGameName());
        assertEquals(List.of("initSuccess", "loginSuccess"), events);
    }

    @Test
    public void payRefusedByTheServerReachesTheGame() throws Exception {
        loggedIn();
        pay(payParams(0), role(3));

        assertEquals("payFailed 2 1001 充值金额必须大于0", events.get(2));
        assertTrue(channelPays.unpaid.isEmpty());
    }

    @Test
    public void payManagementHandlesEachAnswer() throws Exception {
        loggedIn();
        // Later pays go to the answering server.
        JyMiYue.FS_SDK_URL = "http://127.0.0.1:" + answering.getAddress().getPort() + "/";

        // pay_type 2 with object pay_args reaches the channel with order id B1.
        answer = "{\"code\":0,\"pay_type\":2,\"fs_bill_no\":\"B1\",\"pay_args\":{\"uc_callbackinfo\":\"B1\",\"uc_sign\":\"s1\"}}";
        pay(payParams(600), role(3));
        assertEquals("B1", channelPays.unpaid.get(0).getOrderId());

        // pay_type 1 with AES and empty pay_args fails with code 0 before reaching the channel. It
        // is the first failure, so it is events.get(2).
        answer = "{\"code\":0,\"pay_type\":1,\"enc_type\":\"AES\",\"fs_bill_no\":\"B2\",\"pay_args\":\"\"}";
        pay(payParams(600), role(3));
        assertEquals("payFailed 2 0 充值API参数不能为空！", events.get(2));

        // pay_type 3 only shows a toast and adds no event, so the next failure is events.get(3).
        answer = "{\"code\":0,\"pay_type\":3,\"fs_bill_no\":\"B3\",\"pay_args\":{\"uc_sign\":\"s3\"}}";
        pay(payParams(600), role(3));
        assertEquals("无third方式,请联系客服.", ShadowToast.getTextOfLatestToast());

        // A nonzero code passes its code and msg on to the game.
        answer = "{\"code\":1018,\"msg\":\"token expired\",\"pay_args\":{}}";
        pay(payParams(600), role(3));
        assertEquals("payFailed 2 1018 token expired", events.get(3));

        // With need_relogin the adapter gets the raw pay args; uc has no re-login and fails.
        answer = "{\"code\":1018,\"msg\":\"token expired\",\"pay_args\":{\"need_relogin\":1}}";
        pay(payParams(600), role(3));
        assertTrue(events.get(4).startsWith("payFailed 2 1018 "));
        // Here the failure message comes from the re-login path, not from the server's msg.
        assertNotEquals("payFailed 2 1018 token expired", events.get(4));

        // A 500 reply adds no event and no channel pay. That leaves five events (init, login,
        // three failures) and still only B1 unpaid.
        answer = null;
        pay(payParams(600), role(3));
        assertEquals(5, events.size());
        assertEquals(1, channelPays.unpaid.size());
    }

    @Test
    public void activationIsSentOnlyWithoutFsSdkUrl() throws Exception {
        // Both inits below now report to FusionServer, but only one of them sends an activation.
        // The extra sleep gives a late second activation time to arrive before the count is
        // checked.
        JyMiYue.FS_SDK_URL = "http://127.0.0.1:" + serverPort + "/";
        int before = FusionServer.activations.size();
        initSdk(activity);
        // Ends the first session before init runs again with the other config.
        FusionSDK.getInstance().onDestroy(activity);
        initSdk(otherConfigActivity(OTHER_CONFIG_APK));

        waitUntil(() -> FusionServer.activations.size() > before);
        Thread.sleep(300);
        assertEquals(before + 1, FusionServer.activations.size());
        // The new activation carries fs_app_id 1001, sdk_name uc, the package name and an
        // android_id key.
        Map<String, String> device = FusionServer.activations.get(before);
        assertEquals("1001|uc|" + activity.getPackageName(),
                device.get("fs_app_id") + "|" + device.get("sdk_name") + "|" + device.get("package_name"));
        assertTrue(device.containsKey("android_id"));
    }
}
