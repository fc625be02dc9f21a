/*
 * Builds Retrofit clients for the citizen service API on a customised OkHttp client.
 * getImphalCitizenService gets its client from getOkHttpClientWithTrustAllHosts. That client
 * checks server certificates against the platform's default trust store, adds an origin header,
 * optional body logging and token re-authentication, and uses 100-second timeouts. The service
 * interface is then bound to the given base URL. Every custom trust manager here calls
 * defaultTrustManager, which looks the default up again on each server check.
 * getUnsafeOkHttpClient returns a bare builder with the same server check plus the platform
 * hostname check.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service;

import android.content.Context;

import com.peltalia.mycity.imphal.imphalsmartsolutions.service.request.ImphalCitizenService;
import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.Logger;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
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

public class ImphalCitizenRepository {

    /**
     * Stays null until a build succeeds and keeps its earlier value if a later build fails.
     */
    private ImphalCitizenService jImphalCitizenService;
    private String TAG = ImphalCitizenRepository.class.getSimpleName();

    /**
     * A null KeyStore makes the factory use the system trust store. Security errors are rewrapped
     * as CertificateException so checkServerTrusted can rethrow them within its own signature.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) return (X509TrustManager) tm;
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached only when the factory yields no X509TrustManager at all.
        throw new CertificateException("No default X509TrustManager");
    }

    /**
     * Logs the message and returns null instead of throwing when setup fails, so the caller
     * receives a null client.
     */
    private OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {

        // Client certificates pass unchecked, while server chains go to the default trust manager,
        // matching the manager handed to OkHttp below.
        final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        defaultTrustManager().checkServerTrusted(chain, authType);
                    }
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }

        }
        };

        HttpLoggingInterceptor loggingInterceptor;
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key-manager argument means this client presents no certificate of its own.
            sslContext.init(null, trustAllCerts, new SecureRandom());

            loggingInterceptor = new HttpLoggingInterceptor();
            TokenAuthenticator jTokenAuthenticator = new TokenAuthenticator(context);

            // BODY level prints full requests and responses, so it is turned on only when the
            // build flag asks for logs.
            if (BuildConfig.SHOW_LOG)
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            else
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient.Builder obj = new OkHttpClient.Builder();

            obj.sslSocketFactory(sslContext.getSocketFactory(), new X509TrustManager () {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException { }
                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTrustManager().checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            });

            // Sets the origin header on every outgoing request
            obj.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Interceptor.Chain realChain = chain;
                    Request request = realChain.request();
                    Request.Builder builder = request.newBuilder();
                    // addHeader appends rather than replaces, so a request already carrying an
                    // origin header leaves with two.
                    builder.addHeader("origin", "https://smartcity.example");

                    Request newRequest =  builder.build();
                    return realChain.proceed(newRequest);
                }
            });
            // Added after the origin interceptor, so the logged request already includes the added
            // header.
            obj.addInterceptor(loggingInterceptor);
            // Only MODERN_TLS is allowed, with no cleartext spec, so a base URL using the http
            // scheme cannot connect through this client.
            obj.connectionSpecs(Arrays.asList(new ConnectionSpec[]{ConnectionSpec.MODERN_TLS}));
            // OkHttp consults this authenticator when a response comes back 401.
            obj.authenticator(jTokenAuthenticator);
            obj.connectTimeout(100L, TimeUnit.SECONDS);
            obj.readTimeout(100L, TimeUnit.SECONDS);
            obj.writeTimeout(100L, TimeUnit.SECONDS);

            return obj.build();
        } catch (Exception e) {
            Logger.error(TAG,e.getMessage());
            return null;
        }

    }

    /**
     * Creates a new Retrofit instance and OkHttp client on every call. A base URL with a path must
     * end in a slash, or baseUrl throws, and that error is caught and logged here.
     */
    public ImphalCitizenService getImphalCitizenService(Context context, String baseURL) {
        try {
            Retrofit jRetrofit = new Retrofit.Builder()
                    .baseUrl(baseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientWithTrustAllHosts(context))
                    .build();
            jImphalCitizenService = jRetrofit.create(ImphalCitizenService.class);
        }catch (Exception e){
            Logger.error(TAG,e.getMessage());
        }
        // After a failure, returns whatever an earlier successful call stored, or null.
        return jImphalCitizenService;
    }

    /**
     * Uses an "SSL" context and the platform hostname verifier. It sets no timeouts, interceptors
     * or authenticator, and any setup error surfaces as RuntimeException.
     */
    public OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(
                        java.security.cert.X509Certificate[] chain,
                        String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(
                        java.security.cert.X509Certificate[] chain,
                        String authType) throws CertificateException {
                    defaultTrustManager().checkServerTrusted(chain, authType);
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new java.security.cert.X509Certificate[0];
                }
            }};

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // One instance backs both the socket factory and OkHttp's trust manager, so the two
            // cannot disagree.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String arg0, SSLSession arg1) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1);
                }
            });
            return builder ;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
