package com.peltalia.mycity.signup.service.usermanagement.responses.userdetails;

/**
 * The user's home point in the details answer: the same type and coordinates as the profile's.
 */
public class GeoHomeAddress extends com.peltalia.mycity.service.model.response.profile.GeoHomeAddress {
}
