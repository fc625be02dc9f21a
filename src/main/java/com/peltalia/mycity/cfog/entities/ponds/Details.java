package com.peltalia.mycity.cfog.entities.ponds;

import java.io.Serializable;

/**
 * Paging details of a pond search answer. No field of it is read by the app.
 */
public class Details implements Serializable {
}
