package com.peltalia.mycity.tokenauthenticator.service.repository;

import android.content.Context;

import com.peltalia.mycity.tokenauthenticator.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the token refresh that TokenAuthenticator runs. Its OkHttp client has no
 * authenticator, so a refused refresh comes back as an answer instead of starting another refresh.
 */
public class RefreshTokenRepository {

    private static RefreshTokenService refreshTokenService;

    public static synchronized RefreshTokenService getCitizenService(Context context) {
        if (refreshTokenService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .build();
            refreshTokenService = new Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(RefreshTokenService.class);
        }
        return refreshTokenService;
    }
}
