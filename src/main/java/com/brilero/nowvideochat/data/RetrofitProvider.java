/*
 * Lazily builds one shared Retrofit instance through the holder idiom. The nested class is
 * initialized, and createRetrofit runs, only on the first getRetrofit call. Class initialization
 * makes it run once, even across threads.
 */
package com.brilero.nowvideochat.data;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.brilero.nowvideochat.util.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;


public class RetrofitProvider {

    public static Retrofit getRetrofit() {
        return RetrofitHolder.retrofit;
    }

    private static class RetrofitHolder {
        private static final Retrofit retrofit = createRetrofit();
        private static Retrofit createRetrofit() {
            // Read and connect each time out after 13 seconds. retryOnConnectionFailure lets
            // OkHttp retry a request after a failed connection.
            OkHttpClient client = new OkHttpClient();
            OkHttpClient.Builder builder = client.newBuilder();
            builder.readTimeout(13, TimeUnit.SECONDS);
            builder.connectTimeout(13, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            // The base URL comes from AppConfig.getServerUrl(); relative paths in the API
            // interfaces resolve against it, so it must end with a slash.
            return new Retrofit.Builder()
                    .baseUrl(AppConfig.getServerUrl())
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }
}
