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
 * Builds the DataSetsServices client with the same TLS, header, logging, token and timeout setup
 * as CitizenRepository.
 */
public class DatasetsRepository {

    private String TAG = "DatasetsRepository";
    private DataSetsServices jCitizenService;

    // Returns the platform's default X509 trust manager
    private X509TrustManager getDefaultTrustManager() throws Exception {
        // A null KeyStore selects the platform's system certificate store.
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        // Thrown only if no X509 trust manager exists; callers log or rethrow it.
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Returns null when setup throws, leaving Retrofit with a null client.
     */
    private b0_2 getOkHttpClientWithTrustAllHosts(Context context) throws Exception {

        try {
            // Validate server certificates against the default trust store
            X509TrustManager trustManager = getDefaultTrustManager();
            SSLContext mSSLContext = SSLContext.getInstance("TLS");
            mSSLContext.init(null, new TrustManager[] {trustManager}, new SecureRandom());

            c logging = new c();

            final TokenAuthenticator tokenAuthenticator = new TokenAuthenticator(context);

            // Full bodies are logged only when SHOW_LOG is on.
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
                    // Headers on this builder apply to the rebuilt request sent down the chain.
                    e_2 headers = requestBuilder.c_2;

                    e_2.c("origin", "https://portal.example");
                    headers.b("origin", "https://portal.example");

                    return realChain.a(requestBuilder.a());
                }
            });
            // Logging is added after the origin interceptor, so it records the final headers.
            okHttpClient.a(logging);

            okHttpClient.c_2 = b6.c.m(Arrays.asList(new l_2[] {l_2.e}));
            // On 401 responses the authenticator may retry with a refreshed token.
            okHttpClient.o = tokenAuthenticator;
            TimeUnit unit = TimeUnit.SECONDS;
            // Each timeout is set to 100 in the builder's unit.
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
     * Keeps the last built service if this build fails, else returns null.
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
     * Hands back a builder, not a client; failures become RuntimeException.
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
                    // Uses the platform's standard hostname check.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };

            return builder;

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
