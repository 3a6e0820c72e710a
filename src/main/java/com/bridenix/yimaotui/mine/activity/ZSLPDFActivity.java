/*
 * Shows a merchant brochure PDF and lets the user collect the merchant and save the file. initData
 * reads the URL, file name and seller id from the extras. It then asks the server whether this
 * member has collected the seller, and sets the right-hand title text to match. It also fetches
 * the PDF through PdfFileUtil and renders it in PDFView. The right text's label is the only
 * collection state kept: "收藏" posts a save, and any other label opens a confirm dialog that posts
 * a delete. The download button asks for storage permission, and a grant or denial is routed to
 * the annotated methods through the shared request code.
 */
package com.bridenix.yimaotui.mine.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.lzy.okgo.model.Response;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.pdf.FileReadyListener;
import com.bridenix.yimaotui.common.pdf.PdfFileUtil;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.PdfSaveResponse;
import com.bridenix.yimaotui.networkservice.model.ZSLAdvertiseResponse;

import java.io.File;
import java.util.HashMap;

/**
 * Registered as the PDFView load listener, and its callback does nothing.
 */
public class ZSLPDFActivity extends ZSLBaseActivity implements OnLoadCompleteListener {

    private PDFView pdfView;
    /**
     * Filled from the extras in initData. savePdf reuses posterUrl as the source and fileName as
     * the saved name.
     */
    private String posterUrl = "", fileName = "";
    private LinearLayout downLayout;
    private TextView cancelSaveText;

