package com.peltalia.mycity.firebase.service.repository;

import android.content.Context;

import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.Logger;

import headers.HeadersBuilder;

import httpchain.InterceptorChain;

import logging.LogLevel;
import logging.LoggingInterceptor;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.l_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import util.ListUtils;

public class RegisterFCMTokenRepository {

    private RegisterFCMTokenService registerFCMTokenService;

    //get okhttp client instance for handling authenticator
    private static OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {
        // Use the platform's default trust manager
        try {
            // Trust material comes from the platform default store, so server certificates are
            // checked as usual despite the method name.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Only the first manager is used; the cast assumes the default factory yields an X509
            // one first.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            TokenAuthenticator authenticator = new TokenAuthenticator(context);

            LoggingInterceptor httpLoggingInterceptor = new LoggingInterceptor();
            if (BuildConfig.SHOW_LOG) {
                httpLoggingInterceptor.setLevel(LogLevel.BODY);
            } else {
                httpLoggingInterceptor.setLevel(LogLevel.NONE);
            }

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            // Every request gets an origin header before it is sent; the server side may reject
            // calls lacking it.
            builder.a(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    InterceptorChain interceptorChain = (InterceptorChain) chain;
                    Request request = interceptorChain.request;
                    Request.Builder builder = new Request.Builder(request);
                    HeadersBuilder headers = builder.c_2;
                    // Validates the header name and value first, so a bad value fails here rather
                    // than inside the header list.
                    HeadersBuilder.checkHeader("origin", "https://portal.example");
                    headers.add("origin", "https://portal.example");

                    Response originalResponse = interceptorChain.proceed(builder.a());

                    return originalResponse;
                }
            });
            // Added after the origin interceptor, so logged requests already carry the origin
            // header.
            builder.a(httpLoggingInterceptor);
            builder.c_2 = ListUtils.toImmutableList(Arrays.asList(l_2.e));
            // Timeouts of 100 use the builder's default unit for these calls.
            builder.c(100L);
            builder.b(100L);
            builder.e(100L);
            // The token authenticator handles authentication challenges, refreshing credentials
            // through the given context.
            builder.o = authenticator;
            return new OkHttpClient(builder);
        } catch (Exception e) {
            // Any setup failure is swallowed and null is returned, so the caller receives a null
            // client.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a fresh service on every call and caches it in the field; if building throws, the
     * previous value (possibly null) is returned.
     */
    public RegisterFCMTokenService getRegisterFCMTokenService(Context context) {
        try {
            registerFCMTokenService = new Retrofit.Builder()
                    .baseUrl("https://portal.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientWithTrustAllHosts(context))
                    .build().create(RegisterFCMTokenService.class);
        } catch (Exception e) {
            Logger.error("RegisterFCMToken", e.getMessage());
        }
        return registerFCMTokenService;
    }
}
