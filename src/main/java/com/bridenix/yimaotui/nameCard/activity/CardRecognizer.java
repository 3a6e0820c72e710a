/*
 * Runs card recognition on a worker thread, saves a successful result and opens the scan screen;
 * it also writes a recognized contact into the system contacts provider. recognizeCard shows a
 * loading dialog that a touch outside will not cancel, then hands the image path to
 * CardScanService. When errorcode is 0 it saves the whole JSON to saveCardInfo.txt under /cardInfo
 * and passes the saved file's path as the "path" extra to ZSLCardScanActivity, which reads the
 * file back. addContact first creates an empty raw contact and then attaches each data row to that
 * contact's id.
 */
package com.bridenix.yimaotui.nameCard.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.FileCallback2;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.yimaotui.nameCard.CardScanService;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片识别服务类
 */
public class CardRecognizer {
    public static final String EMPTY_KEY_ONE = "";
    public static final String EMPTY_KEY_TWO = "";
    public static final String EMPTY_KEY_THREE = "";
    /**
     * Replaced on each recognizeCard call; the worker thread and the save callbacks dismiss
     * whichever dialog this field holds at the time they run.
     */
    private LoadingDialog progressDialog;

    /**
     * 名片识别的函数
     *
     * @param activity  传入要引用的界面
     * @param imagePath 传入图片路径的地址
     */
    public void recognizeCard(final Activity activity, final String imagePath) {
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage("正在识别名片");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {
            // Built before the thread starts, so a failure in the constructor lands in the outer
            // catch rather than the worker's catch.
            final CardScanService cardScanService = new CardScanService(EMPTY_KEY_ONE, EMPTY_KEY_TWO, "", EMPTY_KEY_THREE);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // This call can throw IOException and key or algorithm exceptions, so it
                        // runs here rather than on the calling thread; the second argument is
                        // passed as false.
                        JSONObject jsonObject = cardScanService.recognize(imagePath, false);
                        // An errorcode of 0 is the only success case; any other value, such as 1,
                        // dismisses the dialog and shows the not-recognized toast.
                        if (jsonObject.getInt("errorcode") == 0) {
                            // The full JSON text is written to a file rather than put in the
                            // Intent; the scan screen reads it back from the path passed in the
                            // bundle.
                            CommonUtil.saveFile(activity, "/cardInfo", jsonObject.toString(), "saveCardInfo.txt", new FileCallback2() {
                                @Override
                                public void onSuccess(String saveDetailsPath) {
                                    //保存信息，并且进行界面跳转到详情界面
                                    Bundle bundle = new Bundle();
                                    bundle.putString("path", saveDetailsPath);
                                    // The scan screen is opened only while the dialog is still
                                    // showing, so a save that finishes after the dialog was
                                    // dismissed starts nothing.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        Intent intent = new Intent(activity, ZSLCardScanActivity.class);
                                        intent.putExtras(bundle);
                                        activity.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                    progressDialog.dismiss();
                                }
                            });
                        } else {
                            progressDialog.dismiss();
                            ToastUtil.show(activity, "暂未识别出名片");
                        }
                    } catch (IOException | JSONException | KeyManagementException | NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将名片的信息添加到联系人里,
     *
     * @param ctx         上下文的对象
     * @param displayName 名字
     * @param phone       常用电话
     * @param email       邮箱
     */
    public void addContact(Activity ctx, String displayName, String phone, String email, String otheraddress, String fax) {
        // One ContentValues is reused for every insert, so each block clears it afterwards;
        // without that, keys such as Phone.TYPE from one row would carry into the next row.
        ContentValues values = new ContentValues();
        // 首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
        Uri rawContactUri = ctx.getContentResolver().insert(RawContacts.CONTENT_URI, values);
        // parseId takes the numeric id at the end of the returned URI; every data row below links
        // back to this raw contact through RAW_CONTACT_ID.
        long rawContactId = ContentUris.parseId(rawContactUri);
        values.clear();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        // 设置内容类型
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        // 设置联系人名字
        values.put(StructuredName.GIVEN_NAME, displayName);
        // 向联系人URI添加联系人名字
        ctx.getContentResolver().insert(Data.CONTENT_URI, values);
        values.clear();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        // 设置联系人的电话号码
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        // The main phone is inserted with no empty or null check, unlike the email and the other
        // numbers below.
        values.put(Phone.NUMBER, phone);
        // 设置电话类型
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        // 向联系人电话号码URI添加电话号码
        ctx.getContentResolver().insert(Data.CONTENT_URI, values);
        values.clear();
        if (email != null && email.length() > 0) {
            values.put(Data.RAW_CONTACT_ID, rawContactId);
            // 设置内容类型
            values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
            // 设置联系人的EMAIL地址
            values.put(Email.DATA, email);
            // 设置该电子邮件的类型
            values.put(Email.TYPE, Email.TYPE_WORK);
            // 向联系人Email URI添加Email数据
            ctx.getContentResolver().insert(Data.CONTENT_URI, values);
            values.clear();
        }
        //逐个存入其他类型的电话
        if (fax != null && fax.length() > 0) {
            // Each comma-separated part becomes its own TYPE_OTHER number, e.g. "111,222" gives
            // two rows; an empty part, as in "111,,222", is still inserted as a row.
            String[] faxArray = fax.split(",");
            for (String faxItem : faxArray) {
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                // 设置内容类型
                values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, faxItem);
                values.put(Phone.TYPE, Phone.TYPE_OTHER);
                ctx.getContentResolver().insert(Data.CONTENT_URI, values);
                values.clear();
            }
        }

        //存入工作传真
        if (otheraddress != null && otheraddress.length() > 0) {
            values.put(Data.RAW_CONTACT_ID, rawContactId);
            // 设置内容类型
            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            // Unlike the loop above, this value is stored whole as one TYPE_FAX_WORK number, even
            // if it contains commas.
            values.put(Phone.NUMBER, otheraddress);
            values.put(Phone.TYPE, Phone.TYPE_FAX_WORK);
            ctx.getContentResolver().insert(Data.CONTENT_URI, values);
            values.clear();
        }
        ToastUtil.show(ctx, "");
    }
}
