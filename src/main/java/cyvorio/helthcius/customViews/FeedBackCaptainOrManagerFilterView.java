/*
 * A variant of the manager, captain or member filter row whose lists come from a
 * ManagerCaptainFilter set through managerCaptainFilter rather than from the hosting Context. A
 * tap on the row or its text builds an MDMemberListDialog with that filter, loads the list chosen
 * by setType and shows it. It also moves any background meant for this LinearLayout onto the inner
 * rlCMFilterMain layout. That covers both a background applied while the superclass constructor
 * runs and later setBackground calls. managerCaptainFilter has to be called before the first tap
 * for a list to load.
 */
package cyvorio.helthcius.customViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.ManagerCaptainFilter;
import cyvorio.helthcius.mdViewUpload.MDMemberListDialog;
import cyvorio.helthcius.mdViewUpload.MDViewUploadTeamDao;

import java.util.ArrayList;

public class FeedBackCaptainOrManagerFilterView extends LinearLayout implements View.OnClickListener {

    public static final int TYPE_MANAGER = 101;
    public static final int TYPE_CAPTAIN = 102;
    public static final int TYPE_MEMBER = 103;
    /**
     * Supplies the three lists and is handed to the dialog; it stays null until
     * managerCaptainFilter is called.
     */
    ManagerCaptainFilter managerFilter;
    private final String TYPE_MANAGERS = "MANAGERS";
    private final String TYPE_LEAD = "LEAD";
    private final String TYPE_MEMBERS = "MEMBERS";
    private final String TYPE_PARAMETER = "PARAMETER";

    private Context context;
    private RelativeLayout rlCMFilterMain;
    private TextView txtUserFilter;
    private int typeFilter;
    private boolean isSingleSelection;

    public FeedBackCaptainOrManagerFilterView(Context context) {
        super(context);
        init(context);
    }

    public FeedBackCaptainOrManagerFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedBackCaptainOrManagerFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Any exception during inflation or lookup is printed, not rethrown.
     */
    private void init(Context context) {
        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.manager_captain_filter_view, this, true);
            rlCMFilterMain = findViewById(R.id.rlCMFilterMain);
            // A background from XML attributes reaches setBackground during the superclass
            // constructor, before rlCMFilterMain exists, so the override stores it on this view.
            // Here it is taken off this view through super, bypassing the override, and placed on
            // the inner layout.
            Drawable pendingBackground = getBackground();
            if (pendingBackground != null) {
                super.setBackground(null);
                rlCMFilterMain.setBackground(pendingBackground);
            }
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
    public void managerCaptainFilter(ManagerCaptainFilter managerCaptainFilter)
    {
        managerFilter = managerCaptainFilter;
    }

    @Override
    public void onClick(View view) {
        try {
            // managerFilter is read at tap time; if it is still null and typeFilter is a known
            // code, the getter call below throws, the exception is printed and the dialog is not
            // shown.
            MDMemberListDialog mdMemberListDialog = new MDMemberListDialog(context, isSingleSelection, managerFilter);
            String type = TYPE_PARAMETER;
            ArrayList<MDViewUploadTeamDao> list = null;
            if (typeFilter == TYPE_MANAGER) {
                type = TYPE_MANAGERS;
                list = (managerFilter.getManagerLeadList());
                mdMemberListDialog.setData(type, list);
            } else if (typeFilter == TYPE_CAPTAIN) {
                type = TYPE_LEAD;
                list = (managerFilter.getTeamLeadList());
                mdMemberListDialog.setData(type, list);
            } else if (typeFilter == TYPE_MEMBER) {
                type = TYPE_MEMBERS;
                list = (managerFilter.getMembersLeadList());
                mdMemberListDialog.setData(type, list);
            }
            // Reached without any setData call when typeFilter is none of the three codes, such as
            // the default 0.
            mdMemberListDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setHint(String hint) {
        txtUserFilter.setHint(hint);
    }

    public void setType(int typeFilter) {
        // The captain code uses the select_User string as its hint; an unknown code is stored but
        // leaves the hint as it was.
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
     * The background goes to the inner clickable layout, not to this LinearLayout. A background set
     * before rlCMFilterMain is inflated is moved to it once inflated.
     */
    @Override
    public void setBackground(Drawable background)
    {
        // Null only while the superclass constructor runs, since init has not inflated the layout
        // yet; init then moves the stored drawable onto the inner layout.
        if (rlCMFilterMain == null) {
            super.setBackground(background);
            return;
        }
        rlCMFilterMain.setBackground(null);
        rlCMFilterMain.setBackground(background);
    }

    /**
     * Takes effect on the next tap, when the dialog is constructed with this flag.
     */
    public void setSingleSelection(boolean singleSelection) {
        isSingleSelection = singleSelection;
    }
}
