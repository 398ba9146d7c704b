// Stand-in for Firebase Instance ID, because the Firebase cloud service cannot be had here.
// The token is made once per process and is the same for every caller.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return TOKEN;
    }

    /** When set (by tests), getInstanceId() fails with it, as the service does when it cannot be reached. */
    public static Exception failure;

    /** An already complete task holding the token, or failed with {@link #failure}. */
    public Task<InstanceIdResult> getInstanceId() {
        return failure == null ? Tasks.forResult(new InstanceIdResult(TOKEN)) : Tasks.forException(failure);
    }
}
