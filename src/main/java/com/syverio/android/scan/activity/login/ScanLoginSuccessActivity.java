/*
 * Confirmation screen for a scanned login code. initObject reads qrCode and builds a
 * LoginPresenter with this screen as its view; the confirm button calls authLogin, and the
 * presenter answers through authLoginSuccess or authLoginSuccessFail. Back invalidates the code
 * and reports a cancel, and switch-account invalidates the code and logs out. Channel name and
 * passportId come from the launching intent.
 */
package com.syverio.android.scan.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syverio.android.scan.R;
import com.syverio.android.scan.activity.base.BaseActivity;
import com.syverio.android.scan.bean.AuthLoginResponse;
import com.syverio.android.scan.dialog.SwitchAccountDialog;
import com.syverio.android.scan.presenter.LoginPresenter;
import com.syverio.android.scan.util.AppUtils;
import com.syverio.android.scan.util.QrCodeRouter;
import com.syverio.android.scan.view.AuthLoginQrCodeView;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.utils.StringUtil;

import java.text.MessageFormat;

/**
 * Confirms a login by scanned code. The result is reported to SYVERIO with type "1".
 */
public class ScanLoginSuccessActivity extends BaseActivity implements AuthLoginQrCodeView{

	/**
	 * img_back looks up the same view id as BaseActivity's private field, so both refer to one
	 * back button.
	 */
	private ImageView img_back,img_switch;
	
	private TextView tv_channel,tv_tips,tv_account;
	
	private LinearLayout ll_acount;
	
	private Button bt_authLogin;
	
	private String qrCode;
	
	private SwitchAccountDialog switchAccountDialog;
	
	private LoginPresenter loginPresenter;
	@Override
	public void initView() {
		bt_authLogin = (Button) findViewById(R.id.syverio_bt_auth_login);
		img_back = (ImageView) findViewById(R.id.syverio_iv_back);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		tv_channel = (TextView) findViewById(R.id.syverio_tv_channelName);
		tv_account = (TextView) findViewById(R.id.syverio_tv_account);
		img_switch = (ImageView) findViewById(R.id.syverio_iv_switch);
		ll_acount = (LinearLayout) findViewById(R.id.syverio_rl_account);
		
		tv_tips.setText(String.format(getString(R.string.syverio_auth_login_tips), AppUtils.getAppName(this)));
		tv_channel.setText(getIntent().getStringExtra("channel"));
		// No passportId hides the account row completely.
		if(StringUtil.isEmpty(getIntent().getStringExtra("passportId"))){
			ll_acount.setVisibility(View.GONE);
		}else{
			ll_acount.setVisibility(View.VISIBLE);
			tv_account.setText(getIntent().getStringExtra("passportId"));
		}
	}

	@Override
	public void initObject() {
		super.initObject();
		// initObject runs before initView and setClickListener, so qrCode and the presenter are
		// set before any click can arrive.
		qrCode = getIntent().getStringExtra("qrCode");
		loginPresenter = new LoginPresenter(this, this);
	}

	@Override
	public void setClickListener() {
		bt_authLogin.setOnClickListener(this);
		img_back.setOnClickListener(this);
		img_switch.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick has already finished the activity; here the code is invalidated and a
		// cancel is reported as {"code":"1200","msg":"用户取消授权"}.
		if(v.getId() == img_back.getId()){
			loginPresenter.invalidQrCode(qrCode);
			String reason = MessageFormat.format("'{\"code\":\"'{0}'\",\"msg\":\"'{1}'\"}'", 
					String.valueOf(1200),
					"用户取消授权");
			SYVERIO.getInstance().scanQrCodeFail("1",reason);
		}else if(v.getId() == bt_authLogin.getId()){
			try {
				// An exception thrown here is only printed; the screen stays open.
				loginPresenter.authLogin(qrCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(v.getId() == img_switch.getId()){
			// The dialog is built once and reused on later clicks.
			if(switchAccountDialog == null){
				switchAccountDialog = new SwitchAccountDialog(this);
				switchAccountDialog.setSwitchAccountButtonListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Closes the dialog and this screen, invalidates the code, then logs out
						// on the game activity.
						switchAccountDialog.dismiss();
						ScanLoginSuccessActivity.this.finish();
						loginPresenter.invalidQrCode(qrCode);
						SYVERIO.getInstance().logout(SYVERIO.getInstance().getGameActivity(),null);
					}
				});
			}
			switchAccountDialog.show();
		}
	}

	@Override
	public void authLoginSuccess(AuthLoginResponse response) {
		Toast.makeText(mActivity, R.string.syverio_auth_login_success, Toast.LENGTH_SHORT).show();
		SYVERIO.getInstance().scanQrCodeSuccess("1");
		finish();
	}

	@Override
	public void authLoginSuccessFail(String errorCode, String errorMsg) {
		// "11" opens the timeout screen through QrCodeRouter and does not finish here; "13" and
		// any other code toast errorMsg and finish.
		if(errorCode.equals("11")){
			QrCodeRouter.scanQrCodeTimeOut(this);
		}else if(errorCode.equals("13")){
			Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
			finish();
		}else{
			Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
			finish();
		}
		// Reported for every error code, "11" included, for example
		// {"code":"13","msg":"<errorMsg>"}.
		String reason = MessageFormat.format("'{\"code\":\"'{0}'\",\"msg\":\"'{1}'\"}'", 
				errorCode,errorMsg);
		SYVERIO.getInstance().scanQrCodeFail("1",reason);
	}

	@Override
	public int getActionTitle() {
		return R.string.syverio_auth_login_title;
	}
	@Override
	public int getContentLayout() {
		return R.layout.syverio_auth_login_success;
	}
}
