package com.syverio.client.api;

import android.content.Context;

import com.syverio.client.api.entity.RoleInfo;

/**
 * Built by SDKFactory.load() from com.syverio.gpm.GpmImpl; SDKFactory.getGpm() returns null when
 * that class is absent.
 */
public interface IXGGpm {
    void init(Context context);
    void logToGpm(String level, int version, String content);
    void logToGpm(String method, int version, String desc, String extra);
    void setRoleInfo(RoleInfo roleInfo);
    void addCommonParams(String params);
    void uploadFileToGPM(String path, String logID);
    int getLogLevel();
}
