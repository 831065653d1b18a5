/*
 * Template activity for the scan screens. It applies the channel language to the base context,
 * inflates the subclass layout, sets the action-bar title and the back button, then calls
 * initObject, initView and setClickListener in that order. Back clicks finish the activity;
 * subclasses that override onClick call super first to keep that.
 */
package com.syverio.android.scan.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syverio.android.scan.R;
import com.syverio.android.scan.util.LanguageUtil;
import com.syverio.client.api.utils.XGInfo;

import java.util.Locale;

public abstract class BaseActivity extends Activity implements View.OnClickListener{
	
	public Activity mActivity;
	
	private ImageView img_back;
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// Any failure while reading or parsing the channel language leaves locale null, and the
		// unwrapped context is used.
		Locale locale = null;
		try {
			locale = LanguageUtil.string2Locale(XGInfo.getChannelLanguage());
		} catch (Throwable e) {
		}
		if (locale != null) {
			super.attachBaseContext(LanguageUtil.attachBaseContext(newBase,
					locale));
		} else {
			super.attachBaseContext(newBase);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the hooks run, so subclasses can use it as their Activity reference from
		// initObject on.
		mActivity = this;
		
		// Must run before the findViewById calls. Every layout needs syverio_actionbar_title and
		// syverio_iv_back.
		setContentView(getContentLayout());
		
		TextView tv_title = (TextView) findViewById(R.id.syverio_actionbar_title);
		tv_title.setText(getActionTitle());
		
		img_back = (ImageView) findViewById(R.id.syverio_iv_back);
		
		img_back.setOnClickListener(this);
		initObject();
		initView();
		setClickListener();
	}

	public abstract int getContentLayout();
	public abstract int getActionTitle();
	
	/**
	 * Optional hook that runs before initView, for state the views or listeners need.
	 */
	public void initObject(){
	}
	public abstract void initView();
	public abstract void setClickListener();

	@Override
	public void onClick(View v) {
		// Subclasses may also match this id in their own onClick, after super has already called
		// finish.
		if(v.getId() == img_back.getId()){
			finish();
		}
	}

}
