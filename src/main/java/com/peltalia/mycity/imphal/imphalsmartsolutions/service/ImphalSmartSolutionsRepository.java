/*
 * Keeps a lazily created shared repository that builds the household-records service client.
 * getSTPService takes the builder from getUnsafeOkHttpClient and adds logging. It then binds
 * SmartSolutionServcie to a plain-HTTP address on port 6002, whose host comes from a system
 * property with a built-in fallback. getUnsafeOkHttpClient wraps the platform default trust
 * manager so that every certificate check defers to it. It also sets 500-second timeouts and the
 * platform hostname verifier.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service;

import android.content.Context;

import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.request.SmartSolutionServcie;

import okhttp3.logging.HttpLoggingInterceptor;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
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

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ImphalSmartSolutionsRepository {

    /**
     * Public and mutable, so other code can replace or clear the shared instance; getInstance
     * creates one only when it finds null.
     */
    public static ImphalSmartSolutionsRepository jGurugramSmartSolutionsRepository;


    /**
     * Creates the instance on the first call that finds the field null and returns that same
     * object on later calls.
     */
    public static ImphalSmartSolutionsRepository getInstance() {
        if(null == jGurugramSmartSolutionsRepository){
            jGurugramSmartSolutionsRepository = new ImphalSmartSolutionsRepository();
        }
        return jGurugramSmartSolutionsRepository;
    }

    /**
     * Builds a fresh OkHttp client and Retrofit instance on every call.
     */
    public SmartSolutionServcie getSTPService(Context context) {

        OkHttpClient.Builder jOkHttpClient = getUnsafeOkHttpClient();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        // Reads the flag from the common-resources BuildConfig, not the utils one used by
        // ImphalCitizenRepository, so the two switches are set separately.
        if (BuildConfig.SHOW_LOG)
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        else
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

          jOkHttpClient.addInterceptor(loggingInterceptor);

        // The host is the citizen.fixedhost system property when set, else a default. Because the
        // scheme is http, the TLS settings on the builder play no part in these requests.
        Retrofit jRetrofit = new Retrofit.Builder()
                .baseUrl("http://" + System.getProperty("citizen.fixedhost", "203.0.113.10") + ":6002/")
                .client(jOkHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return jRetrofit.create(SmartSolutionServcie.class);

    }

    /**
     * Any failure while building the trust manager or SSL context is rethrown as RuntimeException
     * and propagates out of getSTPService.
     */
    public OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Casts the factory's first trust manager, so if that entry is not an
            // X509TrustManager, the ClassCastException ends up in the RuntimeException below.
            final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // Every method forwards to the default manager, so chains are judged exactly as the
            // system trust store judges them.
            final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                                                                          @Override
                                                                          public void checkClientTrusted(
                                                                                  java.security.cert.X509Certificate[] chain,
                                                                                  String authType) throws CertificateException {
                                                                              defaultTrustManager.checkClientTrusted(chain, authType);
                                                                          }

                                                                          @Override
                                                                          public void checkServerTrusted(
                                                                                  java.security.cert.X509Certificate[] chain,
                                                                                  String authType) throws CertificateException {
                                                                              defaultTrustManager.checkServerTrusted(chain, authType);
                                                                          }

                                                                          @Override
                                                                          public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                                                                              return defaultTrustManager.getAcceptedIssuers();
                                                                          }
                                                                      }
            };

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            // Allows 500 seconds each for connecting, reading and writing.
            builder.connectTimeout(500L, TimeUnit.SECONDS);
            builder.readTimeout(500L, TimeUnit.SECONDS);
            builder.writeTimeout(500L, TimeUnit.SECONDS);
            // Delegates to the platform default, so the certificate must match the requested host
            // name.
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
