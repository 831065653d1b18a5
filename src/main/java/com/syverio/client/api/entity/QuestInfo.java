package com.syverio.client.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mission a questionnaire is refreshed for, kept as the JSON text the game gave.
 */
public class QuestInfo {
    private String jsonParams = "";

    /**
     * Never returns null; the JSON text is kept as given.
     */
    public static QuestInfo parseJson(JSONObject json) throws JSONException {
        QuestInfo info = new QuestInfo();
        info.jsonParams = json.toString();
        return info;
    }

    @Override
    public String toString() {
        return jsonParams;
    }
}
