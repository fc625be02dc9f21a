package com.peltalia.mycity.service.model.response.viewtypelist;

/**
 * The "data" object of a CMS content; its keys follow the module's schema, and the screens read
 * them from the raw JSON instead of from this model.
 */
public class Data {
}
