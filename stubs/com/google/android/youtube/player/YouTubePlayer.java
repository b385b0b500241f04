// Stand-in for the YouTube Android Player API (a manual jar download, not served by any registry): the player interface.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    void setFullscreen(boolean fullscreen);
}
