/*
 * Copies the facade's role, order and push entities field by field into the analytics SDK's
 * classes of the same names, making a fresh target object on every call. The conversions share no
 * state and are independent of each other.
 */
package com.syverio.client.api.utils;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PushInfo;
import com.syverio.client.api.entity.RoleInfo;

/**
 * The facade's role, order and push types turned into the analytics SDK's own.
 */
public class XGWhaleUtils {

    /**
     * A null roleInfo throws NullPointerException at the first getter. Every value is handed over
     * as the facade returns it, including the creation time.
     */
    public static com.seasun.data.client.whalesdk.RoleInfo getWhaleRoleInfoFormXGRoleInfo(RoleInfo roleInfo) {
        com.seasun.data.client.whalesdk.RoleInfo whaleRoleInfo = new com.seasun.data.client.whalesdk.RoleInfo();
        whaleRoleInfo.setUid(roleInfo.getUid());
        whaleRoleInfo.setRoleId(roleInfo.getRoleId());
        whaleRoleInfo.setRoleName(roleInfo.getRoleName());
        whaleRoleInfo.setRoleLevel(roleInfo.getRoleLevel());
        whaleRoleInfo.setServerId(roleInfo.getServerId());
        whaleRoleInfo.setServerName(roleInfo.getServerName());
        whaleRoleInfo.setZoneId(roleInfo.getZoneId());
        whaleRoleInfo.setZoneName(roleInfo.getZoneName());
        whaleRoleInfo.setRoleCreateTime(roleInfo.getRoleCreateTime());
        return whaleRoleInfo;
    }

    /**
     * Only these eleven fields are copied. Unlike the role conversion, no server or zone name is
     * set on the pay object.
     */
    public static com.seasun.data.client.whalesdk.PayInfo getWhalePayInfoFromXGPayInfo(PayInfo payInfo) {
        com.seasun.data.client.whalesdk.PayInfo whalePayInfo = new com.seasun.data.client.whalesdk.PayInfo();
        whalePayInfo.setUid(payInfo.getUid());
        whalePayInfo.setRoleId(payInfo.getRoleId());
        whalePayInfo.setRoleName(payInfo.getRoleName());
        whalePayInfo.setRoleLevel(payInfo.getRoleLevel());
        whalePayInfo.setServerId(payInfo.getServerId());
        whalePayInfo.setZoneId(payInfo.getZoneId());
        whalePayInfo.setGameTradeNo(payInfo.getGameTradeNo());
        whalePayInfo.setProductId(payInfo.getProductId());
        whalePayInfo.setProductName(payInfo.getProductName());
        // The amount is handed over exactly as getPayAmount returns it, with no unit or currency
        // conversion.
        whalePayInfo.setPayAmount(payInfo.getPayAmount());
        whalePayInfo.setCurrencyName(payInfo.getCurrencyName());
        return whalePayInfo;
    }

    /**
     * Only the push id, title and content are copied.
     */
    public static com.seasun.data.client.whalesdk.PushInfo getWhalePushInfoFromXGPushInfo(PushInfo pushInfo) {
        com.seasun.data.client.whalesdk.PushInfo whalePushInfo = new com.seasun.data.client.whalesdk.PushInfo();
        whalePushInfo.setPushId(pushInfo.getPushId());
        whalePushInfo.setTitle(pushInfo.getTitle());
        whalePushInfo.setContent(pushInfo.getContent());
        return whalePushInfo;
    }
}
