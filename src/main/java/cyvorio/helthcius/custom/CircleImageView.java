package cyvorio.helthcius.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;

/**
 * Round user picture that loads itself from a URL. The account icon stands in while loading and
 * when the image can't be had.
 */
public class CircleImageView extends CircularImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadUrl(String url) {
        try {
            Picasso.with(getContext()).load(url).placeholder(R.mipmap.account).error(R.mipmap.account).into(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
