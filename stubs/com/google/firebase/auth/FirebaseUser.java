// Stand-in for Firebase Auth's FirebaseUser (Firebase is not served here): a signed-in account.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * No getEmail here, unlike Firebase's.
 */
public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    // No mail leaves this machine: the verification mail counts as sent.
    public Task<Void> sendEmailVerification() {
        return Tasks.forResult(null);
    }
}
