/*
 * Stand-in for the UC game SDK's screen orientation (cn.gundam.sdk.shell.open.UCOrientation), which
 * can't be had here; see cn.uc.gamesdk.UCGameSdk.
 */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT,
    LANDSCAPE
}
