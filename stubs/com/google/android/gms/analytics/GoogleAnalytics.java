// Stand-in for Google Play services' Analytics (a service, not rebuilt here): logs each tracker it makes.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        // A new instance on each call, unlike Play services' singleton.
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        Log.i("GoogleAnalytics", "newTracker " + trackingId);
        return new Tracker();
    }
}
