package com.peltalia.mycity.signup.service.repository;

import android.content.Context;

import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;

import j6.a_2;
import j6.c;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.a0_2;
import okhttp3.b0_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily builds one shared Retrofit and its service proxies, held in static fields for the process
 * lifetime.
 */
public class CFOGRepository {

    public static Retrofit jRetrofit;
    public static SignupService jApiRequestService;
    public static CFOGApiInterface cfogApiInterface;

    /**
     * Creates SignupService against the fog base URL, not the portal URL SignupRepository uses.
     */
    public static SignupService getApiRequest(Context context) {
        if (jApiRequestService == null) {
            jApiRequestService = getRetrofit(context).create(SignupService.class);
        }

        return jApiRequestService;
    }

    /**
     * The first call decides the client; later calls return the cached proxy and ignore their
     * Context.
     */
    public static CFOGApiInterface getCFOGClient(Context context) {
        if (cfogApiInterface == null) {
            cfogApiInterface = getRetrofit(context).create(CFOGApiInterface.class);
        }

        return cfogApiInterface;
    }

    /**
     * Returns null on any setup failure; Retrofit then falls back to its own default client.
     */
    private static b0_2 getOkHttpClientWithTrustAllHosts(Context context) throws Exception {
        try {
            // Platform default trust manager, so server certificates are actually verified
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore selects the platform's default CA store.
            trustManagerFactory.init((KeyStore) null);
            // Assumes the first trust manager from the default factory is X509; otherwise the cast
            // fails and null is returned.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            final TokenAuthenticator jAuthenticator = new TokenAuthenticator(context);

            c logging = new c();

            // Full request and response bodies are logged only when SHOW_LOG is set.
            if(BuildConfig.SHOW_LOG)
                logging.b(a_2.BODY);
            else
                logging.b(a_2.NONE);
            a0_2 builder = new a0_2();
            builder.d(sslContext.getSocketFactory(), trustManager);
            builder.a(logging);
            // All three timeouts set to 100; the unit is whatever this builder method applies.
            builder.c(100L);
            builder.b(100L);
            builder.e(100L);
            return new b0_2(builder);
        } catch (Exception e) {
            return null;
        }
    }

    public static Retrofit getRetrofit(Context context) {

        // Not synchronized: concurrent first calls can each build a Retrofit, and the last
        // assignment wins.
        if (jRetrofit == null) {
            try {
                jRetrofit = new Retrofit.Builder()
                        .baseUrl("https://dashboard.fog-api.example/api/v1/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(getOkHttpClientWithTrustAllHosts(context))
                        .build();

            } catch (Exception e) {
                // On failure jRetrofit stays null, so callers get null and the next call retries.
                e.printStackTrace();
            }
        }
        return jRetrofit;
    }
}
