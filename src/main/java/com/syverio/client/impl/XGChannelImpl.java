/*
 * Adapter between the SDK's channel interface and the UC game SDK. onCreate keeps the activity,
 * registers the shared GlobalCallback as UC event receiver, builds the retry handler and, unless
 * initInOncreate is "false", calls initSDK. When offline, initSDK schedules retries through that
 * handler, and after five retry messages it reports init failure. The role methods submit role
 * data to UC. pay converts the amount, creates a server order and then calls UC pay on the UI
 * thread with the returned trade number.
 */
package com.syverio.client.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.core.entity.CreateOrderResponse;
import com.syverio.client.core.service.OrderCallBack;
import com.syverio.client.core.service.OrderService;
import com.syverio.client.impl.callback.GlobalCallback;
import com.syverio.client.inner.XGChannel;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UC SDK相关接口实现类
 */
public class XGChannelImpl extends XGChannel {
    /**
     * Created only by initHandler, which onCreate reaches unless the intent only brought the task
     * forward; initSDK's offline branch needs it.
     */
    private Handler handler;
    /**
     * Set in onCreate. initSDK and the role submissions use it, so onCreate must run first.
     */
    private Activity activity = null;
    public static boolean isLogin = false;
    /**
     * Changed only through setSdkInitFinished; nothing in this class sets it.
     */
    private boolean isSdkInitFinished = false;
    /**
     * Keys read through XGInfo.getValue. gameId and cpId must hold integers for initSDK to
     * succeed.
     */
    public static final String PARAM_GAMEID = "gameId";
    public static final String PARAM_CPID = "cpId";
    public static final String KEY_DEBUG_MODE = "debugMode";
    public static final String PARAM_initInOncreate = "initInOncreate";
    /**
     * Counts retry messages and is not reset after a successful init.
     */
    private int initCount = 0;
    /**
     * Static, so every instance shares one receiver that holds the user, exit and pay callbacks.
     */
    private static GlobalCallback globCallback = new GlobalCallback();

    /**
     * Returns the part after the first "__": "abc__123" gives "123". The test is > 0, so an id
     * starting with "__" is returned whole. A null sid throws.
     */
    private String getChannelUid(String sid) {
        if (sid.indexOf("__") > 0) {
            return sid.substring(sid.indexOf("__") + 2);
        }
        return sid;
    }

    /**
     * getTime gives milliseconds, and a 13-digit value is cut to seconds: 1234567890123 becomes
     * 1234567890. A null date or a missing method ends in the catch, which yields 0; callers then
     * omit roleCTime.
     */
    private long getRoleCreateTime(RoleInfo role) {
        long timeStamp = 0;
        try {
            XGLog.i("RoleCreateTime strTime is : " + role.getRoleCreateTime());
            timeStamp = role.getRoleCreateTime().getTime(); // UC: 毫秒级
            if (String.valueOf(timeStamp).length() == 13) {
                timeStamp /= 1000; // UC: 秒级
            }
        } catch (Throwable ignored) {
            XGLog.i("RoleInfo.getRoleCreateTime - not support.");
        }
        XGLog.i("RoleCreateTime time is : " + timeStamp);
        return timeStamp;
    }

