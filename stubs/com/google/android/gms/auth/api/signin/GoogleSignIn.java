// Stand-in for Google Sign-In's GoogleSignIn entry point (play-services-auth is not served).
// The picker's answer is read from the result intent: EXTRA_ID, EXTRA_EMAIL and EXTRA_ID_TOKEN;
// without an ID token the sign-in counts as cancelled (ApiException 12501), as when the user
// backs out of Google's picker.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static final String EXTRA_ID = "googleSignInAccount.id";
    public static final String EXTRA_EMAIL = "googleSignInAccount.email";
    public static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";

    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        return Task.forResult(new GoogleSignInAccount(
                data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_EMAIL), idToken));
    }
}
