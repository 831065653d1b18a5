package com.syverio.client.api;

import android.content.Context;

import com.syverio.client.api.entity.RoleInfo;

/**
 * Built by SDKFactory.load() from com.syverio.gpm.GpmImpl; SDKFactory.getGpm() returns null when
 * that class is absent.
 */
public interface IXGGpm {
    void init(Context context);
    void logToGpm(String msg, int level, String kvs);
    void logToGpm(String msg, int level, String kvs, String mod);
    void setRoleInfo(RoleInfo roleInfo);
    void addCommonParams(String params);
    void uploadFileToGPM(String path, String logID);
    int getLogLevel();
}
