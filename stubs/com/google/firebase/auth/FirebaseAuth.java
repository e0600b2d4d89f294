// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served, and Google's servers
// cannot be reached): a working account store kept in this process. E-mail/password accounts,
// Google, Facebook and phone credentials (one account per provider token), linking and unlinking
// providers, the current user and sign-out behave as Firebase's do; errors carry Firebase's codes.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<FirebaseUser> accounts = new ArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The auth instance of the given app; the stand-in has only the default app. */
    public static FirebaseAuth getInstance(com.google.firebase.FirebaseApp app) {
        // The app argument is ignored and the one shared instance is returned; Firebase keeps a
        // separate auth instance for each app.
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // An empty or null email or password only yields ERROR_USER_NOT_FOUND or
        // ERROR_WRONG_PASSWORD here; Firebase throws IllegalArgumentException for these before any
        // task is made.
        FirebaseUser user = byEmail(email);
        if (user == null) {
            return Task.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier."));
        }
        if (user.password == null || !user.password.equals(password)) {
            return Task.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        currentUser = user;
        return Task.forResult(new AuthResult(user));
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (byEmail(email) != null) {
            return Task.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        // Any email and password are accepted; Firebase would refuse a malformed email
        // (ERROR_INVALID_EMAIL) or a password under six characters (ERROR_WEAK_PASSWORD).
        FirebaseUser user = new FirebaseUser(this, newUid(), email, password);
        user.providers.add(new FirebaseUser.Provider("password", email, email, null));
        accounts.add(user);
        currentUser = user;
        return Task.forResult(new AuthResult(user));
    }

    /** Signs in the account holding this provider token, creating it on first use. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!verified(credential)) return invalidCode();
        // Google and Facebook tokens are not checked with their provider; any token string is
        // taken as the account key.
        FirebaseUser user = byProvider(credential);
        if (user == null) {
            user = new FirebaseUser(this, newUid(), null, null);
            user.providers.add(new FirebaseUser.Provider(credential.getProvider(), credential.getToken(), null, credential.getPhoneNumber()));
            accounts.add(user);
        }
        currentUser = user;
        return Task.forResult(new AuthResult(user));
    }

    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        if (!verified(credential)) return invalidCode();
        FirebaseUser holder = byProvider(credential);
        if (holder != null) {
            return Task.forException(new FirebaseAuthException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account."));
        }
        if (user.provider(credential.getProvider()) != null) {
            return Task.forException(new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                    "User has already been linked to the given provider."));
        }
        user.providers.add(new FirebaseUser.Provider(credential.getProvider(), credential.getToken(), null, credential.getPhoneNumber()));
        return Task.forResult(new AuthResult(user));
    }

    synchronized Task<AuthResult> unlink(FirebaseUser user, String providerId) {
        FirebaseUser.Provider p = user.provider(providerId);
        if (p == null) {
            return Task.forException(new FirebaseAuthException("ERROR_NO_SUCH_PROVIDER",
                    "User was not linked to an account with the given provider."));
        }
        user.providers.remove(p);
        return Task.forResult(new AuthResult(user));
    }

    private FirebaseUser byEmail(String email) {
        for (FirebaseUser u : accounts) {
            if (email != null && email.equals(u.getEmail())) return u;
        }
        return null;
    }

    private FirebaseUser byProvider(AuthCredential credential) {
        for (FirebaseUser u : accounts) {
            FirebaseUser.Provider p = u.provider(credential.getProvider());
            if (p != null && p.getUid().equals(credential.getToken())) return u;
        }
        return null;
    }

    /** A phone credential counts only with the code sent for it. */
    private static boolean verified(AuthCredential credential) {
        return !(credential instanceof PhoneAuthCredential) || ((PhoneAuthCredential) credential).isVerified();
    }

    private static Task<AuthResult> invalidCode() {
        return Task.forException(new FirebaseAuthException("ERROR_INVALID_VERIFICATION_CODE",
                "The sms verification code used to create the phone auth credential is invalid."));
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
