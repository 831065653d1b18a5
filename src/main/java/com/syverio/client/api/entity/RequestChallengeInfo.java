package com.syverio.client.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game's challenge request for the Unity bridge, kept as the JSON text the game gave.
 */
public class RequestChallengeInfo {
    private String jsonParams = "";

    /**
     * Never returns null; the JSON text is kept as given.
     */
    public static RequestChallengeInfo parseJson(JSONObject json) throws JSONException {
        RequestChallengeInfo info = new RequestChallengeInfo();
        info.jsonParams = json.toString();
        return info;
    }
}
