/*
 * Shows an untitled dialog that cannot be cancelled, with a switch button and a cancel button. The
 * constructor inflates the layout and wires cancel to dismiss. Callers attach the switch action
 * afterwards through setSwitchAccountButtonListener.
 */
package com.syverio.android.scan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.syverio.android.scan.R;

public class SwitchAccountDialog extends Dialog {

    private Context context;

    private Button bt_switch, bt_unSwitch;

    public SwitchAccountDialog(Context context) {
        super(context);
        this.context = context;
        setDialogView(context);
    }

    public void setDialogView(Context context) {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.syverio_payconfirmdialog);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The back key and outside touches no longer close the dialog, so it closes through the
        // cancel button or an explicit dismiss call.
        this.setCancelable(false);
        setClickButton();
    }

    private void setClickButton() {
        bt_switch = (Button) this.findViewById(R.id.syverio_dialog_bt_switch);
        bt_unSwitch = (Button) this.findViewById(R.id.syverio_dialog_bt_cancel);
        bt_unSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SwitchAccountDialog.this.dismiss();
            }
        });
    }

    /**
     * Works only after construction, because bt_switch is looked up by setClickButton from the
     * constructor.
     */
    public void setSwitchAccountButtonListener(View.OnClickListener listener) {
        bt_switch.setOnClickListener(listener);
    }
}
