package com.peltalia.mycity.cfog.entities.ponds;

import java.io.Serializable;

/**
 * The client (farm owner) a pond belongs to. No field of it is read by the app.
 */
public class Client implements Serializable {
}
