/*
 * Wires the cancel and call buttons of a dialog whose layout must contain views with the ids
 * cancle, call and phone_number. The constructor binds them at once, so each of those views must
 * already exist in the dialog. setPhoneNumber fills in the shown number, and a click on call reads
 * that text back and dials it.
 */
package com.bridenix.yimaotui.nameCard.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;

public class PhoneCallController implements View.OnClickListener {

    private Context context;
    private LayoutDialog dialog;
    private TextView phoneNumberView;

    public PhoneCallController(LayoutDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
        bindViews();
    }

    /**
     * Swaps the Context used later for placing the call; the views stay bound as they are.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    private void bindViews() {
        TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
        TextView call = (TextView) dialog.findViewById(R.id.call);
        phoneNumberView = (TextView) dialog.findViewById(R.id.phone_number);

        cancle.setOnClickListener(this);
        call.setOnClickListener(this);
    }


    public void setPhoneNumber(String phoneNumber) {
        phoneNumberView.setText(phoneNumber);
    }

    @Override
    public void onClick(View v) {
        // Both handled buttons close the dialog; a click from any other view id does nothing.
        switch (v.getId()) {
            case R.id.cancle:
                dialog.dismiss();
                break;

            case R.id.call:
                // The number is read back from the TextView and trimmed, so spaces around the text
                // passed to setPhoneNumber are dropped before CommonUtil.callPhone gets it.
                String phone = phoneNumberView.getText().toString().trim();
                CommonUtil.callPhone(context, phone);
                dialog.dismiss();
                break;
        }
    }


}
