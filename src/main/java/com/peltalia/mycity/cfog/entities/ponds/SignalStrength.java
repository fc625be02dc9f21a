package com.peltalia.mycity.cfog.entities.ponds;

import java.io.Serializable;

/**
 * The signal strength reading of a device, kept under deviceData in the device JSON. The app reads
 * none of its fields: the values it shows come from the device's sensor logs.
 */
public class SignalStrength implements Serializable {
}
