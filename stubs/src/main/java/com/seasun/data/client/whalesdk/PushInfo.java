/*
 * Stand-in for the analytics SDK (WhaleSDK), which can not be had here: the types the facade
 * hands it, recorded by WhaleSDK as plain fields.
 */
package com.seasun.data.client.whalesdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** A push message as the analytics SDK takes it (filled from the facade's PushInfo). */
public class PushInfo {
    private String pushId;
    private String title;
    private String content;

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The fields by name, as WhaleSDK records them. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pushId", pushId);
        map.put("title", title);
        map.put("content", content);
        return map;
    }
}
