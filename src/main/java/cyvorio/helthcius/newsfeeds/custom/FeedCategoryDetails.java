/*
 * A compound row view that shows one feed parameter as a category icon, its display name and a
 * background in the category's colour. Every constructor stores the context and inflates the same
 * layout through init. displayParameterData then fills the views and keeps the parameter so the
 * forward arrow can pass it on. The arrow is shown and handled only when the hosting context is a
 * MemberHomeActivity, which receives the parameter through goToFeedToParameter.
 */
package cyvorio.helthcius.newsfeeds.custom;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.dao.news_feed.FeedParameterDetails;
import cyvorio.helthcius.utility.Util;

public class FeedCategoryDetails extends LinearLayout implements View.OnClickListener {


    /**
     * Kept to test which activity hosts the row and to resolve category icons.
     */
    private Context context;
    private LinearLayout llDetailsBackground;
    private ImageView imgCategoryIcon;
    private TextView txtParameterName;
    private ImageView imgParameterForward;
    /**
     * Null until displayParameterData runs, so a click before that passes null on.
     */
    private FeedParameterDetails parameter;

    public FeedCategoryDetails(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public FeedCategoryDetails(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public FeedCategoryDetails(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout
     * and the findViewById calls can find them. If anything throws, it is logged and the later
     * fields stay null.
     */
    private void init(Context context) {

        try {

            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.feed_parameter_details, this, true);
            llDetailsBackground = (LinearLayout) this.findViewById(R.id.llDetailsBackground);
            imgCategoryIcon = (ImageView) this.findViewById(R.id.imgCategoryIcon);
            txtParameterName = (TextView) this.findViewById(R.id.txtParameterName);
            imgParameterForward = (ImageView) this.findViewById(R.id.imgParameterForward);
            imgParameterForward.setOnClickListener(this);
            // The arrow is hidden by default and shown below only inside MemberHomeActivity, so no
            // other host ever gets its clicks.
            imgParameterForward.setVisibility(View.GONE);

            if (context instanceof MemberHomeActivity) {
                imgParameterForward.setVisibility(View.VISIBLE);
            }


        } catch (Exception r) {
            r.printStackTrace();
        }


    }

    /**
     * Must run after init. categoryColor has to be a string that Color.parseColor accepts, such as
     * "#FF5722"; otherwise its exception reaches the caller, since nothing here catches it.
     */
    public void displayParameterData(FeedParameterDetails feedParameterDetails) {
        parameter = feedParameterDetails;

        imgCategoryIcon.setImageResource(Util.getCategoryIcons(context, feedParameterDetails.category));
        txtParameterName.setText(feedParameterDetails.displayName);
        llDetailsBackground.setBackgroundColor(Color.parseColor(feedParameterDetails.categoryColor));

    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.imgParameterForward:
                // The instanceof test guards the cast, so a click in any other host is ignored.
                if (context instanceof MemberHomeActivity) {
                    ((MemberHomeActivity) context).goToFeedToParameter(parameter);
                }


                break;
        }
    }
}
