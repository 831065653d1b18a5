package com.syverio.client.api;

import android.app.Activity;

/**
 * The optional TBS browser module (loaded by name, with a Context constructor).
 */
public interface ITbs {
    void openUrlByTbs(Activity activity, String url);
}
