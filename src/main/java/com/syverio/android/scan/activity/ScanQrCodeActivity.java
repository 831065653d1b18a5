/*
 * Runs a camera QR scan and hands the result to the matching server flow. onResume opens the
 * camera and registers this screen for preview frames, and the surface callbacks attach the
 * preview. Each frame is decoded until the first success. That frame sets decoded, closes the
 * camera and passes the text to onScanned, which starts a presenter request. The presenter answers
 * through the Update*View methods, which either open a follow-up screen through QrCodeRouter or
 * report the scene's outcome. The decoded flag and scene are shared by all these paths, and
 * decoded stops frames, resume and cancel once a code is read.
 */
package com.syverio.android.scan.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syverio.android.scan.R;
import com.syverio.android.scan.activity.base.BaseActivity;
import com.syverio.android.scan.bean.UpdateLoginQrCodeResponse;
import com.syverio.android.scan.presenter.LoginPresenter;
import com.syverio.android.scan.presenter.PayPresenter;
import com.syverio.android.scan.presenter.SharePresenter;
import com.syverio.android.scan.util.QrCodeRouter;
import com.syverio.android.scan.view.UpdateLoginQrCodeView;
import com.syverio.android.scan.view.UpdatePayQrCodeView;
import com.syverio.android.scan.view.UpdateShareQrCodeView;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.ScanQrCodeCallback;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.utils.StringUtil;
import com.syverio.client.api.utils.XGLog;

import org.json.JSONObject;

import java.text.MessageFormat;

/**
 * Scanner screen: the camera preview with ScanView over it. Decodes QR codes from the preview
 * frames; a code of the form syverio://qrcode?type=login|pay|share&code=<qrCode> runs the flow
 * of its type. Results go to SYVERIO.scanQrCodeSuccess / scanQrCodeFail under the scene the game
 * passed as customParams ("0" when none); a scan that ends here without a result also reaches the
 * game's ScanQrCodeCallback.
 */
public class ScanQrCodeActivity extends BaseActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback, UpdateLoginQrCodeView, UpdatePayQrCodeView, UpdateShareQrCodeView {

    /**
     * Set in initView with this screen as its callback; onResume reads it to attach the preview
     * when the surface already exists.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Non-null only between a successful open in onResume and closeCamera; the surface callbacks
     * act only while it is set.
     */
    private Camera camera;
    /**
     * Read once per open; every frame buffer is read with these dimensions.
     */
    private Camera.Size previewSize;
    /**
     * One reader serves every frame and is reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    // Set once a code is read, so later frames and a resume do not start a second flow.
    private boolean decoded;
    /**
     * Filled in initObject before any report; every success or failure is reported under it.
     */
    private String scene;

    @Override
    public void initObject() {
        super.initObject();
        scene = getIntent().getStringExtra("customParams");
        // Null or empty customParams both become "0".
        if (StringUtil.isEmpty(scene)) {
            scene = "0";
        }
    }

