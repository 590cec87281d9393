/*
 * Application subclass that stores itself in a static field in onCreate, so getInstance returns
 * null before that runs. It owns one Volley queue, which the first addToRequestQueue creates. It
 * also reports whether a connected network exists and supplies the backend and image base
 * addresses.
 */
package com.fenvidor.mahaveersales.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fenvidor.mahaveersales.AppConfig;

public class MahaveerApplication extends Application {

    private static MahaveerApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MahaveerApplication getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // The queue is built from the application context, so it holds no Activity; later requests
        // reuse the same queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives false, and so does an active network that is not yet connected.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * The system properties let a run point the app at another server without a rebuild.
     */
    public String getBackendUrl() {
        return System.getProperty("mahaveer.backend.url", AppConfig.BASE_URL);
    }

    public String getBackendImageUrl() {
        return System.getProperty("mahaveer.backend.image.url", AppConfig.BASE_IMAGE_URL);
    }
}
