package com.peltalia.mycity.utils;

/**
 * The home address kept in the preferences: the same landmark, location and pincode as the
 * profile request's address.
 */
public class PhysicalHomeAddress extends com.peltalia.mycity.service.model.request.profile.PhysicalHomeAddress {
}
