/*
 * Refreshes a payment QR code and routes the reply. It shows a progress dialog, calls PayModel,
 * and handles the callback on the UI thread using org.json. Status "1" sends an adjusted data
 * object to the view as success, and any other status sends it as a failure. A malformed body only
 * shows a toast. A non-200 response reports failure to the SYVERIO singleton, shows a toast and
 * finishes the activity.
 */
package com.syverio.android.scan.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.syverio.android.scan.R;
import com.syverio.android.scan.model.PayModel;
import com.syverio.android.scan.util.ProgressDialogUtils;
import com.syverio.android.scan.view.UpdatePayQrCodeView;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.XGLog;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter {

    private PayModel payModel;
    private UpdatePayQrCodeView updatePayQrCodeView;
    private Activity activity;

    public PayPresenter(Activity activity, UpdatePayQrCodeView updatePayQrCodeView) {
        this.payModel = new PayModel();
        this.updatePayQrCodeView = updatePayQrCodeView;
        this.activity = activity;
    }

    public void updatePayQrCode(final String qrCode) throws Exception {
        ProgressDialogUtils.showProgressDialog(activity, "正在加载，请稍后");
        this.payModel.updatePayQrCode(qrCode, new IHttpExecuteCallback() {
            @Override
            public void callback(final int code, final String data) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtils.closeProgressDialog();
                        XGLog.i("updatePayQrCode responseData = " + data);
                        if (code == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // getJSONObject and getString throw JSONException when data,
                                // status, statusMsg or paidAmount is missing, which lands in the
                                // toast branch below.
                                JSONObject dataObject = jsonObject.getJSONObject("data");

                                String status = dataObject.getString("status");
                                String statusMsg = dataObject.getString("statusMsg");

                                if (status.equals("1")) {
                                    // The view reads the amount under payAmount, so paidAmount is
                                    // copied and also kept. fromScanQrCode is stored as the string
                                    // "true", not as a boolean.
                                    dataObject.put("payAmount", dataObject.getString("paidAmount")); // 客户端使用 payAmount 字段名
                                    dataObject.put("fromScanQrCode", "true");
                                    updatePayQrCodeView.updatePayQrCodeSuccess(dataObject);
                                } else {
                                    // On failure the view still receives the whole data object,
                                    // together with status and statusMsg.
                                    updatePayQrCodeView.updatePayQrCodeFail(dataObject,status,statusMsg);
                                }
                            }
                            catch (JSONException e) {
                                // A parse error only logs and shows a toast. The view is not
                                // called and the activity stays open.
                                XGLog.w(e.getMessage(), e);
                                Toast.makeText(
                                        activity,
                                        R.string.syverio_data_error,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        else {
                            // Quoted sections of a MessageFormat pattern are literal, so this
                            // yields {"code":"-1001","msg":"网络异常"}.
                            String failMessage = MessageFormat.format("'{\"code\":\"'{0}'\",\"msg\":\"'{1}'\"}'", "-1001", "网络异常");
                            // The SDK singleton learns of the failure first. Then the toast is
                            // shown and the activity closes.
                            SYVERIO.getInstance().scanQrCodeFail("1", failMessage);
                            Toast.makeText(activity, R.string.syverio_network_error, Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    }
                });
            }
        });
    }
}
