/*
 * Drives two QR-code login flows and reports their outcomes to view interfaces. Each flow shows a
 * progress dialog, calls LoginModel, and hops back to the UI thread in the HTTP callback. There it
 * closes the dialog, parses the JSON with Gson, and calls the view's success or fail method. A
 * fail call gets a string code and a message, and -1001 stands for network or data errors. Which
 * constructor was used decides which view is set. Call updateLoginQrCode only after the
 * update-view constructor, and authLogin only after the auth-view constructor.
 */
package com.syverio.android.scan.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syverio.android.scan.R;
import com.syverio.android.scan.bean.AuthLoginResponse;
import com.syverio.android.scan.bean.UpdateLoginQrCodeResponse;
import com.syverio.android.scan.model.LoginModel;
import com.syverio.android.scan.util.ProgressDialogUtils;
import com.syverio.android.scan.view.AuthLoginQrCodeView;
import com.syverio.android.scan.view.UpdateLoginQrCodeView;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.XGLog;

/**
 * 刷新登录二维码
 * 登录二维码Presenter
 */
public class LoginPresenter {

    private Activity mActivity;
    private LoginModel loginModel;
    /**
     * Only one of these two views is set, depending on the constructor, and the other stays null.
     */
    private UpdateLoginQrCodeView updateLoginQrCodeView;
    private AuthLoginQrCodeView authLoginQrCodeView;

    private static final String ACTION_SHARE = "com.syverio.xgshare";
    private static final String EXTRA_SHARE_INFO = "share_info";

    public LoginPresenter(Activity activity, UpdateLoginQrCodeView updateLoginQrCodeView) {
        this.mActivity = activity;
        this.loginModel = new LoginModel();
        this.updateLoginQrCodeView = updateLoginQrCodeView;
    }

    public LoginPresenter(Activity activity, AuthLoginQrCodeView authLoginQrCodeView) {
        this.mActivity = activity;
        this.loginModel = new LoginModel();
        this.authLoginQrCodeView = authLoginQrCodeView;
    }

    /**
     * 二维码登录(更新二维码)
     */
    public void updateLoginQrCode(String qrCode) throws Exception {
    	ProgressDialogUtils.showProgressDialog(mActivity, "正在加载，请稍后");
        loginModel.updateLoginQrCode(qrCode, new IHttpExecuteCallback() {
            @Override
            public void callback(final int code,final String data) {
                // The callback is moved to the UI thread before the progress dialog is closed or
                // the view is touched.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XGLog.i("updateLoginQrCode responseData = " + data);
                        ProgressDialogUtils.closeProgressDialog();
                        // Only exactly 200 counts as reached. Any other status, such as 204 or
                        // 500, is reported as -1001 with the network error text.
                        if (code == 200) {
                            parseUpdateLoginQrCode(data,qrCode);
                        }else{
                            updateLoginQrCodeView.updateLoginQrCodeFail(String.valueOf(-1001), mActivity.getString(R.string.syverio_network_error));
                        }
                    }
                });
            }
        });
    }

    private void parseUpdateLoginQrCode(String data,String qrCode){
        Gson gson = new Gson();
        UpdateLoginQrCodeResponse response = null;
        try {
            response = gson.fromJson(data, UpdateLoginQrCodeResponse.class);
        } catch (JsonSyntaxException e) {
            XGLog.w(e.getMessage(), e);
        }
        // A body that is not JSON is a data error.
        if (response == null) {
            updateLoginQrCodeView.updateLoginQrCodeFail(String.valueOf(-1001), mActivity.getString(R.string.syverio_data_error));
            return;
        }
        // The outcome has two levels: code "0" means the request was accepted, then status "1"
        // means the code was refreshed. For example, code "0" with status "3" reports ("3",
        // statusMsg), and code "5" reports ("5", msg).
        String code = response.getCode();
        if ("0".equals(code)) {
            String status = response.getStatus();
            if ("1".equals(status)) {
                updateLoginQrCodeView.updateLoginQrCodeSuccess(response,qrCode);
            } else {
                updateLoginQrCodeView.updateLoginQrCodeFail(status, response.getStatusMsg());
            }
        } else {
            updateLoginQrCodeView.updateLoginQrCodeFail(response.getCode(), response.getMsg());
        }
    }

    /**
     * Follows the same progress and UI-thread pattern as updateLoginQrCode, but parses an
     * AuthLoginResponse and judges only its status, with no code check.
     */
    public void authLogin(String qrCode) throws Exception {
    	ProgressDialogUtils.showProgressDialog(mActivity,"正在加载，请稍后");
        loginModel.authLogin(qrCode, new IHttpExecuteCallback() {
            @Override
            public void callback(final int code,final String data) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtils.closeProgressDialog();
                        XGLog.i("authLogin responseData = " + data);
                        if (code == 200) {
                            Gson gson = new Gson();
                            AuthLoginResponse response = null;
                            try {
                                response = gson.fromJson(data,AuthLoginResponse.class);
                            } catch (JsonSyntaxException e) {
                                XGLog.w(e.getMessage(), e);
                            }
                            // Status "2" means success here, while the update flow uses "1". A
                            // body that is not JSON is a data error.
                            if (response == null) {
                                authLoginQrCodeView.authLoginSuccessFail(String.valueOf(-1001), mActivity.getString(R.string.syverio_data_error));
                            } else if("2".equals(response.getStatus())){
                                authLoginQrCodeView.authLoginSuccess(response);
                            }else{
                                authLoginQrCodeView.authLoginSuccessFail(response.getStatus(),response.getStatusMsg());
                            }
                        } else {
                            authLoginQrCodeView.authLoginSuccessFail(String.valueOf(-1001),mActivity.getString(R.string.syverio_network_error));
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the invalidation without a progress dialog. The empty callback discards the reply, so
     * the caller learns nothing of the result.
     */
    public void invalidQrCode(String qrCode){
        loginModel.invalidQrCode(qrCode, new IHttpExecuteCallback() {
            @Override
            public void callback(int code, String data) {

            }
        });
    }
}
