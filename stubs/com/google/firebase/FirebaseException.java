// Stand-in for Firebase's FirebaseException (the Firebase SDK is not served here): the base of the
// errors the Firebase stand-ins report.
package com.google.firebase;

public class FirebaseException extends RuntimeException {

    public FirebaseException(String message) {
        super(message);
    }
}
