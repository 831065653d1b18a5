package com.syverio.gpm;

import com.syverio.client.api.utils.XGLog;

/**
 * The GPM module's logger: its lines go through XGLog like the rest of the SDK's.
 */
final class GpmLog {

    private GpmLog() {
    }

    static void i(String log) {
        XGLog.i(log);
    }

    static void w(String log) {
        XGLog.w(log);
    }

    static void e(String log) {
        XGLog.e(log);
    }
}
