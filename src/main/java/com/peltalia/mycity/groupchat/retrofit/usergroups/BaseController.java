package com.peltalia.mycity.groupchat.retrofit.usergroups;

import android.app.Application;

import com.google.gson.GsonBuilder;
import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.retrofit.Constants;
import com.peltalia.mycity.utils.BuildConfig;

import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ConnectionSpec;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseController {

    protected Application application;
    protected ChatCallback chatCallback;

    public Retrofit init() {
        Retrofit retrofit;

        new GsonBuilder()
                .setLenient()
                .create();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level

        if(BuildConfig.SHOW_LOG)
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        else
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);


        List<ConnectionSpec> specs = Arrays.asList(
                ConnectionSpec.MODERN_TLS,
                // the chat service's base address is plain http
                ConnectionSpec.CLEARTEXT
        );


// Create the client in the OkHttp builder
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();

        okhttpClientBuilder.addInterceptor(logging );
        okhttpClientBuilder.connectionSpecs(specs);


        OkHttpClient client =  okhttpClientBuilder.build();


        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }


}
