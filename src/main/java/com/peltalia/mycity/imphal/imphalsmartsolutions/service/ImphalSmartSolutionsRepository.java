package com.peltalia.mycity.imphal.imphalsmartsolutions.service;

import android.content.Context;

import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.request.SmartSolutionServcie;

import j6.a_2;
import j6.c;

import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.a0_2;
import okhttp3.b0_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ImphalSmartSolutionsRepository {

    public static ImphalSmartSolutionsRepository jGurugramSmartSolutionsRepository;


    public static ImphalSmartSolutionsRepository getInstance() {
        if(null == jGurugramSmartSolutionsRepository){
            jGurugramSmartSolutionsRepository = new ImphalSmartSolutionsRepository();
        }
        return jGurugramSmartSolutionsRepository;
    }

    public SmartSolutionServcie getSTPService(Context context) {

        a0_2 jOkHttpClient = getUnsafeOkHttpClient();
        c loggingInterceptor = new c();

        if (BuildConfig.SHOW_LOG)
            loggingInterceptor.b(a_2.BODY);
        else
            loggingInterceptor.b(a_2.NONE);

          jOkHttpClient.a(loggingInterceptor);

        Retrofit jRetrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:6002/")
                .client(new b0_2(jOkHttpClient))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return jRetrofit.create(SmartSolutionServcie.class);

    }

    public a0_2 getUnsafeOkHttpClient() {
        try {
            final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                                                                          @Override
                                                                          public void checkClientTrusted(
                                                                                  java.security.cert.X509Certificate[] chain,
                                                                                  String authType) throws CertificateException {
                                                                          }

                                                                          @Override
                                                                          public void checkServerTrusted(
                                                                                  java.security.cert.X509Certificate[] chain,
                                                                                  String authType) throws CertificateException {
                                                                          }

                                                                          @Override
                                                                          public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                                                                              return new java.security.cert.X509Certificate[0];
                                                                          }
                                                                      }
            };

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            a0_2 builder = new a0_2();
            builder.d(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            builder.b(500L);
            builder.c(500L);
            builder.e(500L);
            builder.l = new HostnameVerifier() {
                @Override
                public boolean verify(String arg0, SSLSession arg1) {
                    return arg0.equalsIgnoreCase(arg1.getPeerHost());
                }
            };
            return builder ;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


}
