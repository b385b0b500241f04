// Stand-in for the Sendbird Android SDK v3 (not served by any registry): channels can't be made without the service, so
// creation answers its handler with no channel and a SendBirdException.
package com.sendbird.android;

import java.io.File;
import java.util.List;

public class GroupChannel {

    public interface GroupChannelCreateHandler {
        void onResult(GroupChannel groupChannel, SendBirdException e);
    }

    private final String url;

    private GroupChannel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static void createChannelWithUserIds(List<String> userIds, boolean isDistinct, String name,
            File coverImage, String data, String customType, final GroupChannelCreateHandler handler) {
        if (handler == null) {
            return;
        }
        SendBird.runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.onResult(null, SendBirdException.serviceUnavailable());
            }
        });
    }
}
