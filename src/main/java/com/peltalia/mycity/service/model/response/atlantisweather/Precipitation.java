package com.peltalia.mycity.service.model.response.atlantisweather;

/**
 * Precipitation reading of a weather report.
 */
public class Precipitation extends Reading {
}
