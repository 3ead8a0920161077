// Stand-in for the studio's start-up news from its server (not rebuilt here): logs each call.
package com.common.android.newsblast;

import android.app.Activity;
import android.util.Log;

public class NewsBlast {
    private static final String TAG = "NewsBlast";

    public NewsBlast(Activity activity, int value) {
        Log.i(TAG, "NewsBlast " + value);
    }

    public void doNewsBlast() {
        Log.i(TAG, "doNewsBlast");
    }
}
