package com.syverio.client.api.utils;

import android.content.Context;

/**
 * Looks up resources by name, for resources that a game may or may not supply.
 */
public class RUtils {

    /**
     * The id of the string resource of that name in the game's package, 0 when there is none.
     */
    public static int getString(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
