package com.valleza.azillianhealthcare.Retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valleza.azillianhealthcare.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the API against the server named by the base_url string. Scalars comes before Gson so a
 * String body goes out as written; callbacks run on the main thread.
 */
public class ApiClient {

    /**
     * A new Retrofit and API are built on every call.
     */
    public static API getApi(Context context) {
        // Callbacks are posted to the main looper so they can touch views directly.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build()
                .create(API.class);
    }
}
