package com.peltalia.mycity.cfog.entities.ponds;

import java.io.Serializable;

/**
 * The culture (species or crop) of a pond. No field of it is read by the app.
 */
public class Culture implements Serializable {
}
