package carwash.sd.com.washifywash.rest;

import android.os.Handler;
import android.os.Looper;

import carwash.sd.com.washifywash.utils.Links;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the server API, without any auth token: identity and key travel in each request body.
 */
public class APIClient {

    private static API api;
    private static String apiUrl;

    /**
     * Returns the API for Links.baseUrl(), reusing the last one while that address is unchanged.
     * Replies are delivered on the main thread.
     */
    public static API getApiNoToken() {
        String url = Links.baseUrl();
        if (api == null || !url.equals(apiUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            api = retrofit.create(API.class);
            apiUrl = url;
        }
        return api;
    }
}
