/*
 * Stand-in for the UC channel SDK's screen orientation.
 */
package cn.uc.gamesdk.open;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
