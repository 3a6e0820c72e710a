/*
 * Lets the user review and edit a recognized card, then upload it and add it to the system
 * contacts. initData reads the JSON file named by the "path" extra and decodes the Base64 card
 * image, which a worker thread scales and saves as card.png. It then fills the edit boxes and the
 * phone and fax list from the recognized items. saveCard checks the name and mobile, collects the
 * fax and work-phone rows into comma-joined strings kept in fields, and uploads them with the
 * saved image. A nonzero upload status requests contacts permission, and once it is granted those
 * same fields go to CardRecognizer.addContact and the screen closes.
 */
package com.bridenix.yimaotui.nameCard.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.util.Base64Util;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.PathUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.library.view.ZSLListView;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.nameCard.CallListAdapter;
import com.bridenix.yimaotui.nameCard.module.CallItem;
import com.bridenix.yimaotui.nameCard.module.Items;
import com.bridenix.yimaotui.nameCard.module.JsonRootBean;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.JsonUtils;
import com.bridenix.yimaotui.networkservice.model.RegisterResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 名片扫描显示的界面
 */
public class ZSLCardScanActivity extends ZSLBaseActivity {

    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText addressEdit;
    private EditText companyEdit;
    private EditText nameEdit;
    private EditText workEdit;
    private ZSLListView cardList;
    private List<CallItem> contactItems;
    /**
     * Built once in initData over contactItems; saveCard reads the rows from the list's views, not
     * from this adapter.
     */
    private CallListAdapter contactAdapter;//显示联系方式列表的Adapter
    private ImageView cardImage;
    private TextView saveButton;
    /**
     * Set by saveBitmapToFile on the worker thread to the saved card.png path; it stays empty if
     * the recognized data has no image, and saveCard uploads whatever path it holds.
     */
    private String imagePath = "";
    /**
     * Created on first need in initData or saveCard and reused for both the image save and the
     * upload.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Comma-joined fax numbers from the last saveCard; addToContacts reuses this value, so a save
     * has to run before it.
     */
    String phoneNumbers = "";
    /**
     * Comma-joined non-empty work phones from the last saveCard, also reused by addToContacts.
     */
    String extraPhones = "";
    /**
     * The name taken at save time; addToContacts uses this value rather than the current contents
     * of the edit box.
     */
    String cardName = "";

