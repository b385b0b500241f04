/*
 * Shows or hides an offline-mode banner and records that mode in Config. The check runs once when
 * the view is built, from every constructor through init, and again only when a caller invokes
 * checkOnlineOrOffline, so it never follows connectivity changes on its own.
 */
package cyvorio.helthcius.customViews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.utility.Connectivity;

public class OfflineView extends LinearLayout {
    private Context context;

    public OfflineView(Context context) {
        super(context);
        init(context);
    }

    public OfflineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OfflineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates straight into this LinearLayout, so the banner content becomes this view's
        // child and the visibility set below hides or shows it.
        LayoutInflater.from(context).inflate(R.layout.offline_mode_text_view, this, true);
        checkOnlineOrOffline();
    }

    /**
     * Shows this view when offline assignment is enabled, the connection is not fast and the party role is "1"; hides it otherwise.
     */
    public void checkOnlineOrOffline() {
        if (Config.isManagerOfflineAssign()) {
            if (!Connectivity.isConnectedFast(context) && ("1".equalsIgnoreCase(Config.getPartyRole()))) {
                setVisibility(VISIBLE);
                Config.setIsOfflineAssign(true);
            } else {
                setVisibility(GONE);
                Config.setIsOfflineAssign(false);
            }
        } else {
            // With the feature off the view hides, but the stored offline flag is left as it was.
            setVisibility(GONE);
        }
    }
}
