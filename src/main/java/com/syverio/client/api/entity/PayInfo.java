/*
 * Carries one order from the game's JSON into the payment flow: parseJson fills the fields through
 * the setters, the getters hand them on, and toString renders all of them for logs. Every field
 * but payAmount is text and stays null when its key is absent; payAmount is the only number.
 */
package com.syverio.client.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order the game pays. payAmount is in cents (1999 is 19.99).
 */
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
    /**
     * Whole cents in an int, so the largest amount is 2147483647 cents; there is no field for
     * decimals, and the currency comes only as the text in currencyName.
     */
    private int payAmount;
    private String currencyName;
    private String additionalParams;

    /**
     * Reads the keys named like the fields ("payAmount" in cents); a missing key leaves its field
     * unset. Null in, null out.
     */
    public static PayInfo parseJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        PayInfo payInfo = new PayInfo();
        // Text values pass through optString unchanged, and numbers arrive as text: roleLevel 30
        // or serverId 7 become "30" and "7", since every field except payAmount is a String.
        payInfo.setUid(json.optString("uid", null));
        payInfo.setRoleId(json.optString("roleId", null));
        payInfo.setRoleName(json.optString("roleName", null));
        payInfo.setRoleLevel(json.optString("roleLevel", null));
        payInfo.setServerId(json.optString("serverId", null));
        payInfo.setZoneId(json.optString("zoneId", null));
        payInfo.setGameTradeNo(json.optString("gameTradeNo", null));
        payInfo.setProductId(json.optString("productId", null));
        payInfo.setProductName(json.optString("productName", null));
        // optInt returns 0 when the key is missing or its text is not a number, so a missing price
        // reads as a zero amount; a numeric string such as "1999" gives 1999, and a fractional
        // number is cut to its int part, so 19.99 becomes 19.
        payInfo.setPayAmount(json.optInt("payAmount", 0));
        payInfo.setCurrencyName(json.optString("currencyName", null));
        payInfo.setAdditionalParams(json.optString("additionalParams", null));
        return payInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getGameTradeNo() {
        return gameTradeNo;
    }

    public void setGameTradeNo(String gameTradeNo) {
        this.gameTradeNo = gameTradeNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /** The amount in cents. */
    public int getPayAmount() {
        return payAmount;
    }

    /**
     * No range check: zero or negative amounts are stored as given.
     */
    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /** Free JSON text of the game, handed on to the analytics SDK with the order. */
    public String getAdditionalParams() {
        return additionalParams;
    }

    public void setAdditionalParams(String additionalParams) {
        this.additionalParams = additionalParams;
    }

    /**
     * Lists every field, with null shown as the word null; additionalParams appears as its raw
     * JSON text.
     */
    @Override
    public String toString() {
        return "PayInfo{uid=" + uid + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", serverId=" + serverId + ", zoneId=" + zoneId
                + ", gameTradeNo=" + gameTradeNo + ", productId=" + productId
                + ", productName=" + productName + ", payAmount=" + payAmount
                + ", currencyName=" + currencyName + ", additionalParams=" + additionalParams + "}";
    }
}
