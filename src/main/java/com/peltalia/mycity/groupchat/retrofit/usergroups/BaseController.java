package com.peltalia.mycity.groupchat.retrofit.usergroups;

import android.app.Application;

import com.google.gson.GsonBuilder;
import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.retrofit.Constants;
import com.peltalia.mycity.utils.BuildConfig;

import j6.a_2;
import j6.c;

import java.util.Arrays;
import java.util.List;

import okhttp3.a0_2;
import okhttp3.b0_2;
import okhttp3.l_2;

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

        c logging = new c();
        // set your desired log level

        if(BuildConfig.SHOW_LOG)
            logging.b(a_2.BODY);
        else
            logging.b(a_2.NONE);


        List<l_2> specs = Arrays.asList(
                l_2.e

        );


// Create the client in the OkHttp builder
        a0_2 okhttpClientBuilder = new a0_2();

        okhttpClientBuilder.a(logging );
        okhttpClientBuilder.c_2 = b6.c.m(specs);


        b0_2 client =  new b0_2( okhttpClientBuilder );


        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }


}
