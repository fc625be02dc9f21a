package com.peltalia.mycity.mylocation.locationretrofit;

import android.content.Context;

import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the location push, on the portal host like the panic client; an expired
 * token is refreshed by TokenAuthenticator.
 */
public class RestClient {

    private APIServices apiServices;

    public APIServices getServices(Context context) {
        if (apiServices == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .authenticator(new TokenAuthenticator(context))
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .build();
            apiServices = new Retrofit.Builder()
                    .baseUrl("https://portal.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(APIServices.class);
        }
        return apiServices;
    }
}
