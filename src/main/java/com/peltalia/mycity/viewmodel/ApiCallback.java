package com.peltalia.mycity.viewmodel;

/**
 * Callback handed to CitizenServicesAPI; that class never calls it back, so it declares nothing.
 */
public interface ApiCallback {
}
