/*
 * Sends form-encoded POST requests to the SDK backend and hands the parsed JSON results back
 * through Callback. Public calls such as checkVersion, requestToken, notifyOnResult and
 * validateSign build a parameter map, and postForm joins it into a body. executeRequest then runs
 * sendRequest on a new worker thread and posts the outcome to a Handler of the calling thread.
 * init must run first, because every URL is built from baseUrl plus pathPrefix. Starting a new
 * request interrupts the previous worker, which then discards any response it has not yet posted,
 * and TokenCallback stores the access token that setHeaders sends on later requests.
 */
package cn.com.norronix.ssessc.tools;

import android.os.Handler;
import android.text.TextUtils;

import cn.com.norronix.ssessc.SsEsscSDK;
import cn.com.norronix.ssessc.constants.SDKConstants;
import cn.com.norronix.ssessc.model.Area;
import cn.com.norronix.ssessc.model.RequestParams;
import cn.com.norronix.ssessc.model.VersionInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * API客户端接口：用于访问网络数据
 */
public class ApiClient {


    /**
     * When true, sendRequest also logs the request URL, the request body and the raw response.
     */
    private static boolean debugMode = false;
    /**
     * Set only by init, which guarantees a trailing slash, so endpoint paths are appended to it
     * directly.
     */
    private static String baseUrl;
    /**
     * Inserted between baseUrl and each endpoint path; it is empty by default.
     */
    private static String pathPrefix = "";
    private static String clientId;
    private static String clientSecret;
    /**
     * Worker thread of the latest request; executeRequest interrupts and replaces it on each call.
     */
    private static Thread requestThread;


