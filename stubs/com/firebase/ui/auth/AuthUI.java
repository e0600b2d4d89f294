// Stand-in for FirebaseUI Auth's AuthUI (not served): its sign-out ends the Firebase session and
// the Facebook login, as the real one does (Google's session lives only in the Google Sign-In
// stand-in's result, so there is nothing more to end).
package com.firebase.ui.auth;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        return Task.forResult(null);
    }
}
