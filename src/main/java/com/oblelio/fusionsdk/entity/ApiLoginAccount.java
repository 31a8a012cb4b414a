/*
 * Holds a login result: an account name plus an optional detail map, flattened into one JSON
 * string so the object stays Serializable with two String fields.
 */
package com.oblelio.fusionsdk.entity;

import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;

public class ApiLoginAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    public String accountName = null;
    public String accountDetail = null;

    public ApiLoginAccount() {
    }

    /**
     * 游戏账号，不能为空！
     *
     * @param accountName
     */
    public ApiLoginAccount(String accountName) {
        this.accountName = accountName;
    }

    /**
     * @param accountName   游戏账号，不能为空
     * @param kvDetail   游戏账号详细信息
     */
    public ApiLoginAccount(String accountName, Map<String, String> kvDetail) {

        this.accountName = accountName;

        // A null map leaves accountDetail null, and so does a JSONException while building it;
        // either way accountName is still set.
        if (kvDetail != null) {

            try {
                JyJsonObject jsDetail = new JyJsonObject();

                // Each entry becomes one string-valued JSON key, so a duplicate key cannot occur.
                for (String key : kvDetail.keySet()) {
                    jsDetail.put(key, kvDetail.get(key));
                }

                accountDetail = jsDetail.toString();
            } catch (JSONException e) {
                JyLog.e(e.getMessage(), e);
            }
        }
    }
}
