// Stand-in for the Sendbird Android SDK v3 (not served by any registry): no connection is ever open, and each call answers its handler
// on the main thread with a SendBirdException saying the service is not there.
package com.sendbird.android;

import android.os.Handler;
import android.os.Looper;

public final class SendBird {

    public enum ConnectionState {
        OPEN, CLOSED
    }

    public enum PushTokenRegistrationStatus {
        ERROR
    }

    public interface RegisterPushTokenWithStatusHandler {
        void onRegistered(PushTokenRegistrationStatus status, SendBirdException e);
    }

    private SendBird() {
    }

    public static ConnectionState getConnectionState() {
        return ConnectionState.CLOSED;
    }

    public static void registerPushTokenForCurrentUser(String token, final RegisterPushTokenWithStatusHandler handler) {
        if (handler == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.onRegistered(PushTokenRegistrationStatus.ERROR, SendBirdException.serviceUnavailable());
            }
        });
    }

    static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
