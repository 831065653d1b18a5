package com.syverio.android.scan.view;

import org.json.JSONObject;

/**
 * Receives the result of a scanned pay code: the answer's data object, and on failure its status.
 */
public interface UpdatePayQrCodeView {
    void updatePayQrCodeSuccess(JSONObject dataObject);
    void updatePayQrCodeFail(JSONObject dataObject, String status, String statusMsg);
}
