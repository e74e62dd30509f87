/*
 * Lazily created singleton holding one Retrofit instance. Its OkHttp client has 15-second connect,
 * read and write timeouts and two interceptors, first rerouting by host and then signing and
 * caching. Bodies are converted with Gson from GsonProvider, and calls can return RxJava 2 types.
 */
package com.evvenix.net;

import app.device.GsonProvider;

import com.evvenix.net.converter.GsonConverterFactory;
import com.evvenix.net.interceptor.BaseUrlInterceptor;
import com.evvenix.net.interceptor.CachingSignInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {
    private static ApiClient instance;
    private Retrofit retrofit;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private Retrofit createRetrofit() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        clientBuilder.readTimeout(15, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(15, TimeUnit.SECONDS);
        // Interceptors run in the order added, so BaseUrlInterceptor picks the host before
        // CachingSignInterceptor adds parameters, signs and builds cache keys.
        Retrofit retrofit = new Retrofit.Builder()
                .client(clientBuilder.addInterceptor(new BaseUrlInterceptor()).addInterceptor(new CachingSignInterceptor()).build())
                .baseUrl("https://api.example/service/rest/").addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson())).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        return retrofit;
    }


    public Retrofit getRetrofit() {
        // Built on the first call and reused afterwards.
        if (retrofit == null) {
            retrofit = createRetrofit();
        }
        return retrofit;
    }
}
