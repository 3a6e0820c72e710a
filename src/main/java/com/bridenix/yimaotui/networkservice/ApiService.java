/*
 * Wraps the OkGo HTTP client so that screens reach the app's server through one shared object.
 * Each public request method joins a base URL with an endpoint, and a private builder turns the
 * parameter map into a form or JSON POST. executePost then parses the reply with JsonCallback and
 * hands the result to the caller's Callback. Callers must call init with their Activity and a tag
 * before any request, because the network checks, toasts, loading dialog and login lookup all use
 * that Activity, and every request carries that tag. Failures reach the callback as codes: 10003
 * when no network is found before sending, 10001 when the parsed body is null, and 10002 when OkGo
 * reports an error. A single loading-dialog field is shared by all requests on the instance.
 */
package com.bridenix.yimaotui.networkservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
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
import com.bridenix.yimaotui.networkservice.callback.JsonCallback;
import com.bridenix.yimaotui.networkservice.modelnew.entity.LoginBean;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求服务类（基于 OkGo）
 */
public class ApiService {

    /**
     * Created lazily by getInstance. postBaseApi, postMemberWithoutParams, getClassifyList,
     * getSysMsgEntry and getShareDetail call buildPostRequestSimple through this field, and pass
     * the receiving object as the argument that supplies the dialog and tag.
     */
    private static ApiService instance;

    //服务器根地址: the system property yimaotui.server (e.g. http://127.0.0.1:8080) points the app at a server
    private static final String SERVER = System.getProperty("yimaotui.server");

    //项目根目录
    public static String storageRoot = SERVER != null ? SERVER : "";
    private static String mobiDir = storageRoot + "/mobi";

    public static String baseUrl = SERVER != null ? SERVER + "/rest/app" : "http://server.shop.example/rest/app";
    /**
     * Holds the same value as storageRoot: the property if set, otherwise an empty string.
     */
    public static String extraUrl = SERVER != null ? SERVER : "";


    /**
     * Set only by init. Network checks, toasts, the loading dialog, the login lookup and the login
     * redirect all read it, so init has to run before the first request.
     */
    private Activity activity;
    /**
     * Passed to OkGo's tag on every request built here. All requests started after one init
     * therefore share a tag and can be cancelled together by it.
     */
    private String tag;
    /**
     * One dialog shared by every request on this instance. createDialog creates it on demand,
     * builders called with the show flag open it, and the success or error handler of whichever
     * request finishes first in executePost or executeGet dismisses it.
     */
    private LoadingDialog progressDialog;

    //会员地址接口
    private String addressUrl;

    //广告信息接口
    private String advertInfoUrl;

    //广告相关接口
    private String advertUrl;

    /**
     * This field and the other URL fields are filled once in the constructor. Most of those built
     * from mobiDir end with a slash so an endpoint name can be appended directly; sysMsgUrl and
     * logisticsTrackUrl are complete endpoints instead.
     */
    private String cashManageUrl;
    private String catcherUrl;
    private String classifyUrl;

    //夹娃娃对应接口
    private String dollApiUrl;

    //获取验证码的url
    private String getCodeUrl;
    /**
     * Built on memberBaseUrl, as are billUrl, addressUrl, withdrawalUrl, collectPosterUrl,
     * trackPosterUrl, referContentUrl and memberShareUrl, so all of them live under baseUrl +
     * "/member/".
     */
    private String inviteUrl;
    /**
     * A complete endpoint rather than a prefix; getLogisticsTrack posts to it unchanged.
     */
    private String logisticsTrackUrl;
    private String memberAddrUrl;

    //会员基本信息操作的基础URL
    private String memberBaseUrl;
    /**
     * Prefix for the mobiDir "/memberCollection/" endpoints. It is reached only through
     * buildPostRequest, so those requests carry form fields and no token.
     */
    private String memberCollectionUrl;
    private String memberUrl;
    private String memberFootUrl;
    private String memberShareUrl;
    private String noticeUrl;
    private String orderUrl;
    private String commodityUrl;
    private String posterConditionUrl;
    private String posterGrantUrl;
    private String posterMsgUrl;
    private String posterUrl;
    private String referContentUrl;
    /**
     * Set to storageRoot in the constructor.
     */
    private String rootPath;

    /**
     * baseUrl followed by a single slash, so callers of postServerRoot pass a subUrl without a
     * leading slash, for example "list" giving .../rest/app/list.
     */
    private String serverRootUrl;
    private String sellerUrl;

    /**
     * Prefix for card endpoints. The form posts use it, and so does the multipart uploadCard,
     * which adds "?" and a query string after the subUrl.
     */
    private String cardUrl;

    //消息系统的消息入口
    private String sysMsgUrl;

    //系统数据操作的基础URL
    private String systemUrl;

    //会员收藏
    private String collectPosterUrl;
    /**
     * Lies under memberBaseUrl. postBill sends its parameters as form fields and appends the
     * stored token to the URL.
     */
    private String billUrl;

