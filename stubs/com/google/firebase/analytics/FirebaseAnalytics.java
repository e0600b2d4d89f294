// Stand-in for Google Analytics for Firebase (firebase-analytics is not served, and Google's
// servers cannot be reached): events go to the log (tag
// "FirebaseAnalytics") instead of being uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final String packageName;

    private FirebaseAnalytics(String packageName) {
        this.packageName = packageName;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics(context.getPackageName());
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, packageName + " event " + name + " " + params);
    }
}
