package network;

import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.service.repository.DataSetsServices;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one client of the city's CKC connector at BuildConfig.CKC_BASE, through which the
 * dashboard screens run their signed "get-data" requests.
 */
public final class ApiClientHolder {

    private static ApiClientHolder instance;

    private final DataSetsServices apiService;

    private ApiClientHolder() {
        apiService = new Retrofit.Builder()
                .baseUrl(BuildConfig.CKC_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(DataSetsServices.class);
    }

    public static synchronized ApiClientHolder getInstance() {
        if (instance == null) {
            instance = new ApiClientHolder();
        }
        return instance;
    }

    public DataSetsServices getApiService() {
        return apiService;
    }
}
