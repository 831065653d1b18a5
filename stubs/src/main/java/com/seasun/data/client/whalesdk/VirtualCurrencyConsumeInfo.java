/*
 * Stand-in for the analytics SDK (WhaleSDK), which can not be had here: the types the facade
 * hands it, recorded by WhaleSDK as plain fields.
 */
package com.seasun.data.client.whalesdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** Virtual currency spent on items. */
public class VirtualCurrencyConsumeInfo {
    private final int amount;
    private final String orderId;
    private final String currencyType;
    private final int balanceBefore;
    private final int itemCount;
    private final String itemName;
    private final String itemClassification;

    public VirtualCurrencyConsumeInfo(int amount, String orderId, String currencyType, int balanceBefore,
                                      int itemCount, String itemName, String itemClassification) {
        this.amount = amount;
        this.orderId = orderId;
        this.currencyType = currencyType;
        this.balanceBefore = balanceBefore;
        this.itemCount = itemCount;
        this.itemName = itemName;
        this.itemClassification = itemClassification;
    }

    /** The fields by name, as WhaleSDK records them. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("amount", amount);
        map.put("orderId", orderId);
        map.put("currencyType", currencyType);
        map.put("balanceBefore", balanceBefore);
        map.put("itemCount", itemCount);
        map.put("itemName", itemName);
        map.put("itemClassification", itemClassification);
        return map;
    }
}
