/*
 * Sends the app's HTTP requests to its server through OkGo and reports each outcome to a
 * NetworkServiceListener. One shared instance comes from getInstance, and setParams must be called
 * before requests, because the network check, toasts, loading dialog and login redirect all use
 * the stored Activity. Most endpoint methods join a section base path with the caller's path,
 * build a POST with __postHeaderRequest (network check, optional loading dialog, parameters as
 * form fields) and pass it to __executePost, which parses the JSON reply into the caller's class.
 * Uploads go through __uploadFiles2 as multipart posts, and downloadFile saves a file under
 * external storage. Listeners receive failure code 10003 for no network, 10001 for a null parsed
 * body and 10002 for a request error.
 */
package com.bridenix.yimaotui.networkservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.networkservice.crypto.AesCipher;
import com.bridenix.yimaotui.networkservice.callback.JsonCallback;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * title:网络服务类
 */

public class ZSLNetWorkService {

  /**
   * Read from ApiService.storageRoot once, when the class initializes; mCommonUrlTotal below is
   * built from it at that moment, so assigning mCommonUrl later does not change the section URLs.
   */
  public static String mCommonUrl = ApiService.storageRoot;
  /**
   * Set only by setParams and null until then; the network check, toasts, dialog creation and
   * login redirect all read it.
   */
  private Activity mActivity;
  /**
   * One loading dialog shared by all requests: __postHeaderRequest shows it, and the success and
   * error callbacks in __executePost dismiss it.
   */
  private LoadingDialog mDialog;
  private static String mCommonUrlTotal = mCommonUrl + "/mobi";
  /**
   * Section bases end in "/", so a caller's path is appended directly; for example mUserInfo +
   * "login" becomes <root>/mobi/member/login.
   */
  private String mUserInfo = mCommonUrlTotal + "/member/";//用户相关信息
  private String mPoster = mCommonUrlTotal + "/poster/";//海报
  private String mSave = mCommonUrlTotal + "/memberCollection/";//收藏
  private String mFoot = mCommonUrlTotal + "/memberFoot/";//足迹
  private String mAdvertise = mCommonUrlTotal + "/advert/";//广告
  private String mBusiness = mCommonUrlTotal + "/seller/";//商家
  private String mShare = mCommonUrlTotal + "/share/";//分享
  private String mCashInfo = mCommonUrlTotal + "/cashManage/";//提现
  private String mCard = mCommonUrlTotal + "/card/";//名片
  /**
   * Attached to every request through .tag(mTag), so requests started after one setParams call
   * share that tag in OkGo.
   */
  private String mTag;
  private static ZSLNetWorkService mNetService;

  /**
   * Created lazily on the first call and reused afterwards, so mActivity, mTag and mDialog are
   * shared by every caller of the service.
   */
  public static ZSLNetWorkService getInstance() {
    if (mNetService == null) {
      mNetService = new ZSLNetWorkService();
    }

    return mNetService;
  }

  /**
   * Replaces the Activity and tag used by every later request, whichever screen makes it.
   */
  public void setParams(Activity activity, String tag) {
    mActivity = activity;
    mTag = tag;
    // The loading dialog belongs to the screen that made it; the next screen makes its own.
    mDialog = null;
  }

