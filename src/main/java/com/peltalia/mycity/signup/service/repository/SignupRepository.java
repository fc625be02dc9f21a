package com.peltalia.mycity.signup.service.repository;

import android.content.Context;

import c0.e_2;

import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.BuildConfig;

import e6.f;

import j6.a_2;
import j6.c;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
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
 * Shared Retrofit for the city portal; same lazy static caching as CFOGRepository, plus an origin
 * header and restricted TLS versions.
 */
public class SignupRepository {

    public static Retrofit jRetrofit;
    public static SignupService jApiRequestService;

    /**
     * First call fixes the Retrofit and Context; if getRetrofit returned null this throws
     * NullPointerException.
     */
    public static SignupService getApiRequest(Context context) {
        if (jApiRequestService == null) {
            jApiRequestService = getRetrofit(context).create(SignupService.class);
        }

        return jApiRequestService;
    }

    /**
     * Returns null when trust or TLS setup throws, leaving Retrofit to use a default client
     * without the origin header.
     */
    private static b0_2 getOkHttpClientWithTrustAllHosts(Context context) throws Exception {
        try {
            // Platform default trust manager, so server certificates are actually verified
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            final TokenAuthenticator jAuthenticator = new TokenAuthenticator(context);

            c logging = new c();

            if(BuildConfig.SHOW_LOG)
                logging.b(a_2.BODY);
            else
                logging.b(a_2.NONE);
            a0_2 builder = new a0_2();
            builder.d(sslContext.getSocketFactory(), trustManager);
            // Add a custom interceptor to modify headers
            builder.a(new v_2() {
                @Override
                public l0_2 intercept(u_2 chain) throws IOException {
                    f realChain = (f) chain; // Cast to f
                    g0_2 originalRequest = realChain.f;

                    // Set the origin header on a copy of the request
                    f0_2 newRequestBuilder = new f0_2(originalRequest);
                    // Validates the header name and value; an invalid pair throws before the
                    // request proceeds.
                    e_2.c("origin", "https://city-portal.example");
                    // Adds rather than replaces, so an existing origin header from the request is
                    // kept alongside this one.
                    newRequestBuilder.c_2.b("origin", "https://city-portal.example");
                    g0_2 modifiedRequest = newRequestBuilder.a();

                    // Pass the modified request to the chain
                    return realChain.a(modifiedRequest);
                }
            });

            builder.a(logging);
            // Only this single connection spec is offered; servers not supporting it fail the
            // handshake.
            List<l_2> tlsVersions = Arrays.asList(l_2.e);
            // Stored as an immutable copy so later changes to the list don't affect the client.
            builder.c_2 = b6.c.m(tlsVersions);
            builder.c(100L);
            builder.b(100L);
            builder.e(100L);
            return new b0_2(builder);
        } catch (Exception e) {
            return null;
        }
    }

    public static Retrofit getRetrofit(Context context) {

        // Not synchronized; a race can create more than one instance, with the last stored.
        if (jRetrofit == null) {
            try {
                jRetrofit = new Retrofit.Builder()
                        .baseUrl("https://city-portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(getOkHttpClientWithTrustAllHosts(context))
                        .build();

            } catch (Exception e) {
                // Failure leaves jRetrofit null; getApiRequest then dereferences null.
                e.printStackTrace();
            }
        }
        return jRetrofit;
    }
}
