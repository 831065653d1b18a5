package com.syverio.client.api;

/**
 * Result codes handed to the SDK callbacks.
 */
public class XGErrorCode {
    /** The request succeeded. */
    public static final int SUCCESS = 0;
}
