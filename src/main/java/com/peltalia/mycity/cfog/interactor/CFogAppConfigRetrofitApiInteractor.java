/*
 * Builds, once per instance, the Retrofit client for the app-config API. The constructor asks
 * getRetrofitBuilder for a builder with a fixed base URL, a Gson converter and an OkHttp client,
 * then builds it, and getRetrofit returns that same object. The OkHttp client uses the platform's
 * default trust managers over TLS, logs full bodies only when BuildConfig.SHOW_LOG is set, hands
 * authentication challenges to a CFogTokenAuthenticator and allows 300 seconds for connect, read
 * and write. getUnsafeOkHttpClient separately returns an unbuilt OkHttp builder whose hostname
 * check delegates to the platform default verifier.
 */
package com.peltalia.mycity.cfog.interactor;

import android.content.Context;

import com.peltalia.mycity.utils.BuildConfig;

import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CFogAppConfigRetrofitApiInteractor {
    /**
     * Declare class attributes
     */
    private Context mContext;
    private String TAG = "CFogAppConfigRetrofitApiInteractor";
    private Retrofit mRetrofit;


    /**
     * Method is used to get APP CONFIG APi base URL
     */
    private String getBaseUrl() {
        // Retrofit rejects a base URL whose path does not end in '/', and relative endpoint paths
        // resolve beneath it.
        return "https://dashboard.sensorfarm.example/api/v1/";
    }

    /**
     * Initialize constructor of CFogAppConfigRetrofitApiInteractor
     */
    public CFogAppConfigRetrofitApiInteractor(Context mContext) {
        this.mContext = mContext;
        // The builder is built once here; getRetrofitBuilder also reassigns mContext, so the field
        // ends up holding the constructor's context either way.
        mRetrofit = getRetrofitBuilder(mContext).build();
    }

    /**
     * Method is used to build the HTTP client with logging, token authenticator and timeouts
     */
    private OkHttpClient getOkHttpClientWithTrustAllHosts(Context mContext) throws Exception {
        try {
            // Use the platform's default trust managers
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the system's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

            // Log request and response bodies only when logging is enabled
            if (BuildConfig.SHOW_LOG) {
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            }
            CFogTokenAuthenticator cfogTokenAuthenticator = new CFogTokenAuthenticator(mContext);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The first default trust manager is cast to X509TrustManager; if it is not one, the
            // cast throws and the catch below returns null instead of a client.
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
            builder.addInterceptor(logging);
            builder.authenticator(cfogTokenAuthenticator);
            // 5 * 60 gives 300 seconds, i.e. five minutes, for each of connect, read and write.
            builder.connectTimeout(5 * 60, TimeUnit.SECONDS);
            builder.readTimeout(5 * 60, TimeUnit.SECONDS);
            builder.writeTimeout(5 * 60, TimeUnit.SECONDS);


            return builder.build();

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Return mRetrofit object
     */
    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Method is used to build retrofit object
     */
    public Retrofit.Builder getRetrofitBuilder(Context mContext) {
        this.mContext = mContext;
        Retrofit.Builder builder = new Retrofit.Builder();
        // Any exception here is swallowed and the remaining steps are skipped, so the returned
        // builder can lack the converter or the client.
        try {
            builder.baseUrl(getBaseUrl());
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(getOkHttpClientWithTrustAllHosts(mContext));
        } catch (Exception e) {

        }
        return builder;
    }

    /**
     * Method is used to enable support of SSL protocol.
     */
    public OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            // Use the platform's default trust managers
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());

            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            // The verifier adds no rule of its own: each check is forwarded to
            // HttpsURLConnection's default hostname verifier.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
                }
            });

            return builder;
        } catch (Exception e) {
            // Unlike the client method above, a setup failure here is rethrown wrapped in a
            // RuntimeException rather than returned as null.
            throw new RuntimeException(e);
        }
    }
}
