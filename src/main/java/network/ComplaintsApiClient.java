package network;

import android.content.Context;

import com.peltalia.grievances.retrofitlibrary.services.GetDataService;
import com.peltalia.mycity.commonresources.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the complaints service (events, tasks, event types, collaborations and task
 * feedback) at the platform's BuildConfig.BASE_URL. The calls that need the citizen's session
 * carry it in their own Authorization argument.
 */
public final class ComplaintsApiClient {

    private static Retrofit retrofit;
    private static GetDataService service;

    private ComplaintsApiClient() {
    }

    public static synchronized GetDataService getApiService(Context context) {
        if (service == null) {
            service = platform().create(GetDataService.class);
        }
        return service;
    }

    /**
     * The one Retrofit of the platform's services, with 100 second timeouts and full logging only
     * when SHOW_LOG is on.
     */
    static synchronized Retrofit platform() {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(BuildConfig.SHOW_LOG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(100L, TimeUnit.SECONDS)
                    .readTimeout(100L, TimeUnit.SECONDS)
                    .writeTimeout(100L, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }
}
