/*
 * Builds a Retrofit client for the web service and sends one call through it. A caller makes a
 * Requestor with a request code and listener, calls setClassOf, gets an ApiService from
 * getAPiInstance and passes its Call to requestSendToServer. The body arrives as a raw string and
 * is parsed with Gson, then a successful reply with a model goes to success and anything else,
 * network failures included, goes to error.
 */
package com.bravalia.tvs.services;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.bravalia.tvs.util.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Sends one call to the web service and hands its reply, parsed into the class given to
 * setClassOf, to the listener with the request code, on the main thread.
 */
public class Requestor {
    private final int requestCode;
    private final ServerResponse listener;
    /**
     * Read only when a reply arrives, so setClassOf must come before the call completes.
     */
    private Class<?> classOf;

    public Requestor(int requestCode, ServerResponse listener) {
        this.requestCode = requestCode;
        this.listener = listener;
    }

    public void setClassOf(Class<?> classOf) {
        this.classOf = classOf;
    }

    public ApiService getAPiInstance() {
        // Posting through a main-looper Handler makes Retrofit run onResponse and onFailure on the
        // UI thread, so listeners may touch views.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(Constant.SERVICE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }

    @SuppressWarnings("unchecked")
    public void requestSendToServer(Call<String> call) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Object model = null;
                try {
                    // An error reply has a null body, for which Gson returns null, so the reply
                    // routes to error.
                    model = new Gson().fromJson(response.body(), classOf);
                } catch (RuntimeException e) {
                    // An unreadable reply goes to error below.
                }
                // Example: status 200 with body {} gives an empty object, not null, so it counts
                // as success; a 500 goes to error with a null model.
                if (response.isSuccessful() && model != null) {
                    listener.success(model, requestCode);
                } else {
                    listener.error(model, requestCode);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures and cancelled calls give error a null model.
                listener.error(null, requestCode);
            }
        });
    }
}
