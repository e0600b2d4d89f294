// Stand-in for Firebase Auth's FirebaseAuthException: a refused sign-in, sign-up or link, with
// Firebase's error code (ERROR_USER_NOT_FOUND, ERROR_WRONG_PASSWORD, ...).
package com.google.firebase.auth;

public class FirebaseAuthException extends com.google.firebase.FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
