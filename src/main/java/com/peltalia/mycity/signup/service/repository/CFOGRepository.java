/*
 * Lazily builds one shared Retrofit instance for the fog API base URL and caches two service
 * proxies made from it in static fields. The first call to either getter goes through getRetrofit.
 * That method sets up an OkHttp client over TLS with the platform's default trust manager,
 * optional body logging and 100-second timeouts.
 */
package com.peltalia.mycity.signup.service.repository;

import android.content.Context;

import com.peltalia.mycity.commonresources.BuildConfig;

import okhttp3.logging.HttpLoggingInterceptor;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CFOGRepository {

    public static Retrofit jRetrofit;
    public static SignupService jApiRequestService;
    public static CFOGApiInterface cfogApiInterface;

    /**
     * If building failed, getRetrofit returns null and create throws here; since nothing was
     * cached, the next call tries again.
     */
    public static SignupService getApiRequest(Context context) {
        if (jApiRequestService == null) {
            jApiRequestService = getRetrofit(context).create(SignupService.class);
        }

        return jApiRequestService;
    }

    public static CFOGApiInterface getCFOGClient(Context context) {
        if (cfogApiInterface == null) {
            cfogApiInterface = getRetrofit(context).create(CFOGApiInterface.class);
        }

        return cfogApiInterface;
    }

    /**
     * Any setup exception is caught and turned into a null return, which Retrofit's builder then
     * rejects, so getRetrofit leaves jRetrofit null.
     */
    private static OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {
        try {
            // Platform default trust manager, so server certificates are actually verified
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default CA certificates.
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used; if it is not an X509TrustManager the cast
            // throws and the method returns null.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

            // SHOW_LOG comes from the commonresources BuildConfig; BODY level logs the full
            // headers and bodies of requests and responses.
            if(BuildConfig.SHOW_LOG)
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            else
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            builder.addInterceptor(logging);
            // All three timeouts set to 100 seconds.
            builder.connectTimeout(100L, TimeUnit.SECONDS);
            builder.readTimeout(100L, TimeUnit.SECONDS);
            builder.writeTimeout(100L, TimeUnit.SECONDS);
            return builder.build();
        } catch (Exception e) {
            return null;
        }
    }

    public static Retrofit getRetrofit(Context context) {

        // Built once; later calls return the cached instance whatever context they pass.
        if (jRetrofit == null) {
            try {
                jRetrofit = new Retrofit.Builder()
                        .baseUrl("https://dashboard.fog-api.example/api/v1/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(getOkHttpClientWithTrustAllHosts(context))
                        .build();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jRetrofit;
    }
}
