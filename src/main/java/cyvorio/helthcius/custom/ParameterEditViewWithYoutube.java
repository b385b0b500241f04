/*
 * A compound view that shows an edit icon. Tapping the icon opens a small popup naming who last
 * edited the value, or a generic "edited" line, and the popup closes itself after 1.5 seconds. The
 * editor name is read only when the popup is built, so setEditedBy must be called before the tap
 * for the name to appear.
 */
package cyvorio.helthcius.custom;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import cyvorio.helthcius.R;

public class ParameterEditViewWithYoutube extends LinearLayout implements View.OnClickListener {

    private ImageView imgParameterEdit;
    /** YouTube video id */
    private String videoId;
    private String videoPlayListId;
    private String reportedBy;
    /**
     * Kept from construction because onClick needs it to theme the popup and look up strings.
     */
    private Context context;

    public ParameterEditViewWithYoutube(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ParameterEditViewWithYoutube(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ParameterEditViewWithYoutube(Context context) {
        super(context);
        init(context);
    }

    /**
     * All three constructors share this setup. Any failure here is only printed, so if it fails
     * before the click listener is attached, taps on the icon do nothing.
     */
    private void init(Context context) {
        super.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        try {
            this.context = context;
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.parameter_edit_view_raw, this, true);
            imgParameterEdit = (ImageView) findViewById(R.id.imgParameterEdit);
            imgParameterEdit.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgParameterEdit: {

                int[] location = new int[2];

                imgParameterEdit.getLocationOnScreen(location);
                // Wrapping the context applies the popup style to the menu without changing the
                // host's theme.
                Context wrapper = new ContextThemeWrapper(context, R.style.MyPopupOtherStyle);
                final PopupMenu popupMenu = new PopupMenu(wrapper, this.imgParameterEdit);

                // A null or empty name shows the generic text. Otherwise the item reads "<last
                // edited by text> <name>". The menu has a single item and no click handling.
                if (!TextUtils.isEmpty(reportedBy)) {
                    popupMenu.getMenu().add(context.getString(R.string.last_edited_by) + " " + reportedBy);
                }else {
                    popupMenu.getMenu().add(context.getString(R.string.edited));
                }

                popupMenu.show();

                // hide the popup again after a short delay
                final Handler handler = new Handler();
                // The Handler posts to the looper of the thread that handles the click, so the
                // dismiss runs 1500 ms later on that same thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupMenu.dismiss();
                    }
                }, 1500);
            }
        }
    }

    /**
     * Only stores the name; an open popup is not updated, and the next tap picks it up.
     */
    public void setEditedBy(String reportedBy){
        this.reportedBy=reportedBy;
    }


    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPlayListId(String videoPlayListId) {
        this.videoPlayListId = videoPlayListId;
    }
}
