package com.syverio.client.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mission a questionnaire is refreshed for.
 */
public class QuestInfo {
    private String missionId;
    private String missionName;
    private String customParams;

    /**
     * Reads "missionId", "missionName" and "customParams"; null in, null out.
     */
    public static QuestInfo parseJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        QuestInfo questInfo = new QuestInfo();
        questInfo.setMissionId(json.optString("missionId", null));
        questInfo.setMissionName(json.optString("missionName", null));
        questInfo.setCustomParams(json.optString("customParams", null));
        return questInfo;
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public String getCustomParams() {
        return customParams;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    @Override
    public String toString() {
        return "QuestInfo{missionId=" + missionId + ", missionName=" + missionName
                + ", customParams=" + customParams + "}";
    }
}
