// Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served here): a provider id
// and the token that identifies the provider's account (Google ID token, Facebook access token,
// phone number).
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    String getToken() {
        return token;
    }

    /** The phone number a phone credential proves; other credentials have none. */
    String getPhoneNumber() {
        return null;
    }
}
