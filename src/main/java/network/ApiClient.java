package network;

import com.peltalia.grievances.retrofitlibrary.services.CFOGApiService;

/**
 * The client of the farm grievances service: the platform's data connector (advisories, the
 * citizen's incidents, new incidents), on the platform's Retrofit.
 */
public final class ApiClient {

    private static CFOGApiService service;

    private ApiClient() {
    }

    public static synchronized CFOGApiService getApiService() {
        if (service == null) {
            service = ComplaintsApiClient.platform().create(CFOGApiService.class);
        }
        return service;
    }
}
