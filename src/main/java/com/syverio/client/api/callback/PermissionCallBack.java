package com.syverio.client.api.callback;

/**
 * Result for each requested permission; a failure carries a code (1600 denied, 1700 asked again
 * too soon) and the permission name.
 */
public interface PermissionCallBack {
    void onRequestPermissionSuccess(String permissionName);

    void onRequestPermissionFail(int code, String permissionName);
}
