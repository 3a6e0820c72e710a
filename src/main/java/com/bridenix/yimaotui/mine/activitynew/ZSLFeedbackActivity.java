/*
 * Collects a written problem report with optional photos and posts it to the server. The grid's
 * last cell opens a bottom dialog. Picking camera or gallery requests the matching runtime
 * permission, and PermissionHelper routes the result to the annotated success or failure method.
 * Success starts the camera or picker activity, and onActivityResult compresses the returned image
 * and adds its path to imagePaths, which the grid adapter shows. photoFile links takePhoto to the
 * capture result and is saved across instance state. The title bar's right text opens the dialer
 * when a SIM card is present.
 */
package com.bridenix.yimaotui.mine.activitynew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.util.Base64Util;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.MediaUriConverter;
import com.bridenix.library.util.PathUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.ZSLUploadFileModel;
import com.bridenix.library.view.BottomDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.mine.adapter.FeedbackImageAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Describe: 意见反馈
 */

public class ZSLFeedbackActivity extends ZSLBaseActivity {
    /**
     * Set by takePhoto, read when the REQUEST_CAPTURE result arrives, and kept across recreation
     * by onSaveInstanceState.
     */
    private File photoFile;

    /**
     * Paths of compressed images, shared with imageAdapter and re-sent to it after each addition.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    // 选择图片
    private static final int REQUEST_PICK = 0;
    // 拍摄照片
    private static final int REQUEST_CAPTURE = 2;
    /**
     * Built on the first takePhoto call and reused afterwards, so the storage path is looked up
     * only for the first photo.
     */
    private File shareDir = null;

    private FeedbackImageAdapter imageAdapter;

    private EditText contentEdit;
    private GridView imageGrid;

    /**
     * Permission request codes, kept apart from the activity request codes REQUEST_PICK and
     * REQUEST_CAPTURE. The annotated methods below must use these same values.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_GALLERY = 1003;

    private PathUtil storageHelper;

    @Override
    protected void initViews(android.os.Bundle savedInstanceState) {
        setTitleBarMode(2, R.mipmap.back_image, new String[]{"问题反馈", "联系客服"});
        setContentView(R.layout.activity_feedback);

        contentEdit = (EditText) findViewById(R.id.et_content);
        imageGrid = (GridView) findViewById(R.id.gridView);
    }

    @Override
    protected void initData() {

        storageHelper = PathUtil.getInstance(activity);

        imageAdapter = new FeedbackImageAdapter(activity, imagePaths);
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_submit).setOnClickListener(this);

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last visible cell opens the picker, and only while imagePaths does not
                // hold exactly one entry. With 0 or 2 images a tap on the last cell opens it, but
                // with 1 image it does not.
                if (position == parent.getChildCount() - 1 && imagePaths.size() != 1) {
                    showPhotoDialog();
                }
            }
        });
    }

    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {

            case R.id.tv_submit:
                submitFeedback();
                break;

        }
    }

    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // requested.
        if (CommonUtil.hasSimCard(activity)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:02912345678");
            intent.setData(data);
            startActivity(intent);
        } else {
            ToastUtil.show(activity, "您的手机未装SIM卡，不能够打电话！");
        }
    }

    /**
     * 动态申请权限返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Hands the result to PermissionHelper under the same code used in
                // requestPermission, matching the annotated takePhoto/onCameraDenied or
                // onGalleryGranted/onGalleryDenied pair.
                PermissionHelper.dispatchResult((Object) this, REQUEST_CAMERA, permissions);
                break;
            case REQUEST_GALLERY:
                PermissionHelper.dispatchResult((Object) this, REQUEST_GALLERY, permissions);

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results add nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAPTURE) {
                // The camera wrote into photoFile because takePhoto passed it as EXTRA_OUTPUT. The
                // intent data is not used here.
                String bitmapPath = photoFile.getPath();

                LogUtil.info("你好", "相机回传回来图片地址为：bitmapurl=" + bitmapPath);
                ZSLUploadFileModel zslUploadFileModel = CommonUtil.compressImage(bitmapPath, activity);
                // A null result from compressImage means the photo could not be compressed. The
                // user is asked to lower the camera resolution, and nothing is added to the grid.
                if (zslUploadFileModel == null) {
                    ToastUtil.show(activity, "请设置降低相机照片分辨率再试");
                } else {
                    LogUtil.info("你好", "相机回传回来图片地址为：bitmappath=" + zslUploadFileModel.getFilePath());
                    imagePaths.add(zslUploadFileModel.getFilePath());
                    imageAdapter.setData(imagePaths);
                }

            } else if (requestCode == REQUEST_PICK && data != null) {
                // Turns the picked content Uri into a MediaStore Uri so the DATA column gives a
                // file path that compressImage can read.
                Uri queryUri = MediaUriConverter.toMediaStoreUri(data, activity);
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = this.getContentResolver().query(queryUri, proj, null, null, null);
                if (null != actualimagecursor) {
                    // Only the first row is read, since a pick returns a single image.
                    actualimagecursor.moveToFirst();
                    String img_path = actualimagecursor.getString(0);
                    ZSLUploadFileModel zslUploadFileModel = CommonUtil.compressImage(img_path, activity);
                    if (zslUploadFileModel == null) {
                        ToastUtil.show(activity, "请设置降低相机照片分辨率再试");
                    } else {
                        actualimagecursor.close();
                        imagePaths.add(zslUploadFileModel.getFilePath());
                        imageAdapter.setData(imagePaths);
                    }

                }

            }
        }

    }


    /**
     * 动态申请权限
     */

