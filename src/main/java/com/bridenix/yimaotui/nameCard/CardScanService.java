/*
 * Sends a business card image in a JSON body to the OCR path under ApiService.storageRoot and
 * parses the reply as JSON. The image goes either as Base64 of a local file or as a URL. Each
 * request carries an Authorization header built by RequestSigner from the four constructor values
 * and an expiry time. All work runs synchronously on the calling thread with 30 second connect and
 * read timeouts, so on Android it must run off the main thread.
 */
package com.bridenix.yimaotui.nameCard;

import com.bridenix.library.util.Base64Util;
import com.bridenix.yimaotui.nameCard.crypto.RequestSigner;
import com.bridenix.yimaotui.networkservice.ApiService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * 名片识别服务的客户端：签名后把名片图片提交到识别服务器，返回识别结果的JSON
 */
public class CardScanService {

    private static final String OCR_PATH = "/youtu/ocrapi/bcocr";
    /**
     * Signature lifetime in seconds, 2592000 being 30 days, added to the current Unix time.
     */
    private static final long EXPIRED_SECONDS = 2592000;

    private final String appId;
    private final String secretId;
    private final String secretKey;
    private final String userId;

    public CardScanService(String appId, String secretId, String secretKey, String userId) {
        this.appId = appId;
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.userId = userId;
    }

    /**
     * 识别名片
     *
     * @param image 图片的本地路径，isUrl为true时为图片的网址
     */
    public JSONObject recognize(String image, boolean isUrl)
            throws IOException, JSONException, KeyManagementException, NoSuchAlgorithmException {
        // The body always has app_id and exactly one of url or image.
        JSONObject body = new JSONObject();
        body.put("app_id", appId);
        if (isUrl) {
            body.put("url", image);
        } else {
            body.put("image", Base64Util.encode(readFile(image)));
        }
        // Error replies are parsed too, so the returned JSON may describe a failure rather than a
        // result; a body that is not JSON throws JSONException.
        return new JSONObject(post(ApiService.storageRoot + OCR_PATH, body.toString()));
    }

    private String post(String url, String json)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // RequestSigner writes the signature into this buffer.
        StringBuffer sign = new StringBuffer();
        // The expiry is absolute: at a current time of 1,000,000 s, the signature expires at
        // 3,592,000 s.
        RequestSigner.sign(appId, secretId, secretKey,
                System.currentTimeMillis() / 1000 + EXPIRED_SECONDS, userId, sign);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // For HTTPS, a new TLS context supplies the socket factory; it is initialised with null
        // key and trust managers, which JSSE treats as the platform defaults.
        if (connection instanceof HttpsURLConnection) {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
        }
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", sign.toString());
        connection.setRequestProperty("Content-Type", "text/json");
        try {
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Codes from 400 up deliver their body through the error stream, so reading it keeps
            // the server's error message.
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream can be null when there is no error body, so the status code is
            // reported instead.
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            return new String(readAll(in), "UTF-8");
        } finally {
            // Disconnecting in finally releases the connection both on success and on every
            // exception.
            connection.disconnect();
        }
    }

    private static byte[] readFile(String path) throws IOException {
        return readAll(new FileInputStream(path));
    }

    /**
     * Reads to the end of the stream in 4096 byte chunks and closes the stream even if a read
     * fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
