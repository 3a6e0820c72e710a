/*
 * Builds a bottom-anchored dialog that hosts an AddressPicker and passes every setting on to it.
 * Each constructor calls setupWindow, which creates the picker, sets its view as the content and
 * sizes the window to full width and 512 dp high at the bottom of the screen. Only the
 * four-argument constructor supplies a dict manager and a cancelable flag; the others give the
 * picker null and false. Callers set the callback and display options on the dialog, which
 * forwards them, and the static showAddressDialog helpers build, configure and show a dialog in
 * one call.
 */
package com.bridenix.yimaotui.personinfo.addressSelect;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.model.Location;
import com.bridenix.yimaotui.personinfo.addressSelect.dict.sqlite.AddressDictManager;

import java.util.List;

public class AddressSelectDialog extends Dialog {

    /**
     * Passed to the picker in setupWindow; null unless the four-argument constructor set it.
     */
    private AddressDictManager dictManager;

    /**
     * Must be assigned before setupWindow runs, because the picker reads it only when it is
     * created; the four-argument constructor assigns it first.
     */
    private  boolean cancelable=false;

    public AddressSelectDialog(Context context) {
        super(context, R.style.bottom_dialog);
        setupWindow(context);
    }
    /**
     * Instance field: each constructor creates it, so the forwarding methods act on this dialog's
     * own picker.
     */
    private AddressPicker picker;

    public AddressSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        setupWindow(context);
    }

    public AddressSelectDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupWindow(context);
    }

    public AddressSelectDialog(Context context, boolean cancelable, AddressDictManager dictManager) {
        super(context, R.style.bottom_dialog);
        this.cancelable=cancelable;
        this.dictManager=dictManager;
        setupWindow(context);
    }

    /**
     * Creates the picker from the current cancelable and dictManager values, so a field changed
     * after this call does not reach it.
     */
    private void setupWindow(Context context) {
        picker = new AddressPicker(context,cancelable,dictManager);
        setContentView(picker.createView());
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A fixed height in dp, converted to pixels for the current screen density.
        float  heightpx=512;
        attributes.height = dpToPx(context, heightpx);
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setLocationCallback(LocationCallback callback) {
        picker.setLocationCallback(callback);
    }


    public static  AddressSelectDialog showAddressDialog(Context context) {
        // A null callback is passed on unchanged.
        return showAddressDialog(context, null);
    }

    public static AddressSelectDialog showAddressDialog(Context context, LocationCallback callback) {
        // Uses the themed constructor, so this picker gets no dict manager.
        AddressSelectDialog dialog = new AddressSelectDialog(context,R.style.bottom_dialog);
        dialog.picker.setLocationCallback(callback);
        dialog.show();
        return dialog;
    }

    public void setDismissListener(AddressPicker.DismissListener dismissListener) {
        picker.setDismissListener(dismissListener);
    }

    public void setCenterTextColor(int centerTextColor) {
        picker.setCenterTextColor(centerTextColor);
    }

    public void setOuterTextColor(int outerTextColor) {
        picker.setOuterTextColor(outerTextColor);
    }

    public void setTextSize(float textSize) {
        picker.setTextSize(textSize);
    }

    public void setDividerColor(int dividerColor) {
        picker.setDividerColor(dividerColor);
    }

    public void setLineSpacing(int lineSpacing) {
        picker.setLineSpacing(lineSpacing);
    }

    public void setItems(List<Location> provinces, List<Location> cities, List<Location> counties, List<Location> streets) {
        picker.setItems(provinces,cities,counties,streets);
    }

    public void setInitialSelection(String provinceCode,String cityCode, String countyCode, String streetCode) {
         picker.setInitialSelection(provinceCode, cityCode, countyCode, streetCode);
    }

    public void setInitialPositions( int provincePosition, int cityPosition,  int countyPosition, int streetPosition) {
        picker.setInitialPositions( provincePosition,  cityPosition,  countyPosition, streetPosition) ;
    }
    //dp---px计算
    public int dpToPx(Context context,float dpValue){
        // Rounds up, so the window never comes out shorter than asked: 512 dp at density 1.5 gives
        // 768 px, and 10 dp at density 1.33 gives 13.3, rounded up to 14.
        final float scale = context.getResources().getDisplayMetrics().density;
        int pxValue = (int) Math.ceil(dpValue * scale);
        return pxValue;
    }
}
