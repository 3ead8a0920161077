// Stand-in for Google Play services' App Indexing action (a service, not rebuilt here): holds its values.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {
    private final String text;

    private Action(String text) {
        this.text = text;
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action(type + " " + name + " " + webUrl + " " + appUri);
    }

    @Override
    public String toString() {
        return text;
    }
}
