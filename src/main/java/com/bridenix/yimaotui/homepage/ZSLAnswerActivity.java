/*
 * Shows a poster detail screen where the user answers quiz questions or fills in a questionnaire
 * to claim a reward, and can open a linked product. initData takes poster data from intent extras
 * and, when a super poster or a list message is passed, also fetches the poster from the server.
 * Every path that obtains a PosterMsgBean leads to updateView, which copies isSpread and
 * questionType into fields and builds both list adapters. submitAnswer later reads those fields
 * and adapters to post the result and choose the next screen. A long press on the poster image
 * asks for storage permission, downloads the image, decodes any QR code into qrRecognized and
 * qrContent, and then shows a bottom dialog that uses them.
 */
package com.bridenix.yimaotui.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.core.config.AlibcConfigService;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.LoadingManager;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ResultCallback;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.view.BottomDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.library.view.ZSLListView;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.util.GlideImageLoader;
import com.bridenix.yimaotui.common.zbarUtil.BarcodeDecoder;
import com.bridenix.yimaotui.homepage.adapter.AnswerAdapter;
import com.bridenix.yimaotui.homepage.adapter.QuestionnaireAdapter;
import com.bridenix.yimaotui.mall.ZSLTradeCallback;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.JsonUtils;
import com.bridenix.yimaotui.networkservice.model.ZSLMsgSubData;
import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterGrantBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMessageBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMsgBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.QuestionNaireResultBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.tbk.UatmTbkItem;
import com.bridenix.yimaotui.networkservice.modelnew.response.PosterGrantResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.PosterMsgResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Long presses on the poster image arrive in onLongClick, and the plain click listeners set in
 * initListeners also pass this activity.
 */
public class ZSLAnswerActivity extends ZSLBaseActivity implements View.OnLongClickListener {

    /**
     * Set in initViews to the instance being created, so a later instance overwrites it.
     */
    public static Activity currentActivity;

    private static final String TAG = ZSLAnswerActivity.class.getClass().getSimpleName();

    /**
     * queston answer
     */
    private AnswerAdapter answerAdapter;
    /**
     * For question types 1 and 2, updateView gives one adapter the real data and replaces the
     * other with an empty one, so submitAnswer can read whichever adapter matches questionType.
     */
    private QuestionnaireAdapter questionnaireAdapter;
    private ScrollView scrollView;
    private PercentRelativeLayout percentLayout;
    private TextView totalMoneyView;
    private TextView getMoneyView;
    private TextView seePdfView;
    private ImageView titleImageView;
    private ImageView posterImageView;
    private ZSLListView answerListView;
    private ZSLListView questionnaireListView;


    /**
     * goods info
     */
    private LinearLayout redLayout;
    private LinearLayout goodsLayout;
    private Banner bannerView;
    private TextView productNameView;
    private TextView reservePriceView;
    private TextView finalPriceView;
    private TextView promptView;
    private ImageView shopIconView;

    private String sellerName;
    private String sellerId;
    /**
     * The poster being shown. It stays null until it arrives from the extras, from onNewIntent or
     * from the posterMsgDetail request, and submitAnswer and the collect action do nothing while
     * it is null.
     */
    private PosterMsgBean posterMsg;
    /**
     * Non-null when the screen was opened for a super red packet. It selects the request
     * parameters and decides whether the super flag is passed on after a grant.
     */
    private PosterBean superPoster;
    /**
     * Set when the screen is opened from a received-poster entry. It supplies the displayed
     * received amount and the posterGrantId sent on submit and passed to the next screen.
     */
    private PosterMessageBean posterMessage;
    /**
     * Copied from posterMsg in updateView: isSpread 1 means a product poster, and questionType 1
     * means a quiz while 2 means a questionnaire.
     */
    private int isSpread;
    private int questionType;
    /**
     * Product of a spread poster, set only when updateView sees a non-null item; the shop icon
     * handler checks it for null before use.
     */
    private UatmTbkItem uatmTbkItem;

    /**
     * Frame animation of the title image, started in initData and stopped in onDestroy.
     */
    private AnimationDrawable loadingAnimation;

    // 识别二维码
    private static final int REQUEST_CODE_PERMISSION = 1010;
    /**
     * Outcome of the last QR decode. showPosterDialog reads qrRecognized to decide whether to show
     * the recognize button, and that button's handler reads qrContent.
     */
    private boolean qrRecognized = false;
    private String qrContent = "";
    /**
     * Taken from the launching extras and passed unchanged to the screen opened after a grant.
     */
    private String keyWords = "";

