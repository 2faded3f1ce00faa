/*
 * Holds the app's one Volley request queue, made on first use from the application context, and
 * starts the requests VolleyApiClient builds. Each request is tagged with its relative path.
 */
package com.lanlatix.user.networking;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanlatix.user.app.MainApplication;

public class VolleyManager {
    private static VolleyManager instance;
    private final RequestQueue requestQueue;

    private VolleyManager() {
        requestQueue = Volley.newRequestQueue(MainApplication.instance.getApplicationContext());
    }

    public static synchronized VolleyManager getInstance() {
        if (instance == null) {
            instance = new VolleyManager();
        }
        return instance;
    }

    public <T> void startRequest(Request<T> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