    //退币地址接口
    private String withdrawalUrl;
    /**
     * Prefix for share endpoints. getShareDetail also appends its url argument directly to it.
     */
    private String shareUrl;
    /**
     * Lies under memberBaseUrl. postTrackPoster sends form fields with the token in the query
     * string.
     */
    private String trackPosterUrl;

    /**
     * The first call creates the instance and later calls return that same object. Every caller
     * therefore shares the Activity, tag and dialog from the most recent init. The constructor is
     * public, so separate instances can still be made with new.
     */
    public static ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    /**
     * Builds every endpoint prefix from the static roots. Those roots are computed when the class
     * loads, so the system property must be set before then for it to take effect. Example: with
     * baseUrl ".../rest/app", billUrl becomes ".../rest/app/member/bill/".
     */
    public ApiService() {
        memberUrl = mobiDir + "/member/";
        posterUrl = mobiDir + "/poster/";
        memberCollectionUrl = mobiDir + "/memberCollection/";
        memberFootUrl = mobiDir + "/memberFoot/";
        advertUrl = mobiDir + "/advert/";
        sellerUrl = mobiDir + "/seller/";
        shareUrl = mobiDir + "/share/";
        cashManageUrl = mobiDir + "/cashManage/";
        cardUrl = mobiDir + "/card/";
        memberAddrUrl = mobiDir + "/memberAddr/";
        orderUrl = mobiDir + "/order/";
        classifyUrl = mobiDir + "/classify/";
        commodityUrl = mobiDir + "/commodity/";
        rootPath = storageRoot + "";
        sysMsgUrl = mobiDir + "/sysMsg/msgEntry";
        catcherUrl = mobiDir + "/catcher/";
        // The doll control endpoints sit at SERVER + "/doll/api/" rather than under mobiDir or
        // baseUrl. When the property is absent they use their own fixed host.
        dollApiUrl = SERVER != null ? SERVER + "/doll/api/" : "http://203.0.113.10:8080/doll/api/";
        logisticsTrackUrl = mobiDir + "/express/logisticsTrack";
        systemUrl = baseUrl + "/system/";
        advertInfoUrl = baseUrl + "/advert/advertInfo";
        getCodeUrl = baseUrl + "/getCode/";
        // Must be assigned before the fields below that extend it. If it came later, those
        // concatenations would begin with the text "null".
        memberBaseUrl = baseUrl + "/member/";
        posterConditionUrl = baseUrl + "/posterCondition/";
        posterMsgUrl = baseUrl + "/posterMsg/";
        posterGrantUrl = baseUrl + "/posterGrant/";
        collectPosterUrl = memberBaseUrl + "collectPoster/";
        trackPosterUrl = memberBaseUrl + "trackPoster/";
        inviteUrl = memberBaseUrl + "invite/";
        noticeUrl = baseUrl + "/notice/";
        billUrl = memberBaseUrl + "bill/";
        addressUrl = memberBaseUrl + "address/";
        withdrawalUrl = memberBaseUrl + "withdrawal/";
        serverRootUrl = baseUrl + "/";
        referContentUrl = memberBaseUrl + "feedback/referContent";
        memberShareUrl = memberBaseUrl + "share/";
    }

