/*
 * Wraps a JsonCallback request in a loading dialog. The dialog is created for the given Activity
 * in the constructor, shown in onStart, and dismissed by whichever of onSuccess, onError or
 * onFinish first finds it showing. Every show and dismiss is skipped once the Activity is
 * finishing, so no window of a closing Activity is touched.
 */
package com.bridenix.yimaotui.networkservice.callback;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.view.LoadingDialog;

/**
 * 有dialog
 */
public abstract class ProgressDialogCallback<T> extends JsonCallback<T> {
    private Activity activity4;
    private LoadingDialog progressDialog;

    public ProgressDialogCallback(Activity activity, Class<T> cls) {
        super(cls);
        activity4 = activity;
        createDialog(activity);
    }

    private void createDialog(Activity activity) {
        progressDialog = new LoadingDialog(activity);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // super.onStart is not called here, so only the dialog handling runs at start.
        if (null != progressDialog && !progressDialog.isShowing() && !activity4.isFinishing()) {
            LogUtil.info("你好", "dialog出现");
            progressDialog.show();
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        // This override does not call super and only handles the dialog. A subclass that overrides
        // onSuccess to use the data replaces this dismiss, and then relies on the same check in
        // onFinish or onError.
        if (null != progressDialog && progressDialog.isShowing() && !activity4.isFinishing()) {
            LogUtil.info("你好", "dialog消失*******************************111");
            progressDialog.dismiss();
        }
    }


    @Override
    public void onFinish() {
        if (null != progressDialog && progressDialog.isShowing() && !activity4.isFinishing()) {
            LogUtil.info("你好", "dialog消失");
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);

        if (null != progressDialog && progressDialog.isShowing() && !activity4.isFinishing()) {
            LogUtil.info("你好", "dialog消失");
            progressDialog.dismiss();
        }
    }
}
