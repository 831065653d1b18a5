/*
 * Stand-in for the analytics SDK (WhaleSDK), which can not be had here: the types the facade
 * hands it, recorded by WhaleSDK as plain fields.
 */
package com.seasun.data.client.whalesdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** Virtual currency gained in the game (not bought). */
public class VirtualCurrencyGainInfo {
    private final int amount;
    private final String orderId;
    private final String currencyType;
    private final int balanceAfter;
    private final String gainChannel;
    private final String gainChannelType;

    public VirtualCurrencyGainInfo(int amount, String orderId, String currencyType, int balanceAfter,
                                   String gainChannel, String gainChannelType) {
        this.amount = amount;
        this.orderId = orderId;
        this.currencyType = currencyType;
        this.balanceAfter = balanceAfter;
        this.gainChannel = gainChannel;
        this.gainChannelType = gainChannelType;
    }

    /** The fields by name, as WhaleSDK records them. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("amount", amount);
        map.put("orderId", orderId);
        map.put("currencyType", currencyType);
        map.put("balanceAfter", balanceAfter);
        map.put("gainChannel", gainChannel);
        map.put("gainChannelType", gainChannelType);
        return map;
    }
}
