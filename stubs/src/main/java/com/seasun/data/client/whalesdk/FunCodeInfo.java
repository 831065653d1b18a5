/*
 * Stand-in for the analytics SDK (WhaleSDK), which can not be had here: the types the facade
 * hands it, recorded by WhaleSDK as plain fields.
 */
package com.seasun.data.client.whalesdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** A function code (public or private) the game used. */
public class FunCodeInfo {
    private final String code;
    private final String name;
    private final String desc;
    private final String serialNumber;

    public FunCodeInfo(String code, String name, String desc, String serialNumber) {
        this.code = code;
        this.name = name;
        this.desc = desc;
        this.serialNumber = serialNumber;
    }

    /** The fields by name, as WhaleSDK records them. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("name", name);
        map.put("desc", desc);
        map.put("serialNumber", serialNumber);
        return map;
    }
}
