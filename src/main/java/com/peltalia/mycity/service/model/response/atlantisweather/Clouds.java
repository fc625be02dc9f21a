package com.peltalia.mycity.service.model.response.atlantisweather;

/**
 * Cloud cover reading of a weather report.
 */
public class Clouds extends Reading {
}
