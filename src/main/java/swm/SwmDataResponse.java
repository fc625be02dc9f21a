package swm;

/**
 * Gson model of the open-data waste management data (getSWMData) answer of the smart-solutions
 * services. The services have no caller yet, so none of its fields is read.
 */
public class SwmDataResponse {
}
