package com.peltalia.mycity.service.model.response.atlantisweather;

/**
 * Air pressure reading of a weather report.
 */
public class Pressure extends Reading {
}
