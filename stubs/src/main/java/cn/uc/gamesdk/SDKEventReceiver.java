/*
 * Stand-in for the UC game SDK's event receiver, which can't be had here: the game registers one
 * through UCGameSdk.registerSDKEventReceiver and hears each answer of the SDK on the main thread.
 * Every event does nothing unless overridden.
 */
package cn.uc.gamesdk;

public abstract class SDKEventReceiver {

    public void onInitSucc() {
    }

    public void onInitFailed(String msg) {
    }

    /** sid: the session id the SDK made for this login. */
    public void onLoginSucc(String sid) {
    }

    public void onLoginFailed(String msg) {
    }

    public void onLogoutSucc() {
    }

    /** The user switched account in the SDK's own screens; sid is the new session id. */
    public void onSwitchAccount(String sid) {
    }

    public void onExit() {
    }

    /** orderId: the SDK's own order number for the paid cpOrderId. */
    public void onPaySucc(String orderId) {
    }

    public void onPayFailed(String msg) {
    }

    public void onPayCancelled() {
    }
}
