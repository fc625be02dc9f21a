package com.peltalia.mycity.cfog.entities.ponds;

import java.io.Serializable;

/**
 * The location of a single device (a point, unlike the pond outline in Geo). No field of it is
 * read by the app.
 */
public class DeviceGeo implements Serializable {
}
