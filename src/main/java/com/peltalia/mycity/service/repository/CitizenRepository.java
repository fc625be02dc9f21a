/*
 * Builds a Retrofit CitizenService whose OkHttpClient checks certificates against the device's
 * default trust store and allows only MODERN_TLS. The client adds an origin header to each
 * request, logs bodies only when BuildConfig.SHOW_LOG is set, passes auth challenges to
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

public class CitizenRepository {

    private String TAG = "CitizenRepository";
    /**
     * Holds the last service built by getCitizenService; a failed build leaves the earlier value,
     * null before the first success, in place.
     */
    private CitizenService jCitizenService;

    // Returns the platform's default X509 trust manager
    private X509TrustManager getDefaultTrustManager() throws Exception {
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        // A null KeyStore above loads the platform's default CA certificates; the first
        // X509TrustManager wins, and if none exists the IllegalStateException reaches the caller.
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Any exception while assembling the client is logged and null is returned instead of being
     * thrown.
     */
    private OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {

        try {
            // Validate server certificates against the default trust store
            X509TrustManager trustManager = getDefaultTrustManager();
            SSLContext mSSLContext = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered; the same trust
            // manager goes to sslSocketFactory below because OkHttp needs the one backing the
            // factory.
            mSSLContext.init(null, new TrustManager[] {trustManager}, new SecureRandom());

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

            final TokenAuthenticator tokenAuthenticator = new TokenAuthenticator(context);

            // BODY logs headers and bodies of requests and responses; NONE logs nothing.
            if (BuildConfig.SHOW_LOG) {
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                logging.setLevel( HttpLoggingInterceptor.Level.NONE);
            }


            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            okHttpClient.sslSocketFactory(mSSLContext.getSocketFactory(), trustManager);
            // Application interceptors run in the order added, so this one runs before logging and
            // the logged request already carries the origin header.
            okHttpClient.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Interceptor.Chain realChain = chain;
                        Request original = realChain.request();

                        // Set the origin header on every outgoing request
                        Request.Builder requestBuilder = original.newBuilder();
                        // addHeader appends rather than replaces, so a request that already has an
                        // origin header sends two.
                        requestBuilder.addHeader("origin", "https://portal.example");

                        return realChain.proceed(requestBuilder.build());
                    }
                });
            okHttpClient.addInterceptor(logging);

            // With MODERN_TLS as the only spec and no cleartext spec, a plain http base URL fails
            // at request time.
            okHttpClient.connectionSpecs(Arrays.asList(new ConnectionSpec[] {ConnectionSpec.MODERN_TLS}));
            // OkHttp consults the authenticator on a 401 response; it returns a request to retry
            // or null to give up.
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
     * Builds a new service on every call; a base URL with a path must end in a slash, and that
     * error or a null client throws inside the builder and is only logged.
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
     * Returns an unbuilt builder with the default trust manager and a delegating hostname
     * verifier, leaving interceptors and timeouts to the caller; failures are rethrown wrapped in
     * RuntimeException.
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
