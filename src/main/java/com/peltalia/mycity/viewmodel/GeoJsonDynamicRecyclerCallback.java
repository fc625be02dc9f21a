package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.view.model.geopolygon.GeoPolyGonModuleResponse;

import java.util.List;

/**
 * Answer of the geo-polygon CMS contents request (GeoDynamicRecyclerViewController).
 */
public interface GeoJsonDynamicRecyclerCallback {

    public void onSuccess(List<GeoPolyGonModuleResponse> geoPolyGonModuleResponses, String fromWhichAPI);

    public void onFailure(String message);
}
