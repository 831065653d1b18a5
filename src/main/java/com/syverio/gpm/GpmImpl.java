/*
 * Implements the IXGGpm interface by forwarding each call to the GpmManager singleton, first
 * turning JSON string arguments into String maps with Gson.
 */
package com.syverio.gpm;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syverio.client.api.IXGGpm;
import com.syverio.client.api.entity.RoleInfo;

import java.util.Map;

public class GpmImpl implements IXGGpm {

    private static final Gson gson = new Gson();

    @Override
    public void init(Context context) {
        GpmManager.getInstance().init(context);
    }

    @Override
    public void logToGpm(String msg, int level, String kvs) {
        // The module defaults to an empty string.
        this.logToGpm(msg, level, kvs, "");
    }

    @Override
    public void logToGpm(String msg, int level, String kvs, String mod) {
        Map<String, String> kvsMap = null;
        if (!TextUtils.isEmpty(kvs)) {
            try {
                // Malformed kvs JSON is swallowed and kvsMap stays null, so the entry is still
                // logged without caller fields.
                kvsMap = gson.fromJson(kvs, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (Throwable ignored) {
            }
        }
        GpmManager.getInstance().logToGpm(msg, level, kvsMap, mod);
    }

    @Override
    public void setRoleInfo(RoleInfo roleInfo) {
        GpmManager.getInstance().setRoleInfo(roleInfo);
    }

    @Override
    public void uploadFileToGPM(String fileName, String mod) {
    }

    @Override
    public int getLogLevel() {
        return GpmManager.getInstance().getLogLevel();
    }

    @Override
    public void addCommonParams(String commonParamsJson) {
        // Unlike logToGpm, a parse error here is not caught and reaches the caller.
        Map<String, String> cm = gson.fromJson(commonParamsJson, new TypeToken<Map<String, String>>() {
        }.getType());
        GpmManager.getInstance().addCommonParams(cm);
    }

}
