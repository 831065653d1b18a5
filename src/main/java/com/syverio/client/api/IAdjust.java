package com.syverio.client.api;

/**
 * The optional Adjust module (loaded by name, with a Context constructor).
 */
public interface IAdjust {
    void trackAdjustEvent(String eventToken);

    void trackAdjustAdRevenue(String revenue);
}
