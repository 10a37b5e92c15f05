// Stand-in for Firebase Instance ID's FirebaseInstanceId, whose servers can't be reached here:
// one instance a process, holding the token that FirebaseInstanceIdService issued last.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The token issued last, null before any. */
    public String getToken() {
        return token;
    }

    void setToken(String token) {
        this.token = token;
    }
}
