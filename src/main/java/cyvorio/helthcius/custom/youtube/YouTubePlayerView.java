package cyvorio.helthcius.custom.youtube;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A YouTube video in a list row, 16:9 to its width. The embedded web player is a host service the
 * app can't have here, so the view keeps the video it is given and shows its thumbnail with a play
 * mark; playing opens the video's embed page (the given player URL with the video and its start
 * time) in whatever app on the device views it. The player's events go to the
 * YouTubeEventListener: onReady and onCued when bound, onPlay with the start second when played,
 * onStop when unbound after playing, onError when there is no video to play, and
 * onNativeNotSupported when no app can show it.
 */
public class YouTubePlayerView extends FrameLayout implements View.OnClickListener {

    private static final String THUMBNAIL_URL = "https://img.youtube.com/vi/%s/0.jpg";
    private static final Pattern TIME_PART = Pattern.compile("(\\d+)\\s*([hms]?)");

    private ImageView imgThumbnail;
    private ImageView imgPlay;

    private String videoId;
    private String playListId;
    private String playerUrl;
    private int startSecond;
    private YouTubeEventListener listener;
    private ImageLoader imageLoader;
    private boolean bound;
    private boolean played;

    public YouTubePlayerView(Context context) {
        super(context);
        init(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        imgThumbnail = new ImageView(context);
        imgThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgThumbnail, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imgPlay = new ImageView(context);
        imgPlay.setImageResource(android.R.drawable.ic_media_play);
        addView(imgPlay, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height the view takes the 16:9 height of its width.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (width > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets the video without a playlist. apiKey and webViewType choose the embedded web player,
     * which is not available here; fragment is the screen that holds the row.
     */
    public void initPlayer(String apiKey, String videoId, String playerUrl, int webViewType, YouTubeEventListener listener,
                           Fragment fragment, ImageLoader imageLoader, String startTime) {
        initPlayer(apiKey, videoId, playerUrl, webViewType, listener, fragment, imageLoader, null, startTime);
    }

    /**
     * Sets the video, or the playlist when there is no video id, and shows the video's thumbnail.
     * startTime is in seconds ("90") or in YouTube's form ("1m30s").
     */
    public void initPlayer(String apiKey, String videoId, String playerUrl, int webViewType, YouTubeEventListener listener,
                           Fragment fragment, ImageLoader imageLoader, String playListId, String startTime) {
        this.videoId = videoId != null ? videoId.trim() : null;
        this.playListId = playListId != null ? playListId.trim() : null;
        this.playerUrl = !TextUtils.isEmpty(playerUrl) ? playerUrl : "https://www.youtube.com/embed";
        this.startSecond = parseSeconds(startTime);
        this.listener = listener;
        this.imageLoader = imageLoader;
        this.bound = false;
        this.played = false;
        loadThumbnail();
    }

    private void loadThumbnail() {
        try {
            imgThumbnail.setImageDrawable(null);
            if (imageLoader == null || TextUtils.isEmpty(videoId)) {
                return;
            }
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = Math.max(1, width * 9 / 16);
            imageLoader.loadImage(imgThumbnail, String.format(Locale.ROOT, THUMBNAIL_URL, videoId), height, width);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Readies the player for the set video; with autoPlay it plays at once.
     */
    public void bindPlayer(boolean autoPlay) {
        bound = true;
        if (listener != null) {
            listener.onReady();
            listener.onCued();
        }
        if (autoPlay) {
            play();
        }
    }

    /**
     * Releases the player; the thumbnail stays.
     */
    public void unbindPlayer() {
        if (played && listener != null) {
            listener.onStop(startSecond, startSecond);
        }
        bound = false;
        played = false;
    }

    @Override
    public void onClick(View v) {
        if (!bound) {
            bindPlayer(true);
        } else {
            play();
        }
    }

    private void play() {
        String url = watchUrl();
        if (url == null) {
            if (listener != null) {
                listener.onError("No video to play");
            }
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            played = true;
            if (listener != null) {
                listener.onPlay(startSecond);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onNativeNotSupported();
            }
        }
    }

    /**
     * The embed page of the video (with its start) or of the playlist; null when neither is set.
     */
    private String watchUrl() {
        if (!TextUtils.isEmpty(videoId)) {
            String url = playerUrl + "/" + Uri.encode(videoId);
            if (startSecond > 0) {
                url += "?start=" + startSecond;
            }
            return url;
        }
        if (!TextUtils.isEmpty(playListId)) {
            return playerUrl + "?listType=playlist&list=" + Uri.encode(playListId);
        }
        return null;
    }

    /**
     * Seconds in "90", "1m30s" or "1h2m3s"; 0 for anything else.
     */
    private static int parseSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        int seconds = 0;
        Matcher matcher = TIME_PART.matcher(time.trim().toLowerCase(Locale.ROOT));
        while (matcher.find()) {
            try {
                int value = Integer.parseInt(matcher.group(1));
                String unit = matcher.group(2);
                if ("h".equals(unit)) {
                    seconds += value * 3600;
                } else if ("m".equals(unit)) {
                    seconds += value * 60;
                } else {
                    seconds += value;
                }
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return seconds;
    }
}
