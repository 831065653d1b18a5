package com.syverio.client.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game's achievement for the Unity bridge, kept as the JSON text the game gave.
 */
public class AchivementInfo {
    private String jsonParams = "";

    /**
     * Never returns null; the JSON text is kept as given.
     */
    public static AchivementInfo parseJson(JSONObject json) throws JSONException {
        AchivementInfo info = new AchivementInfo();
        info.jsonParams = json.toString();
        return info;
    }
}
