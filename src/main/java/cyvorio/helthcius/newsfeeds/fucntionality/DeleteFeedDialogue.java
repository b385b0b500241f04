/*
 * Collects a note and a notify-all flag for one feed row. The constructor sizes a borderless
 * window to 90% of screen width. Submit closes the dialog, writes the note Java-escaped into the
 * row's description and the flag into isNotifyAll, then hands the row to the CallBack with code 0.
 * setCallBack must be called before submit. If it is not, the null callback throws a
 * NullPointerException, which is caught and printed after the row has already been changed.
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
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;

import org.apache.commons.lang3.StringEscapeUtils;

public class DeleteFeedDialogue extends Dialog implements View.OnClickListener {

    private EditText etFeedDescription;
    private CheckBox chkNotifyAll;
    private TextView btnSubmit;
    private ImageView imgDismiss;
    private Context context;
    private FeedListRowDao feedListRowDao;
    /**
     * Must be set before submit is pressed.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    public DeleteFeedDialogue(Context context, FeedListRowDao feedListRowDao) {
        super(context);
        this.context = context;
        this.feedListRowDao = feedListRowDao;

        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.delete_feed_dialogue);
            int dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
            int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setLayout(dialogWidth, dialogHeight);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            etFeedDescription = findViewById(R.id.etFeedDescription);
            chkNotifyAll = findViewById(R.id.chkNotifyAll);
            btnSubmit = findViewById(R.id.btnSubmit);
            imgDismiss = findViewById(R.id.imgDismiss);
            imgDismiss.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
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

                case R.id.btnSubmit:
                    // The dialog closes before the row is written, so a failure below still leaves
                    // it closed.
                    dismiss();
                    // A newline in the note is stored as the two characters \n.
                    feedListRowDao.description = StringEscapeUtils.escapeJava(etFeedDescription.getText().toString());
                    feedListRowDao.isNotifyAll = chkNotifyAll.isChecked();
                    // 0 is the only code this dialog sends, and the row object itself is the
                    // payload.
                    callBack.callBack(0, feedListRowDao);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
