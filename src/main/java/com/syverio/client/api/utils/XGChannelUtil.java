package com.syverio.client.api.utils;

import android.text.TextUtils;

public class XGChannelUtil {

    /** The channel id this package was packed with (settings key channelId), null when none. */
    public static String getPackageChannelIds() {
        String channelId = XGInfo.getChannelId();
        return TextUtils.isEmpty(channelId) ? null : channelId;
    }
}
