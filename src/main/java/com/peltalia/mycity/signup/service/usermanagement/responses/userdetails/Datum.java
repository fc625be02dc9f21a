package com.peltalia.mycity.signup.service.usermanagement.responses.userdetails;

/**
 * One document of the consent a user accepted: the same parts as a consent's document.
 */
public class Datum extends com.peltalia.mycity.signup.service.usermanagement.responses.consents.Datum {
}