    private void requestPermission(int requestCode) {
        // Camera asks for CAMERA only, and the gallery asks for read and write storage together.
        switch (requestCode) {
            case REQUEST_CAMERA:
                PermissionHelper.with(this)
                        .requestCode(REQUEST_CAMERA)
                        .permissions(Manifest.permission.CAMERA)
                        .request();
                break;

            case REQUEST_GALLERY:
                PermissionHelper.with(this)
                        .requestCode(REQUEST_GALLERY)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                break;
        }

    }


    /**
     * 相机请求成功
     */
    @WZPPermissionSuccess(requestCode = REQUEST_CAMERA)
    private void takePhoto() {

        // Names the photo by the time to the second. Two photos in the same second get the same
        // name, and the delete below clears the older file.
        String dtStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        String StorPath = storageHelper
                .getStoragePath("/yimaoShare");

        if (shareDir == null) {
            shareDir = new File(StorPath);
        }

        if (!shareDir.exists()) {
            shareDir.mkdirs();
        }
        photoFile = new File(shareDir,dtStamp + ".jpg");
        // Deleting and then recreating leaves an empty file in place for the camera to write into.
        // An IOException is only printed, and the capture still starts.
        photoFile.delete();
        try {
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogUtil.info("你好", "准备拍照的路径是" + photoFile.getAbsolutePath());

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }

        startActivityForResult(intent, REQUEST_CAPTURE);

    }

    /**
     * 相机请求拒绝
     */
    @WZPPermissionFail(requestCode = REQUEST_CAMERA)
    private void onCameraDenied() {

        // A refused camera permission goes straight to a dialog pointing to the app's settings,
        // without the toast shown for the gallery.
        PermissionSettingsHelper psHelper = new PermissionSettingsHelper(this);
        psHelper.showSettingsDialog("打开相机", getPackageName());
    }

    /**
     * 相册请求成功
     */
    @WZPPermissionSuccess(requestCode = REQUEST_GALLERY)
    private void onGalleryGranted() {
        // The picked image comes back under REQUEST_PICK and is handled in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);

    }

    /**
     * 相册请求拒绝
     */
    @WZPPermissionFail(requestCode = REQUEST_GALLERY)
    private void onGalleryDenied() {
        ToastUtil.show(this, "您拒绝了读取相册");
        PermissionSettingsHelper psHelper = new PermissionSettingsHelper(this);
        psHelper.showSettingsDialog("读取相册", getPackageName());
    }

    /**
     * 选择相机，相册
     */
    private void showPhotoDialog() {
        // The dialog layout supplies btn_picture, btn_camera and quit. Each button closes the
        // dialog first.
        final BottomDialog bottomDialog = new BottomDialog(R.layout.dialog_verify, this, R.style.MyDialogStyle);
        bottomDialog.show();
        bottomDialog.findViewById(R.id.btn_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();

                requestPermission(REQUEST_GALLERY);
            }
        });
        bottomDialog.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();

                requestPermission(REQUEST_CAMERA);
            }
        });

        bottomDialog.findViewById(R.id.quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }


    private void submitFeedback() {

        // Assumes a cached login response with a member exists, so this screen needs a logged-in
        // user.
        MemberBean memberBean = cacheManager.getLoginResponse(activity).getData().getMember();

        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", memberBean.getMemberId());
        params.put("memberPhone", memberBean.getPhone());
        params.put("nickName", memberBean.getNickName());

        String content = contentEdit.getText().toString().trim();
        // Content is trimmed, so text made only of spaces is refused with a toast, and no request
        // is sent.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        } else {
            ToastUtil.show(activity, "请填写您的问题或建议");
            return;
        }

        // This local list shadows the field and comes from the adapter. Only the first image is
        // sent, however many are attached.
        List<String> imagePaths = imageAdapter.getData();
        if (imagePaths != null && imagePaths.size() > 0) {
            // 图片先转bitmap再转Base64
            Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(0));
            // The image is sent as a Base64 string of the decoded bitmap in the imageFile
            // parameter.
            String base64Str = Base64Util.encode(bitmap);
            params.put("imageFile", base64Str);
        }

        // On success the screen closes and the server message is toasted. On failure the screen
        // stays open with its text and images, so the user can submit again.
        networkService.postReferContent(BaseResponse.class, params, new ApiService.Callback<BaseResponse>() {
            @Override
            public void onSuccess2(Response<BaseResponse> response, BaseResponse baseResponse) {
                finish();

                String message = baseResponse.getMessage();
                if (!TextUtils.isEmpty(message))
                    ToastUtil.show(activity, message);
            }

            @Override
            public void onFailure(Response<BaseResponse> response, int code, String msg) {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.show(activity, msg);
            }
        });

    }

    @Override
    protected void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may run while this screen is destroyed, and its result needs photoFile.
        outState.putSerializable("photoPath", photoFile);
    }

    @Override
    protected void onRestoreInstanceState(android.os.Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the pending photo target so a capture result that arrives after recreation can
        // still find its file. The value is null if no photo had been started.
        photoFile = (File) savedInstanceState.getSerializable("photoPath");
    }

}
