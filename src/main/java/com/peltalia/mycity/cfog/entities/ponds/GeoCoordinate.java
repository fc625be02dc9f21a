package com.peltalia.mycity.cfog.entities.ponds;

import java.io.Serializable;

/**
 * One point of a pond's outline as sent beside its geo. No field of it is read by the app; the map
 * uses the pond's geo.
 */
public class GeoCoordinate implements Serializable {
}
