package com.peltalia.mycity.signup.service.usermanagement.responses.userdetails;

/**
 * The user's postal home address in the details answer: the same parts as the profile's.
 */
public class PhysicalHomeAddress extends com.peltalia.mycity.service.model.response.profile.PhysicalHomeAddress {
}
