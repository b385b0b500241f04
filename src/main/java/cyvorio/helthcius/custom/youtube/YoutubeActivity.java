/*
 * Opens a task's video full screen: reads the TaskMediaDao extra, builds a black vertical layout
 * in code with an optional label and a YouTubePlayerView, and hands the video id, playlist id and
 * start time to the player with a Picasso-backed ImageLoader. The player is bound without
 * autoplay, so it shows the thumbnail until tapped. onDestroy unbinds it, which resets its bound
 * and played state.
 */
package cyvorio.helthcius.custom.youtube;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cyvorio.helthcius.dao.TaskMediaDao;

/**
 * Shows the video of a task, given as the "taskMediaDao" extra, in a YouTubePlayerView with its
 * label above it. Without the extra the screen closes.
 */
public class YoutubeActivity extends AppCompatActivity {

    /**
     * Kept so onDestroy can reach it; stays null when onCreate returns before building the view.
     */
    private YouTubePlayerView youTubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The extra must be the Serializable TaskMediaDao that YoutubeThumbnailView puts under
            // this key.
            TaskMediaDao taskMediaDao = (TaskMediaDao) getIntent().getSerializableExtra("taskMediaDao");
            if (taskMediaDao == null) {
                finish();
                return;
            }
            LinearLayout llMain = new LinearLayout(this);
            llMain.setOrientation(LinearLayout.VERTICAL);
            llMain.setGravity(Gravity.CENTER);
            llMain.setBackgroundColor(Color.BLACK);

            if (!TextUtils.isEmpty(taskMediaDao.urlLabel)) {
                TextView txtLabel = new TextView(this);
                txtLabel.setText(taskMediaDao.urlLabel);
                txtLabel.setTextColor(Color.WHITE);
                txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                txtLabel.setGravity(Gravity.CENTER);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                txtLabel.setPadding(padding, padding, padding, padding);
                llMain.addView(txtLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            youTubePlayerView = new YouTubePlayerView(this);
            // WRAP_CONTENT gives the player a height that is not exact, so its onMeasure picks
            // 16:9 of the width.
            llMain.addView(youTubePlayerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setContentView(llMain);

            // The listener and fragment are null, so the player's events go nowhere.
            youTubePlayerView.initPlayer("youTubeId", taskMediaDao.videoId, "https://www.youtube.com/embed", 2, null, null,
                    new ImageLoader() {
                        @Override
                        public void loadImage(@NonNull ImageView imageView, @NonNull String url, int height, int width) {
                            // The player passes height before width, while Picasso's resize takes
                            // width first, hence the swapped order.
                            Picasso.with(imageView.getContext()).load(url).resize(width, height).centerCrop().into(imageView);
                        }
                    }, taskMediaDao.videoPlayListId, taskMediaDao.videoStartTime);
            // Without autoplay the user starts playback by tapping the view.
            youTubePlayerView.bindPlayer(false);
        } catch (Exception e) {
            // A failure leaves the screen open with whatever had been built.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (youTubePlayerView != null) {
            // Null when onCreate returned early or failed before creating the player.
            youTubePlayerView.unbindPlayer();
        }
        super.onDestroy();
    }
}
