// Stand-in for the studio's MoPub ads wrapper (an ad service, not rebuilt here): logs its setup.
package com.common.android.jni;

import android.content.Context;
import android.util.Log;

public class STMopubAds extends STAds {
    private static STMopubAds sInstance = null;

    public static void setup(Context context, boolean value) {
        Log.i("STMopubAds", "setup " + value);
        sInstance = new STMopubAds();
    }

    public static STMopubAds getInstance() {
        return sInstance;
    }
}
