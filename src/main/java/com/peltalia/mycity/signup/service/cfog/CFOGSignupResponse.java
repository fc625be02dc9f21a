package com.peltalia.mycity.signup.service.cfog;

/**
 * The account the farm service opened.
 */
public class CFOGSignupResponse {
}
