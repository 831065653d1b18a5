/*
 * Plain mutable holder of launch-wide string fields. Each field is null until set, and nothing
 * here checks the values.
 */
package com.syverio.gpm.bean;

/**
 * The fields every entry of one launch shares (GpmRequest.share). The JSON names are the field names.
 */
public class GpmCommonData {

    /**
     * The fields keep the xg_ prefix and underscores because the JSON keys are taken from them;
     * renaming a field changes the key that is sent.
     */
    private String xg_gid;
    private String xg_sid;
    private String xg_deviceOs;
    private String xg_deviceOsVersion;
    private String xg_deviceBrand;
    private String xg_appId;
    private String xg_deviceId;
    private String xg_channelId;
    private String xg_packId;
    private String xg_xgBuildNumber;
    private String xg_apiVersion;
    private String xg_channelSdkVersion;
    private String xg_osLanguage;
    private String xg_netEnv;
    private String xg_gameVersion;

    /**
     * Getters exist only for gid, sid and appId. The other fields can be set, but code cannot read
     * them back through this class.
     */
    public String getXg_gid() {
        return xg_gid;
    }

    /**
     * The setters overwrite without checks, so passing null clears a field.
     */
    public void setXg_gid(String xg_gid) {
        this.xg_gid = xg_gid;
    }

    public String getXg_sid() {
        return xg_sid;
    }

    public void setXg_sid(String xg_sid) {
        this.xg_sid = xg_sid;
    }

    public void setXg_deviceOs(String xg_deviceOs) {
        this.xg_deviceOs = xg_deviceOs;
    }

    public void setXg_deviceOsVersion(String xg_deviceOsVersion) {
        this.xg_deviceOsVersion = xg_deviceOsVersion;
    }

    public void setXg_deviceBrand(String xg_deviceBrand) {
        this.xg_deviceBrand = xg_deviceBrand;
    }

    public String getXg_appId() {
        return xg_appId;
    }

    public void setXg_appId(String xg_appId) {
        this.xg_appId = xg_appId;
    }

    public void setXg_deviceId(String xg_deviceId) {
        this.xg_deviceId = xg_deviceId;
    }

    public void setXg_channelId(String xg_channelId) {
        this.xg_channelId = xg_channelId;
    }

    public void setXg_packId(String xg_packId) {
        this.xg_packId = xg_packId;
    }

    public void setXg_xgBuildNumber(String xg_xgBuildNumber) {
        this.xg_xgBuildNumber = xg_xgBuildNumber;
    }

    public void setXg_apiVersion(String xg_apiVersion) {
        this.xg_apiVersion = xg_apiVersion;
    }

    public void setXg_channelSdkVersion(String xg_channelSdkVersion) {
        this.xg_channelSdkVersion = xg_channelSdkVersion;
    }

    public void setXg_osLanguage(String xg_osLanguage) {
        this.xg_osLanguage = xg_osLanguage;
    }

    public void setXg_netEnv(String xg_netEnv) {
        this.xg_netEnv = xg_netEnv;
    }

    public void setXg_gameVersion(String xg_gameVersion) {
        this.xg_gameVersion = xg_gameVersion;
    }
}
