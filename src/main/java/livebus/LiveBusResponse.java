package livebus;

/**
 * Gson model of the open-data live bus feed (getLiveBus) answer of the smart-solutions
 * services. The services have no caller yet, so none of its fields is read.
 */
public class LiveBusResponse {
}
