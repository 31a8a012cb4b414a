/*
 * Holds a logged-in account as two immutable strings. BaseAdapter builds a new one on each channel
 * login and drops it on logout.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

/**
 * The logged-in user that onLoginSuccess and queryUserInfo give the game. accountDetail is the
 * channel's login detail as JSON, for the game to verify on its own server.
 */
public class SDKUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String accountName;
    private final String accountDetail;

    /**
     * Either value may be null; nothing here checks.
     */
    public SDKUserInfo(String accountName, String accountDetail) {
        this.accountName = accountName;
        this.accountDetail = accountDetail;
    }

    public String getAccountName() { return accountName; }
    public String getAccountDetail() { return accountDetail; }
}