    /**
     * Only binds views. The fields set here are used without null checks in initData and
     * updateView, so each id must exist in activity_answer.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The second title string is the right-hand text; onRightTextClicked, overridden below,
        // posts the collect request for it.
        setTitleBarMode(2, R.mipmap.back_image, new String[]{"一毛共享", "收藏"});
        setContentView(R.layout.activity_answer);

        currentActivity = this;

        scrollView = findViewById(R.id.scrollview);
        titleImageView = findViewById(R.id.img_tit);

        redLayout = findViewById(R.id.red_layout);
        goodsLayout = findViewById(R.id.goods_layout);

        percentLayout = findViewById(R.id.prl_layout);
        totalMoneyView = findViewById(R.id.tv_totalmoney);
        posterImageView = findViewById(R.id.img_answerhead);
        answerListView = findViewById(R.id.lv_answer);
        questionnaireListView = findViewById(R.id.lv_answer_questionnaire);

        //goods info
        bannerView = findViewById(R.id.banner);
        bannerView.setImageLoader(new GlideImageLoader());
        productNameView = findViewById(R.id.tv_product_name);
        reservePriceView = findViewById(R.id.tv_reserve_price);
        finalPriceView = findViewById(R.id.tv_zk_final_price_wap);
        promptView = findViewById(R.id.tv_but_prompt);
        shopIconView = findViewById(R.id.iv_shoping);

        getMoneyView = findViewById(R.id.tv_getmoney);
        seePdfView = findViewById(R.id.tv_seepdf);
    }

    /**
     * Up to three sources can set posterMsg: the bundle's posterMsgBean, the posterMsgDetail
     * response, and the posterMsgBean extra when posterMessageBean is present. Each source calls
     * updateView, and because the network response arrives later, it can overwrite what the extras
     * set.
     */
    @Override
    protected void initData() {
        // The cast assumes the title image's drawable is an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) titleImageView.getDrawable();
        loadingAnimation.start();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            keyWords = bundle.getString("keyWords");
            posterMsg = (PosterMsgBean) bundle.getSerializable("posterMsgBean");
            if (posterMsg != null) {
                updateView();
            }
        }
        // getPosterMsg: a super red packet (superPosterBean) or a message of the home list (bean)
        superPoster = (PosterBean) intent.getSerializableExtra("superPosterBean");
        ZSLMsgSubData msgBean = (ZSLMsgSubData) intent.getSerializableExtra("bean");
        // A request is sent only when one of the two extras is present. superPoster takes priority
        // over msgBean for every shared parameter, so when both are present the super poster's
        // condition, message and seller ids are sent.
        if (null != superPoster || null != msgBean) {
            // get poster
            HashMap<String, String> params = new HashMap<>();
            params.put("posterConditionId", null != superPoster ? superPoster.getPosterConditionId() : msgBean.getPcId());
            params.put("posterMsgId", null != superPoster ? superPoster.getPosterMsgId() : msgBean.getPmId());
            // Requires a cached login with a member; the call chain is dereferenced without
            // checks.
            params.put("memberId", cacheManager.getLoginResponse(this).getData().getMember().getMemberId());
            params.put("requestType", "0");
            params.put("sellerId", null != superPoster ? superPoster.getSellerId() : msgBean.getSellerId());
            // grantType 2 is sent only for a super poster; list messages leave the key out.
            if (null != superPoster) {
                params.put("grantType", "2");
            }
            params.put("requestOrigion", "1");

            networkService.postPosterMsg("posterMsgDetail", PosterMsgResponse.class, params, new ApiService.Callback<PosterMsgResponse>() {
                @Override
                public void onSuccess2(Response<PosterMsgResponse> response, PosterMsgResponse posterMsgResponse) {
                    // Code 1 means success. Any other code shows the server message if there is
                    // one, and transport failures are ignored, so the screen keeps whatever poster
                    // it already has.
                    if (posterMsgResponse.getCode() == 1) {// 成功
                        posterMsg = posterMsgResponse.getData().getPosterMsg();
                        updateView();
                    } else {
                        if (!TextUtils.isEmpty(posterMsgResponse.getMessage())) {
                            ToastUtil.show(activity, posterMsgResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Response<PosterMsgResponse> response, int type, String code) {
                }
            });
        }
        // A received-poster entry shows the amount panel. An empty receiveMoney displays 0.00;
        // otherwise the value is parsed with Double.valueOf, so a non-numeric string would throw
        // NumberFormatException.
        posterMessage = (PosterMessageBean) intent.getSerializableExtra("posterMessageBean");
        if (posterMessage != null) {
            percentLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(posterMessage.getReceiveMoney())) {
                totalMoneyView.setText(CommonUtil.formatMoney(Double.valueOf(posterMessage.getReceiveMoney())));
            } else {
                totalMoneyView.setText("0.00");
            }
            // Reads the same posterMsgBean key as the bundle branch above, so for this entry
            // updateView may run twice with the same poster; updateView rebuilds its state on each
            // run, so repeating it is harmless.
            posterMsg = (PosterMsgBean) intent.getSerializableExtra("posterMsgBean");
            if (posterMsg != null) {
                updateView();
            }
        }
    }

    /**
     * The poster image gets both a click and a long-click listener. Only the long click does
     * anything, because onOtherClick has no case for the poster image's id.
     */
    @Override
    protected void initListeners() {

        posterImageView.setOnClickListener(this);
        posterImageView.setOnLongClickListener(this);

        getMoneyView.setOnClickListener(this);
        seePdfView.setOnClickListener(this);
        shopIconView.setOnClickListener(this);
    }

    /**
     * Dispatches by view id: the get-money text submits the answers, the shop icon opens the
     * product, and the brochure text only shows a toast.
     */
    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getmoney:
                submitAnswer();
                break;
            case R.id.iv_shoping:
                if (uatmTbkItem != null) {
                    // The detail page is keyed by the item's numeric id converted to a string.
                    final AlibcBasePage alibcBasePage = new AlibcDetailPage("" + uatmTbkItem.getNumIid());
                    final AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto, false);
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    // If the user is already logged in, the page opens at once. Otherwise the
                    // login dialog runs first, the page opens only from its success callback, and
                    // a failure is shown as a toast.
                    if (alibcLogin.isLogin()) {
                        openTaobaoPage(alibcBasePage, showParams);
                    } else {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i) {
                                ToastUtil.show(activity, "淘宝授权成功 ");
                                openTaobaoPage(alibcBasePage, showParams);
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                ToastUtil.show(activity, "淘宝授权失败 ");
                            }
                        });
                    }
                } else {
                    ToastUtil.show(activity, "当前海报中未包含商品数据！");
                }
                break;
            case R.id.tv_seepdf:
                ToastUtil.show(this, "商家暂无宣传册");
                break;
            default:
                break;
        }
    }

    /**
     * Returns true so the long press is consumed and no click follows. The real work happens in
     * the annotated callbacks once PermissionHelper reports the result.
     */
    @Override
    public boolean onLongClick(View v) {
        PermissionHelper.with(this)
                .requestCode(REQUEST_CODE_PERMISSION)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
        return true;
    }

    /**
     * Runs when both storage permissions are granted. The poster's relative path comes from the
     * view tag that updateView sets only in the red packet branch; with no tag, nothing happens.
     */
    @WZPPermissionSuccess(requestCode = REQUEST_CODE_PERMISSION)
    private void onStoragePermissionGranted() {
        String photoPath = (String) posterImageView.getTag();
        if (!TextUtils.isEmpty(photoPath)) {
            // Downloads storageRoot plus the path into scan.jpg under the yimaoShare folder. This
            // call passes true, while the save path in showPosterDialog passes false.
            utils.loadBytesAndProcess(this, "/yimaoShare", "scan.jpg", ApiService.storageRoot + photoPath, true, new ResultCallback() {
                @Override
                public void onSuccess(String filePath) {
                    // Decoding must finish before the dialog is built, because showPosterDialog
                    // reads qrRecognized only once, when it creates the dialog.
                    LogUtil.info("你好", "将要保存的图片是===>" + filePath);
                    //扫描二维码
                    recognizeQrCode(filePath);
                    //显示dialog
                    showPosterDialog();
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * On denial, shows a dialog that leads to the app settings for the storage permission.
     */
    @WZPPermissionFail(requestCode = REQUEST_CODE_PERMISSION)
    private void onStoragePermissionDenied() {
        PermissionSettingsHelper permissionSettingsHelper = new PermissionSettingsHelper(this);
        permissionSettingsHelper.showSettingsDialog("SD卡", getPackageName());
    }

    /**
     * Passes the fixed REQUEST_CODE_PERMISSION rather than the received requestCode, so
     * PermissionHelper resolves the annotated success or fail method registered for that code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.dispatchResult((Object) this, REQUEST_CODE_PERMISSION, permissions);
    }

    /**
     * Adds the current poster to the member's collection, and returns without a request if no
     * poster is loaded yet. Success shows a toast, a non-1 code shows the server message, and a
     * transport failure is silent.
     */
    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();
        if (posterMsg == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        params.put("posterMsgId", posterMsg.getPosterMsgId());
        params.put("posterTitle", posterMsg.getPosterTitle());

        networkService.postCollectPoster("addCollect", BaseResponse.class, params, new ApiService.Callback<BaseResponse>() {
            @Override
            public void onSuccess2(Response<BaseResponse> response, BaseResponse baseResponse) {
                if (baseResponse.getCode() == 1) {// 成功
                    ToastUtil.show(getApplicationContext(), "收藏成功");
                } else {
                    String message = baseResponse.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(activity, message);
                    }
                }
            }

            @Override
            public void onFailure(Response<BaseResponse> response, int type, String code) {

            }
        });
    }

    /**
     * Builds the posterReceive request from posterMsg, checks that every item has an answer, and
     * sets readState to 4 for a questionnaire, 2 when all quiz answers are correct and 1
     * otherwise. The server's reply decides the next screen.
     */
    private void submitAnswer() {
        if (posterMsg == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // posterGrantId is included only when the screen came from a received-poster entry.
        if (posterMessage != null) {
            params.put("posterGrantId", posterMessage.getPosterGrantId());
        }
        params.put("posterConditionId", posterMsg.getPosterConditionId());
        params.put("posterMsgId", posterMsg.getPosterMsgId());
        params.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        // The questionnaire check compares the number of results with the adapter's row count. For
        // example, with 3 rows and 2 results it shows a toast and sends nothing.
        if (questionType == 2) {// 问卷模式
            List<QuestionNaireResultBean> questionNaireResults = questionnaireAdapter.getResults();
            if (questionNaireResults.size() != questionnaireAdapter.getCount()) {
                ToastUtil.show(getApplicationContext(), "请选择选项");
                return;
            }
            // The questionnaire results are sent as a JSON string.
            params.put("naireResult", JsonUtils.toJson2(questionNaireResults));
            params.put("readState", "4");
        } else {
            // A null question list counts as zero questions, so a quiz with no questions passes
            // this check when no answers were given, and is then judged by isAllCorrect.
            List<PosterMsgBean.QuestionAnswerBean> questionAnswerJson = posterMsg.getQuestionAnswerJson();
            if (answerAdapter.getUserAnswers().size() != (questionAnswerJson == null ? 0 : questionAnswerJson.size())) {
                ToastUtil.show(getApplicationContext(), "请选择选项");
                return;
            } else {
                if (answerAdapter.isAllCorrect()) {// right
                    params.put("readState", "2");
                } else {
                    params.put("readState", "1");
                }
            }
        }

        networkService.postPosterGrant("posterReceive", PosterGrantResponse.class, params, new ApiService.Callback<PosterGrantResponse>() {
            @Override
            public void onSuccess2(Response<PosterGrantResponse> response, PosterGrantResponse posterGrant) {
                // On success with a grant body, the grant and the context extras go into a bundle
                // for the next screen; a success without a grant body opens nothing.
                if (posterGrant.getCode() == 1) {// 成功
                    PosterGrantBean posterGrantBean = posterGrant.getData().getPosterGrant();
                    if (posterGrantBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("posterGrantBean", posterGrantBean);
                        bundle.putString("keyWords", keyWords);
                        // The super flag is passed on only when the launching super poster has
                        // grantType 2.
                        if (null!= superPoster && superPoster.getGrantType()==2){
                            bundle.putString("super","super");
                        }
                        if (posterMessage != null) {
                            bundle.putString("posterGrantId", posterMessage.getPosterGrantId());
                        }
                        // The product is passed on only for spread posters.
                        if (isSpread == 1) {
                            bundle.putSerializable("uatmTbkItem", uatmTbkItem);
                        }

                        // A questionnaire always leads to the money screen. For a quiz, the
                        // server's readState decides: 1 opens the error screen and any other value
                        // opens the money screen.
                        if (questionType == 2) {//问卷
                            startPage(bundle, ZSLGetMoneyActivity.class);
                        } else {
                            if (posterGrantBean.getReadState() == 1) {
                                startPage(bundle, ZSLAnserErrorActivity.class);
                            } else {
                                startPage(bundle, ZSLGetMoneyActivity.class);
                            }
                        }

                    }
                } else {
                    if (!TextUtils.isEmpty(posterGrant.getMessage())) {
                        ToastUtil.show(activity, posterGrant.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Response<PosterGrantResponse> response, int type, String code) {
            }
        });
    }

    /**
     * Decodes a QR code from the saved image and stores the outcome in the fields that
     * showPosterDialog reads. An empty result sets qrRecognized to false and shows a toast, and
     * qrContent is replaced only on success. If decoding throws, both fields keep their previous
     * values and only a log line is written.
     */
    private void recognizeQrCode(String filePath) {
        try {
            String rlt = BarcodeDecoder.decodeFile(filePath);
            if (!TextUtils.isEmpty(rlt)) {
                LogUtil.info("你好", "__parseImage====>" + rlt);
                qrRecognized = true;
                qrContent = rlt;
            } else {
                qrRecognized = false;
                ToastUtil.show(activity, "暂未识别出扫描的二维码");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("内容", "onLongClickException: " + e.toString());
        }
    }

    /**
     * Builds the bottom dialog with save, recognize and cancel buttons. The recognize button and
     * its caption are shown or hidden from qrRecognized as it is at the time of the call, and each
     * button cancels the dialog before it acts.
     */
    private void showPosterDialog() {
        final BottomDialog dialog = new BottomDialog(R.layout.dialog_verify, this, R.style.MyDialogStyle);
        dialog.show();

        Button savePicture = dialog.findViewById(R.id.btn_picture);
        Button recognizeQrBtn = dialog.findViewById(R.id.btn_camera);
        Button cancelBtn = dialog.findViewById(R.id.quit);
        savePicture.setText("保存海报");
        recognizeQrBtn.setText("识别二维码");

        if (qrRecognized) {
            recognizeQrBtn.setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.textView1).setVisibility(View.VISIBLE);
        } else {
            recognizeQrBtn.setVisibility(View.GONE);
            dialog.findViewById(R.id.textView1).setVisibility(View.GONE);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        savePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                String phototUrl = (String) posterImageView.getTag();

                if (!TextUtils.isEmpty(phototUrl)) {
                    String fileName;

                    // The file name is the URL's last path segment when that segment ends in jpg,
                    // png or jpeg. The check ignores case, but the name keeps its original case:
                    // a/b/Poster.PNG is saved as Poster.PNG, while a/b/img is saved under the
                    // default name.
                    String[] splits = phototUrl.split("/");
                    if (null!= splits && splits.length>0){
                        String item = splits[splits.length-1].toLowerCase();
                        if (item.endsWith("jpg") || item.endsWith("png") || item.endsWith("jpeg")){
                            fileName = splits[splits.length-1];
                        }else{
                            fileName = "海报.jpg";
                        }
                    }else{
                        fileName = "海报.jpg";
                    }

                    // Passes false here, where the long-press path passes true. On success, the
                    // saved file is announced to the media scanner.
                    utils.loadBytesAndProcess(activity, "/yimaoShare", fileName, ApiService.storageRoot + phototUrl, false, new ResultCallback() {
                        @Override
                        public void onSuccess(String filePath) {
                            ToastUtil.show(getApplicationContext(), "图片保存成功");
                            //更新图库
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // Broadcasting the file URI lets the gallery index the new image.
                            File file = new File(filePath);
                            Uri contentUri = Uri.fromFile(file);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                        }

                        @Override
                        public void onFailure() {
                            ToastUtil.show(getApplicationContext(), "图片保存失败");
                        }
                    });
                }
            }
        });
        recognizeQrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Only http and https content is opened, through ACTION_VIEW; any other non-empty
                // text is shown as a toast.
                if (qrContent.startsWith("http://") || qrContent.startsWith("https://")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(qrContent);
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(qrContent)) {
                        ToastUtil.show(activity, qrContent);
                    }
                }
            }
        });
    }

    /**
     * After the base class cleanup, stops the title animation and clears the memory cache held
     * through utils.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingAnimation.stop();
        loadingAnimation = null;

        utils.clearMemoryCache(this);
    }

    /**
     * When this instance is reused, posterMsg is replaced from the new extras. If the key is
     * absent, posterMsg becomes null and updateView leaves the views as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            posterMsg = (PosterMsgBean) bundle.getSerializable("posterMsgBean");
            updateView();
        }
    }

    /**
     * Dismisses the shared loading indicator and finishes this activity, then shows a loading
     * dialog around the AlibcTrade.show call with the configured taoke params, and dismisses it as
     * soon as that call returns.
     */
    private void openTaobaoPage(AlibcBasePage alibcBasePage, AlibcShowParams alibcShowParams) {
        LoadingManager.getInstance().dismiss();
        finish();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        AlibcTrade.show(activity, alibcBasePage, alibcShowParams, AlibcConfigService.getInstance().getTaokeParams(),
                null, new ZSLTradeCallback());
        dialog.dismiss();
    }

    /**
     * Copies poster attributes into fields, switches between the product layout and the red packet
     * layout, and rebuilds the adapters. It can run several times, and each run for type 1 or 2
     * replaces both adapters, discarding earlier selections.
     */
    private void updateView() {
        if (posterMsg != null) {
            isSpread = posterMsg.getIsSpread();
            questionType = posterMsg.getQuestionType();
            sellerId = posterMsg.getSellerId();
            sellerName = posterMsg.getSellerName();

            // Spread posters show the product block and the shop icon and hide the red packet area
            // and the brochure link. This branch neither loads nor tags the poster image.
            if (posterMsg.getIsSpread() == 1) {
                redLayout.setVisibility(View.GONE);
                goodsLayout.setVisibility(View.VISIBLE);
                seePdfView.setVisibility(View.GONE);
                shopIconView.setVisibility(View.VISIBLE);

                UatmTbkItem item = posterMsg.getUatmTbkItem();
                if (item != null) {
                    uatmTbkItem = item;
                    UatmTbkItem.SmallImages smallImages = item.getSmallImages();
                    if (null != smallImages) {
                        List<String> stringList = smallImages.getString();
                        if (stringList != null) {
                            // The banner starts only when the small image list exists.
                            bannerView.setImages(stringList).start();
                        }
                    }
                    productNameView.setText(item.getTitle());
                    reservePriceView.setText(item.getReservePrice());
                    finalPriceView.setText(item.getZkFinalPriceWap());

                    // The friend count is random from 1 to 6, because nextInt(6) returns 0 to 5.
                    promptView.setText("您有" + (new Random().nextInt(6) + 1) + "个好友已购买");
                }

            } else {
                redLayout.setVisibility(View.VISIBLE);
                goodsLayout.setVisibility(View.GONE);
                seePdfView.setVisibility(View.VISIBLE);
                shopIconView.setVisibility(View.GONE);

                // The tag holds the stored relative path, and both the long-press path and the
                // save path add storageRoot in front of it again.
                utils.displayUriImage(activity, ApiService.storageRoot + posterMsg.getPosterImage(), posterImageView, R.mipmap.default_img);
                posterImageView.setTag(posterMsg.getPosterImage());
            }

            // For a quiz, the questionnaire list is hidden and given an empty adapter, and the
            // answer adapter gets the questions or an empty list. Type 2 does the reverse, and any
            // other type leaves both adapters as they were.
            if (posterMsg.getQuestionType() == 1) {
                questionnaireListView.setVisibility(View.GONE);
                questionnaireAdapter = new QuestionnaireAdapter(activity, new ArrayList<PosterMsgBean.QuestionnaireBean>());
                questionnaireListView.setAdapter(questionnaireAdapter);

                answerListView.setVisibility(View.VISIBLE);
                List<PosterMsgBean.QuestionAnswerBean> questionAnswerJson = posterMsg.getQuestionAnswerJson();
                if (questionAnswerJson != null) {
                    answerAdapter = new AnswerAdapter(activity, questionAnswerJson);
                } else {
                    answerAdapter = new AnswerAdapter(activity, new ArrayList<PosterMsgBean.QuestionAnswerBean>());
                }
                answerListView.setAdapter(answerAdapter);
            } else if (posterMsg.getQuestionType() == 2) {
                answerListView.setVisibility(View.GONE);
                answerAdapter = new AnswerAdapter(activity, new ArrayList<PosterMsgBean.QuestionAnswerBean>());
                answerListView.setAdapter(answerAdapter);

                questionnaireListView.setVisibility(View.VISIBLE);
                List<PosterMsgBean.QuestionnaireBean> questionNaireJson = posterMsg.getQuestionNaireJson();
                if (questionNaireJson != null && questionNaireJson.size() > 0) {
                    questionnaireAdapter = new QuestionnaireAdapter(activity, questionNaireJson);
                } else {
                    questionnaireAdapter = new QuestionnaireAdapter(activity, new ArrayList<PosterMsgBean.QuestionnaireBean>());
                }
                questionnaireListView.setAdapter(questionnaireAdapter);
            }

            // Resets the scroll so the newly built content is shown from the top.
            scrollView.scrollTo(0, 0);
        }
    }
}
