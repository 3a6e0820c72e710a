/*
 * Runs a camera barcode scan screen and routes each decoded text to an action. Once the preview
 * surface exists, the activity opens the camera through CameraManager and creates a
 * ZSLImpCaptureActivityHandler, which drives the decode loop and calls handleDecode on success.
 * handleResult then opens a page, a browser or a poster request, or it shows the text and restarts
 * scanning after two seconds. The title bar's album button requests storage permission, picks an
 * image, decodes it from its file path and feeds the result to the same handler. onPause tears
 * down the handler, the flashlight and the camera driver in that order, and onResume rebuilds
 * them.
 */
package com.bridenix.yimaotui.common.zbarUtil;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.MediaUriConverter;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.homepage.ZSLAnswerActivity;
import com.bridenix.yimaotui.mine.activity.ZSLPDFActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.DisseminateData;
import com.bridenix.yimaotui.networkservice.model.DissminateReponse;
import com.bridenix.yimaotui.networkservice.model.UserNameAndPassword;
import com.bridenix.yimaotui.networkservice.model.ZSLHaiBaoResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.PosterMsgResponse;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;

import java.io.IOException;
import java.util.HashMap;

import main.hanju.com.zbar.camera.CameraManager;
import main.hanju.com.zbar.decode.InactivityTimer;
import main.hanju.com.zbar.view.ViewfinderView2;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

public class ZSLCaptureActivity extends ZSLBaseActivity implements SurfaceHolder.Callback {
    private static final int REQUEST_PERMISSION_READ = 1003;
    private Camera camera;

    /**
     * Created only in initCamera or onActivityResult, and set to null in onPause and at the start
     * of onResume, so every delayed restart checks it for null before use.
     */
    private ZSLImpCaptureActivityHandler captureHandler;

    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume opens the
     * camera at once or waits for the surface callback.
     */
    private boolean hasSurface;

    private InactivityTimer inactivityTimer;

    private MediaPlayer beepPlayer;

    /**
     * Recomputed in each onResume from the ringer mode; playBeepAndVibrate plays the beep only
     * when this is true and beepPlayer was prepared.
     */
    private boolean playBeep;

    private boolean vibrate;

    private static final float BEEP_VOLUME = 0.20f;

    private static final long VIBRATE_DURATION = 200L;

    private ViewfinderView2 viewfinderView;
    private ImageView flashlightButton;
    private ImageView backButton;
    /**
     * Tracks the torch so that onPause can switch it off before the camera driver closes.
     */
    private boolean flashlightOff = true;
    private boolean decodeStopped = false;
    private boolean decodeEnabled = true;
    private static final int REQUEST_PICK_IMAGE = 0x00EA;
    private TranslateAnimation scanAnimation;
    private ImageScanner scanner;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Keeps the display on for as long as this window is shown, so the screen does not dim
        // during a scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sets title bar mode 2 with a back icon and the right-hand text "相册"; tapping that text
        // reaches onRightTextClicked and starts the album flow.
        setTitleBarMode(2, R.mipmap.back_image, new String[]{"","相册"});
        setContentView(R.layout.zbar_capture_yimao);
        // CameraManager must be initialised here, before any CameraManager.get() call in onResume,
        // onPause or the handler.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView2) findViewById(R.id.viewfinder_view);
        flashlightButton = (ImageView) findViewById(R.id.iv_flashlight);
        flashlightButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        hasSurface = false;

        inactivityTimer = new InactivityTimer(this);

