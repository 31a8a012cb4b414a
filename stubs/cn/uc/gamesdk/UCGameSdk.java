/*
 * Stand-in for the UC channel game SDK (cn.uc.gamesdk), which is not available here. It holds only
 * the members that SDKucAdapter calls, and answers each call with the event that the channel would
 * fire, on the calling thread. Its pay is a billing stand-in: it never charges and always answers
 * unpaid (event 8, the pay window closed).
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {

    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk sdk = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
    private boolean initialized = false;
    private boolean loggedIn = false;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public synchronized void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * Calls every registered receiver's methods subscribed to event, with arg when they take one.
     */
    public void fireEvent(int event, Object arg) {
        List<SDKEventReceiver> targets;
        synchronized (this) {
            targets = new ArrayList<SDKEventReceiver>(receivers);
        }
        for (SDKEventReceiver receiver : targets) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(receiver);
                    } else {
                        method.invoke(receiver, arg);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("event " + event + " failed in " + method, e);
                }
            }
        }
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        GameParamInfo gameParams = (GameParamInfo) params.get("gameParams");
        if (gameParams == null || gameParams.getGameId() <= 0) {
            fireEvent(2, "invalid game id");
        } else {
            initialized = true;
            fireEvent(1, null);
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!initialized) {
            throw new AliNotInitException();
        }
        loggedIn = true;
        fireEvent(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) {
        if (loggedIn) {
            loggedIn = false;
            fireEvent(13, null);
        } else {
            fireEvent(14, null);
        }
    }

    public void pay(Activity activity, SDKParams params) {
        Log.i(TAG, "pay " + params);
        fireEvent(8, new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount")));
    }

    public void exit(Activity activity, SDKParams params) {
        fireEvent(15, null);
    }

    /**
     * Checks the role data's types as the channel requires them, then logs it.
     */
    public void submitRoleData(Activity activity, SDKParams params) {
        String[] keys = {"roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName"};
        Class<?>[] types = {String.class, String.class, Long.class, Long.class, String.class, String.class};
        for (int i = 0; i < keys.length; i++) {
            if (!types[i].isInstance(params.get(keys[i]))) {
                throw new IllegalArgumentException(keys[i] + " must be a " + types[i].getSimpleName());
            }
        }
        Log.i(TAG, "submitRoleData " + params);
    }
}
