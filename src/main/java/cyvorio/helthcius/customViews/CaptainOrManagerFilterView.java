/*
 * A tappable filter row that opens an MDMemberListDialog listing managers, team leads or members,
 * with each list taken from the hosting activity. Every constructor inflates the row and routes
 * taps on both the outer row and its text to onClick. setType picks which list the next tap loads
 * and sets a matching hint, and setSingleSelection decides how the dialog is built. The view's
 * Context is cast to BaseActivityManagerCaptainFilter on each tap, so it has to be that activity
 * for a dialog to appear.
 */
package cyvorio.helthcius.customViews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.campaign.custom.BaseActivityManagerCaptainFilter;
import cyvorio.helthcius.mdViewUpload.MDMemberListDialog;
import cyvorio.helthcius.mdViewUpload.MDViewUploadTeamDao;

import java.util.ArrayList;

public class CaptainOrManagerFilterView extends LinearLayout implements View.OnClickListener {

    /**
     * Public codes accepted by setType; any other value means a tap shows the dialog without
     * handing it a list.
     */
    public static final int TYPE_MANAGER = 101;
    public static final int TYPE_CAPTAIN = 102;
    public static final int TYPE_MEMBER = 103;
    /**
     * Type keys passed to the dialog's setData together with the chosen list, one per known code.
     */
    private final String TYPE_MANAGERS = "MANAGERS";
    private final String TYPE_LEAD = "LEAD";
    private final String TYPE_MEMBERS = "MEMBERS";
    private final String TYPE_PARAMETER = "PARAMETER";

    private Context context;
    private RelativeLayout rlCMFilterMain;
    private TextView txtUserFilter;
    private int typeFilter;
    private boolean isSingleSelection;

    public CaptainOrManagerFilterView(Context context) {
        super(context);
        init(context);
    }

    public CaptainOrManagerFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CaptainOrManagerFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both the row and its text get this view as their listener, so a tap on either opens the
     * dialog. Any exception during inflation or lookup is printed, not rethrown, and leaves the
     * view fields null.
     */
    private void init(Context context) {
        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.manager_captain_filter_view, this, true);
            rlCMFilterMain = findViewById(R.id.rlCMFilterMain);
            txtUserFilter = findViewById(R.id.txtUserFilter);
            rlCMFilterMain.setOnClickListener(this);
            txtUserFilter.setOnClickListener(this);
        }  catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public TextView getTextView() {
        return txtUserFilter;
    }

    @Override
    public void onClick(View view) {
        try {
            // The cast Context is also the dialog's third argument; if the Context is not that
            // activity, the cast throws, the exception is printed and no dialog appears.
            MDMemberListDialog mdMemberListDialog = new MDMemberListDialog(context, isSingleSelection, (BaseActivityManagerCaptainFilter) context);
            String type = TYPE_PARAMETER;
            ArrayList<MDViewUploadTeamDao> list = null;
            if (typeFilter == TYPE_MANAGER) {
                type = TYPE_MANAGERS;
                list = (((BaseActivityManagerCaptainFilter) context).getManagerLeadList());
                mdMemberListDialog.setData(type, list);
            } else if (typeFilter == TYPE_CAPTAIN) {
                type = TYPE_LEAD;
                list = (((BaseActivityManagerCaptainFilter) context).getTeamLeadList());
                mdMemberListDialog.setData(type, list);
            } else if (typeFilter == TYPE_MEMBER) {
                type = TYPE_MEMBERS;
                list = (((BaseActivityManagerCaptainFilter) context).getMembersLeadList());
                mdMemberListDialog.setData(type, list);
            }
            // Also reached when typeFilter matched none of the three codes, for example the
            // default 0 before setType is called, in which case setData was never called.
            mdMemberListDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setHint(String hint) {
        txtUserFilter.setHint(hint);
    }

    /**
     * The code is stored even when unknown, but only the three known codes replace the hint, so a
     * setHint call made earlier is overwritten for those codes and kept for any other.
     */
    public void setType(int typeFilter) {
        this.typeFilter = typeFilter;
        switch (typeFilter) {
            case TYPE_MANAGER:
                txtUserFilter.setHint(context.getString(R.string.manager));
                break;
            case TYPE_CAPTAIN:
                txtUserFilter.setHint(context.getString(R.string.select_User));
                break;
            case TYPE_MEMBER:
                txtUserFilter.setHint(context.getString(R.string.member));
                break;
        }
    }

    /**
     * Read only when a tap builds the dialog, so a change applies from the next tap on.
     */
    public void setSingleSelection(boolean singleSelection) {
        isSingleSelection = singleSelection;
    }
}
