// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served here): a user of the
// local account store kept by the FirebaseAuth stand-in, with its attached providers, and ID
// tokens made fresh on request.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseUser implements UserInfo {

    private final FirebaseAuth auth;
    private final String uid;
    private final String email;
    final String password;
    final List<Provider> providers = new ArrayList<>();
    private String idToken;

    FirebaseUser(FirebaseAuth auth, String uid, String email, String password) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPhoneNumber() {
        for (Provider p : providers) {
            if (p.getPhoneNumber() != null) return p.getPhoneNumber();
        }
        return null;
    }

    public List<? extends UserInfo> getProviderData() {
        return new ArrayList<>(providers);
    }

    /** A new token when asked to refresh or when none was issued yet. */
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (idToken == null || forceRefresh) {
            idToken = uid + "." + UUID.randomUUID().toString().replace("-", "");
        }
        return Task.forResult(new GetTokenResult(idToken));
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }

    public Task<AuthResult> unlink(String providerId) {
        return auth.unlink(this, providerId);
    }

    Provider provider(String providerId) {
        for (Provider p : providers) {
            if (p.getProviderId().equals(providerId)) return p;
        }
        return null;
    }

    /** One provider entry: the provider's own id for the account (its token subject). */
    static final class Provider implements UserInfo {
        private final String providerId;
        private final String subject;
        private final String email;
        private final String phoneNumber;

        Provider(String providerId, String subject, String email, String phoneNumber) {
            this.providerId = providerId;
            this.subject = subject;
            this.email = email;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public String getUid() {
            return subject;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
