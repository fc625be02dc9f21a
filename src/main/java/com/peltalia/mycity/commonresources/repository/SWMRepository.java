/*
 * Builds and caches one Retrofit instance and one SWMApiInterface proxy for the SWM API, both held
 * in public static fields. getSWMClient calls getRetrofit, which calls the client builder, and
 * later calls reuse the cached objects. The HTTP client checks TLS against the platform's default
 * trust store and forces HTTP/1.1. It adds a Basic Authorization header to each request and waits
 * up to 100 seconds for each connect, read and write.
 */
package com.peltalia.mycity.commonresources.repository;

import android.content.Context;

import com.peltalia.mycity.commonresources.BuildConfig;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import okhttp3.logging.HttpLoggingInterceptor;

import okio.ByteString;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SWMRepository {

    /**
     * Cached proxy, created on the first getSWMClient call and returned unchanged afterwards.
     */
    public static SWMApiInterface swmApiInterface;
    /**
     * Created lazily by getRetrofit; while it stays null, each call tries to build it again.
     */
    public static Retrofit jRetrofit;


    private static OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {

        try {
            // Certificates are validated against the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the system's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            // The same trust manager is handed to the socket factory below, so OkHttp checks
            // certificate chains with the one the SSLContext uses.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BuildConfig.SHOW_LOG chooses between logging full request and response bodies and
            // logging nothing.
            if (BuildConfig.SHOW_LOG)
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            else
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            builder.addInterceptor(httpLoggingInterceptor);
            // Limiting the protocol list to HTTP/1.1 keeps OkHttp from negotiating HTTP/2.
            builder.protocols(Util.immutableList(Arrays.asList(Protocol.HTTP_1_1)));
            // This is registered after the logging interceptor, so the request is logged before
            // the Authorization header is set, and the header does not appear in the log.
            builder.addInterceptor(new BasicAuthInterceptor("<username>", "<password>"));
            builder.connectTimeout(100, TimeUnit.SECONDS);
            builder.readTimeout(100, TimeUnit.SECONDS);
            builder.writeTimeout(100, TimeUnit.SECONDS);
            return builder.build();
        } catch (Exception e) {
        }
        return null;
    }


    public static Retrofit getRetrofit(Context context) {
        if (jRetrofit == null) {
            try {
                // The host comes from the citizen.fixedhost system property, with a fixed address
                // as the fallback. Requests go over HTTP to port 6002, and the trailing slash lets
                // endpoint paths append after /api/City/CitizenApp/.
                jRetrofit = new Retrofit.Builder()
                        .baseUrl("http://" + System.getProperty("citizen.fixedhost", "203.0.113.10") + ":6002/api/City/CitizenApp/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(getOkHttpClientWithTrustAllHosts(context))
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jRetrofit;
    }


    public static SWMApiInterface getSWMClient(Context context) {
        if (swmApiInterface == null) {
            // The proxy is built once from the cached Retrofit and reused by all later callers.
            swmApiInterface = getRetrofit(context).create(SWMApiInterface.class);
        }
        return swmApiInterface;
    }

    /**
     * Adds one fixed Basic Authorization header to each request that passes through the client.
     */
    public static class BasicAuthInterceptor implements okhttp3.Interceptor {
        private String credentials;

        public BasicAuthInterceptor(String user, String password) {
            String username = user;
            Charset charset = StandardCharsets.UTF_8;
            String s = username + ":" + password;
            // For example, user "a" and password "b" give "a:b", which becomes "Basic YTpi". The
            // string is computed once here and reused for every request.
            credentials = "Basic " + ByteString.encodeString(s, charset).base64();
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request authenticatedRequest = chain.request().newBuilder()
                    .header("Authorization", credentials).build();
            return chain.proceed(authenticatedRequest);
        }

    }
}
