package com.peltalia.mycity.gurugrampayments.service.response.propertytax;

/**
 * One entry of the query answer's "fields" list, which describes the layer's columns. No screen
 * reads any of its keys.
 */
public class Field {
}
