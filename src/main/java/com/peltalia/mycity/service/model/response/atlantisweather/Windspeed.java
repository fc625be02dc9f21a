package com.peltalia.mycity.service.model.response.atlantisweather;

/**
 * Wind speed reading of a weather report.
 */
public class Windspeed extends Reading {
}
