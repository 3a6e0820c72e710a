/*
 * Runs a real-name verification screen that collects a name, an ID number and three ID-card photos
 * (front, back and handheld), then uploads them as one multipart request. Tapping a photo slot
 * stores that slot's file name in photoName and opens a bottom dialog offering camera or gallery.
 * Either choice first asks for a permission; once granted, launchCamera or pickPicture starts the
 * matching activity. The result is compressed and routed by photoName into the right slot.
 * photoName is the shared selector tying click, capture, result and display together, so it must
 * be set before the dialog is shown, and it is saved and restored with the slot images when the
 * activity is recreated.
 */
package com.bridenix.yimaotui.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.IdCardValidator;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.MediaUriConverter;
import com.bridenix.library.util.PathUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.ZSLUploadFileModel;
import com.bridenix.library.view.BottomDialog;
import com.bridenix.library.view.view.FullscreenImageDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.mine.util.ZSLCameraModelUtil;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;

public class ZSLVerifyActivity extends ZSLBaseActivity {

    private EditText idNumberEdit;
    private EditText nameEdit;
    private TextView submitButton;
    private RelativeLayout positiveLayout;
    private RelativeLayout negativeLayout;
    private RelativeLayout handLayout;
    private ImageView positiveImageView;
    private ImageView negativeImageView;
    private ImageView handImageView;
    /**
     * Rebuilt on every slot tap, so it is null until the first tap; the upload callbacks check for
     * null before dismissing it.
     */
    private BottomDialog pictureDialog;
    private TextView lookButton;

    /**
     * Created once on the first camera launch and reused after that.
     */
    private File photoDir = null;
    /**
     * The file the camera app writes into; onActivityResult reads its path, so it is also kept in
     * the saved state.
     */
    private File photoFile;

    /**
     * Activity-result codes (0 and 2) are kept apart from the permission codes (1001 and 1003),
     * because requestPermission and the permission callbacks match on the latter.
     */
    private static final int PICK_REQUEST_CODE = 0;
    private static final int CAPTURE_REQUEST_CODE = 2;
    private static final int CAMERA_REQUEST_CODE = 1001;
    private static final int PICTURE_REQUEST_CODE = 1003;

    private PathUtil storagePathHelper;

    /**
     * The latest compressed result from each source; the slot it fills is decided by photoName,
     * not by which field holds it.
     */
    private ZSLUploadFileModel galleryUploadModel;
    private ZSLUploadFileModel cameraUploadModel;

    /**
     * Holds one of the three literal slot names; showSelectedImage compares against these exact
     * strings, so a new name here must also be handled there.
     */
    private String photoName;

    /**
     * Each path stays null until showSelectedImage fills its slot; submitting is refused while any
     * of the three is null.
     */
    private String frontImagePath;
    private String backImagePath;
    private String handImagePath;

