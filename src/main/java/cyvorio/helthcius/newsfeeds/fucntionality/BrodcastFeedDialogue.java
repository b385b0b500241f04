/*
 * Edits one feed row in place and then passes it to the host screen. The constructor builds a
 * borderless window at 90% of screen width and captions it with the poster's name. Only the share
 * button changes the row. The host is found by casting the dialog's Context, so it must be built
 * from NewsFeedDetailsActivity or NewsFeedsListActivity. Any other Context makes the cast throw,
 * which is caught and printed after the dialog has already closed.
 */
package cyvorio.helthcius.newsfeeds.fucntionality;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.newsfeeds.NewsFeedDetailsActivity;
import cyvorio.helthcius.newsfeeds.NewsFeedsListActivity;
import cyvorio.helthcius.utility.Util;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Collects a message, a notify-all flag and, except for role "1", star points. Writes them into
 * the feed row and hands the row to NewsFeedsListActivity, or NewsFeedDetailsActivity, to broadcast.
 */
public class BrodcastFeedDialogue extends Dialog implements View.OnClickListener {

    private EditText etFeedDescription,etStarPoint;
    private CheckBox chkNotifyAll;
    private TextView btnShare, txtBroadcastBy;
    private ImageView imgDismiss;
    private Context context;
    /**
     * The caller's own row, not a copy. Share writes notifyUsers, stars and one description field
     * into it.
     */
    private FeedListRowDao feedListRowDao;
    private LinearLayout llStarPoint;

    public BrodcastFeedDialogue(Context context, FeedListRowDao feedListRowDao) {
        super(context);
        this.context = context;
        this.feedListRowDao = feedListRowDao;

        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.brodcast_feed_dialogue);
            // On a 720 px wide display this gives 648 px. The height follows the content.
            int dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
            int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setLayout(dialogWidth, dialogHeight);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            etFeedDescription = findViewById(R.id.etFeedDescription);
            chkNotifyAll = findViewById(R.id.chkNotifyAll);
            btnShare = findViewById(R.id.btnShare);
            imgDismiss = findViewById(R.id.imgDismiss);
            txtBroadcastBy = findViewById(R.id.txtBroadcastBy);
            etStarPoint=findViewById(R.id.etStarPoint);
            llStarPoint=findViewById(R.id.llStarPoint);
            btnShare.setOnClickListener(this);
            imgDismiss.setOnClickListener(this);
            // postedBy is shown with the first letter of each word in capitals, after the
            // broadcast_by caption.
            txtBroadcastBy.setText(context.getString(R.string.broadcast_by) + " " + Util.allFirstLaterCaps(feedListRowDao.postedBy));
            // Role "1" gets no star field. onClick also skips reading it for that role, so the row
            // keeps its stars value.
            if("1".equalsIgnoreCase(Config.getPartyRole())){
                llStarPoint.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.imgDismiss:
                    dismiss();
                    break;
                case R.id.btnShare:
                    // The dialog is dismissed only once the star points have been read, so
                    // invalid input keeps it open for correction.
                    feedListRowDao.notifyUsers = chkNotifyAll.isChecked();
                    // An empty field leaves stars as it was.
                    if(!"1".equalsIgnoreCase(Config.getPartyRole()) && etStarPoint.getText().toString().length()>0){
                        // Non-numeric input makes parseLong throw. The field is marked and the
                        // dialog stays open.
                        try {
                            // A value outside the long range also throws NumberFormatException and
                            // is handled the same way, while a leading minus is accepted, e.g.
                            // "-5" gives -5.
                            feedListRowDao.stars=Long.parseLong(etStarPoint.getText().toString());
                        } catch (NumberFormatException e) {
                            etStarPoint.setError("Enter a whole number");
                            etStarPoint.requestFocus();
                            return;
                        }
                    }
                    dismiss();
                    // Text feeds keep the raw text in textDescription. Others store a Java-escaped
                    // description, e.g. a newline becomes the two characters \n.
                    if ("text".equalsIgnoreCase(feedListRowDao.feedType))
                        feedListRowDao.textDescription = etFeedDescription.getText().toString();
                    else
                        feedListRowDao.description = StringEscapeUtils.escapeJava(etFeedDescription.getText().toString());
                    // Only NewsFeedDetailsActivity is checked. Every other Context is cast to
                    // NewsFeedsListActivity.
                    if (context instanceof NewsFeedDetailsActivity)
                        ((NewsFeedDetailsActivity) context).broadcastFeed(feedListRowDao);
                    else
                        ((NewsFeedsListActivity) context).broadcastFeed(feedListRowDao);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
