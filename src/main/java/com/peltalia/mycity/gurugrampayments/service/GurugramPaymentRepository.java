package com.peltalia.mycity.gurugrampayments.service;

import android.content.Context;

import com.peltalia.mycity.gurugrampayments.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the payment screens: the property tax map layer and the water
 * and sewage tax service.
 */
public class GurugramPaymentRepository {

    private static final String PROPERTY_TAX_URL = "https://onemapggm.mcg.gov.in/";

    private static GurugramPaymentRepository instance;

    public static synchronized GurugramPaymentRepository getInstance() {
        if (instance == null) {
            instance = new GurugramPaymentRepository();
        }
        return instance;
    }

    public GurugramPaymentService getPropertyTax(Context context) {
        return create(PROPERTY_TAX_URL);
    }

    public GurugramPaymentService getWaterAndSewageTax(Context context) {
        return create(BuildConfig.WATER_SEWAGE_TAX);
    }

    private static GurugramPaymentService create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100L, TimeUnit.SECONDS)
                .readTimeout(100L, TimeUnit.SECONDS)
                .writeTimeout(100L, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GurugramPaymentService.class);
    }
}
