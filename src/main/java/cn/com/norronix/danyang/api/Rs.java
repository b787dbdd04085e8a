/*
 * Declares the backend's HTTP API as Retrofit interfaces and hands out one shared set of proxies
 * through static accessors. The first call to main(), user() or longTime() creates the single Rs,
 * whose MainRetrofit builds all three proxies at once. Later calls from any accessor return
 * proxies from that same instance. The static get* helpers only concatenate page URLs from
 * MainRetrofit.ENDPOINT or WEB_HOST. Token-bearing calls take the access token as an explicit
 * field or query parameter rather than a header.
 */
package cn.com.norronix.danyang.api;

import cn.com.norronix.danyang.api.type.AppVersion;
import cn.com.norronix.danyang.api.type.Area;
import cn.com.norronix.danyang.api.type.HomeMenu;
import cn.com.norronix.danyang.api.type.InsuredRegistration;
import cn.com.norronix.danyang.api.type.LoginUser;
import cn.com.norronix.danyang.api.type.Response;
import cn.com.norronix.danyang.api.type.SerInfo;
import cn.com.norronix.danyang.api.type.SignInfo;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.multitype.model.Category;
import cn.com.norronix.danyang.multitype.model.Message;
import cn.com.norronix.danyang.multitype.model.News;
import cn.com.norronix.danyang.multitype.model.SysCode;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class Rs {
    static final String PROJECT_PATH = "/danyang";
    /**
     * Building it constructs both Retrofit instances and their OkHttp clients, so every proxy
     * exists as soon as the singleton is created under the lock.
     */
    private MainRetrofit retrofit = new MainRetrofit();

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free. The second
     * test inside the lock stops two threads that both saw null from each creating an Rs. This
     * relies on rs being volatile.
     */
    public static IMain main() {
        if (rs == null) {
            synchronized (Rs.class) {
                if (rs == null) {
                    rs = new Rs();
                }
            }
        }
        return rs.retrofit.main;
    }

    /**
     * Same lazy creation as main(). Whichever accessor runs first builds the shared instance, so
     * user() returns a proxy from that same Rs.
     */
    public static IUser user() {
        if (rs == null) {
            synchronized (Rs.class) {
                if (rs == null) {
                    rs = new Rs();
                }
            }
        }
        return rs.retrofit.user;
    }

    // 长时间请求 例如 上传图片 下载文件
    public static ILongTime longTime() {
        // Returns the proxy built on the client that also sets the 60 s connect timeout.
        if (rs == null) {
            synchronized (Rs.class) {
                if (rs == null) {
                    rs = new Rs();
                }
            }
        }
        return rs.retrofit.longTime;
    }

    public static String getNewsDetail(String postId) {
        return MainRetrofit.WEB_HOST + "newsDetail?postId=" + postId;
    }

    /**
     * Both values are joined as plain query text after the fragment marker; name 1.2 with code 7
     * gives ...aboutUs?versionName=1.2&versionCode=7.
     */
    public static String getAboutUs(String versionName, int versionCode) {
        return MainRetrofit.WEB_HOST + "aboutUs?versionName=" + versionName + "&versionCode=" + versionCode;
    }

    // 参保信息页面
    public static String getInsuredInfo() {
        return MainRetrofit.ENDPOINT + "/data/jurong/canbaoxinxi.html?deploy=idcard,access_token&permissions=login";
    }

    // 缴费记录页面
    public static String getPaymentInfo() {
        return MainRetrofit.ENDPOINT + "/data/jurong/jiaofeijilu.html?deploy=idcard,access_token&permissions=login";
    }

    // 医保账户页面
    public static String getMedicalInsure() {
        return MainRetrofit.ENDPOINT + "/data/jurong/yibaozhanghu.html?deploy=idcard,access_token&permissions=login";
    }

    // 就诊记录页面
    public static String getTreatmentRecord() {
        return MainRetrofit.ENDPOINT + "/data/jurong/jzjl.html?deploy=idcard,access_token&permissions=login";
    }

    public static String getPersonalInterest() {
        return MainRetrofit.ENDPOINT + "/data/jurong/qyd.html?deploy=idcard,access_token&permissions=login";
    }

    // 养老金发放页面
    public static String getPensionRecord() {
        return MainRetrofit.ENDPOINT + "/data/jurong/yanglaojinfafang.html?deploy=idcard,access_token&permissions=login";
    }

    // 办件进度页面
    public static String getHandleProgress() {
        return MainRetrofit.ENDPOINT + "/data/jurong/banjian_list.html?deploy=idcard,access_token&permissions=login";
    }

    // 注册协议页面
    public static String getRegisterProtocol() {
        // Built on WEB_HOST, so it follows the debug switch, while the ENDPOINT pages above do
        // not.
        return MainRetrofit.WEB_HOST + "protocol";
    }

    public interface IMain {

        /**
         * 发送验证码
         *
         * @param mobile 手机号
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/sendMsg")
        Observable<Response<JsonElement>> sendVerifyCode(
                @Field("sendType") int sendType,
                @Field("mobile") String mobile,
                @Field("codeToken") String codeToken,
                @Field("code") String code);

        /**
         * 注册
         *
         * @param mobile   手机号
         * @param password 密码
         * @param code     验证码
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/register")
        Observable<Response<JsonElement>> registerBypwd(
                @Field("mobile") String mobile,
                @Field("code") String code,
                @Field("password") String password);


        /**
         * 验证用户信息并获取手机号
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/base/phone/change/verify")
        Observable<Response<SerInfo>> verfifyUserInfo(
                @Field("access_token") String access_token,
                @Field("name") String name,
                @Field("idcard") String idcard,
                @Field("cardNo") String cardNo);

        /**
         * 绑定社保卡
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/bind/social/card")
        Observable<Response> bindSsnCard(
                @Field("access_token") String token,
                @Field("cardNo") String cardNo,
                @Field("idcard") String idcard,
                @Field("bankNo") String bankNo);

        /**
         * 绑定同步手机号
         *
         * @param phoneNo      * 社保手机号             cardNo和phoneNo选填一项
         * @param verifyToken  * token                  cardNo 或者 phoneNo选填一项动态变动
         * @param verCode      * 验证码
         * @param newPhoneNo   * 要改变的手机号          选填
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/base/phone/change")
        Observable<Response<SerInfo>> changeBindPhone(@Field("access_token") String access_token,
                                                      @Field("phoneNo") String phoneNo,
                                                      @Field("verifyToken") String verifyToken,
                                                      @Field("verCode") String verCode,
                                                      @Field("newPhoneNo") String newPhoneNo);

        /**
         * 检查手机验证码
         *
         * @param mobile  手机号
         * @param vercode 验证码
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/reset/password/verify/code")
        Observable<Response<JsonElement>> checkVerifycode(@Field("mobile") String mobile,
                                                          @Field("vercode") String vercode);


        /**
         * 设置新密码
         *
         * @param password 新密码
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/reset/password")
        Observable<Response<JsonElement>> resetLoginPwd(@Field("mobile") String mobile,
                                                        @Field("password") String password,
                                                        @Field("serNum") String serNum);

        /**
         * 修改密码
         *
         * @param password     旧密码
         * @param newPassword  新密码
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/update/password")
        Observable<Response> updatePwd(@Field("password") String password,
                                       @Field("newPassword") String newPassword,
                                       @Field("access_token") String access_token);

        /**
         * 获取首页图标
         */
        @GET(PROJECT_PATH + "/app/get/index/catalog")
        Observable<Response<List<HomeMenu>>> getHome();

        /**
         * 获取分类下的列表 子集的分类
         */
        @GET(PROJECT_PATH + "/site/category/list")
        @Headers("Cache-Control: max-age=10")
        Observable<Response<List<Category>>> getCategoryByPid(@Query("parentId") String parentId,
                                                              @Query("version") String version);

        /**
         * 获取父分类
         */
        @GET(PROJECT_PATH + "/site/category/list")
        @Headers("Cache-Control: max-age=60")
        Observable<Response<List<Category>>> getParentCategory(@Query("version") String version);


        /**
         * 根据cateId 获取资讯列表
         *
         * @param cateId 栏目ID
         * @param page   页码
         * @param size   长度
         */
        @GET(PROJECT_PATH + "/site/post/list")
        @Headers("Cache-Control: max-age=10")
        Observable<Response<List<News>>> getNewsByCategory(@Query("categoryId") String cateId, @Query("page_index") int page, @Query("page_size") int size);

        /**
         * 获取最新资讯
         */
        @GET(PROJECT_PATH + "/site/post/indexList")
        Observable<Response<List<News>>> getHomeNews();


        /**
         * 获取服务所有列表
         */
        @GET(PROJECT_PATH + "/app/get/server/catalog")
        Observable<Response<List<HomeMenu>>> getService();

        /**
         * 获取图形验证码
         */
        @GET(PROJECT_PATH + "/app/checkCode/getCode")
        Observable<Response<JsonObject>> getImgCode();

        /**
         * 获取消息已读状态
         */
        @GET(PROJECT_PATH + "/app/message/isRead")
        Observable<Response<JsonElement>> getMessageRead(@Query("access_token") String access_token);

        /**
         * 获取消息详情
         * messageId 消息id
         */
        @GET(PROJECT_PATH + "/app/message/detail")
        Observable<Response<Message>> getMessageDetail(@Query("access_token") String access_token,
                                                       @Query("messageId") String messageId);

        /**
         * 删除消息
         * messageId 消息id
         */
        @GET(PROJECT_PATH + "/app/message/delete")
        Observable<Response<Void>> deleteMessage(@Query("access_token") String access_token,
                                                 @Query("messageId") String messageId);

        /**
         * 获取更新信息
         */
        @GET(PROJECT_PATH + "/app/version/info?sysType=android")
        Observable<Response<AppVersion>> getAppVersion();


        /**
         * 获取系统消息 任务消息
         *
         * @param type          0:系统消息   1 ：任务消息
         * @param page          页码
         * @param size          每页数目
         */
        @GET(PROJECT_PATH + "/app/message/list")
        Observable<Response<List<Message>>> getMessages(@Query("access_token") String access_token,
                                                        @Query("type") int type,
                                                        @Query("page") int page,
                                                        @Query("size") int size);


        /**
         * 根据名称查询地址
         */
        @GET(PROJECT_PATH + "/insurance/register/city")
        Observable<Response<List<Area>>> getAreaList(@Query("city") String city, @Query("access_token") String access_token);

        /**
         * 获取注册人员的险种
         */
        @GET(PROJECT_PATH + "/injury/item/list")
        Observable<Response<ArrayList<SysCode>>> getInjuredProjects(@Query("access_token") String access_token,
                                                                    @Query("idcard") String idcard);

        /**
         * 修改用户家庭住址
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/change/personInfo")
        Observable<Response<JsonElement>> updateAddress(@Field("access_token") String token,
                                                        @Field("address") String address);


        /**
         * 获取校验码
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/base/click/send/text")
        Observable<Response<JsonElement>> getVerifyCode(@Field("cardNo") String cardNo);

        /**
         * 根据验证码查询用户的key
         */
        @GET(PROJECT_PATH + "/base/click/get/code")
        Observable<Response<User>> getPhoneByIdCard(@Query("cardNo") String cardNo);


        /**
         * 解绑社保
         *
         * @param vercode * 短信验证码
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/user/remove/bind")
        Observable<Response> unbind(@Field("access_token") String token, @Field("vercode") String vercode);

        /**
         * 同步社保手机号
         */
        @POST(PROJECT_PATH + "/user/social/phoneNo/sync/v2")
        Observable<Response> bindSsnCard(@Body RequestBody mobiles, @Query("access_token") String token);
    }

    /**
     * Served by the same Retrofit and client as IMain. login is the one call here whose reply is a
     * bare JsonObject instead of the Response wrapper, so the caller reads its fields directly; it
     * posts username, password, client id, grant type and client secret as a form.
     * getPhoneByIdCard and getPhoneByCard share one path and differ only in sending idcard or
     * cardNo next to bankNo. saveSign sends each map entry as a form field. faceVerify posts a
     * prebuilt RequestBody whose own content type is used.
     */
    public interface IUser {

        /**
         * 人脸识别验证
         */
        @POST(PROJECT_PATH + "/faceDetection/hlfaceRecognition/v2")
        Observable<Response> faceVerify(@Body RequestBody data, @Query("access_token") String accessToken);
        /**
         * 登录接口
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/oauth/token")
        Observable<JsonObject> login(@Field("username") String mobile,
                                     @Field("password") String password,
                                     @Field("client_id") String client_id,
                                     @Field("grant_type") String grant_type,
                                     @Field("client_secret") String client_secret);

        /**
         * 获取人员参保信息
         */
        @GET(PROJECT_PATH + "/insurance/register/query")
        Observable<Response<InsuredRegistration>> getInsuredRegistration(@Query("access_token") String token,
                                                                         @Query("idcard") String idcard,
                                                                         @Query("type") int type);

        /**
         * 保存签名信息
         */
        @FormUrlEncoded
        @POST(PROJECT_PATH + "/electronic/card/info/save")
        Observable<Response> saveSign(@FieldMap Map<String, String> param);

        /**
         * 获取签名信息
         */
        @GET(PROJECT_PATH + "/electronic/card/info/local")
        Observable<Response<SignInfo>> getDZSBKInfo(@Query("access_token") String token);

        /**
         * 获取电子社保卡签名信息
         */
        @GET(PROJECT_PATH + "/electronic/card/signToken")
        Observable<Response<JsonObject>> getSign(@Query("access_token") String token);


        /**
         * 获取电子社保卡签名信息
         */
        @GET(PROJECT_PATH + "/electronic/card/authToken")
        Observable<Response<JsonObject>> getSign2(@Query("access_token") String token
                , @Query("signNo") String signNo
                , @Query("sdkVersion") String sdkVersion
                , @Query("area") String area);

        /**
         * The request carries only the access token, as a query parameter, and the reply is parsed
         * into a User.
         */
        @GET(PROJECT_PATH + "/user/get/userinfo")
        Observable<Response<User>> getUser(@Query("access_token") String token);

        /**
         * 验证用户信息并获取手机号
         */
        @GET(PROJECT_PATH + "/user/base/phoneNo")
        Observable<Response<LoginUser>> getPhoneByIdCard(@Query("idcard") String idcard,
                                                         @Query("bankNo") String bankNo);

        /**
         * 验证用户信息并获取手机号 社保卡登录
         */
        @GET(PROJECT_PATH + "/user/base/phoneNo")
        Observable<Response<LoginUser>> getPhoneByCard(@Query("cardNo") String cardNo,
                                                       @Query("bankNo") String bankNo);
    }

    /**
     * Proxies built on the second client, which adds a 60 s connect timeout to the 60 s read and
     * write timeouts. The two registration calls post a caller-built RequestBody unchanged, so the
     * caller sets its media type and content.
     */
    public interface ILongTime {
        /**
         * 注册
         */
        @POST(PROJECT_PATH + "/insurance/register/verify")
        Observable<Response<JsonElement>> saveInsuredRegistration(@Body RequestBody data);

        /**
         * 注册
         */
        @POST(PROJECT_PATH + "/injury/item/register")
        Observable<Response<JsonElement>> injuryRegister(@Body RequestBody data);

        @GET
        Call<ResponseBody> download(@Url String url);
    }

    /**
     * volatile ensures that threads reading rs outside the lock in the accessors see a fully
     * constructed Rs.
     */
    private static volatile Rs rs;
}
