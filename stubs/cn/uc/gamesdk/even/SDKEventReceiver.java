/*
 * Stand-in for the UC channel SDK's event receiver: subclasses mark their handlers with @Subscribe.
 */
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
