package com.sendbird.android.sample.aimeo_member;

/**
 * Receiver of the results a chat model hands back to its screen.
 */
public interface ApiNotifyObserver {

    void update(Object object);
}
