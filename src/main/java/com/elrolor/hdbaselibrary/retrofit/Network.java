/*
 * Creates Retrofit services for three base addresses, all sharing one OkHttp client. That client
 * adds the token header when a token exists, and on HTTP 401 hands the not-logged-in callback to
 * the main thread. Services return RxJava Observables and parse JSON with Gson.
 */
package com.elrolor.hdbaselibrary.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network {

    /**
     * A single client shared by every service, with a 10-second connect timeout.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    String token = ToKenUtil.getToken();
                    // Requests go out without the header when no token is stored.
                    if (TextUtil.isNotEmpty(token)) {
                        builder.header("elrolor_token", token);
                    }
                    Response response = chain.proceed(builder.build());
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // Interceptors run on an OkHttp thread, so the callback is posted to the
                        // main looper. The 401 response is still returned to the caller, and
                        // YSContext must be initialized with a callback set.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                YSContext.getLibrary().getCallBack().onNoLogin();
                            }
                        });
                    }
                    return response;
                }
            })
            .build();

    /**
     * Reads URL at call time, so an address changed at runtime applies only to services created
     * afterwards.
     */
    public static <T> T getApi(Class<T> tClass) {
        return create(UrlConstants.URL, tClass);
    }

    public static <T> T getAioApi(Class<T> tClass) {
        return create(UrlConstants.AIO_URL, tClass);
    }

    public static <T> T getAioCheckApi(Class<T> tClass) {
        return create(UrlConstants.AIO_CHECK_URL, tClass);
    }

    private static <T> T create(String baseUrl, Class<T> tClass) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(tClass);
    }
}
