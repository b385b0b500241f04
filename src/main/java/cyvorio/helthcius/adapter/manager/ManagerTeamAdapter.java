/*
 * Binds a ranked list of team members to rows showing score, member count, active average, photo,
 * rank medal and a coloured progress bar. Each bind computes a missing rank from the list order
 * and the ManagerActivity sort filter, then lets equal scores share a rank through the
 * adapter-wide fields previousScore, previousRank and referenceScore, which carry over from one
 * bind to the next until resetData clears them. Bar length is scaled against the top score, which
 * is captured when position 0 binds. Tapping a row opens a ManagerActivity or a DoctorDashboard
 * for that member, so the context must be a ManagerActivity.
 */
package cyvorio.helthcius.adapter.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.manager_dao.ManagerFilterData;
import cyvorio.helthcius.dao.manager_dao.ManagerTeamData;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.manager.ManagerActivity;
import cyvorio.helthcius.utility.CalculationUtility;
import cyvorio.helthcius.utility.ColorUtility;

import java.util.ArrayList;

public class ManagerTeamAdapter extends RecyclerView.Adapter<ManagerTeamAdapter.ViewHolder> {

    private ArrayList<ManagerTeamData> managerTeamList;
    private Context context;
    /**
     * The value -1 in these three fields means unset; resetData puts all three back to it.
     */
    int previousScore = -1;
    int previousRank = -1;
    int referenceScore = -1;
    private String category;

