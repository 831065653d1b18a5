/*
 * Shows the failure screen for a scan-to-pay attempt, filled from two intent extras. initObject
 * parses the JSON string extra "dataObject" into the PC and mobile account and channel fields,
 * which initView expects to be filled when it writes them into the four text views. initView also
 * picks the headline from the "status" extra through getTipsByStatus, which shows or hides the
 * switch-account button and the sub-tip row and turns some mobile fields red. The switch-account
 * button opens a dialog whose confirm button closes this screen and logs the mobile account out.
 */
package com.syverio.android.scan.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syverio.android.scan.R;
import com.syverio.android.scan.activity.base.BaseActivity;
import com.syverio.android.scan.dialog.SwitchAccountDialog;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码支付-支付失败页面
 */
public class ScanPayFailActivity extends BaseActivity {

    private TextView tv_tips;
    //PC
    private TextView tv_pc_channel;
    private TextView tv_pc_account;
    //手机
    private TextView tv_phone_channel;
    private TextView tv_phone_account;
    //下方提示
    private TextView tv_sub_tips;
    //按钮
    private Button bt_switch_account;
    private LinearLayout ll_sub_tips;
    private SwitchAccountDialog switchAccountDialog;

    //PC端用户名称、支付通道
    private String pcAccount, pcChannel;
    //手机用户名称、支付通道
    private String mobileAccount, mobileChannel;

    @Override
    public int getContentLayout() {
        return R.layout.activity_pay_fail;
    }

    @Override
    public int getActionTitle() {
        return R.string.xg_sdk_pay_result;
    }

    @Override
    public void initObject()  {
        super.initObject();
        String dataObject = getIntent().getStringExtra("dataObject");
        try {
            JSONObject jsonObject = new JSONObject(dataObject);
            // getString throws JSONException on a missing key, so the reads stop at the first
            // absent one; for example, without "mobileChannel" only pcAccount and pcChannel are
            // set and the mobile fields stay null, which shows as empty text.
            pcAccount = jsonObject.getString("pcAccount");
            pcChannel = jsonObject.getString("pcChannel");
            mobileChannel = jsonObject.getString("mobileChannel");
            mobileAccount = jsonObject.getString("mobileAccount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        tv_tips = findViewById(R.id.tv_tips);

        tv_pc_channel = findViewById(R.id.tv_pc_channel);
        tv_pc_account = findViewById(R.id.tv_pc_account);

        tv_phone_channel = findViewById(R.id.tv_phone_channel);
        tv_phone_account = findViewById(R.id.tv_mobile_account);

        tv_sub_tips = findViewById(R.id.tv_sub_tips);

        bt_switch_account = findViewById(R.id.bt_switch_account);

        ll_sub_tips = findViewById(R.id.ll_sub_tips);

        // getTipsByStatus changes the visibility and colour of views, so it must run after the
        // findViewById calls above.
        String tips = getTipsByStatus(getIntent().getStringExtra("status"));
        // An unrecognised status such as "20" returns "", so the "statusMsg" extra is shown as the
        // headline instead.
        if (StringUtil.isEmpty(tips)) {
            tips = getIntent().getStringExtra("statusMsg");
        }
        tv_tips.setText(tips);

        tv_pc_channel.setText(pcChannel);
        tv_pc_account.setText(pcAccount);
        tv_phone_channel.setText(mobileChannel);
        tv_phone_account.setText(mobileAccount);
    }

    /**
     * Maps status codes "16", "17" and "18" to a headline and adjusts the layout for each. For any
     * other code, the button and sub-tip row keep whatever visibility the layout gives them.
     */
    private String getTipsByStatus(String status) {
        if (status.equals("16")) {
            //展示“切换账号”按钮
            bt_switch_account.setVisibility(View.VISIBLE);
            ll_sub_tips.setVisibility(View.GONE);
            //手机端用户名称为红字显示
            tv_phone_account.setTextColor(getResources().getColor(R.color.color_red));

            return getString(R.string.xg_sdk_client_channel);
        } else if (status.equals("17")) {
            //下方展示文字提示
            bt_switch_account.setVisibility(View.GONE);
            ll_sub_tips.setVisibility(View.VISIBLE);
            //手机端渠道为红字显示
            tv_phone_channel.setTextColor(getResources().getColor(R.color.color_red));
            // "17" marks only the mobile channel in red, while "18" marks both the mobile account
            // and the channel.
            tv_sub_tips.setText(R.string.xg_sdk_mobile_phone_channel_empty);

            return getString(R.string.xg_sdk_bind_channel);
        } else if (status.equals("18")) {
            //下方展示文字提示
            bt_switch_account.setVisibility(View.GONE);
            ll_sub_tips.setVisibility(View.VISIBLE);
            tv_sub_tips.setText(R.string.xg_sdk_mobile_phone_account_channel_error);
            //手机端用户名称、渠道为红色字体显示
            tv_phone_account.setTextColor(getResources().getColor(R.color.color_red));
            tv_phone_channel.setTextColor(getResources().getColor(R.color.color_red));

            return getString(R.string.xg_sdk_client_channel_error);
        }

        return "";
    }

    @Override
    public void setClickListener() {
        bt_switch_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == bt_switch_account.getId()) {
            //切换账号
            if (switchAccountDialog == null) {
                switchAccountDialog = new SwitchAccountDialog(ScanPayFailActivity.this);
                switchAccountDialog.setSwitchAccountButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchAccountDialog.dismiss();
                        //关闭页面并退出手机端账号
                        finish();
                        SYVERIO.getInstance().logout(SYVERIO.getInstance().getGameActivity(), null);
                    }
                });
            }
            switchAccountDialog.show();
        }
    }
}
