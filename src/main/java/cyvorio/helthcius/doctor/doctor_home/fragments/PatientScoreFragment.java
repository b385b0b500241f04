/*
 * Shows a total score ring and a grid of per-category score tiles, and sends taps back to the
 * hosting DoctorDashboard activity. setScoreData stores the list and member count and calls
 * setDisplayData, which createView also calls once the views are found. The first list entry is
 * treated as the total and every later entry becomes a tile. Tapping a tile loads that category
 * through the dashboard, and tapping the total ring switches back to "Total". The click handlers
 * cast the host activity to DoctorDashboard.
 */
package cyvorio.helthcius.doctor.doctor_home.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import flepsik.github.com.progress_ring.ProgressRingView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.manager_dao.ParameterScoreData;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class PatientScoreFragment extends AbstractFragment implements View.OnClickListener {


    private Context context;
    private String totalMember;
    private LinearLayout bottomFooter;
    private GridLayout gridManagerScore;
    private ProgressRingView totalProgressScore;
    private ArrayList<ParameterScoreData> managerScore;
    private TextView txtTotalMember, txtTotalScorePercentage;

    /**
     * Any exception is printed and drawing stops at the step that threw.
     */
    private void setDisplayData() {
        try {
            if (txtTotalMember != null) {
                txtTotalMember.setText(totalMember);
            }
            // An empty list leaves the ring, percentage text and grid as they were; only the
            // member count is updated.
            if (managerScore.size() > 0) {
                ParameterScoreData total = managerScore.get(0);
                final float percentage = total.percentage;
                // Percentages are on a 0 to 100 scale and the ring takes 0 to 1, so 82.5 becomes
                // 0.825.
                totalProgressScore.setProgress(percentage / 100);
                txtTotalScorePercentage.setText(total.percentage + "%");
                totalProgressScore.setBackgroundColor(Util.getCategoryBackgroundResource(total.colorCode));
                // The first entry is skipped rather than removed, because the list passed to
                // setScoreData is kept by reference and not copied.
                // Old tiles are cleared first so that redrawing does not append a second set.
                gridManagerScore.removeAllViews();
                // For a list of four entries, subList(1, 4) yields entries 1 to 3, so three tiles
                // are inflated.
                for (final ParameterScoreData score : managerScore.subList(1, managerScore.size())) {
                    LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The tile is inflated without a parent, so the root layout attributes in the
                    // item layout are not applied; addView then gives it the grid's default
                    // parameters.
                    View chlidView = li.inflate(R.layout.item_score_child, null);
                    ProgressRingView progressScore = (ProgressRingView) chlidView.findViewById(R.id.progressScore);
                    ImageView scoreChlidImg = (ImageView) chlidView.findViewById(R.id.imgScore);
                    TextView txtScorePercentage = (TextView) chlidView.findViewById(R.id.txtScorePercentage);
                    progressScore.setProgress(score.percentage / 100.0f);
                    scoreChlidImg.setImageResource(Util.getCategoryIcons(getActivity(), score.type));
                    // The "Community Score" type, compared ignoring case, shows a bare number such
                    // as 40, while every other type shows "40%".
                    txtScorePercentage.setText("Community Score".equalsIgnoreCase(score.type) ? String.valueOf(score.percentage) : score.percentage + "%");
                    progressScore.setBackgroundColor(Util.getCategoryBackgroundResource(score.colorCode));
                    gridManagerScore.addView(chlidView);
                    // The tile's own score is captured by the listener. The calls run in this
                    // order: set the list fragment's category name, reset paging, fetch home data
                    // for the type, record the category, then reload averages.
                    chlidView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((DoctorDashboard) getActivity()).patientListFragment.setCategoryName(score.type);
                            ((DoctorDashboard) getActivity()).resetPage();
                            ((DoctorDashboard) getActivity()).getDoctorHomeData(score.type);
                            ((DoctorDashboard) getActivity()).setCategory(score.type);
                            ((DoctorDashboard) getActivity()).getAverageParameters();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // All views are looked up before setDisplayData runs, so a list stored earlier by
            // setScoreData is drawn here.
            View view = inflater.inflate(R.layout.doctor_team_score, container, false);
            bottomFooter = (LinearLayout) view.findViewById(R.id.bottomFooter);
            gridManagerScore = (GridLayout) view.findViewById(R.id.gridManagerScore);
            txtTotalMember = (TextView) view.findViewById(R.id.txtTotalMember);
            totalProgressScore = (ProgressRingView) view.findViewById(R.id.totalProgressScore);
            txtTotalScorePercentage = (TextView) view.findViewById(R.id.txtTotalScorePercentage);
            setDisplayData();
            totalProgressScore.setOnClickListener(this);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void update(Observable o, Object arg) {

    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself. setDisplayData then reads it without changing it.
     */
    public void setScoreData(ArrayList<ParameterScoreData> managerScore, String totalCount) {
        try {
            this.managerScore = managerScore;
            totalMember = totalCount;
            setDisplayData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the total ring is registered with this listener. It sets the filter label to the
     * localized total string, asks the dashboard for percentages with the literal key "Total",
     * then reloads averages.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.totalProgressScore:
                    ((DoctorDashboard) getActivity()).patientListFragment.txtScoreFilter.setText(getString(R.string.total));
                    ((DoctorDashboard) getActivity()).getPercentageOfCategories("Total");
                    ((DoctorDashboard) getActivity()).getAverageParameters();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
