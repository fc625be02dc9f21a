package com.peltalia.mycity.utils;

/**
 * Retrofit service of the Google Maps web APIs, made by GoogleMapsRepository.getGoogle. No call
 * of it is made in the app, so it declares no request.
 */
public interface GoogleMapsInterface {
}
