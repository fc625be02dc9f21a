/*
 * Lazily builds a Retrofit instance for the city portal base URL and caches one SignupService
 * proxy from it, kept apart from CFOGRepository's instance and proxy. Its OkHttp client uses the
 * platform's default trust manager over TLS and adds an origin header to each request. It logs
 * bodies when SHOW_LOG is set, hands 401 responses to TokenAuthenticator and allows only modern
 * TLS connections. Each phase waits up to 100 seconds.
 */
package com.peltalia.mycity.signup.service.repository;

import android.content.Context;

import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.BuildConfig;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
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

public class SignupRepository {

    public static Retrofit jRetrofit;
    public static SignupService jApiRequestService;

    /**
     * A failed build leaves getRetrofit returning null, so create throws here and a later call
     * retries from scratch.
     */
    public static SignupService getApiRequest(Context context) {
        if (jApiRequestService == null) {
            jApiRequestService = getRetrofit(context).create(SignupService.class);
        }

        return jApiRequestService;
    }

    /**
     * Catches every setup exception and returns null; Retrofit's builder rejects a null client, so
     * jRetrofit then stays null.
     */
    private static OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {
        try {
            // Platform default trust manager, so server certificates are actually verified
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            // The authenticator receives the context, and OkHttp consults it when a response comes
            // back 401 to decide whether to retry the request.
            final TokenAuthenticator jAuthenticator = new TokenAuthenticator(context);

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

            // This SHOW_LOG is from the utils BuildConfig, not the commonresources one that
            // CFOGRepository reads.
            if(BuildConfig.SHOW_LOG)
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            else
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            // Add a custom interceptor to modify headers
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Interceptor.Chain realChain = chain;
                    Request originalRequest = realChain.request();

                    // Set the origin header on a copy of the request
                    Request.Builder newRequestBuilder = originalRequest.newBuilder();
                    // Validates the header name and value; an invalid pair throws before the
                    // request proceeds.
                    // Adds rather than replaces, so an existing origin header from the request is
                    // kept alongside this one.
                    newRequestBuilder.addHeader("origin", "https://city-portal.example");
                    Request modifiedRequest = newRequestBuilder.build();

                    // Pass the modified request to the chain
                    return realChain.proceed(modifiedRequest);
                }
            });

            // Added after the origin interceptor, so logged requests already carry the origin
            // header.
            builder.addInterceptor(logging);
            builder.authenticator(jAuthenticator);
            // With only MODERN_TLS allowed, cleartext http connections are refused; the https base
            // URL meets this.
            List<ConnectionSpec> tlsVersions = Arrays.asList(ConnectionSpec.MODERN_TLS);
            builder.connectionSpecs(tlsVersions);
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
                        .baseUrl("https://city-portal.example/")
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
