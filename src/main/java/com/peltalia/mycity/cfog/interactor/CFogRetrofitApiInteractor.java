/*
 * Builds one Retrofit instance per object, in the constructor, for a fixed HTTPS base URL with
 * Gson conversion. The OkHttp client behind it uses a TLS context initialised with the platform's
 * default trust manager and permits only the modern TLS connection spec. It sets 300-second
 * connect, read and write timeouts and logs full bodies only when BuildConfig.SHOW_LOG is set.
 * When includeTokenAuth is true it also attaches a CFogTokenAuthenticator to answer 401 responses.
 * getUnsafeOkHttpClient separately returns an unbuilt client builder with a similar TLS setup and
 * the default hostname verifier.
 */
package com.peltalia.mycity.cfog.interactor;

import android.content.Context;

import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.Logger;

import okhttp3.logging.HttpLoggingInterceptor;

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
import okhttp3.ConnectionSpec;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CFogRetrofitApiInteractor {
    private Context mContext;
    private Retrofit mRetrofit;
    private String TAG = CFogRetrofitApiInteractor.class.getSimpleName();
    private boolean includeTokenAuth = false;

    public CFogRetrofitApiInteractor(Context mContext,
                                boolean includeTokenAuth) {
        this.mContext = mContext;
        this.includeTokenAuth = includeTokenAuth;
        // Built once here, so getRetrofit always returns this same instance, with settings fixed
        // at construction.
        mRetrofit = getRetrofitBuilder(mContext, includeTokenAuth).build();
    }

    /**
     * Returns the same fixed base URL whatever context is passed.
     */
    private String getBaseUrl(Context context) {
        return  "https://api.citizen-portal.example/";
    }

    // The platform's default trust manager, so that server certificates are validated
    private static X509TrustManager getDefaultTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trusted certificate
        // authorities.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        // In getOkHttpClientWithTrustAllHosts this call sits before the try, so the exception
        // reaches getRetrofitBuilder. In getUnsafeOkHttpClient it is wrapped in a
        // RuntimeException.
        throw new IllegalStateException("No default X509TrustManager");
    }

    /**
     * Both branches build the same client, except that only the includeAuthToken branch sets the
     * authenticator. Any failure after the trust manager is obtained is logged, and null is
     * returned.
     */
    private OkHttpClient getOkHttpClientWithTrustAllHosts(Context context, boolean includeAuthToken) throws Exception {
        final X509TrustManager[] trustManager = new X509TrustManager[]{
                getDefaultTrustManager()
        };
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManager, new SecureRandom());
            final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Created on every call, though only the includeAuthToken branch attaches it.
            CFogTokenAuthenticator mTokenAuthenticator = new CFogTokenAuthenticator(context);
            if (BuildConfig.SHOW_LOG) {
                // BODY logs request and response headers together with full bodies.
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            }
            if (includeAuthToken) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // OkHttp takes the trust manager that backs the socket factory alongside it.
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager[0]);
                builder.addInterceptor(logging);
                // Only MODERN_TLS is listed, so this client refuses plain-HTTP connections.
                builder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS));
                // OkHttp calls the authenticator on a 401 response, and the authenticator returns
                // either a request to retry or null.
                builder.authenticator(mTokenAuthenticator);
                // 300-second timeouts
                builder.connectTimeout(300L, TimeUnit.SECONDS);
                builder.readTimeout(300L, TimeUnit.SECONDS);
                builder.writeTimeout(300L, TimeUnit.SECONDS);
                return builder.build();

            } else {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager[0]);
                builder.addInterceptor(logging);
                builder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS));
                // 300-second timeouts
                builder.connectTimeout(300L, TimeUnit.SECONDS);
                builder.readTimeout(300L, TimeUnit.SECONDS);
                builder.writeTimeout(300L, TimeUnit.SECONDS);
                return builder.build();
            }


        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return null;
    }

    private Retrofit.Builder getRetrofitBuilder(Context mContext, boolean includeAuthToken) {
        this.mContext = mContext;
        Retrofit.Builder builder = new Retrofit.Builder();
        try {
            // baseUrl and the converter are applied before the client expression is evaluated. If
            // building the client throws, the exception is logged and the builder is returned
            // without a client, and Retrofit then uses its own default OkHttpClient when built.
            builder.baseUrl(getBaseUrl(mContext))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientWithTrustAllHosts(mContext, includeAuthToken));

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return builder;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Returns a builder rather than a client, so callers can add interceptors and timeouts before
     * build(). The hostname verifier delegates to HttpsURLConnection's default one.
     */
    public OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            final X509TrustManager[] trustManager = new X509TrustManager[]{
                    getDefaultTrustManager()
            };

            final SSLSocketFactory FactoryInstance;
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManager, new SecureRandom());
            FactoryInstance = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(FactoryInstance, trustManager[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            return builder;

        } catch (Exception e) {
            // Checked exceptions from the TLS setup are rethrown unchecked, so the method needs no
            // throws clause.
            throw new RuntimeException(e);
        }
    }
}
