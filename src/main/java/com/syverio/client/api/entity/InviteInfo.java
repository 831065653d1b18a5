package com.syverio.client.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game's invite for the Unity bridge, kept as the JSON text the game gave.
 */
public class InviteInfo {
    private String jsonParams = "";

    /**
     * Never returns null; the JSON text is kept as given.
     */
    public static InviteInfo parseJson(JSONObject json) throws JSONException {
        InviteInfo info = new InviteInfo();
        info.jsonParams = json.toString();
        return info;
    }
}
