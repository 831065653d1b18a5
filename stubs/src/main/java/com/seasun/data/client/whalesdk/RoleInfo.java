/*
 * Stand-in for the analytics SDK (WhaleSDK), which can not be had here: the types the facade
 * hands it, recorded by WhaleSDK as plain fields.
 */
package com.seasun.data.client.whalesdk;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** The role as the analytics SDK takes it (filled from the facade's RoleInfo). */
public class RoleInfo {
    private String uid;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String zoneId;
    private String zoneName;
    private Date roleCreateTime;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setRoleCreateTime(Date roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    /** The fields by name, as WhaleSDK records them. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", uid);
        map.put("roleId", roleId);
        map.put("roleName", roleName);
        map.put("roleLevel", roleLevel);
        map.put("serverId", serverId);
        map.put("serverName", serverName);
        map.put("zoneId", zoneId);
        map.put("zoneName", zoneName);
        map.put("roleCreateTime", roleCreateTime);
        return map;
    }
}