    /**
     * While the cached VersionInfo has not expired, copies its flag and remark into the config and
     * sends no request. Otherwise it posts the SDK version and caches what the server decides.
     */
    public static void checkVersion() {
        VersionInfo versionInfo = VersionInfo.load();
        if (!versionInfo.isExpired()) {
            SdkLog.logInfo("缓存时间内不检查版本");
            SsEsscSDK.getConfig().versionCheckFlag = versionInfo.success;
            SsEsscSDK.getConfig().versionCheckMessage = versionInfo.remark;
            return;
        }
        SdkLog.logInfo("检查版本(checkVersion)");
        ApiClient.postForm(
                ApiClient.baseUrl + ApiClient.pathPrefix + "csb/validVesion",
                new RequestParams()
                        .put("version", SDKConstants.VERSION_NAME)
                        .put("system", "2")
                        .put("type", "1")
                        .toMap(),
                new ApiClient.Callback<JSONObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String errorCode, SsEsscException error) {
                        // Only the error codes -100 and -200 are treated as a version decision:
                        // -100 sets the flag true and -200 sets it false. In both cases the server
                        // message is stored in the config and saved with the flag, and any other
                        // error leaves both the config and the cache untouched.
                        if ("-100".equals(errorCode) || "-200".equals(errorCode)) {
                            boolean success = "-100".equals(errorCode);
                            SsEsscSDK.getConfig().versionCheckFlag = success;
                            SsEsscSDK.getConfig().versionCheckMessage = error.getMessage();
                            new VersionInfo(
                                    success,
                                    error.getMessage()
                            ).save();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        // A successful reply caches a false flag with an empty remark; the config
                        // fields are not changed here.
                        new VersionInfo(false, "").save();
                    }
                });
    }

    /**
     * 请求token
     */
    public static void requestToken(String idcard, String name, final Callback<Void> callback) {
        // onStart is reported here, on the caller's thread, before the request is sent.
        callback.onStart();
        SdkLog.logInfo("获取token-" + (System.currentTimeMillis() / 1000) + "(sdkToken)");
        // Only the client credentials are posted; on success TokenCallback writes the returned
        // access_token into the config.
        ApiClient.postForm(
                baseUrl + pathPrefix + "oauth/token",
                new RequestParams()
                        .put("client_id", clientId)
                        .put("client_secret", clientSecret)
                        .toMap(),
                new TokenCallback(callback)
        );
    }

    /**
     * 初始化
     */
    public static void init(String baseUrl, String clientId, String clientSecret) {
        // A null or empty baseUrl leaves all settings, and initialized, unchanged.
        if (!TextUtils.isEmpty(baseUrl)) {
            if (baseUrl.lastIndexOf('/') + 1 != baseUrl.length()) {
                baseUrl += '/';
            }
            ApiClient.baseUrl = baseUrl;
            ApiClient.clientId = clientId;
            ApiClient.clientSecret = clientSecret;
            initialized = true;
        }
    }

    /**
     * 发送异步Post请求
     */
    private static void postAsync(String url, String contentType, String body, final Callback<JSONObject> callback) {
        // Passes no extra headers, and a null contentType means sendRequest sets no Content-Type
        // header.
        executeRequest(url, null, contentType, body, callback);
    }

    /**
     * 发送回执通知到后台
     */
    public static void notifyOnResult(
            String userId,
            String userName,
            String signSeq,
            String signLevel,
            String signNo,
            String validDate,
            String aab301,
            String signDate,
            String actionType,
            String extraInfo,
            final Callback<JSONObject> callback) {
        // onStart fires on the caller's thread. The callback is passed straight to postForm, so
        // onSuccess receives the raw JSON reply.
        callback.onStart();
        SdkLog.logInfo("调用结果(notifyOnResult)");
        // The user name and id are each sent twice, under a readable key and under an aac-coded
        // key, and an empty extraInfo is replaced by a fixed default.
        ApiClient.postForm(
                ApiClient.baseUrl + ApiClient.pathPrefix + "csb/notifyOnResult",
                new RequestParams()
                        .put("channelNo", SsEsscSDK.getConfig().channelNo)
                        .put("userName", userName)
                        .put("userID", userId)
                        .put("aac003", userName)
                        .put("aac002", userId)
                        .put("signSeq", signSeq)
                        .put("signLevel", signLevel)
                        .put("signNo", signNo)
                        .put("validDate", validDate)
                        .put("aab301", aab301)
                        .put("signDate", signDate)
                        .put("actionType", actionType)
                        .put("extraInfo", TextUtils.isEmpty(extraInfo) ? "SDK内部" : extraInfo)
                        .toMap(),
                callback
        );
    }

    /**
     * 以表单格式发送请求
     */
    private static void postForm(String url, Map<String, String> params, final Callback<JSONObject> callback) {
        // i counts entries so that an ampersand goes between pairs but not after the last one:
        // {a=1, b=2} becomes "a=1&b=2". Keys and values are appended as given, in the map's
        // iteration order, and an empty map yields an empty body.
        int i = 1;
        StringBuilder body = new StringBuilder();
        for (String key : params.keySet()) {
            body.append(key);
            body.append("=");
            body.append(params.get(key));
            if (i < params.size())
                body.append("&");
            i++;
        }
        postAsync(url, null, body.toString(), callback);
    }

    /**
     * 提交请求
     */
    private static void executeRequest(final String url, final Map<String, String> params, final String contentType, final String body, final Callback<JSONObject> callback) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one; every callback below runs on that thread.
        final Handler handler = new Handler();

        // A newer request interrupts the older worker, which checks its interrupt flag after
        // sendRequest returns and then posts nothing.
        if (requestThread != null) {
            requestThread.interrupt();
            requestThread = null;
        }
        requestThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks on the network. Failures arrive as SsEsscException because
                    // sendRequest wraps IOExceptions.
                    final String response = sendRequest(url, params, contentType, body);
                    // Thread.interrupted also clears the flag. The InterruptedException thrown
                    // here is caught below, and the response is discarded.
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs on the Handler thread. A reply counts as success when
                                // success is true or access_token is non-empty, so
                                // {"access_token":"x"} succeeds without a success field. Otherwise
                                // the code and message come from the JSON, defaulting to
                                // CODE_ERROR_SERVICE and the generic service message.
                                JSONObject json = new JSONObject(response);
                                String token = json.optString("access_token");
                                boolean success = json.optBoolean("success", false) || !TextUtils.isEmpty(token);
                                if (success) {
                                    callback.onSuccess(json);
                                } else {
                                    callback.onError(
                                            json.optString("code", SsEsscException.CODE_ERROR_SERVICE),
                                            new SsEsscException(
                                                    json.optString("code", SsEsscException.CODE_ERROR_SERVICE),
                                                    json.optString("message", SDKConstants.ERROR_SERVICE))
                                    );
                                }
                            } catch (Exception e) {
                                // A body that is not valid JSON, or an exception thrown inside the
                                // callback, ends up here and is reported as a service error.
                                e.printStackTrace();
                                SdkLog.logException(e);
                                callback.onError(
                                        SsEsscException.CODE_ERROR_SERVICE,
                                        new SsEsscException(
                                                SsEsscException.CODE_ERROR_SERVICE,
                                                SDKConstants.ERROR_SERVICE,
                                                e
                                        )
                                );
                            }
                        }
                    });
                } catch (final SsEsscException esscException) {
                    esscException.printStackTrace();
                    SdkLog.logException("SsEsscSDK", esscException);
                    // Errors from a superseded request are dropped instead of posted.
                    if (!Thread.interrupted()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(esscException.code, esscException);
                            }
                        });
                    }
                } catch (InterruptedException ex) {
                    SdkLog.logException("SsEsscSDK", ex);
                    // Restores the interrupt status that Thread.interrupted cleared before the
                    // worker ends.
                    Thread.currentThread().interrupt();
                }
            }
        });
        requestThread.start();
    }

    /**
     * True once init has received a non-empty base URL; nothing in this class resets it.
     */
    public static boolean initialized = false;

    /**
     * 设置头信息
     */
    private static void setHeaders(HttpURLConnection conn, Map<String, String> params) {
        // Adds app and device headers. String concatenation turns a null value into "null" instead
        // of failing.
        DeviceHelper.AppInfo appInfo = DeviceHelper.getAppInfo();
        if (appInfo != null) {
            conn.setRequestProperty("packageName", appInfo.getPackageName() + "");
            conn.setRequestProperty("versionName", appInfo.getVersionName() + "");
            conn.setRequestProperty("versionCode", appInfo.getVersionCode() + "");
        }
        conn.setRequestProperty("source", "android");
        conn.setRequestProperty("manufacturer", DeviceInfo.getManufacturer() + "");
        conn.setRequestProperty("model", DeviceInfo.getModel() + "");
        conn.setRequestProperty("sdkVersion", DeviceInfo.getSdkVersion() + "");
        conn.setRequestProperty("sdkDesc", "Android-sdzsbk-" + SDKConstants.VERSION_NAME);
        if (!TextUtils.isEmpty(SsEsscSDK.getConfig().channelNo))
            conn.setRequestProperty("channelNo", SsEsscSDK.getConfig().channelNo);
        conn.setRequestProperty("deviceId", DeviceHelper.getDeviceId(SsEsscSDK.getConfig().context) + "");
        // Extra headers from params are set after the fixed ones and replace any header of the
        // same name.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // Set last, so the token saved by TokenCallback overrides any token header passed in
        // params. No token header is sent while the token is empty.
        if (!TextUtils.isEmpty(SsEsscSDK.getConfig().token))
            conn.setRequestProperty("token", SsEsscSDK.getConfig().token);
    }


    /**
     * Web Service 请求
     *
     * @param actionUrl   服务地址
     * @param params      附加请求头
     * @param contentType 内容类型
     * @param content     内容
     * @return 请求结果
     */
    private static String sendRequest(String actionUrl, Map<String, String> params, String contentType, String content) {
        // Performs one blocking POST and returns the body of an HTTP 200 reply. Any other status
        // or I/O failure becomes an SsEsscException, so callers only ever see that type.
        HttpURLConnection conn = null;
        OutputStream os = null;
        PrintWriter pw = null;
        try {
            // Url映射
            URL url = new URL(actionUrl);
            // 连接对象
            conn = (HttpURLConnection) url.openConnection();
            // 请求方法
            conn.setRequestMethod("POST");
            // 读取超时时间
            conn.setReadTimeout(1000 * 15);
            // 连接超时时间
            conn.setConnectTimeout(1000 * 15);
            // 输入输出控制
            conn.setDoInput(true);
            // Output must be enabled before getOutputStream, which is where the body is written.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            //内容类型
            if (!TextUtils.isEmpty(contentType))
                conn.setRequestProperty("Content-Type", contentType);
            conn.setRequestProperty("accept", "application/json");
            setHeaders(conn, params);
            if (SsEsscSDK.getConfig().testEnvironment)
                SdkLog.logInfo("测试环境");
            if (debugMode)
                SdkLog.logInfo(actionUrl);
            // 请求体与响应可能含有密钥或token，仅在调试模式下输出
            if (debugMode)
                SdkLog.logInfo(content);
            // getOutputStream opens the connection, so every request header must be set before
            // this point.
            os = conn.getOutputStream();
            pw = new PrintWriter(os);
            pw.write(content);
            pw.flush();

            // 返回
            int responseCode = conn.getResponseCode();
            // Only 200 counts as success; the body is read fully here, before finally closes the
            // connection.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String resultStr = readStream(conn.getInputStream());
                if (debugMode)
                    SdkLog.logInfo(resultStr);
                return resultStr;
            } else {
                // For HTTP 401 the config's onSessionInvalid runs first, and then
                // CODE_SESSION_INVALID is thrown with the status appended to the message.
                if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    SsEsscException unauthorized = new SsEsscException(
                            SsEsscException.CODE_SESSION_INVALID,
                            SDKConstants.ERROR_SESSION_INVALID + "[" + responseCode + "]");
                    SdkLog.logException("SsEsscSDK", unauthorized);
                    SsEsscSDK.getConfig().onSessionInvalid();
                    throw unauthorized;
                }
                // Any other status, such as 503, becomes CODE_ERROR_SERVICE with a message ending
                // in "[503]".
                SsEsscException e = new SsEsscException(
                        SsEsscException.CODE_ERROR_SERVICE,
                        SDKConstants.ERROR_SERVICE + "[" + responseCode + "]");
                SdkLog.logException("SsEsscSDK", e);
                throw e;
            }
        } catch (IOException e) {
            // Covers malformed URLs, timeouts after 15 seconds and stream failures; the original
            // exception is kept as the cause.
            e.printStackTrace();
            SdkLog.logException("SsEsscSDK", e);
            throw new SsEsscException(SsEsscException.CODE_ERROR_SERVICE, SDKConstants.ERROR_SERVICE, e);
        } finally {
            // Runs after success and after thrown errors alike, closing the writer, then the
            // stream, then the connection.
            try {
                if (pw != null)
                    pw.close();
                if (os != null)
                    os.close();
                if (conn != null)
                    conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * read stream
     */
    private static String readStream(InputStream is) throws IOException {
        // Copies the stream in 1024-byte chunks until read returns -1, closes it, and decodes the
        // bytes with the platform default charset.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            bo.write(buffer, 0, len);
        }
        is.close();
        String state = bo.toString();
        bo.close();
        return state;
    }

    /**
     * Posts the signature and its type; AreaCallback turns the reply into a list of Area or null.
     */
    public static void validateSign(String type, String signature, final Callback<ArrayList<Area>> callback) {
        callback.onStart();
        SdkLog.logInfo("校验签名(validSign)");
        postForm(
                baseUrl + pathPrefix + "csb/validateSign",
                new RequestParams()
                        .put("signature", signature)
                        .put("type", type)
                        .toMap(),
                new AreaCallback(callback)
        );
    }

    /**
     * 校验签名处理Callback
     */
    private static class AreaCallback implements Callback<JSONObject> {
        public AreaCallback(Callback<ArrayList<Area>> callback) {
            this.callback = callback;
        }

        Callback<ArrayList<Area>> callback;

        @Override
        public void onStart() {
            callback.onStart();
        }

        @Override
        public void onError(String errorCode, SsEsscException error) {
            callback.onError(errorCode, error);
        }

        @Override
        public void onSuccess(JSONObject data) {
            try {
                // Null data, or a reply whose type is "1", yields a null list; so does a missing
                // or empty body array.
                if (data == null || (!data.isNull("type") && "1".equals(data.getString("type")))) {
                    callback.onSuccess(null);
                } else {
                    JSONArray body = data.optJSONArray("body");
                    if (body == null || body.length() == 0) {
                        callback.onSuccess(null);
                    } else {
                        ArrayList<Area> list = new ArrayList<>();
                        // Each body element becomes one Area built from seven string fields, and a
                        // missing field is read as an empty string.
                        for (int i = 0; i < body.length(); i++) {
                            JSONObject json = body.optJSONObject(i);
                            list.add(new Area(
                                    json.optString("aab301")
                                    , json.optString("aab302")
                                    , json.optString("aaz500")
                                    , json.optString("aaz502")
                                    , json.optString("code")
                                    , json.optString("signInfo")
                                    , json.optString("signNo")
                            ));
                        }
                        callback.onSuccess(list);
                    }
                }
            } catch (Exception e) {
                // Any parsing failure is reported as success with a null list, not as an error.
                e.printStackTrace();
                callback.onSuccess(null);
            }
        }
    }

    /**
     * token处理Callback
     */
    private static class TokenCallback implements Callback<JSONObject> {
        public TokenCallback(Callback<Void> callback) {
            this.callback = callback;
        }

        Callback<Void> callback;

        @Override
        public void onStart() {
            callback.onStart();
        }

        @Override
        public void onError(String errorCode, SsEsscException error) {
            callback.onError(errorCode, error);
        }

        @Override
        public void onSuccess(JSONObject data) {

            // Stores the token in the shared config, where setHeaders picks it up for later
            // requests; the wrapped callback receives null.
            SsEsscSDK.getConfig().token = data.optString("access_token");
            callback.onSuccess(null);
        }
    }

    /**
     * 定义回调接口，描述回调方法
     */
    public interface Callback<E> {
        /**
         * The public request methods call onStart on the caller's thread. onSuccess and onError
         * are posted to the Handler of the thread that started the request.
         */
        void onStart();

        void onSuccess(E data);

        void onError(String errorCode, SsEsscException error);
    }
}
