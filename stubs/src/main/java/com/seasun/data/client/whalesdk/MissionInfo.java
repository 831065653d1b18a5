/*
 * Stand-in for the analytics SDK (WhaleSDK), which can not be had here: the types the facade
 * hands it, recorded by WhaleSDK as plain fields.
 */
package com.seasun.data.client.whalesdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** A mission the role began, finished or failed. */
public class MissionInfo {
    private final String missionId;
    private final String missionName;
    private final int doMissionTimes;
    private final int roleCurrentPower;

    public MissionInfo(String missionId, String missionName, int doMissionTimes, int roleCurrentPower) {
        this.missionId = missionId;
        this.missionName = missionName;
        this.doMissionTimes = doMissionTimes;
        this.roleCurrentPower = roleCurrentPower;
    }

    /** The fields by name, as WhaleSDK records them. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("missionId", missionId);
        map.put("missionName", missionName);
        map.put("doMissionTimes", doMissionTimes);
        map.put("roleCurrentPower", roleCurrentPower);
        return map;
    }
}
