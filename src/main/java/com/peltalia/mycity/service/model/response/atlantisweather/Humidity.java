package com.peltalia.mycity.service.model.response.atlantisweather;

/**
 * Relative humidity reading of a weather report.
 */
public class Humidity extends Reading {
}
