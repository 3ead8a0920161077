// Stand-in for Google Play services' App Indexing (a service, not rebuilt here): logs each action started or ended.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {
    /**
     * Here this is a String, not an Api.
     */
    public static final String API = "AppIndex.API";

    public static class AppIndexApi {
        public static void start(GoogleApiClient client, Action action) {
            Log.i("AppIndexApi", "start " + action);
        }

        public static void end(GoogleApiClient client, Action action) {
            Log.i("AppIndexApi", "end " + action);
        }
    }
}
