package com.peltalia.mycity.service.model.response;

/**
 * One entry of an entity's "metric_properties" list (WaterFillingStationsResponse); nothing reads
 * its contents.
 */
public class MetricProperties {
}
