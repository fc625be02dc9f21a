/*
 * Empty body type for the dashboard getData calls; Gson writes it as {}.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.request;

public class AqiDeviceRequest {
}