    /**
     * mcId holds the collection id the server returns on a query or save. sellerId comes from the
     * "sellId" extra.
     */
    private String mcId, sellerId;
    private LayoutDialog collectDialog; // 商家宣传册的收藏弹框

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // PDF的标题栏是需要更换的
        setTitleBarMode(2, R.mipmap.back_image, new String[]{"商家宣传册", "收藏"});
        setContentView(R.layout.activity_pdf);
        downLayout = (LinearLayout) findViewById(R.id.tv_down);
        cancelSaveText = (TextView) findViewById(R.id.tv_cancelsave);
        pdfView = (PDFView) findViewById(R.id.webpdf);
    }

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Each extra is cast to String, and a missing key gives null.
            posterUrl = (String)bundle.get("disseminatePoster");
            fileName = (String)bundle.get("fileName");
            sellerId = (String)bundle.get("sellId");

            // 查询商家宣传册是否收藏，如果收藏了，右上角显示为取消收藏，不然显示为收藏
            HashMap<String, String> hashMap = new HashMap<>();
            // 商家ID
            hashMap.put("sellerId", sellerId);
            // 用户ID
            hashMap.put("mId", cacheManager.getMemberId(ZSLPDFActivity.this));
            //首先获取的是用户是否收藏了该商家
            networkService.postMemberCollectionAlt3("getCollect", PdfSaveResponse.class, hashMap, new ApiService.Callback<PdfSaveResponse>() {

                @Override
                public void onSuccess2(Response<PdfSaveResponse> res, PdfSaveResponse data) {
                    // Status 1 with data means the seller is already collected. Any other answer
                    // shows "收藏".
                    if (data.getStatus() == 1) {
                        if (data.getData() != null) {
                            mcId = data.getData().getMcId();
                            rightTextView.setText("取消收藏");
                        } else {
                            rightTextView.setText("收藏");
                        }
                    } else {
                        rightTextView.setText("收藏");
                    }
                }

                // On failure the right text is left as the title bar set it.
                @Override
                public void onFailure(Response<PdfSaveResponse> response, int errorCode, String msg) {

                }
            });

            // The last path segment becomes the local name. Example: "a/b/c.pdf" gives "c.pdf".
            // Because split drops trailing empty parts, "a/b/" gives "b".
            String[] urls = posterUrl.split("/");
            String urlString = urls[urls.length -1];
            downloadPdf(posterUrl, urlString);
        }
    }

    @Override
    protected void initListeners() {
        downLayout.setOnClickListener(this);
        cancelSaveText.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {
            case R.id.tv_down: // 下载
                // Saving goes through the storage permission request; savePdf or showPermissionSettings
                // then runs through the matching annotation.
                requestStoragePermission();
                break;
        }
    }

    private void downloadPdf(String url, String fileName) {
        // The viewer is set up only once PdfFileUtil delivers the file. It opens on page 0,
        // scrolls vertically and allows swiping.
        PdfFileUtil.openPdf(url, fileName, this, new FileReadyListener() {
            @Override
            public void onReady(File fileOld) {
                pdfView.fromFile(fileOld)
                        .defaultPage(0)
                        .onLoad(ZSLPDFActivity.this)  // 设置监听
                        .swipeHorizontal(false)
                        .enableSwipe(true)
                        .backgroundColor(getResources().getColor(R.color.code_color))
                        .load();
            }
        });
    }

    /**
     * One code ties the request, the success and fail annotations and the dispatch together. On a
     * grant, savePdf downloads posterUrl into "yimaoShare" as fileName plus ".pdf", so "guide" is
     * saved as "guide.pdf".
     */
    private static final int permissionRequestCode = 1010;

    // 授权成功后下载
    @WZPPermissionSuccess(requestCode = permissionRequestCode)
    private void savePdf() {
        // 1、下载
        networkService.downloadFile(posterUrl, "yimaoShare", fileName + ".pdf");
    }

    // 授权失败
    @WZPPermissionFail(requestCode = permissionRequestCode)
    private void showPermissionSettings() {
        // 打开系统对应的权限界面
        PermissionSettingsHelper helper = new PermissionSettingsHelper(this);
        // "SD卡" names the permission the settings dialog asks the user to enable.
        helper.showSettingsDialog("SD卡", getPackageName());
    }

    // 授权结果交给权限库处理
    @Override
    public void onRequestPermissionsResult(int nRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(nRequestCode, permissions, grantResults);
        // Dispatches with the fixed code rather than nRequestCode, so every permission result on
        // this activity goes to the annotated pair.
        PermissionHelper.dispatchResult((Object) this, permissionRequestCode, permissions);
    }

    // 点击下载按钮 ---> 申请SD卡的读写权限
    private void requestStoragePermission() {
        // Asks for both read and write storage at once, and the result comes back through
        // onRequestPermissionsResult.
        PermissionHelper.with(this)
                .requestCode(permissionRequestCode)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void loadComplete(int page) {

    }

    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();
        // Only the exact label "收藏" means not collected. Every other label leads to the delete
        // confirm.
        if (rightTextView.getText().toString().equals("收藏")) {
            // 收藏
            HashMap<String, String> hashMap = new HashMap<>();
            // 商家ID
            hashMap.put("sellerId", sellerId);
            // 用户ID
            hashMap.put("mId", cacheManager.getLoginResponse(ZSLPDFActivity.this).getData().getMember().getMemberId());
            // The save takes the member id from the cached login response, while the query and the
            // delete use getMemberId.
            networkService.postMemberCollection("save", ZSLAdvertiseResponse.class, hashMap, new ApiService.Callback<ZSLAdvertiseResponse>() {

                @Override
                public void onSuccess2(Response<ZSLAdvertiseResponse> res, ZSLAdvertiseResponse data) {
                    if (data.getStatus() == 1) {
                        ToastUtil.show(getApplicationContext(), "收藏成功");
                        // The label turns to "取消收藏" only when the server returns a non-null mcId.
                        // A success with no data still shows the toast but keeps "收藏".
                        if (data.getData() != null ) {
                            mcId = data.getData().getMcId();
                            if (mcId != null) {
                                rightTextView.setText("取消收藏");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Response<ZSLAdvertiseResponse> response, int errorCode, String msg) {
                }
            });

        } else {
            // 取消收藏
            collectDialog = new LayoutDialog(R.layout.dialog_collect, this);
            // A fresh dialog is built on each click in the collected state.
            TextView sureText = (TextView) collectDialog.findViewById(R.id.collect_sure);
            TextView cancelText = (TextView) collectDialog.findViewById(R.id.collect_cancel);

            sureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectDialog.dismiss();

                    // 删除
                    HashMap<String, String> hashMap = new HashMap<>();
                    // 商家ID
                    hashMap.put("sellerId", sellerId);
                    // 用户ID
                    hashMap.put("mId", cacheManager.getMemberId(ZSLPDFActivity.this));
                    // The delete is keyed by seller and member, not by mcId.
                    networkService.postMemberCollectionAlt("delete", ZSLAdvertiseResponse.class, hashMap, new ApiService.Callback<ZSLAdvertiseResponse>() {

                        @Override
                        public void onSuccess2(Response<ZSLAdvertiseResponse> res, ZSLAdvertiseResponse data) {
                            // The label goes back to "收藏" only on status 1, so a failed delete
                            // leaves it collected.
                            if (data.getStatus() == 1) {
                                ToastUtil.show(getApplicationContext(), "取消收藏成功");
                                rightTextView.setText("收藏");
                            }
                        }

                        @Override
                        public void onFailure(Response<ZSLAdvertiseResponse> response, int errorCode, String msg) {
                        }
                    });
                }
            });

            // Cancelling keeps the collected state and sends no request.
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collectDialog.dismiss();
                }
            });
            collectDialog.show();
        }
    }
}
