package com.peltalia.mycity.service.model.response.atlantisweather;

/**
 * Temperature reading of a weather report.
 */
public class Temperature extends Reading {
}
