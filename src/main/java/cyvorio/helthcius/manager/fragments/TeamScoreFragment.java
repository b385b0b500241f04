/*
 * Shows the team's score summary: a ring for the total score, the member count, and a grid with
 * one ring per score category. Tapping a category ring switches the team list to that category.
 * setScoreData stores the list and the member count and draws them, and createView draws them
 * again, so the summary appears whichever comes first. Entry 0 of the list is the total and the
 * remaining entries are categories. Tapping the total ring or a category ring resets paging in
 * ManagerActivity and asks it to load the team list for that score.
 */
package cyvorio.helthcius.manager.fragments;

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
import cyvorio.helthcius.manager.ManagerActivity;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class TeamScoreFragment extends AbstractFragment implements View.OnClickListener{

    private GridLayout gridManagerScore;
    /**
     * Entry 0 is the total score; the rest are per-category scores.
     */
    private ArrayList<ParameterScoreData> managerScore;
    private ProgressRingView totalProgressScore;
    private TextView txtTotalMember,txtTotalScorePercentage;
    private String totalMember;
    private LinearLayout bottomFooter;

    private void setDisplayData(){
        try {
            // The member count has its own guard, so it is drawn even when the score part then
            // fails.
            if (txtTotalMember != null) {
                txtTotalMember.setText(totalMember);
            }
            // Before setScoreData managerScore is null and the exception is caught. If the view
            // does not exist yet, the first view access throws before anything is drawn, so the
            // later createView call draws it.
            if(managerScore.size()>0){
                final ParameterScoreData totalScoree=managerScore.get(0);
                float totalScore=totalScoree.percentage;
                // A percentage from 0 to 100 becomes ring progress from 0 to 1; for example, 75
                // gives 0.75.
                totalProgressScore.setProgress(totalScore/100);
                txtTotalScorePercentage.setText(totalScoree.percentage + "%");
                totalProgressScore.setBackgroundColor(Util.getCategoryBackgroundResource(totalScoree.colorCode));
                // The total is skipped through a view of the rest of the list, so the loop below
                // sees only category entries and the list passed to setScoreData stays whole.
                final List<ParameterScoreData> categoryScores = managerScore.subList(1, managerScore.size());
                // Old rows are removed so that redrawing after another setScoreData or on a new
                // view does not duplicate them.
                gridManagerScore.removeAllViews();
                for (final ParameterScoreData parameterScore : categoryScores) {
                    LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent, so the layout params of the row's XML root are not
                    // applied and the grid gives the row its default params.
                    View row = vi.inflate(R.layout.item_score_child,null);
                    ProgressRingView progressView = (ProgressRingView)row.findViewById(R.id.progressScore);
                    ImageView imgScore=(ImageView)row.findViewById(R.id.imgScore);
                    TextView txtPercentage=(TextView)row.findViewById(R.id.txtScorePercentage);
                    // The cast makes the division fractional whatever numeric type percentage has;
                    // for example, 42 gives 0.42 rather than 0.
                    progressView.setProgress((float) parameterScore.percentage/100);
                    imgScore.setImageResource(Util.getCategoryIcons(getActivity(),parameterScore.type));
                    // "Community Score" shows the bare number, such as 42, and every other type
                    // gets a percent sign, such as 42%.
                    String percentage= ("Community Score".equalsIgnoreCase(parameterScore.type))?
                            String.valueOf(parameterScore.percentage):parameterScore.percentage + "%";
                    txtPercentage.setText(percentage);
                    progressView.setBackgroundColor(Util.getCategoryBackgroundResource(parameterScore.colorCode));
                    gridManagerScore.addView(row);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only a ManagerActivity host reacts; with any other host the tap does
                            // nothing.
                            if(getActivity() instanceof ManagerActivity) {
                                // Paging is reset first; then the list label, the activity's
                                // category and the fetch all use this row's type.
                                final ManagerActivity managerActivity=(ManagerActivity)getActivity();
                                ((ManagerActivity) getActivity()).resetPage();
                                managerActivity.teamListFragment.setCategoryName(parameterScore.type);
                                managerActivity.setCategory(parameterScore.type);
                                managerActivity.getManagerHomeActivity(parameterScore.type);
                            }
                        }
                    });

                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.manager_team_score,container,false);

        bottomFooter = (LinearLayout)root.findViewById(R.id.bottomFooter);
        gridManagerScore=(GridLayout)root.findViewById(R.id.gridManagerScore);
        txtTotalMember=(TextView)root.findViewById(R.id.txtTotalMember);
        totalProgressScore=(ProgressRingView)root.findViewById(R.id.totalProgressScore);
        txtTotalScorePercentage=(TextView)root.findViewById(R.id.txtTotalScorePercentage);
        totalProgressScore.setOnClickListener(this);
        setDisplayData();
        return root;
    }

    @Override
    public void onClick(View v) {
        // The total ring shows the localized total label but fetches with the fixed key "Total".
        // The cast assumes a ManagerActivity host.
        if (v.getId()==totalProgressScore.getId()) {
            final ManagerActivity managerActivity = (ManagerActivity) getActivity();
            managerActivity.resetPage();
            managerActivity.teamListFragment.txtManagerParameterFilter.setText(getString(R.string.total));
            managerActivity.getManagerHomeActivity("Total");
        }
    }

    public void setScoreData(ArrayList<ParameterScoreData> managerScore,String totalMember){
        try {
            // The list is kept by reference, so entry 0 must stay the total for later redraws from
            // createView.
            this.managerScore=managerScore;
            this.totalMember=totalMember;
            setDisplayData();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
