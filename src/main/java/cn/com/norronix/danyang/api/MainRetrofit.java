/*
 * Builds the Retrofit service proxies for the backend, and the base URLs of its web pages. A
 * static block fixes ENDPOINT and WEB_HOST from HOST and the debug flag when the class loads. The
 * constructor then creates the IMain and IUser proxies on one client and the ILongTime proxy on a
 * second one.
 */
package cn.com.norronix.danyang.api;

import cn.com.norronix.danyang.App;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainRetrofit {
    /**
     * Copied from App.debug once, at class load; later changes to App.debug have no effect here.
     */
    private static boolean debug = App.debug;
    private final int DEFAULT_LONG_TIMEOUT = 60;
    public static final String ENDPOINT;
    public static final String WEB_HOST;
    // The backend's host[:port]; the JVM property danyang.host points it elsewhere.
    private static final String HOST = System.getProperty("danyang.host", "203.0.113.10");

    static {
        ENDPOINT = debug ? "http://" + HOST + "/" : "http://" + HOST + "/";
        WEB_HOST = debug ? "http://" + HOST + "/danyangrs_test/#/" : "http://" + HOST + "/danyangrs/#/";
    }

    final Rs.IMain main;
    final Rs.IUser user;
    final Rs.ILongTime longTime;

    MainRetrofit() {
        // This builder is reused below. Built here, it gives 60 s read and write timeouts with
        // OkHttp's default connect timeout. Adding the 60 s connect timeout afterwards affects
        // only the second client, since each build() takes a snapshot of the builder.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.writeTimeout(DEFAULT_LONG_TIMEOUT, TimeUnit.SECONDS).readTimeout(DEFAULT_LONG_TIMEOUT, TimeUnit.SECONDS);
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(ENDPOINT))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));

        //-------------------普通接口-------------------------------------------------
        Retrofit retrofit = builder.client(clientBuilder.build()).build();
        main = retrofit.create(Rs.IMain.class);
        user = retrofit.create(Rs.IUser.class);
        //------------------长时间连接--------------------------------------------------
        Retrofit longTimeRetrofit = builder.client(clientBuilder.connectTimeout(DEFAULT_LONG_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_LONG_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_LONG_TIMEOUT, TimeUnit.SECONDS).build()).build();
        longTime = longTimeRetrofit.create(Rs.ILongTime.class);
    }
}
