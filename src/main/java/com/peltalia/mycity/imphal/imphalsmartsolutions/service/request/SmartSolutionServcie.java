/*
 * Declares one GET call that fetches a page of household records. It passes paging, date, type and
 * search filters as query strings and the access token as the Authorization header.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.request;

import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.swm.RfdResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SmartSolutionServcie {

    /**
     * All values are strings, and Retrofit leaves out any query parameter whose value is null.
     */
    @GET("api/Imphal/SWM/GetAllHouseHold")
    Call<RfdResponse> getRFID(@Query("pageno") String pageNo,
                              @Query("pagesize") String pageSize ,
                              @Query("TDate") String tDate ,
                              @Query("TypeId") String typeId ,
                              @Query("SearchType") String searchType ,
                              @Query("SearchText") String searchText ,
                              @Header("Authorization") String accessToken);

}