    public ManagerTeamAdapter(Context context, ArrayList<ManagerTeamData> managerTeamList) {
        try {
            this.context = context;
            this.managerTeamList = managerTeamList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matching is case-sensitive: only lowercase "blue" gives the white background, and any other
     * value, null included, gives the white push background.
     */
    private void setBackgroundResource(View v, String colorCode) {
        try {
            if ("Red".equals(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_red);
            } else if ("Yellow".equals(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_yellow);
            } else if ("Green".equals(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_green);
            } else if ("Amber".equals(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_amber);
            } else if ("blue".equals(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_white);
            } else {
                v.setBackgroundResource(R.drawable.rect_rounded_white_push);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the speedometer adapter, the list must not be null.
        return managerTeamList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ManagerTeamData managerTeamData = managerTeamList.get(position);
        // A rank of -1 means not yet ranked. The computed rank is written back into the data
        // object, so later binds of the same entry keep it.
        if (managerTeamData.rank == -1) {
            // For DESC the rank is position + 1. Otherwise it is size minus the last index of the
            // equal-score run: for ASC scores [10, 20, 20, 30], positions 0 to 3 get ranks 4, 2,
            // 2, 1, so the highest score, which comes last, ranks 1.
            managerTeamData.rank = ((ManagerActivity) context).getAscOrDescFilter().equalsIgnoreCase("DESC") ? position + 1 : managerTeamList.size() - lastIndexOfEqualScore(position);
        }

        holder.txtTotalValue.setText(String.valueOf(managerTeamData.selectedScoreLabel));
        holder.txtMemberValue.setText(managerTeamData.teamMembers);
        holder.txtActivePercentage.setText(managerTeamData.activeAverage);
        holder.managerTeamProgress.setProgress(managerTeamData.selectedScore);
        if (!TextUtils.isEmpty(managerTeamData.userImage)) {
            Picasso.with(context).load(managerTeamData.userImage)
                    .placeholder(R.mipmap.account).error(R.mipmap.account)
                    .into(holder.imgUserImg);
        } else {
            // Cancels any pending load into this recycled view so an earlier row's photo cannot
            // arrive after the placeholder is set.
            Picasso.with(context).cancelRequest(holder.imgUserImg);
            holder.imgUserImg.setImageResource(R.mipmap.account);
        }


        // Members with equal scores share the same rank
        int score = managerTeamData.selectedScore;
        // The first row bound after a reset seeds the chain.
        if (previousScore == -1) {
            previousScore = score;
            previousRank = managerTeamData.rank;
        }

        // The comparison is with the row bound just before this one, so tie sharing follows bind
        // order. resetData must be called before a new list binds from the top.
        if (previousScore == score) {
            managerTeamData.rank = previousRank;
        } else {
            previousScore = score;
            previousRank = managerTeamData.rank;
        }
        // Scores whose label has no "%" are scaled against the reference score. Percentages go to
        // the bar unchanged.
        if (!managerTeamData.selectedScoreLabel.contains("%")) {
            // The reference is taken only when position 0 binds. It is the top-ranked score, which
            // sits last in ASC order and first otherwise, and later rows reuse it.
            if (position == 0) {
                referenceScore =
                        (((ManagerActivity) context).getAscOrDescFilter().equalsIgnoreCase("ASC") ? managerTeamList.get(managerTeamList.size() - 1).selectedScore : managerTeamData.selectedScore);
            }
            holder.managerTeamProgress.setProgress(CalculationUtility.getProgressWithRank(managerTeamData.selectedScore, referenceScore));
        } else {
            holder.managerTeamProgress.setProgress(managerTeamData.selectedScore);
        }
        // The medal and the bar colour both depend on the rank relative to the list size.
        ColorUtility.setRankColorCode(context, managerTeamData.rank, managerTeamList.size(), holder.imgRankMedal);
        ColorUtility.setProgressBarColorCode(context, managerTeamData.rank, managerTeamList.size(), holder.managerTeamProgress);

        if (!TextUtils.isEmpty(managerTeamData.name)) {
            holder.txtManagerTeamName.setText(managerTeamData.name);
        } else {
            holder.txtManagerTeamName.setText("");
        }
        holder.llManagerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagerFilterData data = new ManagerFilterData();
                data.timePeriod = ((ManagerActivity) context).timePeriod;
                // With no named time period, the custom from and to dates are passed instead.
                if (TextUtils.isEmpty(data.timePeriod)) {
                    data.fromDate = ((ManagerActivity) context).fromDate;
                    data.toDate = ((ManagerActivity) context).toDate;
                }
                data.category = ((ManagerActivity) context).category;
                Intent iDashboard = null;
                // A user with party role "9" who is not yet in manager mode opens another
                // ManagerActivity in manager mode. Before that activity starts, this member is
                // stored in Config as the manager id and as the only selected manager.
                if ("9".equalsIgnoreCase(Config.getPartyRole()) && !((ManagerActivity) context).isManager()) {
                    iDashboard = new Intent(context, ManagerActivity.class);
                    iDashboard.putExtra("isManager", true);
                    Config.setManagerId(managerTeamData.userId);
                    ArrayList<String> managers = new ArrayList<>();
                    managers.add(managerTeamData.userId);
                    Config.setSelectedManagersList(managers);
                } else if (((ManagerActivity) context).isManager()) {
                    iDashboard = new Intent(context, DoctorDashboard.class);
                    Config.setDoctorOrFamilyId(managerTeamData.userId);
                }
                if (iDashboard != null) {
                    iDashboard.putExtra("Data", data);
                    context.startActivity(iDashboard);
                }
            }
        });
    }


    @Override
    public ManagerTeamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Inflated without a parent, so full-width layout params are set on the next line.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_team_list_row, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ManagerTeamAdapter.ViewHolder(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Clears the tie chain and the reference score so the next bind from position 0 starts fresh.
     */
    public void resetData() {
        this.previousScore = -1;
        this.previousRank = -1;
        this.referenceScore = -1;
    }

    /**
     * Walks forward while the next entry has the same score and returns the last index of that
     * run. For scores [10, 20, 20, 30], position 1 returns 2 and position 3 returns 3.
     */
    private int lastIndexOfEqualScore(int position) {
        int last = position;
        int score = managerTeamList.get(position).selectedScore;
        while (last + 1 < managerTeamList.size() && managerTeamList.get(last + 1).selectedScore == score) {
            last++;
        }
        return last;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llManagerTeamCategory, llManagerRow;
        public TextView txtManagerTeamName;
        public TextView txtTotalValue, txtMemberValue, txtActivePercentage;
        public ImageView imgRankMedal, imgUserImg;
        public ProgressBar managerTeamProgress;

        public ViewHolder(View v) {
            super(v);
            managerTeamProgress = (ProgressBar) v.findViewById(R.id.managerTeamProgress);
            llManagerRow = (LinearLayout) v.findViewById(R.id.llManagerRow);
            llManagerTeamCategory = (LinearLayout) v.findViewById(R.id.llManagerTeamCategory);
            txtManagerTeamName = (TextView) v.findViewById(R.id.txtManagerTeamName);
            txtTotalValue = (TextView) v.findViewById(R.id.txtTotalValue);
            txtMemberValue = (TextView) v.findViewById(R.id.txtMemberValue);
            txtActivePercentage = (TextView) v.findViewById(R.id.txtActivePercentage);
            imgRankMedal = (ImageView) v.findViewById(R.id.imgRankMedal);
            imgUserImg = (ImageView) v.findViewById(R.id.imgUserImg);
        }
    }

    public void setCategory(String category) {
        try {
            this.category = category;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
