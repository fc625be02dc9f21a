/*
 * Builds Retrofit clients for the Google Maps web API rooted at maps.googleapis.com/maps/api/.
 * getInstance hands out one lazily created shared instance. getGoogle asks getUnsafeOkHttpClient
 * for an OkHttp builder that uses the platform's default certificate and hostname checks and long
 * timeouts. It then adds a logging interceptor and wraps the built client in Retrofit with a Gson
 * converter to produce a GoogleMapsInterface implementation. Each getGoogle call builds a fresh
 * OkHttpClient and Retrofit instance.
 */
package com.peltalia.mycity.utils;

import android.content.Context;

import okhttp3.logging.HttpLoggingInterceptor;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A class: GoogleMapsRepository for Google Maps network calls
 *
 */

public class GoogleMapsRepository {

    /**
     * Shared instance; it is null until the first getInstance call creates it.
     */
    public static GoogleMapsRepository jGurugramSmartSolutionsRepository;

    public static GoogleMapsRepository getInstance() {
        if (jGurugramSmartSolutionsRepository == null) {
            jGurugramSmartSolutionsRepository = new GoogleMapsRepository();
        }
        return jGurugramSmartSolutionsRepository;
    }

    public GoogleMapsInterface getGoogle(Context context) {
        OkHttpClient.Builder client = getUnsafeOkHttpClient();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs headers plus full request and response bodies; NONE keeps the interceptor in
        // the chain but logs nothing.
        if (BuildConfig.SHOW_LOG) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        client.addInterceptor(interceptor);

        // The base URL must end in a slash for Retrofit to accept it; relative paths declared in
        // the interface are resolved against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/maps/api/")
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(GoogleMapsInterface.class);
    }

    public OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            // Platform default trust managers, so server certificates are validated
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The first trust manager is cast to X509TrustManager, which OkHttp needs together
            // with the socket factory; if that entry were not X509, the ClassCastException would
            // be rethrown below.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            // Connect, read and write timeouts are each 500 seconds.
            builder.connectTimeout(500L, TimeUnit.SECONDS);
            builder.readTimeout(500L, TimeUnit.SECONDS);
            builder.writeTimeout(500L, TimeUnit.SECONDS);


            builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

            return builder;
        } catch (Exception e) {
            // Any setup failure, such as an unavailable algorithm or a failed cast, reaches the
            // caller as an unchecked RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }
}