    /**
     * Per-slot parcelable holders, created the first time a slot is filled and written to the
     * saved state under their own keys.
     */
    private ZSLCameraModelUtil positiveCameraUtil;
    private ZSLCameraModelUtil negativeCameraUtil;
    private ZSLCameraModelUtil handCameraUtil;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "实名认证", R.mipmap.back_image);
        setContentView(R.layout.activity_verify);

        positiveLayout = (RelativeLayout) findViewById(R.id.lin_positive);
        negativeLayout = (RelativeLayout) findViewById(R.id.lin_negative);
        handLayout = (RelativeLayout) findViewById(R.id.lin_hand_positive);
        submitButton = (TextView) findViewById(R.id.finish);
        lookButton = (TextView) findViewById(R.id.look);

        positiveImageView = (ImageView) findViewById(R.id.iv_positive_show);
        negativeImageView = (ImageView) findViewById(R.id.iv_negative_show);
        handImageView = (ImageView) findViewById(R.id.iv_hand_show);
        idNumberEdit = (EditText) findViewById(R.id.entify_id);
        nameEdit = (EditText) findViewById(R.id.entify_name);
    }

    @Override
    protected void initData() {

        // Used by launchCamera to resolve the folder where captured photos are written.
        storagePathHelper = PathUtil.getInstance(this);
        idNumberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

    }

    @Override
    protected void initListeners() {

        // The activity itself listens to these five views; the dialog's three buttons are
        // registered separately in showPictureSourceDialog.
        submitButton.setOnClickListener(this);
        positiveLayout.setOnClickListener(this);
        negativeLayout.setOnClickListener(this);
        handLayout.setOnClickListener(this);
        lookButton.setOnClickListener(this);

    }

    @Override
    protected void onOtherClick(View v) {
        // This one switch handles both the page's views and the picture dialog's buttons (quit,
        // camera, picture).
        switch (v.getId()) {

            case R.id.quit:
                // Reached only from the dialog's own quit button, so pictureDialog has already
                // been built here.
                pictureDialog.dismiss();
                break;
            case R.id.finish:
                // 判断网络情况
                if (CommonUtil.isNetworkConnected(this)) {
                    // 姓名
                    String name = nameEdit.getText().toString();
                    // 身份证
                    String idNumber = idNumberEdit.getText().toString();
                    // Checks run in order: name, ID present, ID valid, then front, back and
                    // handheld photo. The first failure shows its toast and returns without
                    // uploading.
                    if (name == null || name.equals("")) {
                        ToastUtil.show(this, "请输入真实姓名");
                        return;
                    } else if (idNumber == null || idNumber.equals("")) {
                        ToastUtil.show(this, "请输入身份证号");
                        return;
                    } else {
                        try {
                            // The ID is uppercased first, so a lowercase final x validates the
                            // same as an uppercase one. Only the exact success text counts as
                            // valid; any other returned text is shown to the user as the error.
                            String resultString = IdCardValidator.validate(idNumber
                                    .toUpperCase());
                            if (!resultString.equals("该身份证有效！")) {
                                ToastUtil.show(activity, resultString);
                                return;
                            }

                        } catch (ParseException e1) {
                            // A ParseException from the validator is treated as an invalid number
                            // and gets a generic toast.
                            e1.printStackTrace();
                            ToastUtil.show(activity, "请输入正确的身份证号");
                            return;
                        }

                    }

                    if (frontImagePath == null) {
                        ToastUtil.show(this, "请选择身份证正面图片");
                        return;
                    }

                    if (backImagePath == null) {
                        ToastUtil.show(this, "请选择身份证反面图片");
                        return;
                    }

                    if (handImagePath == null) {
                        ToastUtil.show(this, "请选择手持身份证正面图片");
                        return;
                    }

                    // The uppercased form is sent, matching the form that was validated.
                    uploadVerification(name, idNumber.toUpperCase());

                } else {
                    ToastUtil.show(this, "暂无可用网络,请检查网络连接");
                }

                break;
            case R.id.lin_positive:
                // The name is set before the dialog opens. For example, after tapping the back
                // slot, a camera shot is saved as 反面.jpg and then shown in negativeImageView.
                photoName = "正面.jpg";
                showPictureSourceDialog();
                break;

            case R.id.lin_negative:
                photoName = "反面.jpg";
                showPictureSourceDialog();
                break;
            case R.id.lin_hand_positive:
                photoName = "手持正面图.jpg";
                showPictureSourceDialog();
                break;
            case R.id.look:
                // Shows a bundled sample image full screen as a guide to the expected photos.
                FullscreenImageDialog imageDialog = new FullscreenImageDialog(this, R.style.Dialog_Fullscreen);
                imageDialog.setImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ygc), ZSLVerifyActivity.this);
                imageDialog.show();
                break;
            case R.id.btn_camera://相机
                // The dialog is dismissed straight away. If the permission is granted,
                // launchCamera or pickPicture runs through the permission callback; if it is
                // denied, onCameraDenied or onPictureReadDenied runs instead.
                requestPermission(CAMERA_REQUEST_CODE);
                pictureDialog.dismiss();
                break;
            case R.id.btn_picture://相册
                requestPermission(PICTURE_REQUEST_CODE);
                pictureDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 上传身份验证的信息
     *
     * @param name
     * @param idNumber
     */
    private void uploadVerification(String name, String idNumber) {
        // Read before the request so the success callback can update and re-save this same object.
        final LoginResponse loginResponseModel = cacheManager.getLoginResponse(activity);
        // 普通参数
        HashMap<String, String> textParams = new HashMap<String, String>();
        // Text fields idCardNo and realName go with the three file parts cardMain, cardReverse and
        // cardHandheld.
        textParams.put("idCardNo", idNumber);
        textParams.put("realName", name);
        // 上传文件参数
        HashMap<String, File> fileParams = new HashMap<String, File>();
        LogUtil.info("你好", "准备传的图mZhengPictureUrl==>" + frontImagePath);
        LogUtil.info("你好", "准备传的图mFanPictureUrl===>" + backImagePath);
        LogUtil.info("你好", "准备传的图mHandPictureUrl===>" +handImagePath);
        // These paths are the compressed copies recorded by showSelectedImage, not the original
        // gallery or camera files.
        fileParams.put("cardMain", new File(frontImagePath));
        fileParams.put("cardReverse", new File(backImagePath));
        fileParams.put("cardHandheld", new File(handImagePath));
        // Posts to the "certification" endpoint using the logged-in token; the callback runs after
        // the upload finishes.
        networkService.uploadWithToken("certification", BaseResponse.class, textParams, fileParams, new ApiService.Callback<BaseResponse>() {
            @Override
            public void onSuccess2(Response<BaseResponse> response, BaseResponse responseModel) {
                int code = responseModel.getCode();
                // A restored screen has not built the dialog.
                if (pictureDialog != null) {
                    pictureDialog.dismiss();
                }
                // A response code of 1 means accepted; any other code is shown using the server's
                // message.
                if (code == 1) {

                    LogUtil.info("你好", "****************上传成功");

                    String userName = responseModel.getMessage();
                    ToastUtil.show(ZSLVerifyActivity.this, "资料已提交，将在1-3个工作日审核并返回结果");
                    // Marks the cached member as submitted ("1") and saves the cache before
                    // closing, so later reads of the cached login see the new state.
                    loginResponseModel.getData().getMember().setMemberAuthentication("1");
                    cacheManager.saveLoginResponse(loginResponseModel, activity);
                    finish();
                } else {
                    String message = responseModel.getMessage();
                    // If the message is empty, a failed response produces no visible feedback.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(activity, message);
                    }
                }
            }

            @Override
            public void onFailure(Response<BaseResponse> response, int code, String msg) {
                if (pictureDialog != null) {
                    pictureDialog.dismiss();
                }
                ToastUtil.show(ZSLVerifyActivity.this, "上传失败");
            }
        });
    }

    /**
     * 选择图片来源
     */
    private void showPictureSourceDialog() {
        // A new dialog is built on each tap and the field is replaced, so only the latest instance
        // is dismissed later.
        pictureDialog = new BottomDialog(R.layout.dialog_verify, this,
                R.style.MyDialogStyle);
        Button accessFromPicture = (Button) pictureDialog.findViewById(R.id.btn_picture);
        Button accessFromCamera = (Button) pictureDialog.findViewById(R.id.btn_camera);
        Button dialog_quit = (Button) pictureDialog.findViewById(R.id.quit);
        accessFromCamera.setOnClickListener(this);
        accessFromPicture.setOnClickListener(this);
        dialog_quit.setOnClickListener(this);
        pictureDialog.show();

    }

    /**
     * 从相册选择
     */
    @WZPPermissionSuccess(requestCode = PICTURE_REQUEST_CODE)
    private void pickPicture() {
        // Any image type can be picked; the result comes back under PICK_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    /**
     * 从相机选择
     */
    @WZPPermissionSuccess(requestCode = CAMERA_REQUEST_CODE)
    private void launchCamera() {
        LogUtil.info("你好", "图片的名字是" + photoName);
        // The photo folder is created on demand the first time a photo is taken.
        String photoFolderPath = storagePathHelper
                .getStoragePath("/yimaoShare");
        if (photoDir == null) {
            photoDir = new File(photoFolderPath);
        }
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        // The file is named after the slot, so each slot reuses its own file. Deleting and
        // re-creating it leaves an empty file for the camera to fill; an IOException is only
        // printed.
        photoFile = new File(photoDir, photoName);
        photoFile.delete();
        try {
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.info("你好", "准备拍照的路径是" + photoFile.getAbsolutePath());
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ZSLVerifyActivity.this,
                    getPackageName() + ".fileprovider", photoFile));
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        LogUtil.info("你好", "************************" + photoFile);
        LogUtil.info("你好", "************************" + photoFile.getPath());
        // The photo lands in photoFile; the intent carries no data for it, and the result arrives
        // under CAPTURE_REQUEST_CODE.
        startActivityForResult(captureIntent, CAPTURE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info("你好", "************************" + photoFile
                + "------------" + photoName);
        super.onActivityResult(requestCode, resultCode, data);
        // 图库加载的图片
        if (requestCode == PICK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The picked URI is converted to a MediaStore URI and then queried for its DATA
                // column to get a file system path.
                Uri originalUri = MediaUriConverter.toMediaStoreUri(data, ZSLVerifyActivity.this);
                LogUtil.info("你好", "回传回来图片地址为：originalUri=" + originalUri);
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(originalUri,
                        filePathColumns, null, null, null);
                if (c != null) {
                    // Only the first row's single column is read.
                    c.moveToFirst();
                    String bitmapurl = c.getString(0);
                    LogUtil.info("你好", "回传回来图片地址为：bitmapurl="
                            + bitmapurl);
                    // A null result from compression leads to a hint to lower the camera
                    // resolution; the cursor is closed on both the failure and success paths.
                    galleryUploadModel = CommonUtil.compressImage(bitmapurl,
                            this);
                    if (galleryUploadModel == null) {
                        c.close();
                        ToastUtil.show(this, "请设置降低相机照片分辨率再试");
                        return;
                    }
                    showSelectedImage(galleryUploadModel);
                    c.close();
                }
            }

        // 如果是照相返回的图片
        } else if (requestCode == CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The path comes from the field rather than the intent, which is why photoFile is
                // restored if the activity is recreated while the camera app is open.
                String tempFilePath = photoFile.getPath();
                LogUtil.info("你好", "相机回传回来图片地址为：bitmapurl="
                        + tempFilePath);
                cameraUploadModel = CommonUtil.compressImage(tempFilePath, this);
                if (cameraUploadModel == null) {
                    ToastUtil.show(this, "请设置降低相机照片分辨率再试");
                    return;
                }
                showSelectedImage(cameraUploadModel);
            }
        }
    }

    /**
     * 显示选中的图片
     */
    private void showSelectedImage(ZSLUploadFileModel modle) {
        LogUtil.info("你好", "界面====》" + photoName);

        // If photoName is null, nothing is shown or recorded. "正面.jpg" fills the front slot and
        // "手持正面图.jpg" fills the handheld slot; any other name falls through to the back slot.
        if (photoName != null) {
            if (photoName.equals("正面.jpg")) {
                if (positiveImageView.getVisibility() == View.GONE) {
                    positiveImageView.setVisibility(View.VISIBLE);
                }
                positiveImageView.setImageBitmap(modle.getBitmap());
                // This path is what uploadVerification sends for this slot.
                frontImagePath = modle.getFilePath();

                if (positiveCameraUtil == null) {
                    positiveCameraUtil = new ZSLCameraModelUtil();
                }
                // The holder stores the model together with the slot name, so
                // onRestoreInstanceState can route it back to this slot.
                positiveCameraUtil.setUploadFile(modle);
                positiveCameraUtil.setFilePath(photoName);
            } else if (photoName.equals("手持正面图.jpg")) {
                if (handImageView.getVisibility() == View.GONE) {
                    handImageView.setVisibility(View.VISIBLE);
                }
                handImageView.setImageBitmap(modle.getBitmap());
                handImagePath = modle.getFilePath();

                if (handCameraUtil == null) {
                    handCameraUtil = new ZSLCameraModelUtil();
                }
                handCameraUtil.setUploadFile(modle);
                handCameraUtil.setFilePath(photoName);
            } else {
                if (negativeImageView.getVisibility() == View.GONE) {
                    negativeImageView.setVisibility(View.VISIBLE);
                }
                LogUtil.info("你好", "界面====》" + photoName);
                negativeImageView.setImageBitmap(modle.getBitmap());
                backImagePath = modle.getFilePath();

                if (negativeCameraUtil == null) {
                    negativeCameraUtil = new ZSLCameraModelUtil();
                }
                negativeCameraUtil.setUploadFile(modle);
                negativeCameraUtil.setFilePath(photoName);
            }
        }
    }


    /**
     * 请求权限
     */
    private void requestPermission(int requestCode) {
        // Camera needs only CAMERA; the gallery needs read and write external storage. Any other
        // code requests nothing.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                PermissionHelper.with(this).requestCode(CAMERA_REQUEST_CODE)
                        .permissions(Manifest.permission.CAMERA)
                        .request();
                break;
            case PICTURE_REQUEST_CODE:
                PermissionHelper.with(this).requestCode(PICTURE_REQUEST_CODE)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                break;
        }
    }

    /**
     * 相机权限被拒绝
     */
    @WZPPermissionFail(requestCode = CAMERA_REQUEST_CODE)
    private void onCameraDenied() {
        // Offers to open the app's settings page so the camera permission can be granted there.
        new PermissionSettingsHelper(this).showSettingsDialog("打开相机", this.getPackageName());
    }

    /**
     * 读取相册权限被拒绝
     */
    @WZPPermissionFail(requestCode = PICTURE_REQUEST_CODE)
    private void onPictureReadDenied() {
        // Shows a toast first, then the same kind of settings prompt for storage access.
        ToastUtil.show(this, "您拒绝了读取相册");

        new PermissionSettingsHelper(this).showSettingsDialog("读取相册", this.getPackageName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // dispatchResult calls the methods on this activity annotated with the matching code.
        // Codes other than the two permission codes are not dispatched.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                PermissionHelper.dispatchResult((Object) this, CAMERA_REQUEST_CODE, permissions);
                break;
            case PICTURE_REQUEST_CODE:
                PermissionHelper.dispatchResult((Object) this, PICTURE_REQUEST_CODE, permissions);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a capture finishing after recreation can still find its file and land in the
        // pending slot.
        outState.putSerializable("photoPath", photoFile);
        outState.putString("photoName", photoName);

        // Only slots that have been filled write a key; empty slots are absent, and getParcelable
        // returns null for them on restore.
        if (positiveCameraUtil != null) {
            outState.remove("zhengmiam");
            outState.putParcelable("zhengmiam", positiveCameraUtil);

        }
        if (negativeCameraUtil != null) {
            outState.remove("fanmiam");
            outState.putParcelable("fanmiam", negativeCameraUtil);
        }
        if (handCameraUtil != null) {
            outState.remove("hand");
            outState.putParcelable("hand", handCameraUtil);
        }
        LogUtil.info("你好", "onSaveInstanceState");

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A non-empty photoName already set at this point is kept rather than overwritten by the
        // saved value.
        if (TextUtils.isEmpty(photoName)) {
            photoName = savedInstanceState.getString("photoName");
        }
        photoFile = (File) savedInstanceState.getSerializable("photoPath");
        // Every slot that was saved is shown again, each under its own slot name; photoName is then
        // the slot the camera or the gallery is still to fill.
        String pendingName = photoName;
        for (String key : new String[]{"zhengmiam", "fanmiam", "hand"}) {
            ZSLCameraModelUtil modle = savedInstanceState.getParcelable(key);
            if (modle != null) {
                // Each holder's getFilePath returns the slot name it was stored with, which steers
                // showSelectedImage to the right image view.
                photoName = modle.getFilePath();
                showSelectedImage(modle.getUploadFile());
            }
        }
        // Example: the front and handheld slots were saved and the user was choosing the back.
        // pendingName is 反面.jpg; the loop shows 正面.jpg and 手持正面图.jpg; then photoName returns to
        // 反面.jpg, so the returning result fills the back slot.
        photoName = pendingName;
        LogUtil.info("你好", "onRestoreInstanceState");

    }

}
