/*
 * Shows a text feed rendered as HTML over a background image. The image address is Config's image
 * URL followed by the feed's backgroundImage. Text size is fitted to the view between 1 and 50 dip
 * in 1 dip steps, through the framework method on Android O and later and through TextViewCompat
 * before that. Touches go first to a GestureDetector. An upward fling of more than 50 px closes
 * the dialog, and every other fling is consumed with no effect. setValue relies on the views found
 * in the constructor.
 */
package cyvorio.helthcius.newsfeeds.fucntionality;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.widget.TextViewCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.FeedBackgroundDetailsDao;
import cyvorio.helthcius.utility.TextUtility;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringEscapeUtils;

public class ImageTextFeedDialogue extends Dialog implements GestureDetector.OnGestureListener, Observer {

    private ImageView imgFeedText;
    private TextView txtFeedText;
    private Context context;
    private GestureDetector mDetector; // Detects fling gestures

    public ImageTextFeedDialogue(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.image_text_feed_dialogue);

            imgFeedText = findViewById(R.id.imgFeedText);
            txtFeedText = findViewById(R.id.txtFeedText);
            mDetector = new GestureDetector(context, this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                txtFeedText.setAutoSizeTextTypeUniformWithConfiguration(1, 50, 1, TypedValue.COMPLEX_UNIT_DIP);
            }else
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtFeedText, 1, 50, 1, TypedValue.COMPLEX_UNIT_DIP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    /**
     * Only Resources.NotFoundException is caught here, so other exceptions, such as one from a
     * null feedBackgroundDetailsDao, reach the caller.
     */
    public void setValue(String FeedDescription, final FeedBackgroundDetailsDao feedBackgroundDetailsDao) {

        try {
            // format inserts the text as an argument, so any % signs in it are kept as written.
            // FeedDescription must not
            // be null. unescapeJava reverses the escaping used when the text is stored, and then
            // the HTML is rendered.
            txtFeedText.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(String.format("%s", FeedDescription))));
            txtFeedText.setTextColor(TextUtility.getTextFeedColor(context, feedBackgroundDetailsDao.foregroundColor));
            // The base URL and backgroundImage are joined with no separator added between them.
            Util.setImageWithPiccaso(context, Config.getImageUrl() + feedBackgroundDetailsDao.backgroundImage, imgFeedText);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector consumes the event, the dialog's own touch handling is skipped.
        if (mDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Not claiming the down event lets it fall through to the dialog's default onTouchEvent.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2,
                           float velocityX, float velocityY) {
        // Y grows downward, so a start below the end is an upward fling, e.g. start 600 and end
        // 500 gives 100, which is over 50 and dismisses.
        if (event1.getY() - event2.getY() > 50) {
            dismiss(); // down to top
            return true;
        }
        // Downward, left and right flings are consumed without action, as is any fling of 50 px or
        // less.
        if (event2.getY() - event1.getY() > 50) {
            return true;
        } else if (event1.getX() - event2.getX() > 50) {
            return true;
        } else if (event2.getX() - event1.getX() > 50) {
            return true;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Scrolls are not consumed.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
