/*
 * Declares one Retrofit GET that inserts an id and a location string as path segments and parses
 * the reply into DarkWeatherResponse.
 */
package com.peltalia.mycity.service.repository;

import com.peltalia.mycity.view.model.weatherdarksky.DarkWeatherResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WeatherApiService {
    //WeatherDarkSky
    @GET("forecast/{darkskyId}/{latLng}")
    Call<DarkWeatherResponse> getWeatherDarkSkyReport(@Path("darkskyId") String darkskyId, @Path("latLng") String latLng);

}
