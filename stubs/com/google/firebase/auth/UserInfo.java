// Stand-in for Firebase Auth's UserInfo: one sign-in provider attached to a user.
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getEmail();

    String getPhoneNumber();
}
