// Small working replacement for the studio's UDID: a random UUID made on the first call, kept in SharedPreferences.
package com.common.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UDID {
    public static String getUDID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("UDID", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }
}
