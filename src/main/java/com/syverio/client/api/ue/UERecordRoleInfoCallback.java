/*
 * Native static entry points that receive role-info and weight-sorted role-name results from
 * SYVERIOUeCallBack. Calling them before the native library registers them throws
 * UnsatisfiedLinkError.
 */
package com.syverio.client.api.ue;

public class UERecordRoleInfoCallback {
    public static native void onRecordRoleInfoSuccess();

    public static native void onRecordRoleInfoFail(int code, String msg);

    public static native void onGetRoleNamesSortByWeightSuccess(String rolesByWeight);

    public static native void onGetRoleNamesSortByWeightFail(int code, String msg);
}