    @Override
    protected void initViews(Bundle argument) {
        this.setTitleBarMode(2, R.mipmap.back_image, new String[]{"", ""});
        this.setContentView(R.layout.activity_cardscan);
        cardImage = (ImageView) findViewById(R.id.card_iv);
        phoneEdit = (EditText) findViewById(R.id.et_card_phone);
        emailEdit = (EditText) findViewById(R.id.et_card_email);
        addressEdit = (EditText) findViewById(R.id.et_card_address);
        companyEdit = (EditText) findViewById(R.id.et_card_company);
        cardList = (ZSLListView) findViewById(R.id.card_list);
        nameEdit = (EditText) findViewById(R.id.et_card_name);
        workEdit = (EditText) findViewById(R.id.et_card_work);
        saveButton = (TextView) findViewById(R.id.saveCard);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The file holds the JSON that CardRecognizer saved; a null bean skips both the image
            // step and the filling of the fields.
            JsonRootBean item = JsonUtils.fromJson2(CommonUtil.readFile(bundle.getString("path")), JsonRootBean.class);
            //初始化数据
            contactItems = new ArrayList<>();
            // The image value is Base64 text; it is decoded to a bitmap here, and only the
            // scale-and-save step runs on the worker thread.
            String path = item != null ? item.getImage() : null;
            if (path != null && !path.equals("")) {
                byte[] bytes = Base64Util.decode(path);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(ZSLCardScanActivity.this);
                }
                loadingDialog.setMessage("正在加载数据");
                loadingDialog.show();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        saveBitmapToFile(bitmap);
                    }
                }.start();
            }
            if (item != null) {

                List<Items> itemsArrayList = item.getItems();
                // Labels are matched by text. 手机 must match exactly, while the other labels match
                // by contains, so one label can feed several targets: "传真电话" adds both a
                // work-phone row and a fax row. Mobile, email, address and company append to their
                // existing text, while name and position keep only the last match.
                for (Items items : itemsArrayList) {
                    if (items.getItem() != null && items.getItem().equals("手机")) {
                        phoneEdit.setText(phoneEdit.getText().toString() + items.getItemstring());
                    }
                    if (items.getItem() != null && items.getItem().contains("邮箱")) {
                        emailEdit.setText(emailEdit.getText().toString() + items.getItemstring());
                    }
                    if (items.getItem() != null && items.getItem().contains("地址")) {
                        addressEdit.setText(addressEdit.getText().toString() + items.getItemstring());
                    }
                    if(items.getItem()!=null && items.getItem().equals("姓名")){
                        nameEdit.setText(items.getItemstring());
                    }
                    if(items.getItem()!=null && items.getItem().contains("职位")){
                        workEdit.setText(items.getItemstring());
                    }
                    if (items.getItem() != null && items.getItem().contains("公司")) {
                        companyEdit.setText(companyEdit.getText().toString() + items.getItemstring());
                    }
                    if (items.getItem() != null && items.getItem().contains("电话")) {
                        CallItem callItem = new CallItem("工作电话", items.getItemstring());
                        contactItems.add(callItem);
                    }
                    if (items.getItem() != null && items.getItem().contains("传真")) {
                        // Fax rows keep the recognized label itself as their type, while phone
                        // rows always use 工作电话.
                        CallItem callItem = new CallItem(items.getItem() , items.getItemstring());
                        contactItems.add(callItem);
                    }
                }
                //如果没有电话号码，就默认一个,同事加了手机号码的默认布局
                if (contactItems.size() == 0) {
                    CallItem callItem = new CallItem("工作电话", "");
                    contactItems.add(callItem);
                }
                //如果最后一项的类型不是默认类型，再添加一个空的默认项
                if(!contactItems.get(contactItems.size()-1).getType().equals("工作电话")){
                    CallItem callItem = new CallItem("工作电话", "");
                    contactItems.add(callItem);
                }
                contactAdapter = new CallListAdapter(this, contactItems, R.layout.item_card_call, true);
                cardList.setAdapter(contactAdapter);
            }
        }
    }

    @Override
    protected void initListeners() {
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {
            case R.id.saveCard:
                saveCard();
                break;
        }
    }

    /**
     * 将编辑框中的内容解析成字符串，并进行保存
     */
    private void saveCard() {
        //首先获取名字和常用的手机号码进行上传
        if (nameEdit.getText().toString().length() == 0) {
            ToastUtil.show(ZSLCardScanActivity.this, "");
        } else if (phoneEdit.getText().toString().length() == 0) {
            ToastUtil.show(ZSLCardScanActivity.this, "请输入手机号码");
        } else {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setMessage("");
            loadingDialog.show();
            // Without a cached login token the user is sent to the login screen and nothing is
            // uploaded.
            LoginResponse loginResponse = cacheManager.getLoginResponse(this);
            String token = loginResponse == null ? null : loginResponse.getData().getToken();
            if (token == null) {
                startPageWithAnim(null, ZSLLoginActivity.class);
                return;
            }
            HashMap<String, String> infos = new HashMap<>();
            infos.put("token", token);
            infos.put("cellphone", phoneEdit.getText().toString() == null ? "" : phoneEdit.getText().toString());
            //每次保存都重新收集列表中的号码
            phoneNumbers = "";
            extraPhones = "";
            // Values are read from each row view's item_type label and item_edittext box, not from
            // contactItems.
            int count = cardList.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = cardList.getChildAt(i);
                TextView textView = (TextView) view.findViewById(R.id.item_type);
                EditText editText = (EditText) view.findViewById(R.id.item_edittext);
                // Fax rows are collected even when blank, but work-phone rows only when they hold
                // text.
                if (textView.getText().toString().equals("传真")) {
                    phoneNumbers = phoneNumbers + editText.getText().toString() + ",";

                }
                if (textView.getText().toString().equals("工作电话") && editText.getText().toString().length() > 0) {
                    extraPhones = extraPhones + editText.getText().toString() + ",";
                }
            }
            // The trailing comma is cut off, so "111,222," becomes "111,222", and the "," from a
            // single blank fax row becomes an empty string.
            infos.put("fax", phoneNumbers.length() > 0 ? phoneNumbers.substring(0, phoneNumbers.length() - 1).trim() : phoneNumbers);
            infos.put("tel", extraPhones.length() > 0 ? extraPhones.substring(0, extraPhones.length() - 1).trim() : extraPhones);
            infos.put("addr", addressEdit.getText().toString() == null ? "" : addressEdit.getText().toString());//地址
            cardName = nameEdit.getText().toString();//获取名字
            String profession = workEdit.getText().toString();//获取职位
            infos.put("name", cardName == null ? "" : cardName);//用户Card名字
            infos.put("profession", profession == null ? "" : profession);//职位
            infos.put("email", emailEdit.getText().toString() == null ? "" : emailEdit.getText().toString());//邮件地址
            infos.put("company", companyEdit.getText().toString() == null ? "" : companyEdit.getText().toString());//公司
            HashMap<String, File> files = new HashMap<>();
            LogUtil.info("","" + imagePath);
            // The card image goes up as the "cardocr" file part, taken from the path that
            // saveBitmapToFile set.
            files.put("cardocr", new File(imagePath));//携带名片的图片
            networkService.uploadCard("save", RegisterResponse.class, infos, files, new ApiService.Callback<RegisterResponse>() {
                @Override
                public void onSuccess2(Response<RegisterResponse> response, RegisterResponse reponse) {
                    // Status 0 only shows the server message; any other status leads to the
                    // contacts-permission request and, once granted, to addToContacts.
                    int status = reponse.getStatus();
                    loadingDialog.dismiss();
                    if (status == 0) {
                        String msg = reponse.getMsg();
                        if (msg != null && !msg.equals("")) {
                            ToastUtil.show(ZSLCardScanActivity.this, msg);
                        }
                    } else {
                        requestContactsPermission();//申请通讯录权限
                        ToastUtil.show(ZSLCardScanActivity.this, "");
                    }
                }

                @Override
                public void onFailure(Response<RegisterResponse> response, int messageId, String errorMsg) {
                    loadingDialog.dismiss();
                    if (errorMsg != null && !errorMsg.equals("")) {
                        ToastUtil.show(ZSLCardScanActivity.this, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * 将bitmap缩放后保存为png文件,并且显示出来
     *
     * @param mbitmap
     */
    private void saveBitmapToFile(final Bitmap mbitmap) {
        Matrix matrix = new Matrix();
        // Width is scaled by 0.3 and height by 0.2, so a 1000×800 decoded image becomes 300×160.
        matrix.setScale(0.3f, 0.2f);
        //缩放后的图片
        final Bitmap bmp = Bitmap.createBitmap(mbitmap, 0, 0, mbitmap.getWidth(), mbitmap.getHeight(), matrix, true);
        PathUtil pathUtil = PathUtil.getInstance(ZSLCardScanActivity.this);
        String dirName = "/cardInfo";
        String path = pathUtil.getStoragePath(dirName);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "card.png");
        //返回保存的图片的绝对路径
        imagePath = file.getAbsolutePath();
        LogUtil.info("", "保存的图片的路径" + imagePath);
        // Any earlier card.png is deleted first, so each scan overwrites the same file.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            fileOutputStream.close();
            bos.close();
            // The image view update and the dismissal are posted to the UI thread because this
            // method runs on the worker thread started in initData.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cardImage.setImageBitmap(bmp);
                    loadingDialog.dismiss();
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        } catch (IOException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    /**
     * Shared by the request and both annotated callbacks, so the value has to match in all three
     * places.
     */
    private static final int REQUEST_CODE_PERMISSION = 1010;

    /**
     * PermissionHelper calls this once both contacts permissions are granted. It passes the fields
     * from the last saveCard with their trailing commas removed: the fax string goes in
     * addContact's otheraddress position and the work phones in its fax position. Then the screen
     * closes.
     */
    @WZPPermissionSuccess(requestCode = REQUEST_CODE_PERMISSION)
    private void addToContacts() {
        //将获取到的数据添加到联系人
        CardRecognizer cardRecognizer = new CardRecognizer();
        cardRecognizer.addContact(this, cardName, phoneEdit.getText().toString(), emailEdit.getText().toString() == null ? "" : emailEdit.getText().toString(),
                phoneNumbers.length() > 0 ? phoneNumbers.substring(0, phoneNumbers.length() - 1).trim() : phoneNumbers, extraPhones.length() > 0 ? extraPhones.substring(0, extraPhones.length() - 1).trim() : extraPhones);
        finish();
    }

    /**
     * Requests read and write contacts together under REQUEST_CODE_PERMISSION; the result comes
     * back through onRequestPermissionsResult.
     */
    private void requestContactsPermission() {
        PermissionHelper.with(this)
                .requestCode(REQUEST_CODE_PERMISSION)
                .permissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS")
                .request();
    }

    /**
     * On denial a settings dialog is shown and the screen finishes, so no contact is written.
     */
    @WZPPermissionFail(requestCode = REQUEST_CODE_PERMISSION)
    private void onPermissionDenied() {
        PermissionSettingsHelper permissionSettingsHelper = new PermissionSettingsHelper(this);
        permissionSettingsHelper.showSettingsDialog("", getPackageName());
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info("", "");
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // Hands the result to PermissionHelper, which calls the method annotated with the
                // matching success or fail request code.
                PermissionHelper.dispatchResult((Object) this, REQUEST_CODE_PERMISSION, permissions);
                break;
        }
    }

}
