/*
 * Timeout screen with a single rescan button that restarts the flow at the camera-permission step.
 */
package com.syverio.android.scan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.syverio.android.scan.R;
import com.syverio.android.scan.activity.base.BaseActivity;

public class ScanTimeOutActivity extends BaseActivity{
	private Button bt_rescan;
	
	@Override
	public void initView() {
		bt_rescan = (Button) findViewById(R.id.syverio_bt_rescan);
	}

	@Override
	public void setClickListener() {
		bt_rescan.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == bt_rescan.getId()){
			// Goes back to the permission step and finishes, so this screen leaves the stack.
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
		return R.layout.syverio_scan_timeout;
	}
}
