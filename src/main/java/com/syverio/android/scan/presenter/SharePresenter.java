/*
 * Handles share QR codes in two separate steps. updateShareQrCode fetches the share info through
 * ShareModel and, on the UI thread, passes the ext value to the view or reports a -1001 failure.
 * doShare later broadcasts a share string, for example that ext value, as an intent with action
 * com.syverio.xgshare and the extra share_info. The broadcast only reaches receivers in the
 * sender's own package.
 */
package com.syverio.android.scan.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syverio.android.scan.R;
import com.syverio.android.scan.bean.ShareQrCodeResponse;
import com.syverio.android.scan.model.ShareModel;
import com.syverio.android.scan.util.ProgressDialogUtils;
import com.syverio.android.scan.view.UpdateShareQrCodeView;
import com.syverio.client.api.utils.XGLog;

/**
 * 分享管理(Presenter)
 */
public class SharePresenter {

    private static final String ACTION_SHARE = "com.syverio.xgshare";
    private static final String EXTRA_SHARE_INFO = "share_info";
    /**
     * One Gson instance is shared by all presenters, since Gson can be reused across calls and
     * threads.
     */
    private static final Gson gson = new Gson();
    private final ShareModel shareModel;
    private final UpdateShareQrCodeView updateShareQrCodeView;
    private final Activity activity;

    public SharePresenter(Activity activity, UpdateShareQrCodeView updateShareQrCodeView) {
        this.shareModel = new ShareModel();
        this.updateShareQrCodeView = updateShareQrCodeView;
        this.activity = activity;
    }

    /**
     * 分享码
     * qrCode 二维码里的qrCode含义
     */
    public void updateShareQrCode(String qrCode) throws Exception {
        ProgressDialogUtils.showProgressDialog(activity, "正在加载，请稍后");
        // The callback runs off the UI thread, so all dialog and view work is posted with
        // runOnUiThread.
        shareModel.updateShareQrCode(qrCode, (code, data) -> {
            activity.runOnUiThread(() -> {
                ProgressDialogUtils.closeProgressDialog();
                XGLog.i("updateShareQrCode result = " + data);
                // Responses other than 200 skip parsing and report -1001 with the network error
                // text.
                if (code == 200) {
                    ShareQrCodeResponse shareQrCode = null;
                    try {
                        shareQrCode = gson.fromJson(data, ShareQrCodeResponse.class);
                    } catch (JsonSyntaxException e) {
                        XGLog.w(e.getMessage(), e);
                    }
                    // Only the ext value inside data reaches the view. The other response fields
                    // are dropped. A body that is not JSON or has no data is a data error.
                    if (shareQrCode != null && shareQrCode.getData() != null) {
                        updateShareQrCodeView.updateShareQrCodeSuccess(shareQrCode.getData().getExt());
                    } else {
                        updateShareQrCodeView.updateShareQrCodeFail(String.valueOf(-1001), activity.getString(R.string.syverio_data_error));
                    }
                } else {
                    updateShareQrCodeView.updateShareQrCodeFail(String.valueOf(-1001), activity.getString(R.string.syverio_network_error));
                }
            });
        });
    }

    public void doShare(Context context,String shareInfo) {
        try {
            XGLog.i("Begin to share by qrCode, shareInfo = " + shareInfo);
            Intent intent = new Intent(ACTION_SHARE);
            // setPackage limits delivery to receivers in the calling context's own app.
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_SHARE_INFO, shareInfo);
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            XGLog.i("Failed to share by qrCode, msg = " + e.getMessage());
        }
    }
}
