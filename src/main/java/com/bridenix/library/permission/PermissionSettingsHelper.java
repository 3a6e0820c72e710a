package com.bridenix.library.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.bridenix.library.R;

/**
 * After a refused permission: a dialog that explains what is missing and can open the app's page
 * in the system settings, where the user may grant it.
 */
public class PermissionSettingsHelper {

    private final Activity activity;

    public PermissionSettingsHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param permissionName what the permission is for, shown in the message; may be empty
     * @param packageName    the package whose settings page opens
     */
    public void showSettingsDialog(String permissionName, final String packageName) {
        String message = TextUtils.isEmpty(permissionName)
                ? activity.getString(R.string.permission_settings_message_plain)
                : activity.getString(R.string.permission_settings_message, permissionName);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_settings_title)
                .setMessage(message)
                .setNegativeButton(R.string.permission_settings_cancel, null)
                .setPositiveButton(R.string.permission_settings_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettingsPage(packageName);
                    }
                })
                .show();
    }

    private void openSettingsPage(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }
}
