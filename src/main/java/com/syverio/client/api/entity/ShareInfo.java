package com.syverio.client.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the game shares, kept as the JSON text the game gave.
 */
public class ShareInfo {
    private String jsonParams = "";

    /**
     * Never returns null; the JSON text is kept as given.
     */
    public static ShareInfo parseJson(JSONObject json) throws JSONException {
        ShareInfo info = new ShareInfo();
        info.jsonParams = json.toString();
        return info;
    }

    @Override
    public String toString() {
        return jsonParams;
    }
}
