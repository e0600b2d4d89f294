// Stand-in for Firebase Auth's PhoneAuthProvider (firebase-auth is not served and no SMS can be
// sent here): verifyPhoneNumber checks the number is in E.164 form, makes a six-digit code for it
// and answers onCodeSent; the code is the text message that would have gone out, readable through
// sentCode (as a test reads a phone's inbox). A credential signs in only with that code, within
// the timeout.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {

    public static final String PROVIDER_ID = "phone";

    private static final Map<String, Sent> SENT = new HashMap<>();
    private static final Map<String, String> LAST_CODE = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class Sent {
        final String phoneNumber;
        final String code;
        final long expires;

        Sent(String phoneNumber, String code, long expires) {
            this.phoneNumber = phoneNumber;
            this.code = code;
            this.expires = expires;
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        Handler main = new Handler(Looper.getMainLooper());
        String number = options.phoneNumber;
        if (number == null || !number.matches("\\+[1-9][0-9]{6,14}")) {
            main.post(() -> options.callbacks.onVerificationFailed(new FirebaseAuthException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        synchronized (SENT) {
            SENT.put(verificationId, new Sent(number, code, System.currentTimeMillis() + options.timeoutMillis));
            LAST_CODE.put(number, code);
        }
        Log.d("PhoneAuthProvider", "code for " + number + " sent");
        main.post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        Sent sent;
        synchronized (SENT) {
            sent = SENT.get(verificationId);
        }
        return new PhoneAuthCredential(sent != null ? sent.phoneNumber : "", verificationId, smsCode);
    }

    /** The last code sent to phoneNumber: the text message a user would read. */
    public static String sentCode(String phoneNumber) {
        synchronized (SENT) {
            return LAST_CODE.get(phoneNumber);
        }
    }

    static boolean matches(String verificationId, String phoneNumber, String code) {
        synchronized (SENT) {
            Sent sent = SENT.get(verificationId);
            return sent != null && sent.phoneNumber.equals(phoneNumber) && sent.code.equals(code)
                    && System.currentTimeMillis() <= sent.expires;
        }
    }
}
