/*
 * Stand-in for the UC channel SDK's exception for a call made without an Activity.
 */
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {
    private static final long serialVersionUID = 1L;
}
