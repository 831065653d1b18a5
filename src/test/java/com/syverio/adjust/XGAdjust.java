package com.syverio.adjust;

import android.content.Context;

import com.syverio.client.api.IAdjust;

import java.util.ArrayList;
import java.util.List;

/** Test double of the optional Adjust module (SDKFactory loads it by this name): records each call. */
public class XGAdjust implements IAdjust {
    public static final List<String> CALLS = new ArrayList<>();

    public XGAdjust(Context context) {
    }

    @Override
    public void trackAdjustEvent(String eventToken) {
        CALLS.add("event " + eventToken);
    }

    @Override
    public void trackAdjustAdRevenue(String revenue) {
        CALLS.add("adRevenue " + revenue);
    }
}