    @Override
    public void initView() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.syverio_sv_preview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void setClickListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a code is read, the camera is not reopened because this screen is being replaced.
        if (decoded) {
            return;
        }
        try {
            // Camera.open() returns null when there is no back-facing camera; the
            // NullPointerException that follows is caught below like any other failure.
            camera = Camera.open();
            previewSize = camera.getParameters().getPreviewSize();
            // Rotates only what is shown; preview frames keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            // After a pause the surface may still be there, and no surfaceChanged follows.
            if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                startPreview(surfaceHolder);
            }
        } catch (Throwable e) {
            XGLog.w("fail to open the camera", e);
            closeCamera();
            Toast.makeText(this, R.string.syverio_scancode_camera_failed, Toast.LENGTH_SHORT).show();
            scanFail("-1000", getString(R.string.syverio_scancode_camera_failed));
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Releasing on pause nulls the field, so surface callbacks skip until onResume opens the
        // camera again.
        closeCamera();
        super.onPause();
    }

    /**
     * A failure is only logged; with no preview running, no frames arrive and the screen stays
     * until the user leaves.
     */
    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            XGLog.w("fail to start the preview", e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The frame callback is cleared before release so no frame reaches onPreviewFrame
            // afterward; a second call does nothing because the field is nulled.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped before it is re-attached to the changed surface; a surface that
        // was not yet valid during onResume is first attached here.
        if (camera != null) {
            camera.stopPreview();
            startPreview(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoded || data == null) {
            return;
        }
        String text;
        try {
            // Reads the luminance plane of the default NV21 frame, which is its first width*height
            // bytes. For example, a 640x480 preview gives 307200 bytes, cropped at (0,0) to the
            // full size and not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
                    previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
            // A frame with no code makes decode throw a ReaderException subclass, such as
            // NotFoundException.
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // No readable code in this frame: wait for the next one.
            return;
        } finally {
            // Runs on both the success path and the no-code path, so the next frame starts from a
            // clean reader.
            reader.reset();
        }
        // Set before anything else so later frames return at the top, and a resume or back press
        // does nothing more.
        decoded = true;
        closeCamera();
        XGLog.i("scanned qrCode text = " + text);
        onScanned(text);
    }

    private void onScanned(String text) {
        Uri uri = Uri.parse(text);
        String type = null;
        String qrCode = null;
        // getQueryParameter throws on opaque URIs such as "mailto:x", so only hierarchical ones
        // are queried.
        if (uri.isHierarchical() && "syverio".equals(uri.getScheme()) && "qrcode".equals(uri.getHost())) {
            type = uri.getQueryParameter("type");
            qrCode = uri.getQueryParameter("code");
        }
        try {
            // A missing code is an error whatever the type is.
            if (StringUtil.isEmpty(qrCode)) {
                scanError("-1002", text);
            } else if ("login".equals(type)) {
                // A new presenter is made for each scan, with this screen as both its context and
                // its view.
                new LoginPresenter(this, this).updateLoginQrCode(qrCode);
            } else if ("pay".equals(type)) {
                new PayPresenter(this, this).updatePayQrCode(qrCode);
            } else if ("share".equals(type)) {
                new SharePresenter(this, this).updateShareQrCode(qrCode);
            } else {
                scanError("-1002", text);
            }
        } catch (Exception e) {
            XGLog.w("fail to request the qrCode server", e);
            scanError("-1001", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow (the only view listened to here) finishes the screen.
        super.onClick(v);
        // Reports a cancel only if no code was read, after the superclass has handled the click.
        cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancel();
    }

    /** Leaving before a code is read ends the scan without a result. */
    private void cancel() {
        // After a decode, the started flow does its own reporting.
        if (!decoded) {
            scanFail("1200", "用户取消扫码");
        }
    }

    @Override
    public void updateLoginQrCodeSuccess(UpdateLoginQrCodeResponse response, String qrCode) {
        // Nothing is reported here; the next screen takes the qrCode, channel and passportId.
        QrCodeRouter.scanLoginSuccess(this, qrCode, response.getChannel(), response.getPassportId());
    }

    @Override
    public void updateLoginQrCodeFail(String status, String msg) {
        failed(status, msg);
    }

    @Override
    public void updateShareQrCodeSuccess(String result) {
        // The share runs first, then success is reported and this screen closes.
        new SharePresenter(this, this).doShare(this, result);
        SYVERIO.getInstance().scanQrCodeSuccess(scene);
        finish();
    }

    @Override
    public void updateShareQrCodeFail(String status, String msg) {
        failed(status, msg);
    }

    @Override
    public void updatePayQrCodeSuccess(JSONObject dataObject) {
        try {
            PayInfo payInfo = PayInfo.parseJson(dataObject);
            Activity gameActivity = SYVERIO.getInstance().getGameActivity();
            // Pays on the game's activity when there is one; otherwise it uses this screen, which
            // finishes right after.
            SYVERIO.getInstance().pay(gameActivity != null ? gameActivity : this, payInfo, null);
            SYVERIO.getInstance().scanQrCodeSuccess(scene);
            finish();
        } catch (Exception e) {
            XGLog.w("fail to read the order of the pay qrCode", e);
            // An order that can't be parsed is reported as "-1003" on the error screen.
            scanError("-1003", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void updatePayQrCodeFail(JSONObject dataObject, String status, String statusMsg) {
        // A pay failure always reports the server's own status after routing: "11" opens the
        // timeout screen, and any other status opens the pay-fail screen with the answer as JSON
        // text.
        if ("11".equals(status)) {
            QrCodeRouter.scanQrCodeTimeOut(this);
        } else {
            QrCodeRouter.scanPayFail(this, dataObject.toString(), status, statusMsg);
        }
        scanFail(status, statusMsg);
    }

    /**
     * "11": the code expired; "-1001": the server could not be reached or its answer not read;
     * else the code is not accepted.
     */
    private void failed(String status, String msg) {
        if ("11".equals(status)) {
            QrCodeRouter.scanQrCodeTimeOut(this);
            scanFail(status, msg);
        } else if ("-1001".equals(status)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            scanFail(status, msg);
            finish();
        } else {
            // For example, status "5" opens the error screen and reports ("5", msg).
            scanError(status, msg);
        }
    }

    private void scanError(String code, String msg) {
        // The router finishes this screen; the failure is reported right after.
        QrCodeRouter.scanQrCodeError(this);
        scanFail(code, msg);
    }

    private void scanFail(String code, String msg) {
        // The single quotes make the braces literal, so code "1200" and msg "x" give
        // {"code":"1200","msg":"x"}.
        String reason = MessageFormat.format("'{\"code\":\"'{0}'\",\"msg\":\"'{1}'\"}'", code, msg);
        // SYVERIO is always told; the game callback only when one is registered.
        SYVERIO.getInstance().scanQrCodeFail(scene, reason);
        ScanQrCodeCallback callback = SYVERIO.getInstance().getScanQrCodeCallback();
        if (callback != null) {
            callback.onScanQRCodeResult(reason);
        }
    }

    @Override
    public int getActionTitle() {
        return R.string.syverio_scancode_title_str;
    }

    @Override
    public int getContentLayout() {
        return R.layout.syverio_scan_qrcode;
    }
}
