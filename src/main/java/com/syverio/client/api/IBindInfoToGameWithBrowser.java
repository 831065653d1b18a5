/*
 * A single callback taking a type and bind info; SDKFactory builds its implementation by
 * reflection.
 */
package com.syverio.client.api;

public interface IBindInfoToGameWithBrowser {

    void bindInfoToGameWithBrowser(String type, String bindInfo);
}
