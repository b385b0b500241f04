/*
 * Fragment that inflates the health profile layout and sets a title and logo on its toolbar while
 * keeping the toolbar itself hidden. It creates no model, and its update and onClick bodies are
 * empty, so it handles no data and no clicks.
 */
package cyvorio.helthcius.doctor;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class HealthHistoryFragment extends AbstractFragment implements View.OnClickListener {
    private TextView txtToolbarNameLeft;
    private ImageView imgToolbarNameLeft;
    private RelativeLayout rlToolbarReport, rlToolbarNotification;
    private ExpandableListView expUDList;
    private Toolbar toolbar;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.health_profile_fragment, container, false);
        initHeader(view);
        return view;
    }

    private void initHeader(View view) {
        try {
            // The toolbar is hidden, yet its title, logo and hidden items are still set; a missing
            // child view throws, and the exception is caught and printed.
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
            txtToolbarNameLeft = (TextView) toolbar.findViewById(R.id.txtToolbarNameLeft);
            imgToolbarNameLeft = (ImageView) toolbar.findViewById(R.id.imgToolbarNameLeft);
            rlToolbarReport = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarReport);
            rlToolbarNotification = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarNotification);
            rlToolbarReport.setOnClickListener(this);
            rlToolbarNotification.setOnClickListener(this);
            rlToolbarReport.setVisibility(View.GONE);
            rlToolbarNotification.setVisibility(View.GONE);
            txtToolbarNameLeft.setText(getResources().getString(R.string.health_profile));
            // The logo here is the default display logo for every user, with no manager or
            // associate variant.
            Util.setAppLogo(getActivity(), Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        // A null model is returned, and update is empty, so no observed data is handled either
        // way.
        return null;
    }

    @Override
    public void update(Observable o, Object data) {

    }

    @Override
    public void onClick(View view) {

    }
}
