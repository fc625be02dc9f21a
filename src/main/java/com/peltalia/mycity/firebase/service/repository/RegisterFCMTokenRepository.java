/*
 * Builds the Retrofit service used to register the device token. The OkHttp client underneath uses
 * TLS with the platform's default trust store, a fixed origin header, optional body logging,
 * modern TLS only, 100-second timeouts and a token authenticator. Retrofit then adds a Gson
 * converter and binds the client to the service interface. Each call to getRegisterFCMTokenService
 * builds a fresh client and service and stores the service in the field before returning it.
 */
package com.peltalia.mycity.firebase.service.repository;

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

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ConnectionSpec;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterFCMTokenRepository {

    /**
     * Holds the last service built; it is overwritten only when building succeeds.
     */
    private RegisterFCMTokenService registerFCMTokenService;

    //get okhttp client instance for handling authenticator
    private static OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {
        // Use the platform's default trust manager
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The cast resolves the overloaded init call, and a null key store loads the system
            // default certificates.
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so the client presents no certificate of its own.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            TokenAuthenticator authenticator = new TokenAuthenticator(context);

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            if (BuildConfig.SHOW_LOG) {
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            // Adds a fixed origin header to every outgoing request. It is registered ahead of the
            // logging interceptor, so logged requests show the header.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Interceptor.Chain interceptorChain = chain;
                    Request request = interceptorChain.request();
                    Request.Builder builder = request.newBuilder();
                    builder.addHeader("origin", "https://portal.example");

                    Response originalResponse = interceptorChain.proceed(builder.build());

                    return originalResponse;
                }
            });
            builder.addInterceptor(httpLoggingInterceptor);
            // Only the modern TLS versions and ciphers are allowed, and plain HTTP connections are
            // refused.
            builder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS));
            // Timeouts of 100 seconds.
            builder.connectTimeout(100L, TimeUnit.SECONDS);
            builder.readTimeout(100L, TimeUnit.SECONDS);
            builder.writeTimeout(100L, TimeUnit.SECONDS);
            // OkHttp consults the authenticator when a response comes back with status 401.
            builder.authenticator(authenticator);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public RegisterFCMTokenService getRegisterFCMTokenService(Context context) {
        try {
            // If building fails, including when the client came back null, the exception is logged
            // and the field's previous value is returned. That value is null on first use.
            registerFCMTokenService = new Retrofit.Builder()
                    .baseUrl("https://portal.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientWithTrustAllHosts(context))
                    .build().create(RegisterFCMTokenService.class);
        } catch (Exception e) {
            Logger.error("RegisterFCMToken", e.getMessage());
        }
        return registerFCMTokenService;
    }
}
