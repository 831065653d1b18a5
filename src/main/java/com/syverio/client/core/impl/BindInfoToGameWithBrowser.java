/*
 * Starts a bind flow and reports it through the callback registered on SYVERIO. First it stores a
 * start time and traces the begin event. It then asks the model for a bind URL and posts the HTTP
 * result onto the main thread. handleHttpResponse traces the result with the elapsed milliseconds,
 * checks the HTTP code and then the JSON "code" field, and opens the returned bindUrl in the
 * in-app web activity. Every failure path ends in onBindInfoToGameWithBrowserOpenFail.
 */
package com.syverio.client.core.impl;

import android.os.Handler;
import android.os.Looper;

import com.syverio.client.api.IBindInfoToGameWithBrowser;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.BindInfoToGameWithBrowserCallback;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.core.activity.XGCommonWebActivity;
import com.syverio.client.core.model.BindInfoToGameModel;
import com.syverio.client.core.report.XGMonitor;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Asks the server for a bind URL, opens it in the in-app web activity, and reports the result
 * through the callback registered on SYVERIO.
 */
public class BindInfoToGameWithBrowser implements IBindInfoToGameWithBrowser {

    private BindInfoToGameModel model;
    /**
     * Shared between the request and its response. A second call made before the first response
     * arrives resets it, so the reported cost then counts from the later call.
     */
    private long beginBindInfoToGameWithBrowserTime;
    /**
     * Bound to the main looper, so handleHttpResponse, and with it the activity start and the
     * callbacks, runs on the UI thread whatever thread the HTTP callback used.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Used for HTTP failures and parse exceptions. Server-side failures pass the server's own
     * "code" value instead.
     */
    private static final int ERROR_CODE_UNKNOWN = 999;

    public BindInfoToGameWithBrowser() {
        model = new BindInfoToGameModel();
    }

    @Override
    public void bindInfoToGameWithBrowser(String type, String bindInfo) {
        beginBindInfoToGameWithBrowserTime = System.currentTimeMillis();
        XGMonitor.getInstance().xgTrace("xgBindInfoToGameBegin", "0", "", "tp3type", type);
        model.getBindInfoToGameUrl(type, bindInfo, new IHttpExecuteCallback() {
            @Override
            public void callback(final int code, final String data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        XGLog.i("getBindInfoToGameUrl code = " + code + " data = " + data);
                        handleHttpResponse(type, code, data);
                    }
                });
            }
        });
    }

    /**
     * The callback is read once at entry; a null callback only skips notification. The result
     * trace status means HTTP-level outcome only: a 200 reply with a non-zero JSON code is still
     * traced as "0".
     */
    public void handleHttpResponse(String tp3type, int code, String data) {
        BindInfoToGameWithBrowserCallback cb = SYVERIO.getInstance().getBindInfoToGameWithBrowserCallback();
        try {
            String time = String.valueOf(System.currentTimeMillis() - beginBindInfoToGameWithBrowserTime);
            if (200 != code) {
                XGMonitor.getInstance().xgTrace("xgBindInfoToGameResult", "1", "", "cost", time, "tp3type", tp3type);
                XGLog.w(String.format(Locale.getDefault(), "getBindInfoToGameUrl network error, code: %d, data: %s", code, data));
                if (null != cb) {
                    cb.onBindInfoToGameWithBrowserOpenFail(ERROR_CODE_UNKNOWN, "Network error");
                }
                return;
            } else {
                XGMonitor.getInstance().xgTrace("xgBindInfoToGameResult", "0", "", "cost", time, "tp3type", tp3type);
            }

            // Example: code 200 with {"code":0,"data":{"bindUrl":"..."}} opens the page and
            // reports success. A missing "code" reads as 0, so the reply is treated as success,
            // and getJSONObject then throws, ending in the catch with 999.
            JSONObject json = new JSONObject(data);
            int retCode = json.optInt("code");
            String msg = json.optString("msg");

            if (retCode == 0) {
                JSONObject d = json.getJSONObject("data");
                String url = d.getString("bindUrl");
                // Success is reported once the activity start has been requested, not when the
                // bind itself completes.
                XGCommonWebActivity.startActivity(SYVERIO.getInstance().getGameActivity(), url);
                if (null != cb) {
                    cb.onBindInfoToGameWithBrowserOpenSuccess();
                }
            } else {
                XGLog.w(String.format(Locale.getDefault(), "Fail to getBindInfoToGameUrl, code: %d, msg: %s", retCode, msg));
                if (null != cb) {
                    cb.onBindInfoToGameWithBrowserOpenFail(retCode, msg);
                }
                return;
            }

        } catch (Exception e) {
            // Bad JSON and a missing "data" or "bindUrl" all land here. They are reported as 999
            // with the exception message.
            e.printStackTrace();
            XGLog.e("Exception occurred, return: " + data, e);
            if (null != cb) {
                cb.onBindInfoToGameWithBrowserOpenFail(ERROR_CODE_UNKNOWN, e.getMessage());
            }
        }
    }
}
