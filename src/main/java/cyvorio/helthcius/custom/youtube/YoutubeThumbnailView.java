/*
 * A tappable 16:9 frame for a task's video: a centre-cropped thumbnail under a centred play icon.
 * loadVideo must come first; it stores the DAO and asks Picasso for the thumbnail of its video id.
 * onClick later sends that same stored DAO to YoutubeActivity, which plays it, and taps before
 * loadVideo do nothing.
 */
package cyvorio.helthcius.custom.youtube;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import cyvorio.helthcius.dao.TaskMediaDao;

import java.util.Locale;

/**
 * The thumbnail of a task's video with a play mark, 16:9 to its width. A tap opens the video in
 * YoutubeActivity.
 */
public class YoutubeThumbnailView extends FrameLayout implements View.OnClickListener {

    /**
     * The trimmed video id fills %s.
     */
    private static final String THUMBNAIL_URL = "https://img.youtube.com/vi/%s/0.jpg";

    private ImageView imgThumbnail;
    /**
     * Written by loadVideo and read by onClick; null makes taps do nothing.
     */
    private TaskMediaDao taskMediaDao;

    public YoutubeThumbnailView(Context context) {
        super(context);
        init(context);
    }

    public YoutubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YoutubeThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        imgThumbnail = new ImageView(context);
        imgThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgThumbnail, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imgPlay = new ImageView(context);
        imgPlay.setImageResource(android.R.drawable.ic_media_play);
        addView(imgPlay, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is kept; otherwise a width of 320 gives an exact height
        // of 180, and a width of 0 leaves the spec as it is.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (width > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Shows the thumbnail of the task's video. A playlist without a video id has no thumbnail,
     * only the play mark.
     */
    public void loadVideo(TaskMediaDao taskMediaDao) {
        this.taskMediaDao = taskMediaDao;
        try {
            // Clearing first keeps a reused view from showing the previous video's thumbnail while
            // loading, or for a playlist with no video id.
            imgThumbnail.setImageDrawable(null);
            if (taskMediaDao != null && !TextUtils.isEmpty(taskMediaDao.videoId)) {
                // Picasso loads in the background and sets the image when it arrives.
                Picasso.with(getContext())
                        .load(String.format(Locale.ROOT, THUMBNAIL_URL, taskMediaDao.videoId.trim()))
                        .into(imgThumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (taskMediaDao == null) {
            return;
        }
        Intent intent = new Intent(getContext(), YoutubeActivity.class);
        // TaskMediaDao travels as a Serializable extra under the key YoutubeActivity reads.
        intent.putExtra("taskMediaDao", taskMediaDao);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Rows inside a list open YoutubeActivity the same way as any other caller.
        getContext().startActivity(intent);
    }
}
