package com.peltalia.mycity.service.model;

/**
 * One entry of an entity's "meta_properties" list (WaterFillingStationsResponse); nothing reads
 * its contents.
 */
public class MetaProperties {
}
