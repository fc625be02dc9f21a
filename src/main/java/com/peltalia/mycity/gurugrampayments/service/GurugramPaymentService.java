package com.peltalia.mycity.gurugrampayments.service;

import com.peltalia.mycity.gurugrampayments.service.response.mchuseraccountdetails.MCGConsumerAccountDetails;
import com.peltalia.mycity.gurugrampayments.service.response.propertytax.PropertyTaxResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The payment screens' look-ups: property tax records from the city's map layer (the caller builds
 * the whole query address) and a water and sewage consumer's bill.
 */
public interface GurugramPaymentService {

    @GET
    Call<PropertyTaxResponse> getProperty(@Url String url);

    @GET("getConsumerDetails")
    Call<MCGConsumerAccountDetails> getMCGUserConsumerDetails(@Query("consumerNo") String consumerNumber,
                                                              @Query("siteCode") String siteCode);
}
