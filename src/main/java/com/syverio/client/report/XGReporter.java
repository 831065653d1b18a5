/*
 * Turns SDK milestones into XGMonitor traces. Every trace passes "0" and an empty string as its
 * second and third arguments, and onEnterGame and xgPayBegin add key-value pairs taken from the
 * role or the payment.
 */
package com.syverio.client.report;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.core.report.XGMonitor;

/**
 * The facade's steps, each recorded as one named trace through XGMonitor.
 */
public class XGReporter {
    private static final XGReporter sInstance = new XGReporter();

    public static XGReporter getInstance() {
        return sInstance;
    }

    /** The application starts: a new session, then its trace. */
    public void xgLaunch() {
        // The session switch comes first, so the launch trace is recorded after it.
        XGMonitor.getInstance().newSession();
        xgTrace("xgLaunch");
    }

    public void xgTrace(String name) {
        XGMonitor.getInstance().xgTrace(name, "0", "");
    }

    public void xgInitBegin() {
        xgTrace("xgInitBegin");
    }

    public void channelInitBegin() {
        xgTrace("channelInitBegin");
    }

    public void xgLoginBegin() {
        xgTrace("xgLoginBegin");
    }

    public void channelLoginBegin() {
        xgTrace("channelLoginBegin");
    }

    public void onEnterGame(RoleInfo roleInfo) {
        // Needs a non-null roleInfo; a null one throws NullPointerException here.
        XGMonitor.getInstance().xgTrace("xgEnterGame", "0", "", "roleId", roleInfo.getRoleId(),
                "serverId", roleInfo.getServerId(), "uid", roleInfo.getUid());
    }

    public void xgPayBegin(PayInfo payInfo) {
        // payAmount is turned into a string because every extra value is passed as a string.
        XGMonitor.getInstance().xgTrace("xgPayBegin", "0", "", "gameTradeNo", payInfo.getGameTradeNo(),
                "productId", payInfo.getProductId(), "payAmount", String.valueOf(payInfo.getPayAmount()));
    }
}
