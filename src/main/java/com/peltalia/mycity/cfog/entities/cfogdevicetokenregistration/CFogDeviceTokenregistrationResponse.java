package com.peltalia.mycity.cfog.entities.cfogdevicetokenregistration;

/**
 * Body of the UserDeviceTokens/add answer. The login flow only checks that the call succeeded and
 * reads nothing from it.
 */
public class CFogDeviceTokenregistrationResponse {
}
