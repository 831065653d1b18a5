/*
 * Stand-in for the analytics SDK (WhaleSDK), which can not be had here: the types the facade
 * hands it, recorded by WhaleSDK as plain fields.
 */
package com.seasun.data.client.whalesdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** The order as the analytics SDK takes it (filled from the facade's PayInfo); payAmount in cents. */
public class PayInfo {
    private String uid;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String zoneId;
    private String gameTradeNo;
    private String productId;
    private String productName;
    private int payAmount;
    private String currencyName;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setGameTradeNo(String gameTradeNo) {
        this.gameTradeNo = gameTradeNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /** The fields by name, as WhaleSDK records them. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", uid);
        map.put("roleId", roleId);
        map.put("roleName", roleName);
        map.put("roleLevel", roleLevel);
        map.put("serverId", serverId);
        map.put("zoneId", zoneId);
        map.put("gameTradeNo", gameTradeNo);
        map.put("productId", productId);
        map.put("productName", productName);
        map.put("payAmount", payAmount);
        map.put("currencyName", currencyName);
        return map;
    }
}