        scanner = new ImageScanner();
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);

        // Sets a default result of code 10 with an empty Intent. The caller receives this unless
        // the handler later replaces it with RETURN_SCAN_RESULT on a return_scan_result message.
        setResult(10, new Intent());

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Handles the flashlight and back icons registered in initViews; clicks on other views are
     * ignored.
     */
    @Override
    protected void onOtherClick(View v) {
        if (v.getId() == R.id.iv_flashlight) {
            toggleFlashlight();
        } else if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        PermissionHelper.with(this).requestCode(REQUEST_PERMISSION_READ).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
    }

    /**
     * Called by PermissionHelper after the storage permissions are granted for
     * REQUEST_PERMISSION_READ. It opens a chooser for any image, and the chosen image arrives in
     * onActivityResult as REQUEST_PICK_IMAGE.
     */
    @WZPPermissionSuccess(requestCode = REQUEST_PERMISSION_READ)
    private void __readPicture() {
        Intent innerIntent = new Intent();
        innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, "");
        startActivityForResult(wrapperIntent, REQUEST_PICK_IMAGE);
    }

    /**
     * Called when the storage request is refused: shows a toast, then a dialog that can lead to
     * this app's settings page.
     */
    @WZPPermissionFail(requestCode = REQUEST_PERMISSION_READ)
    private void __cancleReadPicture() {
        ToastUtil.show(this, "您拒绝了读取相册");
        PermissionSettingsHelper opener = new PermissionSettingsHelper(this);
        opener.showSettingsDialog("", getPackageName());
    }

    @Override
    protected void onPause() {
        // The handler is quit first, which stops the preview and joins the decode thread before
        // the camera driver is closed below. Nulling the field makes any pending two-second
        // restart runnables skip their restart call.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        if (!flashlightOff) {
            CameraManager.get().turnOffFlashlight();
        }
        inactivityTimer.onPause();
        CameraManager.get().closeDriver();

        // Without a surface, the callback added in onResume is removed so that surfaceCreated
        // cannot open the camera while the activity is paused; onResume adds it again.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the handler so that initCamera creates a fresh one with a new decode thread.
        captureHandler = null;

        // The activity was paused but not stopped, so the surface still exists. Therefore
        // surfaceCreated() won't be called, so init the camera here.
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // The beep is allowed only in normal ringer mode, so silent or vibrate mode mutes it while
        // vibration stays on.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        inactivityTimer.onResume();

        vibrate = true;
    }

    @Override
    public void onDestroy() {
        // Shuts the inactivity timer down for good here; onPause only pauses it.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Switches the torch and records the new state in flashlightOff, which onPause reads.
     */
    public void toggleFlashlight() {
        if (flashlightOff) {
            CameraManager.get().turnOnFlashlight();
            flashlightOff = false;
            flashlightButton.setImageDrawable(ContextCompat.getDrawable(ZSLCaptureActivity.this, R.mipmap.icon_light));
        } else {
            CameraManager.get().turnOffFlashlight();
            flashlightOff = true;
            flashlightButton.setImageDrawable(ContextCompat.getDrawable(ZSLCaptureActivity.this, R.mipmap.icon_light));
        }
    }

    private void initBeep() {
        // Builds the player at most once per activity, and only when a beep is allowed; later
        // resumes reuse it.
        if (playBeep && beepPlayer == null) {
            // Routes the hardware volume keys to the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // The raw resource is read through its file descriptor at its offset and length
                // within the package, so the descriptor can be closed once the data source is set.
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    /**
     * Rewinds the player after each beep so the next start() plays from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Opens the camera on the given surface. If opening throws, the method returns without
     * creating a handler, so no scanning starts. Otherwise it creates the handler once, and the
     * handler's constructor starts the preview and the first decode request.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new ZSLImpCaptureActivityHandler(this);
        }
    }

    /**
     * The beep plays only when allowed and prepared; the vibration lasts VIBRATE_DURATION, 200 ms.
     */
    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public ViewfinderView2 getViewfinderView() {
        return viewfinderView;
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    /**
     * Returns a centred square whose side is three fifths of the shorter dimension. For 1080 by
     * 1920 the side is 1080*3/5 = 648, left is (1080-648)/2 = 216 and top is (1920-648)/2 = 636,
     * giving 216,636 to 864,1284. Multiplying before dividing keeps the 3/5 factor from truncating
     * to zero.
     */
    public Rect getCropRect(int width, int height) {
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Called from the handler's decode_succeeded branch with the decoded text. It resets the
     * inactivity timer, gives sound and vibration feedback, logs the text and routes it.
     */
    public void handleDecode(String str) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        LogUtil.info("", "扫描的二维码的信息是" + str);
        handleResult(str);

    }

    /**
     * Empty text is ignored. Text under ApiService.baseUrl is acted on only for share links. For
     * baseUrl plus "share/1/5/9", the part after "share/" is "1/5/9", and its first segment "1"
     * stops the preview and requests poster details. A first segment starting with
     * "inviteRegister" opens the link instead. Other links under baseUrl do nothing and do not
     * restart the scan.
     */
    private void handleResult(String text) {
        if (!TextUtils.isEmpty(text)) {
            if ( text.startsWith(ApiService.baseUrl)) {
                if (text.toLowerCase().contains("share/")) {
                    String[] fields1 = text.split("share/");
                    if (fields1 != null && fields1.length > 1) {
                        String[] fields2 = fields1[1].split("/");
                        if (fields2.length > 0) {
                            if (fields2[0].equals("1")) {
                                stopPreviewAndAnimation();
                                showPosterDetail(fields1[1]);
                            } else if (fields2[0].startsWith("inviteRegister")) {   // 邀请注册码
                                stopPreviewAndAnimation();
                                openUrl(text);
                            }
                        }
                    }
                }
            } else if (text.toLowerCase().startsWith("http")) {
                // Any other address starting with http, checked in lowercase so that "HTTPS" also
                // matches, opens in a browser.
                stopPreviewAndAnimation();
                openUrl(text);
            } else {
                // Plain text is shown as a toast, and scanning restarts after 2000 ms. The null
                // checks cover onPause clearing the handler during that delay. The restart goes
                // ahead because decode_succeeded left the handler in its SUCCESS state.
                ToastUtil.show(ZSLCaptureActivity.this, text);
                if (captureHandler != null) {
                    captureHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (captureHandler != null) {
                                captureHandler.restartPreviewAndDecode2();
                            }
                        }
                    }, 2000L);
                }
            }
        }
    }

    /**
     * Hands the address to whatever app handles ACTION_VIEW for that Uri; startActivity throws
     * ActivityNotFoundException if no app does.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * Expects exactly three slash-separated segments. For "1/5/9" it sends 5 as posterConditionId
     * and 9 as posterMsgId; any other segment count sends nothing.
     */
    private void showPosterDetail(String text) {
        String[] fields = text.split("/");
        if (fields != null && fields.length == 3) {
            HashMap<String, String> params = new HashMap<>();
            params.put("posterConditionId", fields[1]);
            params.put("posterMsgId", fields[2]);
            networkService.postPosterMsg("posterMsgDetail", PosterMsgResponse.class, params, new ApiService.Callback<PosterMsgResponse>() {
                @Override
                public void onSuccess2(Response<PosterMsgResponse> cResponse, PosterMsgResponse response) {
                    // Code 1 opens the answer page with the returned poster message. Any other
                    // code shows the server message, if there is one, and restarts scanning after
                    // two seconds, as handleResult does for plain text.
                    if (response.getCode() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("posterMsgBean", response.getData().getPosterMsg());
                        startPage(bundle, ZSLAnswerActivity.class);

                    } else {
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            ToastUtil.show(activity, response.getMessage());
                        }
                        if (captureHandler != null) {
                            captureHandler.postDelayed(new Runnable() {
                                public void run() {
                                    if (captureHandler != null) {
                                        captureHandler.restartPreviewAndDecode2();
                                    }
                                }
                            }, 2000L);
                        }
                    }
                }

                // A failed request shows its message when one is present and restarts scanning
                // after two seconds.
                @Override
                public void onFailure(Response<PosterMsgResponse> cResponse, int statusCode, String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(activity, msg);
                    }
                    if (captureHandler != null) {
                        captureHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (captureHandler != null) {
                                    captureHandler.restartPreviewAndDecode2();
                                }
                            }
                        }, 2000L);
                    }
                }
            });

        }
    }

    /**
     * Without a cached login, the login page opens and nothing is sent; otherwise the scanned
     * value is posted as sellerId.
     */
    private void requestDisseminate(final String url) {
        if (cacheManager.getLoginResponse(this) == null) {
            startPageWithAnim(null, ZSLLoginActivity.class);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("sellerId", url);
            networkService.postSellerNoToken("disseminate", DissminateReponse.class, params, new ApiService.Callback<DissminateReponse>() {
                @Override
                public void onSuccess2(Response<DissminateReponse> response, DissminateReponse model) {
                    int state = model.getStatus();
                    // Status 0 shows the server message and resumes scanning at once.
                    if (state == 0) {
                        String msg = model.getMsg();
                        if (msg != null) {
                            ToastUtil.show(ZSLCaptureActivity.this, msg);
                        }

                        ((ZSLImpCaptureActivityHandler) getCaptureHandler()).restartPreviewAndDecode2();
                    } else if (state == 1) {
                        DisseminateData data = model.getData();
                        if (data != null) {
                            String disseminatePoster = data.getDisseminatePoster();
                            // A non-empty poster path opens the PDF page with the full address
                            // ApiService.storageRoot plus that path. The file name falls back to
                            // the scanned value when the seller name is null or empty, and this
                            // screen then closes.
                            if (data != null && !disseminatePoster.equals("")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("disseminatePoster", ApiService.storageRoot + disseminatePoster);
                                bundle.putString("fileName", data.getSellerName() == null ? url : (data.getSellerName().equals("") ? url : data.getSellerName()));
                                bundle.putString("sellId", data.getSellerId());
                                startPage(bundle, ZSLPDFActivity.class);
                                finish();
                            } else {
                                ToastUtil.show(ZSLCaptureActivity.this, "该商家没有电子宣传册");
                                ((ZSLImpCaptureActivityHandler) getCaptureHandler()).restartPreviewAndDecode2();
                            }
                        } else {
                            ToastUtil.show(ZSLCaptureActivity.this, "该商家没有电子宣传册");
                            ((ZSLImpCaptureActivityHandler) getCaptureHandler()).restartPreviewAndDecode2();
                        }
                    }
                }

                @Override
                public void onFailure(Response<DissminateReponse> response, int statusCode, String msg) {
                    // On failure, the scan restarts only when a message is present.
                    if (msg != null && !msg.equals("")) {
                        ToastUtil.show(ZSLCaptureActivity.this, msg);
                        ((ZSLImpCaptureActivityHandler) getCaptureHandler()).restartPreviewAndDecode2();
                    }
                }
            });
        }
    }

    /**
     * The hasSurface flag makes the camera open only once per surface.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera itself is closed in onPause.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled picks and other request codes are ignored.
        if (resultCode == -1) { // 确定按钮
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // 获取选中图片的路径
                    Cursor cursor = null;
                    String photo_path = null;
                    String[] proj = {"_data"};

                    // The picked Uri is converted to a MediaStore Uri and its _data column is
                    // read. UriPathUtil is tried on the original Uri only when that row exists but
                    // holds no path. If no row is found, photo_path stays null.
                    Uri uri = MediaUriConverter.toMediaStoreUri(data, this);
                    LogUtil.info("", "" + uri);
                    cursor = this.getContentResolver().query(uri, proj, null, null, null);
                    LogUtil.info("", "" + cursor);
                    if (cursor != null && cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndexOrThrow("_data");
                        photo_path = cursor.getString(column_index);
                        LogUtil.info("", "" + photo_path);

                        if (photo_path == null) {
                            photo_path = UriPathUtil.getPath(this, data.getData());
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    String resultString = null;
                    try {
                        // Any exception from decoding is printed and leaves resultString null,
                        // which leads to the "not recognised" toast below.
                        resultString = BarcodeDecoder.decodeFile(photo_path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (resultString != null) {
                        // A found code vibrates for 400 ms and is then posted to the handler as
                        // decode_succeeded, so it takes the same handleDecode path as a camera
                        // scan. A handler is created first if none exists.
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(400);
                        Message message = new Message();
                        message.obj = resultString;
                        message.what = R.id.decode_succeeded;
                        if (captureHandler == null) {
                            captureHandler = new ZSLImpCaptureActivityHandler(this);
                        }
                        captureHandler.sendMessage(message);
                        // finish is requested right after sending; the message itself is handled
                        // on a later turn of the main looper.
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(ZSLCaptureActivity.this, "暂未识别出扫描的二维码");
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Marks decoding as stopped. When a camera is held, it detaches the preview callback before
     * stopping the preview, and when a scan animation is held, it cancels it.
     */
    protected void stopPreviewAndAnimation() {
        decodeStopped = true;
        decodeEnabled = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        if (scanAnimation != null) {
            scanAnimation.cancel();
        }

    }

    /**
     * Forwards the grant result to PermissionHelper under REQUEST_PERMISSION_READ, the code that
     * __readPicture and __cancleReadPicture are annotated with.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.dispatchResult((Object) this, REQUEST_PERMISSION_READ, permissions);
    }

    /**
     * Sends only when a cached login with a member exists; otherwise nothing happens. Phone, age,
     * vocation and birthday are added only when non-empty. lng and lat come from LocationInfo, so
     * they are 0.0 until a location is stored there.
     */
    private void requestElecPoster(String url) {
        LoginResponse response = cacheManager.getLoginResponse(this);
        if (response != null) {
            MemberBean member = response.getData().getMember();
            if (member != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("", member.getMemberId());
                params.put("", String.valueOf(member.getSex()));
                UserNameAndPassword nameAndPassword = cacheManager.getUserNameAndPassword(this);
                if (!TextUtils.isEmpty(nameAndPassword.getName())) {
                    params.put("phone", nameAndPassword.getName());
                }
                String recommendAge = cacheManager.getAgeDuration(this);
                if (!TextUtils.isEmpty(recommendAge)) {
                    params.put("age", recommendAge);
                }
                if (!TextUtils.isEmpty(member.getVocation())) {
                    params.put("vocataion", member.getVocation());
                }
                params.put("lng", String.valueOf(LocationInfo.longitude));
                params.put("lat", String.valueOf(LocationInfo.latitude));
                params.put("isDriver", String.valueOf(member.getIsDriver()));
                params.put("", url);
                if (!TextUtils.isEmpty(member.getBirthday())) {
                    params.put("birthday", member.getBirthday());
                }
                networkService.postPosterNoToken("elecPoster", ZSLHaiBaoResponse.class, params,
                        new ApiService.Callback<ZSLHaiBaoResponse>() {
                            @Override
                            public void onSuccess2(Response<ZSLHaiBaoResponse> response, final ZSLHaiBaoResponse haiBao) {
                                int state = haiBao.getStatus();
                                // Status 1 opens the answer page with flag 1 and the full
                                // response. Status 0 shows the server message, and for the
                                // already-answered message it also opens the answer page with flag
                                // 0. Every success path then closes this screen, as failure does
                                // too.
                                if (state == 0) {
                                    String msg = haiBao.getMsg();
                                    if (msg != null) {
                                        if ("".equals(msg) || "您已回答此问题!".equals(msg) || "".equals(msg)) {
                                            ZSLCaptureActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putBoolean("fromScan", true);
                                                    bundle.putInt("flag", 0);
                                                    bundle.putSerializable("scanResult", haiBao);
                                                    startPage(bundle, ZSLAnswerActivity.class);
                                                }
                                            });
                                        }
                                        ToastUtil.show(ZSLCaptureActivity.this, msg);
                                    }
                                } else if (state == 1) {
                                    ZSLCaptureActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("fromScan", true);
                                            bundle.putInt("flag", 1);
                                            bundle.putSerializable("scanResult", haiBao);
                                            startPage(bundle, ZSLAnswerActivity.class);
                                        }
                                    });
                                }
                                ZSLCaptureActivity.this.finish();
                            }

                            @Override
                            public void onFailure(Response<ZSLHaiBaoResponse> response, int statusCode, String msg) {
                                ToastUtil.show(ZSLCaptureActivity.this, "");
                                ZSLCaptureActivity.this.finish();
                            }
                        });
            }
        }
    }
}
