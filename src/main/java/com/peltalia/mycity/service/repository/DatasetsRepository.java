/*
 * Creates a DataSetsServices Retrofit proxy on an OkHttpClient that validates certificates with
 * the platform trust store and allows only MODERN_TLS. The client stamps an origin header on
 * requests, logs bodies only when BuildConfig.SHOW_LOG is true, hands 401 responses to
 * TokenAuthenticator and uses 100-second timeouts. getCitizenService calls
 * getOkHttpClientWithTrustAllHosts, which calls getDefaultTrustManager; getUnsafeOkHttpClient
 * returns a separate unbuilt builder.
 */
package com.peltalia.mycity.service.repository;

import android.content.Context;

import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.Logger;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DatasetsRepository {

    private String TAG = "DatasetsRepository";
    /**
     * Last DataSetsServices built; a failed attempt leaves the previous value, null before any
     * success, to be returned.
     */
    private DataSetsServices jCitizenService;

    // Returns the platform's default X509 trust manager
    private X509TrustManager getDefaultTrustManager() throws Exception {
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing a null KeyStore loads the system's default trusted CA certificates into the
        // factory.
        trustManagerFactory.init((KeyStore) null);
        // Picks the first X509TrustManager; when there is none, the IllegalStateException
        // propagates to the caller.
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Failures are logged and null is returned, so no exception escapes from here.
     */
    private OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {

        try {
            // Validate server certificates against the default trust store
            X509TrustManager trustManager = getDefaultTrustManager();
            SSLContext mSSLContext = SSLContext.getInstance("TLS");
            // Key managers are null, so the client presents no certificate; this trust manager is
            // passed again to sslSocketFactory because OkHttp requires the one backing the
            // factory.
            mSSLContext.init(null, new TrustManager[] {trustManager}, new SecureRandom());

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

            final TokenAuthenticator tokenAuthenticator = new TokenAuthenticator(context);

            if (BuildConfig.SHOW_LOG) {
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                logging.setLevel( HttpLoggingInterceptor.Level.NONE);
            }

            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            okHttpClient.sslSocketFactory(mSSLContext.getSocketFactory(), trustManager);
            // Added ahead of the logging interceptor, so the logs show each request with the
            // origin header already attached.
            okHttpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Interceptor.Chain realChain = chain;
                    Request original = realChain.request();

                    // Set the origin header on every outgoing request
                    Request.Builder requestBuilder = original.newBuilder();
                    // addHeader keeps any existing origin value and adds another instead of
                    // overwriting it.
                    requestBuilder.addHeader("origin", "https://portal.example");

                    return realChain.proceed(requestBuilder.build());
                }
            });
            okHttpClient.addInterceptor(logging);

            // With MODERN_TLS as the only connection spec, cleartext http URLs are refused.
            okHttpClient.connectionSpecs(Arrays.asList(new ConnectionSpec[] {ConnectionSpec.MODERN_TLS}));
            // Called on 401 responses; it may return a new request to retry or null to stop.
            okHttpClient.authenticator(tokenAuthenticator);
            TimeUnit unit = TimeUnit.SECONDS;
            okHttpClient.connectTimeout(100L, unit);
            okHttpClient.readTimeout(100L, unit);
            okHttpClient.writeTimeout(100L, unit);

            return okHttpClient.build();

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Creates a fresh service on each call; a malformed baseURL or a null client throws inside
     * Retrofit.Builder, and that is caught and logged.
     */
    public DataSetsServices getCitizenService(Context context, final String baseURL) {

        try {
            jCitizenService = new Retrofit.Builder()
                    .baseUrl(baseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientWithTrustAllHosts(context))
                    .build().create(DataSetsServices.class);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

        return jCitizenService;

    }


    /**
     * Returns a builder, not a client, with the default trust manager and a delegating hostname
     * verifier; any setup failure is rethrown as RuntimeException.
     */
    public OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            // Use the platform's default certificate validation
            final X509TrustManager trustManager = getDefaultTrustManager();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[] {trustManager}, new java.security.SecureRandom());

            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session)
                {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });

            return builder;

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
