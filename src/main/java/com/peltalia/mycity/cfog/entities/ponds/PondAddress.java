package com.peltalia.mycity.cfog.entities.ponds;

import java.io.Serializable;

/**
 * The postal address of a pond. No field of it is read by the app.
 */
public class PondAddress implements Serializable {
}
