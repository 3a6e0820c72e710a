/*
 * Wires an update-prompt LayoutDialog: it sets the title and confirm text and handles the two
 * buttons. Cancel dismisses the dialog and finishes the activity; confirm opens url with an
 * ACTION_VIEW intent. The constructor binds at once, so the dialog must already contain views with
 * these ids.
 */
package com.bridenix.yimaotui.main.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bridenix.library.util.LogUtil;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;

public class UpdateDialogListener implements View.OnClickListener{
    private Activity activity;
    private LayoutDialog dialog;
    private String url = "";
    public UpdateDialogListener(LayoutDialog diloge, Activity activityc,String urlc){
        this.dialog =diloge;
        this.activity = activityc;
        this.url = urlc;
        LogUtil.info("你好","chua来你在哪"+ this.url);
        bindViews();
    }


    private void bindViews() {
        TextView title = (TextView) dialog.findViewById(R.id.dialog_txt_1);
        TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
        TextView delete = (TextView) dialog.findViewById(R.id.report);
        // The view with id report serves as the update button.
        delete.setText("更新");
        title.setText("确定更到最新版吗？");
        cancle.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancle:
                dialog.dismiss();
                // Cancelling also closes the activity that hosts the dialog.
                activity.finish();
                break;
            case R.id.report:
                // The dialog stays open after the launch. If no installed app handles the URI,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
                break;
        }
    }
}
