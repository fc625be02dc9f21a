package com.peltalia.mycity.service.repository;

import android.content.Context;

import c0.e_2;

import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.Logger;

import e6.f;

import j6.a_2;
import j6.c;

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

import okhttp3.a0_2;
import okhttp3.b0_2;
import okhttp3.f0_2;
import okhttp3.g0_2;
import okhttp3.l0_2;
import okhttp3.l_2;
import okhttp3.u_2;
import okhttp3.v_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit CitizenService over an OkHttp client with TLS, an origin header, logging,
 * token refresh and 100 second timeouts.
 */
public class CitizenRepository {

    private String TAG = "CitizenRepository";
    private CitizenService jCitizenService;

    // Returns the platform's default X509 trust manager
    private X509TrustManager getDefaultTrustManager() throws Exception {
        // Passing a null KeyStore makes the factory use the platform's system certificate store.
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        // Reached only if the platform offers no X509 trust manager; callers turn this into a
        // logged error or RuntimeException.
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Returns null when setup throws, so Retrofit then gets a null client.
     */
    private b0_2 getOkHttpClientWithTrustAllHosts(Context context) throws Exception {

        try {
            // Validate server certificates against the default trust store
            X509TrustManager trustManager = getDefaultTrustManager();
            SSLContext mSSLContext = SSLContext.getInstance("TLS");
            mSSLContext.init(null, new TrustManager[] {trustManager}, new SecureRandom());

            // Logging level follows SHOW_LOG: full bodies in logging builds, nothing otherwise.
            c logging = new c();

            final TokenAuthenticator tokenAuthenticator = new TokenAuthenticator(context);

            if (BuildConfig.SHOW_LOG) {
                logging.b(a_2.BODY);
            } else {
                logging.b( a_2.NONE);
            }


            a0_2 okHttpClient = new a0_2();
            okHttpClient.d(mSSLContext.getSocketFactory(), trustManager);
            okHttpClient.a(new v_2() {
                    @Override
                    public l0_2 intercept(u_2 chain) throws IOException {
                        f realChain = (f) chain;
                        g0_2 original = realChain.f;

                        // Set the origin header on every outgoing request
                        f0_2 requestBuilder = new f0_2(original);
                        // Every request passes through this interceptor, so all calls carry the
                        // same origin value regardless of endpoint.
                        e_2 headers = requestBuilder.c_2;

                        e_2.c("origin", "https://portal.example");
                        headers.b("origin", "https://portal.example");

                        return realChain.a(requestBuilder.a());
                    }
                });
            // Added after the header interceptor, so logged requests already show the origin
            // header.
            okHttpClient.a(logging);

            okHttpClient.c_2 = b6.c.m(Arrays.asList(new l_2[] {l_2.e}));
            // The authenticator runs on 401 responses and can retry with a new token.
            okHttpClient.o = tokenAuthenticator;
            TimeUnit unit = TimeUnit.SECONDS;
            // These three setters take the value 100 in the unit the builder expects, giving long
            // connect, read and write timeouts.
            okHttpClient.c(100L);
            okHttpClient.b(100L);
            okHttpClient.e(100L);

            return new b0_2(okHttpClient);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns the previously built service if building fails now, or null when it never succeeded.
     */
    public CitizenService getCitizenService(Context context, final String baseURL) {

        try {
            jCitizenService = new Retrofit.Builder()
                    .baseUrl(baseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientWithTrustAllHosts(context))
                    .build().create(CitizenService.class);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

        return jCitizenService;

    }


    /**
     * Returns an unbuilt builder so callers can add their own settings; any setup failure is
     * rethrown unchecked.
     */
    public a0_2 getUnsafeOkHttpClient() {
        try {
            // Use the platform's default certificate validation
            final X509TrustManager trustManager = getDefaultTrustManager();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[] {trustManager}, new java.security.SecureRandom());

            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            a0_2 builder = new a0_2();
            builder.d(sslSocketFactory, trustManager);
            builder.l = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session)
                {
                    // Delegates to the platform's standard hostname check.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };

            return builder;

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
