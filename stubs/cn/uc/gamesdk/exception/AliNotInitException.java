/*
 * Stand-in for the UC channel SDK's exception for a call made before its init succeeded.
 */
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
    private static final long serialVersionUID = 1L;
}
