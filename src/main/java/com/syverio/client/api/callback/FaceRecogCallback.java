/*
 * Reports a face recognition outcome: success, user cancellation, or failure with a code and
 * message.
 */
package com.syverio.client.api.callback;

public interface FaceRecogCallback {
    void onFaceRecogSuccess();

    void onFaceRecogCancel();

    void onFaceRecogFail(int code, String msg);
}
