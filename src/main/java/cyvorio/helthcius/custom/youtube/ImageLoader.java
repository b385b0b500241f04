package cyvorio.helthcius.custom.youtube;

import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * Loads a picture into an ImageView for YouTubePlayerView, which leaves the image library to its
 * users. The size is given as height, then width, in pixels.
 */
public interface ImageLoader {

    void loadImage(@NonNull ImageView imageView, @NonNull String url, int height, int width);
}
