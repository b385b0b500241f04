/*
 * Draws a circular image inside a progress ring within a square frame, with methods to set the
 * image, ring color, tint and progress. Callers give progress as a percentage, which setProgress
 * divides by 100 for the ring, so 60 becomes 0.6. The image can come from a bitmap, a resource or
 * a URL loaded by Picasso.
 */
package cyvorio.helthcius.aimeoV2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import flepsik.github.com.progress_ring.ProgressRingView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.SquaredFrameLayout;

public class ProgressImageView extends SquaredFrameLayout {

    private ProgressRingView progressView;
    public static final int REQUEST_IMAGE = 1001;
    private CircularImageView progressImageView;
    private Context context;

    public ProgressImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ProgressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ProgressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The RelativeLayout params use full width and wrap content. The setImageUrl(null) call has no
     * effect because of the empty check.
     */
    private void init() {
        super.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.progress_image_view, this, true);
            progressView = findViewById(R.id.progressView);
            progressImageView = findViewById(R.id.proImageView);
            setImageUrl(null);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Takes a color string for Color.parseColor; a null or unparsable value throws a
     * RuntimeException and falls back to highlight_green.
     */
    public void setColor(String col) {
        try {
            progressView.setProgressColor(Color.parseColor(col));
        } catch (RuntimeException e) {
            progressView.setProgressColor(context.getResources().getColor(R.color.highlight_green));
        }
    }

    /**
     * Takes a color resource id. SRC_ATOP paints the color over the image while keeping its
     * transparency.
     */
    public void setColorFilter(int colorId){
        progressImageView.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_ATOP);
    }

    public void setImageBitmap(Bitmap bitmap) {
        progressImageView.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        progressImageView.setImageResource(resId);
    }

    /**
     * A null or empty URL leaves the current image in place. The account icon shows while loading
     * and after a failed load.
     */
    public void setImageUrl(String imgUrl) {
        if(!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(context).load(imgUrl).error(R.mipmap.account).placeholder(R.mipmap.account).into(progressImageView);
        }
    }

    public void setProgress(float v) {
      progressView.setProgress(v/100);
    }

    /**
     * Takes a color resource id, not a color value. MULTIPLY blends it with the image's own
     * colors.
     */
    public void setTintColor(int color) {
        progressImageView.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY);
    }
}
