/*
 * Shows a bottom dialog with a non-looping wheel of vocation names, starting at the entry whose
 * name equals selectedName, and reports the vocation under the wheel when the user submits. The
 * constructor fills the wheel and shows the dialog at once, so the dialog must already hold the
 * loop_vocation, submit and cancle views. selectedIndex is shared between the wheel's callback,
 * which moves it, and onClick, which reads it.
 */
package com.bridenix.yimaotui.personinfo.view;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.VocationBean;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.loopview.LoopView;
import kankan.wheel.loopview.OnItemSelectedListener;

/**
 * 在底部对话框中用滚轮选择职业，创建后即显示
 */
public class VocationPicker implements View.OnClickListener {

    public interface OnVocationSelectListener {
        void onVocationSelected(VocationBean vocationBean);
    }

    private final Dialog dialog;
    private final List<VocationBean> vocations;
    private final OnVocationSelectListener listener;
    /**
     * Index into vocations; it also indexes the wheel's names, since names gets exactly one entry
     * per vocation in the same order.
     */
    private int selectedIndex;

    /**
     * @param selectedName 当前的职业，滚轮初始停在该项
     */
    public VocationPicker(Dialog dialog, List<VocationBean> vocations, String selectedName,
                          OnVocationSelectListener listener) {
        this.dialog = dialog;
        this.vocations = vocations;
        this.listener = listener;

        List<String> names = new ArrayList<>();
        for (int i = 0; i < vocations.size(); i++) {
            String name = vocations.get(i).getName();
            // A null name becomes an empty label rather than being skipped, which keeps wheel
            // positions aligned with the vocations.
            names.add(name == null ? "" : name);
            // With no match the wheel starts at 0; if several vocations carry the same name, the
            // last of them wins.
            if (name != null && name.equals(selectedName)) {
                selectedIndex = i;
            }
        }

        LoopView vocationWheel = (LoopView) dialog.findViewById(R.id.loop_vocation);
        vocationWheel.setNotLoop();
        vocationWheel.setPercent(false);
        vocationWheel.setFirst(false);
        vocationWheel.setItems(names);
        vocationWheel.setInitPosition(selectedIndex);
        vocationWheel.setTextSize(15);
        vocationWheel.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, View view) {
                selectedIndex = index;
            }
        });
        ((TextView) dialog.findViewById(R.id.submit)).setOnClickListener(this);
        ((TextView) dialog.findViewById(R.id.cancle)).setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Without a listener, submit only closes the dialog.
                if (listener != null) {
                    listener.onVocationSelected(vocations.get(selectedIndex));
                }
                dialog.dismiss();
                break;
            case R.id.cancle:
                dialog.dismiss();
                break;
        }
    }
}
