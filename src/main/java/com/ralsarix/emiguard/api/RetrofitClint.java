package com.ralsarix.emiguard.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. The backend's base URL is read from the system property
 * "emiguard.api.url" (ending in "/api/"), so a run or a test points it at its own server.
 * Callbacks are delivered on the main thread.
 */
public class RetrofitClint {
    /**
     * Retrofit rejects a base URL that does not end in "/". build() throws
     * IllegalArgumentException, so the property value must keep the trailing slash.
     */
    private static final String BASE_URL = System.getProperty("emiguard.api.url", "https://lockapp.example/api/");
    /** The backend's file address (pictures under "uploads/customer/"), read from "emiguard.files.url". */
    public static final String FILES_URL = System.getProperty("emiguard.files.url", "https://files.example/");
    private static RetrofitClint instance;
    private final OkHttpClient client = new OkHttpClient();
    private final API api;

    private RetrofitClint() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
        api = retrofit.create(API.class);
    }

    /**
     * This is synchronized so that two threads making the first call do not build two clients.
     */
    public static synchronized RetrofitClint getInstance() {
        if (instance == null) instance = new RetrofitClint();
        return instance;
    }

    public API getApi() {
        return api;
    }
}
