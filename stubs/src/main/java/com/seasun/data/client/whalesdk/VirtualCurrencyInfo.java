/*
 * Stand-in for the analytics SDK (WhaleSDK), which can not be had here: the types the facade
 * hands it, recorded by WhaleSDK as plain fields.
 */
package com.seasun.data.client.whalesdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** Virtual currency bought with money. */
public class VirtualCurrencyInfo {
    private final int amount;
    private final String transactionId;
    private final String currencyType;
    private final int balance;

    public VirtualCurrencyInfo(int amount, String transactionId, String currencyType, int balance) {
        this.amount = amount;
        this.transactionId = transactionId;
        this.currencyType = currencyType;
        this.balance = balance;
    }

    /** The fields by name, as WhaleSDK records them. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("amount", amount);
        map.put("transactionId", transactionId);
        map.put("currencyType", currencyType);
        map.put("balance", balance);
        return map;
    }
}
