/*
 * Builds a Retrofit proxy for PanicService against the citizen portal. Unlike SWMRepository,
 * getCitizenService builds a new Retrofit, client and proxy on every call and overwrites the
 * static field. The client checks certificates against the platform's default store, adds an
 * origin header to each request, logs according to BuildConfig.SHOW_LOG and forces HTTP/1.1. It
 * waits up to 100 seconds per phase and passes 401 responses to a TokenAuthenticator built from
 * the caller's context.
 */
package com.peltalia.mycity.commonresources.servcie;

import android.content.Context;

import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.BuildConfig;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {


    /**
     * Holds the last proxy built. If a build throws, the previous value, initially null, is
     * returned.
     */
    private static PanicService jCitizenService;



    public static PanicService getCitizenService(Context context) {
        try {

            // Each call creates a fresh OkHttpClient, so the returned proxies do not share a
            // connection pool.
            jCitizenService = new Retrofit.Builder()
                    .baseUrl("https://portal.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientWithTrustAllHosts(context))
                    .build()
                    .create(PanicService.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jCitizenService;
    }


    private static OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {

        try {
            // Certificates are validated against the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // The authenticator gets the caller's context, and OkHttp consults it when a response
            // comes back 401.
            TokenAuthenticator tokenAuthenticator = new TokenAuthenticator(context);
            if (BuildConfig.SHOW_LOG) {
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);

            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder newRequestBuilder = request.newBuilder();
                    // addHeader appends rather than replaces, so a request that already has an
                    // origin header would send two.
                    newRequestBuilder.addHeader("origin", "https://portal.example");
                    return chain.proceed(newRequestBuilder.build());
                }
            });
            // The origin interceptor is registered before the logging one, so the logged request
            // already shows the origin header.
            builder.addInterceptor(httpLoggingInterceptor);
            builder.protocols(Util.immutableList(Arrays.asList(Protocol.HTTP_1_1)));
            builder.authenticator(tokenAuthenticator);
            builder.connectTimeout(100, TimeUnit.SECONDS);
            builder.readTimeout(100, TimeUnit.SECONDS);
            builder.writeTimeout(100, TimeUnit.SECONDS);

            return builder.build();
        } catch (Exception e) {
        }
        return null;
    }
}
