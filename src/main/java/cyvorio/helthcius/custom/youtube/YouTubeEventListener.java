package cyvorio.helthcius.custom.youtube;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * Events of a YouTubePlayerView's player. Times are in seconds.
 */
public interface YouTubeEventListener {

    void onReady();

    void onPlay(int currentSecond);

    void onPause(int currentSecond);

    void onStop(int startSecond, int currentSecond);

    void onBuffering(int progress, boolean isBuffering);

    /**
     * Optional: listeners that don't follow seeking leave it out.
     */
    default void onSeekTo(int seekSecond, int progress) {
    }

    void onCued();

    void onInitializationFailure(String error);

    void onError(String error);

    void onNativeNotSupported();

    void onFullScreen(boolean isFullScreen, YouTubePlayer youTubePlayer);
}
