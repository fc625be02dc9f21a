package com.peltalia.mycity.service.model.response.atlantisweather;

/**
 * Wind direction reading of a weather report.
 */
public class Winddirection extends Reading {
}