  //获取手机验证码
  public <T> void getPhoneCode(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    // A null request means there is no network and the listener has already been given 10003, so
    // nothing is executed; true shows the loading dialog until the reply arrives.
    PostRequest<T> request = __postHeaderRequest(mUserInfo + url, hashMap, true, listener);

    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  //我的消息
  public <T> void getMineMsg(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    // false: no loading dialog is shown, and any idle dialog is dropped inside
    // __postHeaderRequest.
    PostRequest<T> request = __postHeaderRequest(mPoster + url, hashMap, false, listener);

    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  //添加收藏
  public <T> void addSave(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mSave + url, hashMap, true, listener);

    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  //关于我们
  public <T> void getAboutUs(String url, Class<T> classOfT, NetworkServiceListener<T> listener) {
    // Uses __postRequest, so there is no network check, no dialog and no parameters; the path is
    // appended straight to <root>/mobi, so the caller must supply its leading slash, as in
    // "/about".
    PostRequest<T> request = __postRequest(mCommonUrlTotal + url);

    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  //取消收藏
  public <T> void canCellSave(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mSave + url, hashMap, true, listener);

    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  //我的收藏
  public <T> void getAllsave(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mSave + url, hashMap, false, listener);

    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 获取广告图片
  public <T> void getAdvert(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mAdvertise + url, hashMap, false, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 我的红包
  public <T> void getHongBao(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mPoster + url, hashMap, false, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 更多商家
  public <T> void getMoreBusiness(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mBusiness + url, hashMap, false, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 分享
  public <T> void getShareLink(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mShare + url, hashMap, true, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 添加足迹
  public <T> void addFoot(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mFoot + url, hashMap, false, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 海报详情
  public <T> void getHaiBaoDetail(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mPoster + url, hashMap, true, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 注册
  public <T> void register(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mUserInfo + url, hashMap, true, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 登录
  public <T> void login(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mUserInfo + url, hashMap, false, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 修改密码
  public <T> void updatePassword(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mUserInfo + url, hashMap, true, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 查询名片
  public <T> void queryCard(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mCard + url, hashMap, false, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 获取行业信息
  public <T> void getVocation(String url, Class<T> classOfT, NetworkServiceListener<T> listener) {
    // Same parameterless path as getAboutUs, but under the member section.
    PostRequest<T> request = __postRequest(mUserInfo + url);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 足迹列表
  public <T> void getFoot(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mFoot + url, hashMap, false, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 完善资料
  public <T> void perfectInfo(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mUserInfo + url, hashMap, true, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 商家付款
  public <T> void sellerPay(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mBusiness + url, hashMap, true, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 账单
  public <T> void bill(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mUserInfo + url, hashMap, false, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  /**
   * 身份上传
   * <p>
   * 同时上传多个文件
   */

  public <T> void certification(String url, Class<T> classOfT, HashMap<String, String> hashMap, HashMap<String, File> fileHashMap, NetworkServiceListener<T> listener) {
    // The trailing "?" is needed because __uploadFiles2 appends key=value& pairs directly after
    // the URL it receives.
    __uploadFiles2(mUserInfo + url + "?", hashMap, fileHashMap, classOfT, listener);
  }

  // 添加名片
  public <T> void saveCard(String url, Class<T> classOfT, HashMap<String, String> hashMap, HashMap<String, File> fileHashMap, NetworkServiceListener<T> listener) {
    __uploadFiles2(mCard + url + "?", hashMap, fileHashMap, classOfT, listener);
  }

  // 获取提现列表
  public <T> void getCashList(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mCashInfo + url, hashMap, false, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 分享下载
  public <T> void getShareApkLink(String url, Class<T> classOfT, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postRequest(mShare + url);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 答谢分享
  public <T> void getAnswerShareLink(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mShare + url, hashMap, true, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 下载电子名片、海报
  public <T> void getElecPoster(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mPoster + url, hashMap, true, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 分销信息
  public <T> void disseminate(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mBusiness + url, hashMap, true, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  //获取卖家收藏状态
  public <T> void getSellSaveState(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mSave + url, hashMap, false, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  //删除已保存的名片
  public <T> void deleteNameCard(String url, Class<T> classOfT, HashMap<String, String> hashMap, NetworkServiceListener<T> listener) {
    PostRequest<T> request = __postHeaderRequest(mCard + url, hashMap, true, listener);
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  //获取最新的安装包
  public <T> void updateApp(Class<T> classOfT, NetworkServiceListener<T> listener) {
    LogUtil.info("", "**********************updateApp**************************");

    // Repeats the connectivity check here because this method builds its request without
    // __postHeaderRequest.
    if (!CommonUtil.isNetworkConnected(mActivity)) {
      ToastUtil.show(mActivity, "暂无可用网络,请检查网络连接");

      listener.falied(null, 10003, "");

      return;
    }

    // Fixed path ending in /appDownload/0 with no parameters and no loading dialog.
    PostRequest<T> request = (PostRequest<T>) OkGo.post(mCommonUrlTotal + "/appDownload/" + "0").tag(mTag);
    LogUtil.info("", "获取更新包请求的是==》" + request.getUrl());
    if (request != null) {
      __executePost(request, classOfT, listener);
    }
  }

  // 执行post请求并回调结果
  private <T> void __executePost(PostRequest<T> request, Class<T> classOfT, final NetworkServiceListener<T> listener) {
    // Parses the reply through JsonCallback into classOfT and reports once to the listener:
    // success with the parsed body, or falied with code 10001 or 10002.
    request.

        execute

            (new JsonCallback<T>(classOfT) {

              @Override
              public void onStart(Request<T, ? extends Request> request) {
                super.onStart(request);
                LogUtil.info("", "" + request.getHeaders() + "===========" + request.getUrl());
              }

              @Override
              public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                // The dialog is dismissed before the listener runs, so the listener can show its
                // own UI on a clear screen.
                if (mDialog != null && mDialog.isShowing()) {
                  mDialog.dismiss();
                }
                T t = response.body();

                // JsonCallback produced no object, so this is reported as failure 10001 with an
                // empty message while still passing the response.
                if (t == null) {
                  listener.falied(response, 10001, "");
                } else {
                  listener.success(response, t);
                }
              }

              @Override
              public void onError(Response<T> response) {
                LogUtil.info("", "========onError=====" + response.message());
                LogUtil.info("", "====onError=========" + response.isSuccessful());
                LogUtil.info("", "===onError==========" + response.code());
                LogUtil.info("", "=onError============" + response.getException().getMessage());

                // The exception type only selects what is logged; every branch ends in the same
                // 10002 failure below.
                Throwable exception = response.getException();
                if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
                  LogUtil.info("", "" + response.getException().getMessage());
                } else if (exception instanceof SocketTimeoutException) {
                  LogUtil.info("", "========网络连接超时=====" + response.message());
                } else if (exception instanceof HttpException) {
                  LogUtil.info("", "" + response.message());
                }

                if (mDialog != null && mDialog.isShowing()) {
                  mDialog.dismiss();
                }
                // Unlike the other failure paths, msg is null here, so listeners must handle a
                // null message.
                listener.falied(response, 10002, null);
              }
            }

            );
  }

  /**
   * success receives a non-null parsed body; falied receives a null response for code 10003,
   * because no request was sent.
   */
  public interface NetworkServiceListener<T> {
    void success(Response<T> response, T t);

    void falied(Response<T> response, int errorCode, String msg);
  }

  //返回get请求
  private <T> GetRequest<T> __getRequest(String url) {
    // Tagged GET with no parameters.
    GetRequest<T> request = (GetRequest<T>) OkGo.get(url).tag(mTag);
    return request;
  }

  //返回post请求
  private <T> PostRequest<T> __postRequest(String url) {
    // Tagged POST with no connectivity check, no dialog and no parameters.
    PostRequest<T> request = (PostRequest<T>) OkGo.post(url).tag(mTag);
    LogUtil.info("", "" + url);
    return request;
  }

  /**
   * 同时上传多个文件
   *
   * @param hashmap 所传参数
   */

  private <T> void __uploadFiles2(String url, HashMap<String, String> hashmap, HashMap<String, File> fileHashMap, Class<T> classOfT, final NetworkServiceListener<T> listener) {
    // Each pair is appended as key=value& without URL encoding; for example ".../card/save?" with
    // {a=1} becomes ".../card/save?a=1&".
    for (Map.Entry<String, String> entry : hashmap.entrySet()) {
      url += entry.getKey() + "=" + entry.getValue() + "&";
    }

    // Removing the last character drops the trailing "&", giving ".../card/save?a=1"; with an
    // empty map it removes the "?" instead, leaving ".../card/save".
    PostRequest<T> request = (PostRequest<T>) OkGo.post(url.substring(0, url.length() - 1)).tag(mTag);

    // Forces a multipart body, so each File is sent as its own part under its map key, while the
    // text parameters stay in the URL.
    PostRequest<T> multipart = request.isMultipart(true);
    for (Map.Entry<String, File> entry : fileHashMap.entrySet()) {
      multipart = multipart.params(entry.getKey(), entry.getValue());
    }

    LogUtil.info("", "000===>" + multipart.getUrl());
    multipart.execute(
        new JsonCallback<T>(classOfT) {
          @Override
          public void onSuccess(com.lzy.okgo.model.Response<T> response) {
            LogUtil.info("", "dialog消失****6^^^^^***********111");
            T t = response.body();
            if (t == null) {
              // A null parsed body clears the stored user and opens the login screen before
              // reporting failure 10001.
              __enterActivityWithAnim();
              listener.falied(response, 10001, "");
            } else {
              listener.success(response, t);
            }
          }

          @Override
          public void onError(com.lzy.okgo.model.Response<T> response) {
            // After the base handling, 10002 is reported with the response message; this path does
            // not touch mDialog.
            super.onError(response);

            listener.falied(response, 10002, response.message());
            LogUtil.info("", "");
          }
        }

    );
  }

  /**
   * 拼接URL参数并加密为 ?param=xxx 形式的post请求
   */

  private <T> PostRequest<T> __postHeaderRequest(String url, HashMap<String, String> hashMap) {
    // Builds url?k1=v1&k2=v2, encrypts the text after the "?" with AesCipher and sends it as one
    // "param" query value, for example "x?a=1&b=2" becomes "x?param=<cipher text>".
    StringBuffer params = new StringBuffer();
    params.append(url).append("?");
    for (Map.Entry<String, String> entry : hashMap.entrySet()) {
      params.append(entry.getKey() + "=" + entry.getValue()).append("&");
    }

    String realUrl = params.toString();
    // Drops the final "&", or the lone "?" when the map is empty; with no query the split yields
    // one part and no param is added.
    realUrl = realUrl.substring(0, realUrl.length() - 1);
    realUrl = realUrl.trim();

    LogUtil.info("", "" + realUrl);
    String[] s = realUrl.split("\\?");
    if (s.length > 1) {
      try {
        realUrl = s[0] + "?param=" + AesCipher.encryptString("", s[1]);
      }
      catch (Exception e) {
        // If encryption throws, the stack trace is printed and the plain query URL built above is
        // posted.
        e.printStackTrace();
      }
    }
    PostRequest<T> request = (PostRequest<T>) OkGo.post(realUrl).tag(mTag);
    return request;
  }

  /**
   * 拼接URL参数的post请求,可选显示加载框;无网络时回调失败并返回null
   */

  private <T> PostRequest<T> __postHeaderRequest(String url, HashMap<String, String> hashMap, boolean isShowDialog, final NetworkServiceListener<T> listener) {
    // Returns null and reports 10003 when there is no network; callers test for null before
    // executing.
    PostRequest<T> request = null;
    if (!CommonUtil.isNetworkConnected(mActivity)) {
      ToastUtil.show(mActivity, "暂无可用网络,请检查网络连接");

      listener.falied(null, 10003, "");

      return request;
    }

    // The dialog is created lazily against the current Activity; when no dialog is wanted, an idle
    // one is discarded so the next one is rebuilt for whichever Activity is current then, while a
    // showing one is kept so its request's callback can still dismiss it.
    if (isShowDialog) {
      if (mDialog == null) {
        __initDialog(mActivity);
      }
      mDialog.show();
    } else if (mDialog != null && !mDialog.isShowing()) {
      mDialog = null;
    }

    // The parameters, passwords among them, go in the form body: not in the URL, nor in the log.
    LogUtil.info("", "" + url);
    // params(hashMap) adds each entry as a form field of the POST body.
    request = (PostRequest<T>) OkGo.post(url).tag(mTag).params(hashMap);
    return request;
  }

  private <T> GetRequest<T> __postHashMapRequest(String url, HashMap<String, String> hashMap) {
    GetRequest<T> request = (GetRequest<T>) OkGo.get(url).tag(mTag).params(hashMap);
    return request;
  }

  //初始化dialog
  private void __initDialog(Activity context) {
    // Bound to the given Activity, which is why the dialog is recreated after setParams.
    mDialog = new LoadingDialog(context);
  }

  //返回登录页
  private void __enterActivityWithAnim() {
    // Clears the stored user, then opens the login screen with request code 10 and the
    // activity_open enter animation.
    UserInfoStore.getInstance().clearUser(mActivity);
    Intent intent = new Intent(mActivity, ZSLLoginActivity.class);
    mActivity.startActivityForResult(intent, 10);
    mActivity.overridePendingTransition(R.anim.activity_open, 0);
  }

  //下载文件请求
  public <T> void downloadFile(String downloadUrl, String dirName, String fileName) {
    // The file is saved to <external storage root>/<dirName>/<fileName>; the type parameter T
    // plays no part in this method.
    String rootFile = Environment.getExternalStorageDirectory().getAbsolutePath();
    String filePath = rootFile + "/" + dirName;
    // A separate dialog from mDialog: onStart shows it, and onFinish and onError dismiss it.
    final LoadingDialog dialog = new LoadingDialog(mActivity);
    dialog.setMessage("");

    GetRequest<File> request = OkGo.<File>get(downloadUrl).tag(mTag);
    request.execute(new FileCallback(filePath, fileName) {
      @Override
      public void onSuccess(com.lzy.okgo.model.Response<File> response) {
        LogUtil.info("", "");
      }

      @Override
      public void onFinish() {
        super.onFinish();
        // The toast names the dirName folder that the file was written to.
        ToastUtil.show(mActivity, "已下载到SD卡的" + dirName + "");
        dialog.dismiss();
      }

      @Override
      public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // Logs the target path on each progress update.
        String downPath = progress.filePath;
        LogUtil.info("", "最终的下载地址是" + downPath);

      }

      @Override
      public void onError(Response<File> response) {
        super.onError(response);
        ToastUtil.show(mActivity, "");
        dialog.dismiss();
      }

      @Override
      public void onStart(Request<File, ? extends Request> request) {
        super.onStart(request);
        dialog.show();
      }
    });
  }
}
