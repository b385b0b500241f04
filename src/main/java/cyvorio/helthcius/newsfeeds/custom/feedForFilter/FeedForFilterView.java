/*
 * Shows which managers the feed is filtered to and lets the user change them. For party role "9"
 * it reads the selection stored in Config, sets isSelected on the matching entries of Config's
 * managers list and shows their names joined by commas, or "All" when none match. For any other
 * role the whole view is hidden. Tapping the filter button opens MDMemberListDialog over that list
 * with this view as its CallBack. The dialog's answer replaces the selection, rebuilds the label
 * and is passed on to any CallBack set through setCallBack.
 */
package cyvorio.helthcius.newsfeeds.custom.feedForFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.mdViewUpload.CallBack;
import cyvorio.helthcius.mdViewUpload.MDMemberListDialog;
import cyvorio.helthcius.mdViewUpload.MDViewUploadTeamDao;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;

import java.util.ArrayList;

public class FeedForFilterView extends RelativeLayout implements View.OnClickListener, CallBack {
    private TextView txtFeedFor, txtFilterFor;
    private RelativeLayout rlBtnFilter;
    private Context context;
    /**
     * Ids of the chosen managers. The first label refresh replaces this with Config's stored list,
     * and callBack rewrites it in place after that; getSelectedManagers returns this same list,
     * not a copy.
     */
    ArrayList<String> selectedManagerIds = new ArrayList<>();
    /**
     * Set after the first read of Config's stored list, or after the dialog answers, so a later
     * refresh never brings the stored choice back.
     */
    private boolean storedSelectionLoaded;
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    public FeedForFilterView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }


    public FeedForFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public FeedForFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.feed_for_filter, this, true);
            txtFeedFor = findViewById(R.id.txtFeedFor);
            txtFilterFor = findViewById(R.id.txtFilterFor);
            rlBtnFilter = findViewById(R.id.rlBtnFilter);

            rlBtnFilter.setOnClickListener(this);
            // Only role "9" sees the filter, and its label is filled at once from the stored
            // selection.
            if ("9".equalsIgnoreCase(Config.getPartyRole())) {
                setSelectedManager();
            } else {
                setVisibility(GONE);
            }
            // On the post-create screen the caption reads post_for instead of feed_for.
            if (context instanceof NewsFeedCreateActivity)
                txtFeedFor.setText(context.getString(R.string.post_for));
            else
                txtFeedFor.setText(context.getString(R.string.feed_for));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the label and returns Config's managers list with isSelected set on each entry
     * whose id is in the selection, so the dialog opens with those entries ticked. Entries outside
     * the selection are not cleared. Returns null if anything throws.
     */
    private ArrayList<MDViewUploadTeamDao> setSelectedManager() {
        try {
            StringBuilder managerName = new StringBuilder();
            ArrayList<MDViewUploadTeamDao> teamList = Config.getManagersList();
            // Config's stored list is read only once, before any selection is made here. After
            // that the current selection is kept as is, even when empty.
            if (!storedSelectionLoaded) {
                selectedManagerIds = Config.getSelectedManagersList();
                storedSelectionLoaded = true;
            }
            if (teamList != null && selectedManagerIds != null && selectedManagerIds.size() > 0) {
                for (MDViewUploadTeamDao md : teamList) {
                    if (selectedManagerIds.contains(md.id)) {
                        md.isSelected = true;
                        managerName.append(md.name).append(", ");
                    }
                }
            }
            String s = managerName.toString();
            // Names A and B give "A, B, ", and cutting at the last comma leaves "A, B".
            if (s != null && s.length() > 0) {
                if (s.contains(",")) {
                    s = s.trim().substring(0, s.lastIndexOf(","));
                }
            } else
                s = "All";

            txtFilterFor.setText(s);
            return teamList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes every entry the dialog returns as selected, replaces the old ids with theirs, rebuilds
     * the label and then forwards the same type and response.
     */
    @Override
    public void callBack(String type, Object response) {
        try {
            if (selectedManagerIds == null)
                selectedManagerIds = new ArrayList<>();
            storedSelectionLoaded = true;
            selectedManagerIds.clear();
            // response must be an ArrayList of MDViewUploadTeamDao. Anything else throws
            // ClassCastException, which is only printed, and it leaves the selection already
            // cleared and the label unchanged.
            for (MDViewUploadTeamDao obj : ((ArrayList<MDViewUploadTeamDao>) response)) {
                obj.isSelected = true;
                selectedManagerIds.add(obj.id);
            }
            setSelectedManager();
            if (callBack != null)
                callBack.callBack(type, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getSelectedManagers() {
        return selectedManagerIds;
    }


    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.rlBtnFilter:
                    ArrayList<MDViewUploadTeamDao> list = Config.getManagersList();
                    // Uses setSelectedManager's return so the list carries the current isSelected
                    // marks, and the label is refreshed as well.
                    list = setSelectedManager();
                    // The dialog reports its result back through this view's callBack.
                    MDMemberListDialog mdMemberListDialog = new MDMemberListDialog(context, false, this);
                    mdMemberListDialog.setData(null, list);
                    mdMemberListDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
