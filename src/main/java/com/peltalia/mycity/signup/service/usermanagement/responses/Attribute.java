/*
 * Declares an empty class with no fields or methods.
 */
package com.peltalia.mycity.signup.service.usermanagement.responses;

public class Attribute {
}
