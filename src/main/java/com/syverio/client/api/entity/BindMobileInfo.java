/*
 * Builds a bind-mobile request from the game's JSON through parseJson and the setters; toString is
 * the only member of the class that reads the fields back, so the object is used whole, for
 * logging or passing on.
 */
package com.syverio.client.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mobile number to bind and the account and role it belongs to.
 */
public class BindMobileInfo {
    /**
     * Stays null when the JSON has no "mobile" key; a JSON number is kept as its text, so 12345
     * becomes "12345".
     */
    private String mobile;
    private String uid;
    private String serverId;
    private String zoneId;
    private String roleId;
    private String roleName;

    /**
     * Reads the keys named like the fields; null in, null out.
     */
    public static BindMobileInfo parseJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        // Each optString below falls back to null, so a key the game left out yields a null field
        // rather than an empty string or an exception.
        BindMobileInfo bindMobileInfo = new BindMobileInfo();
        bindMobileInfo.setMobile(json.optString("mobile", null));
        bindMobileInfo.setUid(json.optString("uid", null));
        bindMobileInfo.setServerId(json.optString("serverId", null));
        bindMobileInfo.setZoneId(json.optString("zoneId", null));
        bindMobileInfo.setRoleId(json.optString("roleId", null));
        bindMobileInfo.setRoleName(json.optString("roleName", null));
        return bindMobileInfo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @Override
    public String toString() {
        return "BindMobileInfo{mobile=" + mobile + ", uid=" + uid + ", serverId=" + serverId
                + ", zoneId=" + zoneId + ", roleId=" + roleId + ", roleName=" + roleName + "}";
    }
}
