// Stand-in for Firebase Auth's PhoneAuthCredential (firebase-auth is not served here): a phone
// number proven by the code the PhoneAuthProvider stand-in sent to it. Its account token is the
// phone number itself, so one number is one account.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String phoneNumber, String verificationId, String smsCode) {
        super(PhoneAuthProvider.PROVIDER_ID, phoneNumber);
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    @Override
    String getPhoneNumber() {
        return getToken();
    }

    /** True when the code is the one sent for this verification. */
    boolean isVerified() {
        return PhoneAuthProvider.matches(verificationId, getToken(), smsCode);
    }
}
