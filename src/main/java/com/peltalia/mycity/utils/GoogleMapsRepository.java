package com.peltalia.mycity.utils;

import android.content.Context;

import j6.a_2;
import j6.c;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.a0_2;
import okhttp3.b0_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A class: GoogleMapsRepository for Google Maps network calls
 *
 */

public class GoogleMapsRepository {

    /**
     * Lazily created shared instance; getInstance has no synchronization, so two threads calling
     * it first at the same moment can each build one.
     */
    public static GoogleMapsRepository jGurugramSmartSolutionsRepository;

    public static GoogleMapsRepository getInstance() {
        if (jGurugramSmartSolutionsRepository == null) {
            jGurugramSmartSolutionsRepository = new GoogleMapsRepository();
        }
        return jGurugramSmartSolutionsRepository;
    }

    /**
     * Builds a new client and Retrofit service on every call; the context argument is not used.
     */
    public GoogleMapsInterface getGoogle(Context context) {
        a0_2 client = getUnsafeOkHttpClient();
        c interceptor = new c();
        // Full request and response bodies are logged only when SHOW_LOG is set; otherwise the
        // interceptor logs nothing.
        if (BuildConfig.SHOW_LOG) {
            interceptor.b(a_2.BODY);
        } else {
            interceptor.b(a_2.NONE);
        }
        client.a(interceptor);

        // The base URL ends with a slash, so relative paths in GoogleMapsInterface are resolved
        // under api/.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/maps/api/")
                .client(new b0_2(client))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(GoogleMapsInterface.class);
    }

    public a0_2 getUnsafeOkHttpClient() {
        try {
            // Platform default trust managers, so server certificates are validated
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            a0_2 builder = new a0_2();
            // Assumes the first default trust manager is an X509TrustManager; the cast fails
            // otherwise and is rethrown below.
            builder.d(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            builder.b(500L);
            builder.c(500L);
            builder.e(500L);


            // Host names are checked with the platform default verifier.
            builder.l = HttpsURLConnection.getDefaultHostnameVerifier();

            return builder;
        } catch (Exception e) {
            // Any setup failure surfaces as an unchecked exception to the caller of getGoogle.
            throw new RuntimeException(e);
        }
    }
}
