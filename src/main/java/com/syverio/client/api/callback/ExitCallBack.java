package com.syverio.client.api.callback;

/**
 * doExit: the game quits now; onNoChannelExiter: the channel has no exit dialog, the game shows
 * its own.
 */
public interface ExitCallBack {
    void doExit();

    void onNoChannelExiter();
}
