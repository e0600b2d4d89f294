// Stand-in for Firebase Cloud Messaging (the served firebase-messaging 26 no longer has the ktx
// API the code calls, and its token comes from Google's servers, which cannot be reached). The
// push token is made once per app process; no pushes arrive.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");
        }
        return Task.forResult(token);
    }

}
