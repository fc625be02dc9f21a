package wfm;

/**
 * Gson model of the open-data water flow meter data (getWFMData) answer of the smart-solutions
 * services. The services have no caller yet, so none of its fields is read.
 */
public class WfmDataResponse {
}
