package com.syverio.client.api;

/**
 * The optional Firebase analytics module (loaded by name, with a Context constructor).
 */
public interface IFirebaseAnalytics {
    void trackFirebaseEvent(String eventName, String eventParam);

    /**
     * @param param JSON text of the parameters every event carries
     */
    void setDefaultEventParameters(String param);
}