    /**
     * Replaces the Activity and tag on this object. Requests issued afterwards use the new screen
     * for toasts, dialogs and login lookups, while requests already built keep the tag they were
     * given.
     */
    public void init(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    //获取服务器当前时间的URL
    public String getCurrentTimeUrl() {
        // Only builds the URL string and sends nothing. The result is baseUrl +
        // "/system/currentTime".
        return systemUrl + "currentTime";
    }

    /**
     * 版本信息
     *
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void checkVersion(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST with no token and no dialog. A null request means the network check already
        // failed and the callback has received code 10003, so nothing is sent.
        PostRequest request = buildPostRequest(baseUrl + "/version/info", params, false,
                callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 获取广告位置信息
     *
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */

    public <T> void queryAdvert(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Posts to the complete advertInfoUrl endpoint with form fields and no token.
        PostRequest request = buildPostRequest(advertInfoUrl, params,
                false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 获取验证码
     *
     * @param type
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */

    public <T> void getVerificationCode(String type, Class<T> cls, HashMap<String, String>
            params, Callback<T> callback) {
        // type is appended right after "/getCode/", so type "register" posts to
        // .../rest/app/getCode/register.
        PostRequest request = buildPostRequest(getCodeUrl + type, params, false,
                callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 系统post请求公用接口
     *
     * @param cls
     * @param callback
     * @param <T>
     */
    public <T> void postBaseApi(String subUrl, Class<T> cls, Callback<T> callback) {
        // subUrl is appended to baseUrl with no separator, so it must begin with "/".
        // buildPostRequestSimple sends an empty form and skips the network check, so this path
        // never reports code 10003.
        PostRequest request = instance.buildPostRequestSimple(baseUrl + subUrl, false,
                this);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 验证mac地址
     *
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void validateMac(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST to memberBaseUrl + "validateMac" without a token.
        PostRequest request = buildPostRequest(memberBaseUrl + "validateMac", params, false,
                callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 会员相关接口
     */
    public <T> void postMemberApi(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // tokenNeeded and isForm are both false, so no token is added and params become a JSON
        // body: {phone: "123"} is sent as {"phone":"123"}.
        PostRequest request = buildPostRequestWithToken(memberBaseUrl + subUrl, false, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * Sends an empty form to memberBaseUrl + subUrl with no token and no network check.
     */
    public <T> void postMemberWithoutParams(String subUrl, Class<T> cls, Callback<T> callback) {
        PostRequest request = instance.buildPostRequestSimple(memberBaseUrl + subUrl, false, this);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * Builds exactly the same request as postMemberApi: no token and a JSON body.
     */
    public <T> void postMemberJson(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequestWithToken(memberBaseUrl + subUrl, false, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * Same as postMemberApi except tokenNeeded is true. When a login response is stored, the URL
     * gains "?token=…&memberId=…"; without one, the request goes out with no token and no error.
     */
    public <T> void postMemberToken(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequestWithToken(memberBaseUrl + subUrl, true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * Builds the same request as postMemberApi.
     */
    public <T> void postMemberPlain(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequestWithToken(memberBaseUrl + subUrl, false, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * Builds the same request as postMemberApi.
     */
    public <T> void postMemberRaw(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequestWithToken(memberBaseUrl + subUrl, false, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postPosterCondition(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Token appended and params sent as JSON, under baseUrl + "/posterCondition/".
        PostRequest request = buildPostRequestWithToken(posterConditionUrl + subUrl, true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void getMemberAccount(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Fixed endpoint getMemberAccount, with the token in the query and params as a JSON body.
        PostRequest request = buildPostRequestWithToken(memberBaseUrl + "getMemberAccount", true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postPosterMsg(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Token appended and JSON body, under baseUrl + "/posterMsg/".
        PostRequest request = buildPostRequestWithToken(posterMsgUrl + subUrl, true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postPosterGrant(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Token appended and JSON body. postPosterGrantForm hits the same prefix with form fields
        // instead.
        PostRequest request = buildPostRequestWithToken(posterGrantUrl + subUrl, true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postCollectPoster(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Token appended and params sent as JSON under collectPosterUrl.
        PostRequest request = buildPostRequestWithToken(collectPosterUrl + subUrl, true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postCollectPosterForm(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Same URL as postCollectPoster, but isForm is true, so params go as form fields instead
        // of a JSON body.
        PostRequest request = buildPostRequestWithToken(collectPosterUrl + subUrl, true, params, true, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postTrackPoster(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form fields plus the token query, under memberBaseUrl + "trackPoster/".
        PostRequest request = buildPostRequestWithToken(trackPosterUrl + subUrl, true, params, true, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postInvite(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Token appended and JSON body, under memberBaseUrl + "invite/".
        PostRequest request = buildPostRequestWithToken(inviteUrl + subUrl, true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }

    }

    public <T> void postNotice(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form fields with the token. postNoticeBase posts to the same prefix with a JSON body.
        PostRequest request = buildPostRequestWithToken(noticeUrl + subUrl, true, params, true, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void uploadWithToken(String subUrl, Class<T> cls, HashMap<String, String> params, HashMap<String,
            File> fileParams, Callback<T> callback) {
        // Precondition: a login response must be stored, because its data, token and member are
        // read here without checks.
        LoginBean currentUser = UserInfoStore.getInstance().getLoginResponse(this.activity).getData();

        // The trailing "&" lets uploadMultipart append key=value pairs. For example, token "abc",
        // member id 7 and params {name: x} give ...?token=abc&memberId=7&name=x once the final "&"
        // is stripped.
        String newUrl = memberBaseUrl + subUrl + "?token=" + currentUser.getToken() + "&memberId=" + currentUser
                .getMember().getMemberId() + "&";
        uploadMultipart(newUrl, params, fileParams, cls, callback);
    }

    public <T> void postBill(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form fields with the token appended, under memberBaseUrl + "bill/".
        PostRequest request = buildPostRequestWithToken(billUrl + subUrl, true, params, true, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * The caller chooses the body: isForm true sends form fields, false sends params as JSON. The
     * token is appended in both cases.
     */
    public <T> void postAddress(String subUrl, Class<T> cls, HashMap<String, String> params, boolean
            isForm, Callback<T> tCallback) {
        PostRequest request = buildPostRequestWithToken(addressUrl + subUrl, true, params, isForm,
                tCallback);
        if (request != null) {
            executePost(request, cls, tCallback);
        }
    }

    public <T> void postWithdrawal(String subUrl, Class<T> cls, HashMap<String, String> params, boolean
            isForm, Callback<T> tCallback) {
        // Same pattern as postAddress: the caller picks form or JSON, and the token is always
        // requested.
        PostRequest request = buildPostRequestWithToken(withdrawalUrl + subUrl, true, params,
                isForm, tCallback);
        if (request != null) {
            executePost(request, cls, tCallback);
        }
    }

    public <T> void postWithdrawalAccount(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T>
            callback) {
        // Inserts "account/" between withdrawalUrl and subUrl, so subUrl "list" posts to
        // .../member/withdrawal/account/list.
        PostRequest request = buildPostRequestWithToken(withdrawalUrl + "account/" + subUrl, true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postPosterGrantForm(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Same prefix as postPosterGrant but sends form fields instead of JSON.
        PostRequest request = buildPostRequestWithToken(posterGrantUrl + subUrl, true, params, true, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postNoticeBase(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Same prefix as postNotice but sends params as a JSON body.
        PostRequest request = buildPostRequestWithToken(noticeUrl + subUrl, true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postServerRoot(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // serverRootUrl already ends in "/", so subUrl needs no leading slash. The token is
        // appended and the body is JSON.
        PostRequest request = buildPostRequestWithToken(serverRootUrl + subUrl, true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postServerRootAlt(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Builds the same request as postServerRoot.
        PostRequest request = buildPostRequestWithToken(serverRootUrl + subUrl, true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postBaseUrl(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Unlike postServerRoot, there is no separator after baseUrl, so subUrl must begin with
        // "/".
        PostRequest request = buildPostRequestWithToken(baseUrl + subUrl, true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postReferContent(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Fixed endpoint under memberBaseUrl + "feedback/", with the token appended and a JSON
        // body.
        PostRequest request = buildPostRequestWithToken(referContentUrl, true, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void getGrowthValue(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Fixed endpoint getGrowthValue with the token and a JSON body.
        PostRequest request = buildPostRequestWithToken(memberBaseUrl + "getGrowthValue", true, params, false,
                callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postMemberShare(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Token appended and JSON body, under memberBaseUrl + "share/".
        PostRequest request = buildPostRequestWithToken(memberShareUrl + subUrl, true, params, false,
                callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void getMemberBalance(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // memberUrl lies under mobiDir, not baseUrl. This is a form POST without a token.
        PostRequest request = buildPostRequest(memberUrl + "memberBalance", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postPosterNoToken(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // The mobiDir methods from here on share one shape: buildPostRequest copies params into
        // form fields, shows no dialog, adds no token, and returns null only when the network
        // check fails.
        PostRequest request = buildPostRequest(posterUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postMemberCollection(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST under memberCollectionUrl. postMemberCollectionAlt, Alt2 and Alt3 build the
        // same request.
        PostRequest request = buildPostRequest(memberCollectionUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postMemberCollectionAlt(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(memberCollectionUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postMemberCollectionAlt2(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(memberCollectionUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postMemberAddrNoToken(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST under memberAddrUrl. postMemberAddrAlt builds the same request.
        PostRequest request = buildPostRequest(memberAddrUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postMemberAddrAlt(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(memberAddrUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postAdvertNoToken(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST under advertUrl without a token.
        PostRequest request = buildPostRequest(advertUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postSellerNoToken(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST under sellerUrl. postSellerAlt and postSellerAlt2 build the same request.
        PostRequest request = buildPostRequest(sellerUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postOrderNoToken(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST under orderUrl. The other orderUrl methods match it except postOrderList,
        // which adds a slash and shows the dialog.
        PostRequest request = buildPostRequest(orderUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postOrderAlt(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(orderUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postOrderAlt2(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(orderUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postShareNoToken(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST under shareUrl. postShareAlt and postShareAlt2 build the same request.
        PostRequest request = buildPostRequest(shareUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postShareAlt(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(shareUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postMemberFoot(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST under memberFootUrl. postMemberFootAlt builds the same request.
        PostRequest request = buildPostRequest(memberFootUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postPosterAlt(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(posterUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postCardNoToken(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST under cardUrl. postCardAlt builds the same request.
        PostRequest request = buildPostRequest(cardUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postCommodityNoToken(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST under commodityUrl. postCommodityAlt and Alt2 build the same request.
        PostRequest request = buildPostRequest(commodityUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postCommodityAlt(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(commodityUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postCommodityAlt2(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(commodityUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void getRecommend(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Fixed endpoint commodityUrl + "recommend" with form fields.
        PostRequest request = buildPostRequest(commodityUrl + "recommend", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postMemberFootAlt(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(memberFootUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postOrder(String subUrl, HashMap<String, String> params, HashMap<String, File> fileParams,
                              Class<T> cls, Callback<T> callback) {
        // Sends params as form fields to orderUrl + subUrl, with no dialog and no token.
        PostRequest request = buildPostRequest(orderUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postOrderQuery(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(orderUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postOrderSecond(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(orderUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postOrderSimple(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(orderUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postOrderList(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Appends a trailing slash after subUrl and opens the shared loading dialog. executePost
        // dismisses it when the reply or the error arrives.
        PostRequest request = buildPostRequest(orderUrl + subUrl + "/", params, true, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void getClassifyList(Class<T> tClass, Callback<T> callback) {
        // No null check is needed, because buildPostRequestSimple always returns a request. That
        // builder also skips the network check, so an offline device still tries to send.
        PostRequest request = instance.buildPostRequestSimple(classifyUrl + "get2Classify ", false, this);
        executePost(request, tClass, callback);
    }

    public <T> void postSellerAlt(String subUrl, Class<T> tClass, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(sellerUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, tClass, callback);
        }
    }

    public <T> void postMemberAlt(String subUrl, Class<T> tClass, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(memberUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, tClass, callback);
        }
    }

    public <T> void uploadCard(String subUrl, Class<T> tClass, HashMap<String, String> params, HashMap<String,
            File> fileParams, Callback<T> callback) {
        // The query starts with "?". Params {id: 5} make the URL cardUrl + subUrl + "?id=5". With
        // empty params, uploadMultipart strips the "?" itself.
        String newUrl = cardUrl + subUrl + "?";
        uploadMultipart(newUrl, params, fileParams, tClass, callback);
    }

    public <T> void postCashManage(String subUrl, Class<T> tClass, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(cashManageUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, tClass, callback);
        }
    }

    public <T> void postShareAlt2(String subUrl, Class<T> tClass, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(shareUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, tClass, callback);
        }
    }

    public <T> void postPosterAlt2(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(posterUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postOrderAlt3(String subUrl, Class<T> tClass, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(orderUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, tClass, callback);
        }
    }

    public <T> void postSellerAlt2(String subUrl, Class<T> tClass, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(sellerUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, tClass, callback);
        }
    }

    public <T> void postMemberCollectionAlt3(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(memberCollectionUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void postCardAlt(String subUrl, Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(cardUrl + subUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * app的一键更新
     */
    public <T> void updateApp(final Class<T> cls, final Callback<T> callback) {
        LogUtil.info("", "**********************updateApp**************************");
        // The network check is done here directly, because this method builds its request without
        // the shared builders.
        if (!CommonUtil.isNetworkConnected(activity)) {
            ToastUtil.show(this.activity, "暂无可用网络,请检查网络连接");
            // Reports 10003 with a null response and empty message, matching the builders' offline
            // case.
            callback.onFailure(null, 10003, "");
        } else {
            // Posts with no parameters, dialog or token to mobiDir + "/appDownload/0".
            PostRequest<T> postRequest = OkGo.<T>post(mobiDir + "/appDownload/0").tag(this.tag);
            LogUtil.info("", "获取更新包请求的是==》" + postRequest.getUrl());
            if (postRequest != null) {
                executePost(postRequest, cls, callback);
            }
        }
    }

    /**
     * 上传文件接口，OkGo框架
     *
     * @param cls
     * @param params
     * @param fileParams
     * @param callback
     * @param <T>
     */
    private <T> void uploadMultipart(String url, HashMap<String, String> params, HashMap<String, File>
            fileParams, Class<T> cls, final Callback<T> callback) {
        String newUrl = url;
        // Precondition: params must be non-null, since it is iterated without a check. Each pair
        // is appended as key=value&. Values are escaped with Uri.encode and keys are not, so url
        // must end in "?" or "&".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            newUrl += entry.getKey() + "=" + Uri.encode(entry.getValue()) + "&";
        }
        // Removes the last separator. That is the "&" after the final pair, or, when params is
        // empty, the "?" or "&" the caller ended the URL with.
        newUrl = newUrl.substring(0, newUrl.length() - 1);
        // isMultipart(true) forces a multipart body, so each entry of fileParams is sent as a file
        // part, while text params travel in the query string built above.
        PostRequest<T> postRequest = (PostRequest<T>) ((PostRequest) OkGo.<T>post(newUrl).tag(this.tag)).isMultipart
                (true);
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            postRequest.params(entry.getKey(), entry.getValue());
        }
        LogUtil.info("", "000===>" + postRequest.getUrl());
        postRequest.execute(new JsonCallback<T>(cls) {
            @Override
            public void onSuccess(Response<T> response) {
                LogUtil.info("", "dialog消失****6^^^^^***********111");
                T data = response.body();
                // Unlike executePost, a null body here clears the stored login and opens the login
                // screen before reporting 10001.
                if (data == null) {
                    redirectToLogin();
                    callback.onFailure(response, 10001, "");
                    return;
                }
                callback.onSuccess2(response, data);
            }

            @Override
            public void onError(Response<T> response) {
                super.onError(response);
                // errMsg here is OkGo's response message, whereas executePost and executeGet pass
                // null for 10002.
                callback.onFailure(response, 10002, response.message());
                LogUtil.info("", "");
            }
        });
    }

    /**
     * Downloads by GET and saves to the directory below under fileName. A new local dialog,
     * separate from progressDialog, is shown from onStart until the download ends or fails.
     */
    public <T> void downloadFile(String url, final String fileDir, String fileName) {
        // The destination is the external storage root plus fileDir, so fileDir "apk" saves into
        // <external storage>/apk.
        String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + fileDir;
        final LoadingDialog dialog = new LoadingDialog(this.activity);
        dialog.setMessage("");
        ((GetRequest) OkGo.<File>get(url).tag(this.tag)).execute(new FileCallback(destFileDir,
                fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                LogUtil.info("", "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs as the download finishes. The toast names fileDir, and the local dialog is
                // closed.
                ToastUtil.show(ApiService.this.activity, "已下载到SD卡的" + fileDir + "");
                dialog.dismiss();
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                LogUtil.info("", "最终的下载地址是" + progress.filePath);
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // Shows an empty toast and closes the local dialog.
                ToastUtil.show(ApiService.this.activity, "");
                dialog.dismiss();
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                dialog.show();
            }
        });
    }

    //获取所有的消息
    public <T> void getSysMsgEntry(Class<T> cls, Callback<T> callback) {
        // Empty form to sysMsgUrl, which is a complete endpoint. No token or network check is
        // involved.
        PostRequest postRequest = instance.buildPostRequestSimple(sysMsgUrl, false, this);
        if (postRequest != null) {
            executePost(postRequest, cls, callback);
        }
    }

    public <T> void getShareDetail(String url, Class<T> cls, Callback<T> callback) {
        // url is appended directly to shareUrl, which ends in "/". No network check is made and no
        // null check is needed.
        PostRequest postRequest = instance.buildPostRequestSimple(shareUrl + url, false, this);
        executePost(postRequest, cls, callback);
    }

    /**
     * 游戏支付
     *
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void gamePayment(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST under catcherUrl without a token or dialog.
        PostRequest request = buildPostRequest(catcherUrl + "/gamePayment", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 获取夹娃娃房间信息
     *
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void requestRoomInfo(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(catcherUrl + "/requestRoomInfo", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 开始游戏指令
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void startDoll(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // The only doll command that opens the shared dialog. The dialog stays visible until this
        // request's reply or error reaches executePost.
        PostRequest request = buildPostRequest(dollApiUrl + "start", params, true, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 左移
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void moveLeft(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Each movement, camera, stop, grab and result command is a form POST to dollApiUrl plus a
        // command word, with no token or dialog. Only the path differs across these methods.
        PostRequest request = buildPostRequest(dollApiUrl + "left", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 右移
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void moveRight(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(dollApiUrl + "right", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 前移
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void moveForward(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(dollApiUrl + "forward", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 后移
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void moveBackward(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(dollApiUrl + "backward", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 向左旋转摄像头
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void turnLeftLight(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(dollApiUrl + "leftLight", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 向右旋转摄像头
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void turnRightLight(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(dollApiUrl + "rightLight", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 向上旋转摄像头
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void forwardLight(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(dollApiUrl + "forwardLight", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 向下旋转摄像头
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void backwardLight(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(dollApiUrl + "backwardLight", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 停止
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void stopDoll(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(dollApiUrl + "stop", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 抓取
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void grabDoll(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(dollApiUrl + "grab", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 获取抓取结果
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void getGameResult(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(dollApiUrl + "result", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 游戏退款请求，及退币
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void refundGamePay(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // catcherUrl already ends in "/", so this posts to .../mobi/catcher/refundGamePay.
        PostRequest request = buildPostRequest(catcherUrl + "refundGamePay", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 通知游戏是否成功
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void catchNotify(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        PostRequest request = buildPostRequest(catcherUrl + "catchNotify", params, false,
                callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    public <T> void getMyBabyList(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST to catcherUrl + "myBabyList" without a token.
        PostRequest request = buildPostRequest(catcherUrl + "myBabyList", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 物流信息
     *
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */

    public <T> void getLogisticsTrack(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // logisticsTrackUrl is a complete endpoint, so params are the only per-call input.
        PostRequest request = buildPostRequest(logisticsTrackUrl, params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * 申请送娃娃
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void applyMail(Class<T> cls, HashMap<String, String> params, Callback<T> callback) {
        // Form POST to catcherUrl + "applyMail" without a token.
        PostRequest request = buildPostRequest(catcherUrl + "applyMail", params, false, callback);
        if (request != null) {
            executePost(request, cls, callback);
        }
    }

    /**
     * Get method
     *
     * @param subUrl
     * @param <T>
     * @return
     */

    private <T> GetRequest<T> buildGetRequest(String subUrl) {
        // Creates a tagged GET without sending it; executeGet is the matching sender.
        return (GetRequest) OkGo.<T>get(subUrl).tag(this.tag);
    }

    private <T> GetRequest<T> buildGetRequestWithParams(String subUrl, HashMap<String, String> params) {
        // Same as buildGetRequest, but the map is added through OkGo's params, which go into the
        // query string of a GET.
        return (GetRequest) ((GetRequest) OkGo.<T>get(subUrl).tag(this.tag)).params(params);
    }

    /*post method 封装*/

    /**
     * Post method
     *
     * @param subUrl
     * @param params
     * @param showDialog
     * @param <T>
     * @return
     */
    private <T> PostRequest<T> buildPostRequest(String subUrl, HashMap<String, String> params, boolean showDialog, final Callback<T> callback) {
        // Returns null only when the network check fails. In that case a toast has already
        // appeared and onFailure has received code 10003 with a null response, so callers must not
        // send.
        PostRequest<T> request = null;
        LogUtil.info("", "" + subUrl);
        if (!CommonUtil.isNetworkConnected(activity)) {
            ToastUtil.show(activity, "暂无可用网络,请检查网络连接");
            callback.onFailure(null, 10003, "");
        } else {
            if (showDialog) {
                // The dialog is created on first use, bound to the Activity stored by init.
                if (progressDialog == null) {
                    createDialog(this.activity);
                }
                progressDialog.show();
            } else if (progressDialog != null && !progressDialog.isShowing()) {
                // Drops a dialog that is not showing, so the next show creates a fresh one bound
                // to the Activity from the latest init.
                progressDialog = null;
            }

            HttpParams httpParams = new HttpParams();
            // A null map gives an empty form body. Otherwise each entry is copied as a form field.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    httpParams.put(entry.getKey(), entry.getValue());
                }
            }

            request = (PostRequest) ((PostRequest) OkGo.<T>post(subUrl).params(httpParams)).tag(this.tag);
        }
        return request;
    }

    private <T> PostRequest<T> buildPostRequestWithToken(String subUrl, boolean tokenNeeded, HashMap<String, String> params, boolean isForm, Callback<T> callback) {
        PostRequest<T> request = null;
        if (!CommonUtil.isNetworkConnected(activity)) {
            ToastUtil.show(activity, "暂无可用网络,请检查网络连接");
            callback.onFailure(null, 10003, "");
        } else {
            // The token is added only when tokenNeeded is true and a login response is stored.
            // Otherwise the request goes out without it and no error is raised.
            if (tokenNeeded && UserInfoStore.getInstance().getLoginResponse(this.activity) != null) {
                LoginBean loginBean = UserInfoStore.getInstance().getLoginResponse(this.activity).getData();
                // Token "abc" and memberId 7 turn subUrl into subUrl + "?token=abc&memberId=7".
                // subUrl must not already contain "?".
                subUrl += "?token=" + loginBean.getToken() + "&memberId=" + loginBean.getMember().getMemberId();
            }
            LogUtil.info("", "" + subUrl);
            HttpParams httpParams = new HttpParams();
            String json = "";
            //isForm为true时按表单参数提交，否则把参数转成json提交
            if (isForm) {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        httpParams.put(entry.getKey(), entry.getValue());
                    }
                }
            } else {
                if (params != null) {
                    // With String keys and values, the map becomes a plain JSON object: {a: "1",
                    // b: "2"} gives {"a":"1","b":"2"}. A null map leaves json as "", which is
                    // still uploaded as the body.
                    json = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params);
                }
            }


            // This builder never touches the dialog, so requests built here only close a dialog
            // that another request opened.
            request = OkGo.<T>post(subUrl).tag(this.tag);
            if (isForm) {
                request.params(httpParams);
            } else {
                request.upJson(json);
            }


        }
        return request;
    }

    /**
     * Takes the ApiService explicitly and uses its dialog and tag. It makes no network check,
     * sends no parameters and never returns null.
     */
    private <T> PostRequest<T> buildPostRequestSimple(String subUrl, boolean isShowDialog, ApiService apiService) {
        if (isShowDialog) {
            if (apiService.progressDialog == null) {
                apiService.createDialog(apiService.activity);
            }
            apiService.progressDialog.show();
        } else if (apiService.progressDialog != null && !apiService.progressDialog.isShowing()) {
            apiService.progressDialog = null;
        }
        HttpParams params = new HttpParams();
        // The form is always empty, so endpoints reached this way receive no fields.
        PostRequest request = (PostRequest) ((PostRequest) OkGo.<T>post(subUrl).params(params)).tag(apiService.tag);
        LogUtil.info("", "" + subUrl);
        return request;
    }

    /**
     * Get method
     *
     * @param request
     * @param cls
     * @param callback
     * @param <T>
     */
    private <T> void executeGet(GetRequest<T> request, final Class<T> cls, final Callback<T> callback) {
        // Mirrors executePost for GET requests: the same dialog handling and the same 10001 and
        // 10002 reporting.
        request.execute(new JsonCallback<T>(cls) {
            @Override
            public void onStart(Request<T, ? extends Request> request) {
                super.onStart(request);
                LogUtil.info("", "" + request.getHeaders() + "===========" + request.getUrl());
            }

            @Override
            public void onSuccess(Response<T> response) {
                // The dialog is dismissed before the body check, so it also closes when 10001 is
                // reported.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                T data = response.body();
                if (data == null) {
                    callback.onFailure(response, 10001, "");
                    return;
                }

                callback.onSuccess2(response, data);
            }

            @Override
            public void onError(Response<T> response) {
                LogUtil.info("", "========onError=====" + response.message());
                LogUtil.info("", "====onError=========" + response.isSuccessful());
                LogUtil.info("", "===onError==========" + response.code());
                LogUtil.info("", "=onError============" + response.getException().getMessage());
                Throwable throwable = response.getException();
                // The exception type only chooses a log line; the callback receives 10002 in every
                // case.
                if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {//网络错误
                    LogUtil.info("", "" + response.getException().getMessage());
                } else if (throwable instanceof SocketTimeoutException) {//请求超时
                    LogUtil.info("", "========网络连接超时=====" + response.message());
                } else if (throwable instanceof HttpException) {//服务器响应失败
                    LogUtil.info("", "" + response.message());
                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // errMsg is null here, so callbacks must handle a null message for 10002.
                callback.onFailure(response, 10002, null);
            }
        });
    }

    /**
     * 执行post请求，并把结果交给回调
     *
     * @param request
     * @param cls
     * @param callback
     * @param <T>
     */
    private <T> void executePost(PostRequest<T> request, final Class<T> cls, final Callback<T>
            callback) {
        // JsonCallback converts the body into an instance of cls. A non-null result goes to
        // onSuccess2, and a null one becomes failure 10001.
        request.execute(new JsonCallback<T>(cls) {
            @Override
            public void onStart(Request<T, ? extends Request> request) {
                super.onStart(request);
                // Logs the outgoing headers and the final URL, including any token query appended
                // by the builder.
                LogUtil.info("", "" + request.getHeaders() + "===========" + request.getUrl());
            }

            @Override
            public void onSuccess(Response<T> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                T data = response.body();
                // A null body is reported as 10001 with an empty message and the non-null
                // response. There is no login redirect here, unlike uploadMultipart.
                if (data == null) {
                    callback.onFailure(response, 10001, "");
                    return;
                }

                callback.onSuccess2(response, data);
            }

            @Override
            public void onError(Response<T> response) {
                LogUtil.info("", "========onError=====" + response.message());
                LogUtil.info("", "====onError=========" + response.isSuccessful());
                LogUtil.info("", "===onError==========" + response.code());
                LogUtil.info("", "=onError============" + response.getException().getMessage());
                Throwable throwable = response.getException();
                // Only logging differs by cause: network, timeout or HTTP status errors all reach
                // the callback the same way.
                if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {//网络错误
                    LogUtil.info("", "" + response.getException().getMessage());
                } else if (throwable instanceof SocketTimeoutException) {//请求超时
                    LogUtil.info("", "========网络连接超时=====" + response.message());
                } else if (throwable instanceof HttpException) {//服务器响应失败
                    LogUtil.info("", "" + response.message());
                }

                // Closes the shared dialog even if a different request opened it.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Every OkGo error becomes code 10002 with a null errMsg; the response is passed
                // on so callers can read its code.
                callback.onFailure(response, 10002, null);
            }
        });
    }

    /**
     * Replaces the shared field with a dialog bound to the given Activity. It is not shown until
     * the caller does so.
     */
    private void createDialog(final Activity mActivityPoint) {
        progressDialog = new LoadingDialog(mActivityPoint);
    }

    /**
     * Clears the stored user, marks the session logged out, then opens ZSLLoginActivity with
     * request code 10. The Activity from init therefore receives the login result under
     * requestCode 10, and the transition uses the open animation with no exit animation.
     */
    private void redirectToLogin() {
        UserInfoStore.getInstance().clearUser(activity);
        UserInfoStore.getInstance().setLoggedIn(activity, false);
        Intent intent = new Intent(activity, ZSLLoginActivity.class);
        activity.startActivityForResult(intent, 10);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * Receives every outcome of the requests above: exactly one of its two methods runs for each
     * request that reaches the network, and onFailure runs synchronously when the offline check
     * fails.
     */
    public interface Callback<T> {
        /**
         * response is null for 10003. errMsg is "" for 10003 and 10001, null for 10002 from
         * executePost and executeGet, and OkGo's response message for 10002 from uploadMultipart.
         */
        void onFailure(Response<T> response, int errCode, String errMsg);

        /**
         * data is never null, because both execute paths and uploadMultipart send a null body to
         * onFailure instead.
         */
        void onSuccess2(Response<T> response, T data);
    }
}
