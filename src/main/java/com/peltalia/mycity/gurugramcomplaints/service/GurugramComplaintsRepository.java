/*
 * Hands out a Retrofit client for the helpdesk API. getComplaints takes the OkHttp builder from
 * getUnsafeOkHttpClient, which sets up TLS with the platform's default trust managers and long
 * timeouts, then adds a logging interceptor and binds the client to the base URL with a Gson
 * converter.
 */
package com.peltalia.mycity.gurugramcomplaints.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import okhttp3.logging.HttpLoggingInterceptor;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GurugramComplaintsRepository {

    /**
     * Filled on the first getInstance call and reused afterwards; the class holds no other state.
     */
    public static GurugramComplaintsRepository jGurugramSmartSolutionsRepository;

    public static GurugramComplaintsRepository getInstance() {
        if (jGurugramSmartSolutionsRepository == null) {
            jGurugramSmartSolutionsRepository = new GurugramComplaintsRepository();
        }
        return jGurugramSmartSolutionsRepository;
    }


    /**
     * Each call builds a new client, logger and Retrofit instance, so callers that keep the
     * returned service avoid repeating this work. The logger is attached before the client is
     * wrapped, so it covers every request from this service; it logs only in debuggable builds.
     */
    public ElissionService getComplaints(Context context) {

        OkHttpClient.Builder unsafeOkHttpClient = getUnsafeOkHttpClient();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // A null context counts as not debuggable, so logging falls to NONE instead of throwing.
        boolean debuggable = context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        logging.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);

        unsafeOkHttpClient.addInterceptor(logging);

        // The base URL ends in a slash, which Retrofit requires so the relative endpoint paths
        // append beneath it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://services.gmda.gov.in/helpdesk/")
                .client(unsafeOkHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ElissionService.class);
    }

    public OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            // Use the platform's default trust managers for certificate validation
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust store.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Assumes the first default trust manager is an X509TrustManager; otherwise the cast
            // fails and is rethrown below as a RuntimeException.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            // Connect, read and write timeouts
            builder.connectTimeout(500L, TimeUnit.SECONDS);
            // 500 seconds is 8 minutes 20 seconds per phase, so a stalled connect, read or write
            // can hold a call that long before it fails.
            builder.readTimeout(500L, TimeUnit.SECONDS);
            builder.writeTimeout(500L, TimeUnit.SECONDS);
            return builder;
        } catch (Exception e) {
            // Wrapping any checked failure lets getComplaints build the client without a throws
            // clause; the error reaches the caller of getComplaints.
            throw new RuntimeException(e);
        }
    }
}
