/*
 * Wires the three buttons of an already-built photo-source dialog so that a click on any of them
 * closes the dialog. Constructing the helper both shows the dialog and registers the helper as the
 * one shared click listener. The dialog must already hold views with the camera, picture and quit
 * ids.
 */
package com.bridenix.yimaotui.mine.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bridenix.yimaotui.R;

public class PhotoDialogHelper implements View.OnClickListener{


    private Dialog dialog;
    private Context context;

    public PhotoDialogHelper(Dialog dialog,Context context){
        this.dialog = dialog;
        this.context = context;
        // Showing first lets the dialog create its content, so the findViewById lookups in
        // bindViews find the buttons.
        dialog.show();
        bindViews();
    }


    private void bindViews() {

        Button btn_picture = (Button) dialog.findViewById(R.id.btn_picture);
        Button btn_camera = (Button) dialog.findViewById(R.id.btn_camera);
        Button btn_cancle = (Button) dialog.findViewById(R.id.quit);
        btn_camera.setOnClickListener(this);
        btn_picture.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                dialog.dismiss();
                break;
            case R.id.btn_picture:
                dialog.dismiss();
                break;
            case R.id.quit:
                dialog.dismiss();
            default:
                break;
        }
    }

}
