/*
 * Sends a GET for a JSON object to the given URL and hands either the parsed reply or the Volley
 * error to the listener. The queue is created on first use from the application context and then
 * shared by every call, so requests from all screens run on one queue. Volley delivers both
 * outcomes on the main thread.
 */
package com.example.wallcraft.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.wallcraft.utils.EndPoints;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * GET requests to the Pexels API through one Volley queue, with the API key in the Authorization
 * header.
 */
public class PexelsApiHelper {

    private static RequestQueue requestQueue;

    public interface PexelsResponseListener {
        void onSuccess(JSONObject response);

        void onError(VolleyError error);
    }

    public static void fetchFromPexels(Context context, String url, PexelsResponseListener listener) {
        if (requestQueue == null) {
            // The application context is used so that the static queue does not keep an activity
            // alive.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                listener::onSuccess, listener::onError) {
            @Override
            public Map<String, String> getHeaders() {
                // The header map is built fresh for each request. The key goes in as the raw
                // Authorization value, with no scheme prefix.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", EndPoints.PEXELS_API_KEY);
                return headers;
            }
        };
        requestQueue.add(request);
    }
}
