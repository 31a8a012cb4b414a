/*
 * Describes the player's current role for channel reporting and pay requests. The game fills it
 * with setters and passes it to submitGameRoleInfo and pay.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

/**
 * The game's role. dataType: 1 create role, 2 level up, 3 login role; channels take 3 or less.
 */
public class GameRoleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Left at 0 when unset, which is none of the documented types.
     */
    private int dataType;
    /**
     * gameName and roleCategory are not among the pay request fields.
     */
    private String gameName;
    /**
     * A string, unlike serverID; sent as role_id in pay requests.
     */
    private String roleID;
    private String roleName;
    private int roleLevel;
    private String roleCategory;
    /**
     * The example stores seconds since the epoch.
     */
    private long createRoleTime;
    /**
     * An int, so callPayRequest turns it into text for server_id; an unset role sends "0".
     */
    private int serverID;
    private String serverName;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public String getRoleCategory() { return roleCategory; }
    public void setRoleCategory(String roleCategory) { this.roleCategory = roleCategory; }
    public long getCreateRoleTime() { return createRoleTime; }
    public void setCreateRoleTime(long createRoleTime) { this.createRoleTime = createRoleTime; }
    public int getServerID() { return serverID; }
    public void setServerID(int serverID) { this.serverID = serverID; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
}