    /**
     * Exit results are not reported here. The callback is stored on the shared globCallback before
     * UC exit runs on the UI thread.
     */
    @Override
    public void exit(final Activity activity, ExitCallBack exitCallBack, String params) {
        globCallback.setExitCallBack(exitCallBack);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    UCGameSdk.defaultSdk().exit(activity, null);
                } catch (Exception e) {
                    XGLog.w("exit Failed. Exception is " + e.getMessage());
                }
            }
        });
    }

    @Override
    public String getChannelId() {
        return "uc";
    }

    /**
     * True only for "initSDK" and only when initInOncreate is "false", ignoring case.
     */
    @Override
    public boolean isMethodSupported(String methodName) {
        // 需要显式的调SDK的onCreate时调XGSDK的initSDK.
        return "initSDK".equals(methodName) && "false".equalsIgnoreCase(XGInfo.getValue(PARAM_initInOncreate));
    }

    /**
     * Always returns "success". Init failures are reported only through mUserCallBack.onInitFail,
     * either from a parse or SDK exception on the UI thread or after the offline retries run out.
     */
    public String initSDK() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        ParamInfo paramInfo = new ParamInfo();
                        // A missing or non-numeric gameId or cpId throws NumberFormatException
                        // here, which is reported as init failure.
                        paramInfo.setGameId(Integer.parseInt(XGInfo.getValue(PARAM_GAMEID)));
                        paramInfo.setCpId(Integer.parseInt(XGInfo.getValue(PARAM_CPID)));
                        paramInfo.setServerId(0);
                        paramInfo.setOrientation(XGInfo.isLandspcape() ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);

                        SDKParams sdkParams = new SDKParams();
                        sdkParams.put("gameParams", paramInfo);
                        sdkParams.put("debugMode", "true".equals(XGInfo.getValue(KEY_DEBUG_MODE)));

                        Intent intent = activity.getIntent();
                        // Pull-up info comes from the intent's data URI, or else from its "data"
                        // string extra.
                        String dataString = intent.getDataString();

                        if (TextUtils.isEmpty(dataString)) {
                            dataString = intent.getStringExtra("data");
                        }

                        sdkParams.put("pullup_info", dataString);
                        UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
                    } catch (Exception e) {
                        mUserCallBack.onInitFail(GlobalCallback.CODE_INIT_FAIL, e.getMessage(), "");
                    }
                }
            });

        } else {
            // Posts message 1 after 5000 ms. initHandler answers it by calling initSDK again.
            handler.sendEmptyMessageDelayed(1, 1000 * 5);
            XGLog.e("没有检查到网络，初始化UC SDK失败，尝试重连。");
        }
        return "success";
    }

    /**
     * UC SDK是否初始化完成
     */
    public boolean isSdkInitFinished() {
        return isSdkInitFinished;
    }

    /**
     * 内部登陆接口
     */
    @Override
    public void login(final Activity activity, String arg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().login(activity, null);
                } catch (Exception ele) {
                    mUserCallBack.onLoginFail(GlobalCallback.CODE_LOGIN_FAIL, ele.getMessage(), "");
                }
            }
        });
    }

    /**
     * 内部登出接口
     */
    @Override
    public void logout(final Activity activity, String arg) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    UCGameSdk.defaultSdk().logout(activity, null);
                } catch (Exception e) {
                    XGLog.w("Logout Failed. Exception is " + e.getMessage());
                }
            }
        });
    }

    /**
     * 初始化Handler来处理UC SDK初始化时网络断开，进行连接的问题的处理
     */
    private void initHandler() {
        // Built without a Looper argument, so it binds to the calling thread's looper; onCreate
        // must run on a thread with one. Trace with no network: the first attempt plus retries at
        // counts 1 through 4 makes five attempts, and at count 5 message 2 fires onInitFail, about
        // 25 s after the first attempt.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        initCount++;
                        if (initCount == 5) {
                            handler.sendEmptyMessage(2);
                        } else {
                            initSDK();
                        }
                        break;
                    case 2:
                        mUserCallBack.onInitFail(GlobalCallback.CODE_INIT_FAIL, "没有检查到网络", "");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onCreate(final Activity activity) {
        this.activity = activity;

        // An intent that only brought the task forward returns before the receiver is registered
        // again or init runs again.
        int intentFlags = activity.getIntent().getFlags();
        if ((intentFlags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            XGLog.i("onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            return;
        }

        //UC渠道登出注销事件回调
        globCallback.setUserCallback(mUserCallBack);
        // A UC account switch is handled as a logout.
        globCallback.setOnSwitchAccount(s -> {
            XGLog.i("onSwitchAccount, sid = " + s);
            logout(activity, "");
        });
        UCGameSdk.defaultSdk().registerSDKEventReceiver(globCallback);

        //初始化UC handler
        initHandler();

        // With initInOncreate "false", the receiver and the handler are set up but init waits for
        // the game's initSDK call.
        if ("false".equalsIgnoreCase(XGInfo.getValue(PARAM_initInOncreate))) {
            XGLog.w("haven't init in onCreate");
            return;
        }

        //初始化UC SDK
        initSDK();

        XGLog.i("onCreate() finished");
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // 解除 UC SDK 的所有 event 的监听
        if (globCallback != null) {
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(globCallback);
        }
    }

    /**
     * A blank level becomes "1", and a non-numeric level makes parseLong throw, so nothing is
     * submitted. zoneId and zoneName start as the server values and are replaced by the role's
     * zone values when those are non-empty. getRoleCreateTime runs twice, logging twice.
     */
    @Override
    public void onCreateRole(RoleInfo role) {
        try {
            String roleLevel = TextUtils.isEmpty(role.getRoleLevel()) ? "1" : role.getRoleLevel();
            SDKParams creData = new SDKParams();
            creData.put("roleId", role.getRoleId());
            creData.put("roleName", role.getRoleName());
            creData.put("roleLevel", Long.parseLong(roleLevel));
            creData.put("zoneId", role.getServerId());
            creData.put("zoneName", role.getServerName());
            // UC SDK 统计需要时间戳，单位是秒, 可按需补充
            if (!TextUtils.isEmpty(role.getZoneId())) {
                creData.put("zoneId", role.getZoneId());
            }
            if (!TextUtils.isEmpty(role.getZoneName())) {
                creData.put("zoneName", role.getZoneName());
            }
            if (getRoleCreateTime(role) != 0) {
                creData.put("roleCTime", getRoleCreateTime(role));
            }

            UCGameSdk.defaultSdk().submitRoleData(activity, creData);
        } catch (Exception e) {
            XGLog.w("error in onCreateRole. Exception is " + e.getMessage());
        }
        XGLog.i("Finish onCreateRole...");
    }

    /**
     * Builds the same payload as onCreateRole, with the same level, zone and create-time rules,
     * and submits it when the role enters the game.
     */
    @Override
    public void onEnterGame(RoleInfo role) {
        try {
            String roleLevel = TextUtils.isEmpty(role.getRoleLevel()) ? "1" : role.getRoleLevel();
            SDKParams enData = new SDKParams();
            enData.put("roleId", role.getRoleId());
            enData.put("roleName", role.getRoleName());
            enData.put("roleLevel", Long.parseLong(roleLevel));
            enData.put("zoneId", role.getServerId());
            enData.put("zoneName", role.getServerName());
            // UC SDK 统计需要时间戳，单位是秒, 可按需补充
            if (!TextUtils.isEmpty(role.getZoneId())) {
                enData.put("zoneId", role.getZoneId());
            }
            if (!TextUtils.isEmpty(role.getZoneName())) {
                enData.put("zoneName", role.getZoneName());
            }
            if (getRoleCreateTime(role) != 0) {
                enData.put("roleCTime", getRoleCreateTime(role));
            }

            UCGameSdk.defaultSdk().submitRoleData(activity, enData);
        } catch (Exception e) {
            XGLog.w("error in onEnterGame. Exception is " + e.getMessage());
        }
        XGLog.i("Finish onEnterGame...");
    }

    /**
     * Builds the same payload as onCreateRole and submits it on level-up.
     */
    @Override
    public void onRoleLevelup(RoleInfo role) {
        try {
            String roleLevel = TextUtils.isEmpty(role.getRoleLevel()) ? "1" : role.getRoleLevel();
            SDKParams lvlData = new SDKParams();
            lvlData.put("roleId", role.getRoleId());
            lvlData.put("roleName", role.getRoleName());
            lvlData.put("roleLevel", Long.parseLong(roleLevel));
            lvlData.put("zoneId", role.getServerId());
            lvlData.put("zoneName", role.getServerName());
            // UC SDK 统计需要时间戳，单位是秒, 可按需补充
            if (!TextUtils.isEmpty(role.getZoneId())) {
                lvlData.put("zoneId", role.getZoneId());
            }
            if (!TextUtils.isEmpty(role.getZoneName())) {
                lvlData.put("zoneName", role.getZoneName());
            }
            if (getRoleCreateTime(role) != 0) {
                lvlData.put("roleCTime", getRoleCreateTime(role));
            }

            UCGameSdk.defaultSdk().submitRoleData(activity, lvlData);
        } catch (Exception e) {
            XGLog.w("error in onRoleLevelup. Exception is " + e.getMessage());
        }

        XGLog.i("Finish onRoleLevelup...");
    }


    /**
     * The amount is in hundredths and is formatted with an English locale so the decimal mark is
     * always ".": 1999 becomes "19.99".
     */
    @Override
    public void pay(final Activity activity, final PayInfo payInfo, final PayCallBack payCallBack) {
        String productPrice = String.format(Locale.ENGLISH, "%.2f", payInfo.getPayAmount() / 100.0);
        final SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", payInfo.getRoleId());
        sdkParams.put("roleName", payInfo.getRoleName());
        sdkParams.put("grade", payInfo.getRoleLevel());
        sdkParams.put("amount", productPrice);
        sdkParams.put("serverId", "0");
        sdkParams.put("accountId", getChannelUid(payInfo.getUid()));

        // Same fields as sdkParams, serialised as the extra string passed to
        // OrderService.createOrder.
        final JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("roleId", payInfo.getRoleId());
            jsonObj.put("roleName", payInfo.getRoleName());
            jsonObj.put("grade", payInfo.getRoleLevel());
            jsonObj.put("amount", productPrice);
            jsonObj.put("serverId", "0");
            jsonObj.put("accountId", getChannelUid(payInfo.getUid()));
        } catch (JSONException e) {
            payCallBack.onPayFail(payInfo, new PayResult(GlobalCallback.CODE_PAY_FAIL, "pay failed. Exception is " + e.getMessage(), payInfo.getGameTradeNo()));
        }

        OrderService.createOrder(activity, XGInfo.getValue(PARAM_GAMEID), payInfo, new OrderCallBack() {
            @Override
            public void onOrderCreated(final PayInfo payInfo, final CreateOrderResponse response) {
                // Stores the pay callback, the payInfo and the order response on the shared
                // globCallback before UC pay starts.
                globCallback.setPayParams(payCallBack, payInfo, response);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // The order fields are added only after the server has created the
                            // order. "sign" carries the response's nonce string.
                            sdkParams.put("cpOrderId", response.getTradeNo());
                            sdkParams.put("signType", "MD5");
                            sdkParams.put("sign", response.getData().getNonceStr());

                            XGLog.i("sdkParams : " + sdkParams.toString());
                            UCGameSdk.defaultSdk().pay(activity, sdkParams);
                        } catch (Exception e) {
                            PayResult payResult = new PayResult(GlobalCallback.CODE_PAY_FAIL, "pay failed Exception is " + e.getMessage(), payInfo.getGameTradeNo());
                            payCallBack.onPayFail(payInfo, payResult);
                        }
                    }
                });
            }
        }, payCallBack, jsonObj.toString());
    }

    public void setSdkInitFinished(boolean isSdkInitFinished) {
        this.isSdkInitFinished = isSdkInitFinished;
    }

    /**
     * Only logs out; nothing here starts a new login.
     */
    @Override
    public void switchAccount(final Activity activity, final String arg) {
        logout(activity, arg);
    }
}
