/*
 * Each overridden lifecycle hook appends its own name to the public events list, so a test can
 * read which hooks arrived and in what order. The two onCreate overloads record different names so
 * that the bundle form can be told apart. login answers at once, on the caller's thread, through
 * the UserCallBack the XGChannel base holds. isMethodSupported and testEcho serve the generic
 * method route.
 */
package com.syverio.client.facadetest.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.inner.XGChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Test channel: SDKFactory loads it for the channel id "facadetest". Records what reaches it;
 * supports the open methods whose names start with "test".
 */
public class XGChannelImpl extends XGChannel {
    /**
     * Every hook below appends to this one list, and nothing here clears it, so entries build up
     * for the life of the instance.
     */
    public final List<String> events = new ArrayList<>();

    /**
     * Exposes the inherited mUserCallBack so a test can check which callback the channel was
     * given.
     */
    public UserCallBack userCallBack() {
        return mUserCallBack;
    }

    @Override
    public void onApplicationAttachBaseContext(Context context) {
        events.add("attach");
    }

    @Override
    public void onApplicationCreate(Context context) {
        events.add("applicationCreate");
    }

    @Override
    public void onCreate(Activity activity) {
        events.add("onCreate");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        events.add("onCreate(bundle)");
    }

    @Override
    public void onStart(Activity activity) {
        events.add("onStart");
    }

    @Override
    public void onResume(Activity activity) {
        events.add("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        events.add("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        events.add("onStop");
    }

    @Override
    public void onRestart(Activity activity) {
        events.add("onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        events.add("onDestroy");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        events.add("onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        events.add("onActivityResult");
    }

    @Override
    public boolean onActivityResultWithPropagationStopRet(Activity activity, int requestCode, int resultCode, Intent data) {
        events.add("onActivityResultWithPropagationStopRet");
        return false;
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        events.add("onSaveInstanceState");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        events.add("onConfigurationChanged");
    }

    @Override
    public void onBackPressed(Activity activity) {
        events.add("onBackPressed");
    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        events.add("onKeyDown");
        return false;
    }

    @Override
    public void login(Activity activity, String customParams) {
        // Answers success code 0 straight away, echoing customParams as the sid; for example,
        // customParams "abc" gives {"channelId":"facadetest","sid":"abc"}, and null gives the sid
        // "null".
        mUserCallBack.onLoginSuccess(0, "{\"channelId\":\"facadetest\",\"sid\":\"" + customParams + "\"}");
    }

    @Override
    public boolean isMethodSupported(String methodName) {
        // Any name starting with "test" counts as supported, whether or not a method by that name
        // exists here; a null name throws a NullPointerException.
        return methodName.startsWith("test");
    }

    public String testEcho(Object param, XGGenericCallBack callBack) {
        // Ignores the callback and returns "echo " plus the param's string form, for example "echo
        // 5" for 5 and "echo null" for null.
        return "echo " + param;
    }
}
