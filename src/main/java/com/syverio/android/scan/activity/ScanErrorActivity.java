/*
 * Error screen after a failed scan, with a tip that names the host app and a rescan button that
 * restarts the flow at the camera-permission step.
 */
package com.syverio.android.scan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syverio.android.scan.R;
import com.syverio.android.scan.activity.base.BaseActivity;
import com.syverio.android.scan.util.AppUtils;

public class ScanErrorActivity extends BaseActivity{
	private Button bt_rescan;
	
	private TextView tv_tips;
	
	@Override
	public void initView() {
		bt_rescan = (Button) findViewById(R.id.syverio_bt_rescan);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		
		// The tip string's format placeholder receives the app name from AppUtils.
		tv_tips.setText(String.format(getString(R.string.syverio_scancode_error_tips), AppUtils.getAppName(this)));
	}

	@Override
	public void setClickListener() {
		bt_rescan.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == bt_rescan.getId()){
			// Rescan starts the flow again at the permission step and closes this screen so Back
			// does not return to it.
			mActivity.startActivity(new Intent(mActivity, ScanRequestActivity.class));
			finish();
		}
	}
	@Override
	public int getActionTitle() {
		return R.string.syverio_scancode_title_str;
	}
	@Override
	public int getContentLayout() {
		return R.layout.syverio_scan_error;
	}
}
