// Stand-in for Firebase's FirebaseInstanceId (no support-library version is served): holds no push token until one is set.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The push token, or null while none has been set. */
    public String getToken() {
        return token;
    }

    /** Sets the token that getToken() gives from now on (null clears it). */
    public void setToken(String token) {
        this.token = token;
    }
}
