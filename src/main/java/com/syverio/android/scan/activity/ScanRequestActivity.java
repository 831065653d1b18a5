/*
 * Gateway activity that checks the camera permission, then hands off to ScanQrCodeActivity or
 * reports a failure. On Android M and later, a missing permission is requested again only when
 * XGHelpUtils.compareMoreThanTwoDay accepts the time of the last request, which is kept in shared
 * preferences. Both deny paths toast, finish and send SYVERIO.scanQrCodeFail with type "0" and a
 * JSON-style reason. Each path that leaves the activity calls finish, which turns off the close
 * animation.
 */
package com.syverio.android.scan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.syverio.android.scan.R;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.utils.RUtils;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.api.utils.XGSharePreferenceUtils;

import java.text.MessageFormat;

public class ScanRequestActivity extends Activity{

	public static final String TAG = "ScanLogin";

    /**
     * Request code, matched again in onRequestPermissionsResult.
     */
    private int PERMISSIONS_CAMERA = 0x10; 

    private static final String ID_CUSTOM_PERMISSION_STRING = "syverio_custom_permission_string";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.syverio_scan_request);
        

        updatePermissionDes();

    	//6.0以上需要动态申请权限
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
    		if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
    			// Time of the last permission request under this key; onRequestPermissionsResult
    			// writes it.
    			long requestTime = XGSharePreferenceUtils.getInstance(ScanRequestActivity.this).getLongValue("syverioRequest_" + Manifest.permission.CAMERA);
    			// Otherwise the system dialog is skipped and the request counts as denied at once.
    			if(XGHelpUtils.compareMoreThanTwoDay(requestTime)){
    				requestPermissions(new String[]{Manifest.permission.CAMERA} , PERMISSIONS_CAMERA);
    	        }else {
    	        	finish();
    	            Toast.makeText(ScanRequestActivity.this, R.string.syverio_scancode_camera_failed, Toast.LENGTH_SHORT).show();
    	            // MessageFormat treats quoted parts as literal, so the JSON braces stay: the
    	            // result is {"code":"-1000","msg":"<deny text>"}.
    	            String reason = MessageFormat.format("'{\"code\":\"'{0}'\",\"msg\":\"'{1}'\"}'", 
    	            		String.valueOf(-1000),
    	            		getString(R.string.syverio_scancode_camera_permission_deny_default_str));
    	            SYVERIO.getInstance().scanQrCodeFail("0",reason);
    	        }
            }else{
	    		// Permission already granted.
	    		startScan();
	    	}
    	
    	}else{
    		// Before M the permission is granted at install, so scanning starts directly.
    		startScan();
    	}
	}

    private void startScan() {
    	Intent intent = new Intent(this, ScanQrCodeActivity.class); 
        // Passes customParams on unchanged when the caller supplied it.
        if (getIntent().hasExtra("customParams")) {
    			intent.putExtra("customParams",getIntent().getStringExtra("customParams"));
        }
		startActivity(intent);
		// Finishing takes this gateway off the back stack once the scanner opens.
		finish();
	}
    
	/**
	 * Text priority: a non-empty XGInfo "cameraUsageDescription", then the string resource named
	 * syverio_custom_permission_string (used only if its id is > 0), otherwise the layout's own
	 * text.
	 */
	private void updatePermissionDes() {
		TextView tv_permission_des = (TextView) findViewById(R.id.syverio_scambar_tv_permission_des);
        String customString = XGInfo.getValue("cameraUsageDescription", "");
        if (!TextUtils.isEmpty(customString)) {
            	tv_permission_des.setText(customString);
            XGLog.i("Custom permission string was found in XGInfo");
            return;
        }
        int iString = RUtils.getString(this, ID_CUSTOM_PERMISSION_STRING);
        if (iString > 0) {
            	tv_permission_des.setText(iString);
            XGLog.i("Custom permission string was found");
        } else {
            XGLog.i("Custom permission string was not found");
        }
	}

	@Override
    public void onRequestPermissionsResult(int requestCode,
    		String[] permissions, int[] grantResults) {
		// The time is saved before the result is checked, so a grant and a deny both restart the
		// wait used in onCreate.
		XGSharePreferenceUtils.getInstance(ScanRequestActivity.this).setLongValue("syverioRequest_" + Manifest.permission.CAMERA,System.currentTimeMillis());
		// grantResults can be empty when the request is interrupted; that case takes the deny
		// path.
		if(requestCode == PERMISSIONS_CAMERA && grantResults != null && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED){
			startScan();
		}else{
			finish();
            Toast.makeText(ScanRequestActivity.this, R.string.syverio_scancode_camera_permission_deny_default_str, Toast.LENGTH_SHORT).show();
            String reason = MessageFormat.format("'{\"code\":\"'{0}'\",\"msg\":\"'{1}'\"}'", 
            		String.valueOf(-1000),
            		getString(R.string.syverio_scancode_camera_permission_deny_default_str));
            SYVERIO.getInstance().scanQrCodeFail("0",reason);
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void finish() {
		super.finish();
		// Turns off the close animation for every finish, including those called from onCreate.
		this.overridePendingTransition(0, 0);
	}
}
