package com.peltalia.mycity.service.model.response.atlantisweather;

/**
 * Visibility reading of a weather report.
 */
public class Visibility extends Reading {
}
