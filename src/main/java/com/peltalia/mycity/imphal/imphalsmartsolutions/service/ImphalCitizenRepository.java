package com.peltalia.mycity.imphal.imphalsmartsolutions.service;

import android.content.Context;

import c0.e_2;

import com.peltalia.mycity.imphal.imphalsmartsolutions.service.request.ImphalCitizenService;
import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.Logger;

import e6.f;

import j6.a_2;
import j6.c;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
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

public class ImphalCitizenRepository {

    private ImphalCitizenService jImphalCitizenService;
    private String TAG = ImphalCitizenRepository.class.getSimpleName();

    private b0_2 getOkHttpClientWithTrustAllHosts(Context context) throws Exception {

        final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {}
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }

        }
        };

        c loggingInterceptor;
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            loggingInterceptor = new c();
            TokenAuthenticator jTokenAuthenticator = new TokenAuthenticator(context);

            if (BuildConfig.SHOW_LOG)
                loggingInterceptor.b(a_2.BODY);
            else
                loggingInterceptor.b(a_2.NONE);

            a0_2 obj = new a0_2();

            obj.d(sslContext.getSocketFactory(), new X509TrustManager () {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException { }
                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {}

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            });

            // Sets the origin header on every outgoing request
            obj.a(new v_2() {
                @Override
                public l0_2 intercept(u_2 chain) throws IOException {
                    f realChain = (f) chain;
                    g0_2 request = realChain.f;
                    f0_2 builder = new f0_2(request);
                    e_2 headers = builder.c_2;
                    e_2.c("origin", "https://smartcity.example");
                    headers.b("origin", "https://smartcity.example");

                    g0_2 newRequest =  builder.a();
                    return realChain.a(newRequest);
                }
            });
            obj.a(loggingInterceptor);
            obj.c_2 = b6.c.m(Arrays.asList(new l_2[]{l_2.e}));
            obj.o = jTokenAuthenticator;
            obj.c(100L);
            obj.b(100L);
            obj.e(100L);

            return new b0_2(obj);
        } catch (Exception e) {
            Logger.error(TAG,e.getMessage());
            return null;
        }

    }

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
        return jImphalCitizenService;
    }

    public a0_2 getUnsafeOkHttpClient() {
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
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new java.security.cert.X509Certificate[0];
                }
            }};

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            a0_2 builder = new a0_2();
            builder.d(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            builder.l = new HostnameVerifier() {
                @Override
                public boolean verify(String arg0, SSLSession arg1) {
                    return arg0.equalsIgnoreCase(arg1.getPeerHost());
                }
            };
            return builder ;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
