/*
 * Takes the game's current role from its JSON: parseJson copies each text key through optString
 * and turns roleCreateTime into a Date only when it is positive. The getters and setters expose
 * the fields as they are, and toString prints the create time back as its number, so the log shows
 * what the game sent.
 */
package com.syverio.client.api.entity;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's current role. The level is text; the create time is a Date built from the number
 * the game gives (milliseconds, or seconds when the game counts in seconds).
 */
public class RoleInfo {
    private String uid;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String zoneId;
    private String zoneName;
    /**
     * Null when the game gave no create time or a value of zero or less; otherwise the setter
     * stores the Date object it was passed, so later changes to that Date show here.
     */
    private Date roleCreateTime;

    /**
     * Reads the keys named like the fields; a missing key leaves its field null. Null in, null out.
     */
    public static RoleInfo parseJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setUid(json.optString("uid", null));
        roleInfo.setRoleId(json.optString("roleId", null));
        roleInfo.setRoleName(json.optString("roleName", null));
        roleInfo.setRoleLevel(json.optString("roleLevel", null));
        roleInfo.setServerId(json.optString("serverId", null));
        roleInfo.setServerName(json.optString("serverName", null));
        roleInfo.setZoneId(json.optString("zoneId", null));
        roleInfo.setZoneName(json.optString("zoneName", null));
        // optLong returns 0 for a missing or non-numeric key, and 0 is what the check below treats
        // as no time.
        long createTime = json.optLong("roleCreateTime", 0);
        if (createTime > 0) {
            // The number goes to Date unchanged, and Date counts milliseconds since the epoch, so
            // 1500 is read as 1.5 seconds after it.
            roleInfo.setRoleCreateTime(new Date(createTime));
        }
        return roleInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public Date getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(Date roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    @Override
    public String toString() {
        // getTime turns the Date back into the number parseJson received, e.g. roleCreateTime 1500
        // prints as 1500; an unset time prints null.
        return "RoleInfo{uid=" + uid + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", serverId=" + serverId + ", serverName=" + serverName
                + ", zoneId=" + zoneId + ", zoneName=" + zoneName
                + ", roleCreateTime=" + (roleCreateTime == null ? null : roleCreateTime.getTime()) + "}";
    }
}
