/*
 * Renders a ranked list of users with a rank badge, score, influencer mark, photo and a progress
 * bar scaled against the first entry's score. Row taps go to the supplied CallBack with the
 * position and entry. The first bind caches the list size, the first entry's score and the last
 * entry's rank in public fields, and later rows reuse them. resetData sets the cached score and
 * size back to -1, so the next bind recomputes them, including maxRank, from the current list.
 */
package cyvorio.helthcius.adapter.newsFeedAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.CircleImageView;
import cyvorio.helthcius.dao.news_feed.RankDetailDao;
import cyvorio.helthcius.utility.CalculationUtility;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class NewsFeedUserRankingAdapter extends RecyclerView.Adapter<NewsFeedUserRankingAdapter.ViewHolder> {

    Context context;
    public int lastAverage = -1;
    public int lastRank = -1;
    public int firstRankAverage = -1;
    public int teamSize = -1;
    /**
     * Taken from the last entry's rank on the first bind; rank colours for badge and bar are
     * scaled between an entry's rank and this value.
     */
    public int maxRank = 1;
    ArrayList<RankDetailDao> rankList;
    private CallBack callBack;
    private String memberType;

    public NewsFeedUserRankingAdapter(Context context, String type, ArrayList<RankDetailDao> rankList, CallBack callBack) {
        this.context = context;
        this.rankList = rankList;
        this.callBack = callBack;
        this.memberType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_feed_user_rank_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Holders are never reused, so every row starts from the inflated layout's defaults, such
        // as the user image's initial visibility.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final NewsFeedUserRankingAdapter.ViewHolder holder, final int position) {
        final RankDetailDao object = rankList.get(position);
        holder.nameText.setText(Util.allFirstLaterCaps(object.firstName + " " + object.lastName));
        holder.percentText.setText(String.valueOf(object.absolute));

        // -1 means not yet computed; these fields are filled from the current list only on the
        // first bind after construction or resetData.
        if (this.teamSize == -1) {
            this.teamSize = rankList.size();
        }

        if (this.firstRankAverage == -1) {
            // The first entry's score is the reference for every row's progress bar; binding
            // happens only when the list is non-empty, so index 0 exists.
            this.firstRankAverage = rankList.get(0).absolute;
            maxRank = rankList.get(rankList.size() - 1).rank;
        }

        // Reset first, then shown only for influencers.
        holder.verifiedIcon.setVisibility(View.INVISIBLE);
        if (object.isInfluencer)
            holder.verifiedIcon.setVisibility(View.VISIBLE);


        holder.rankText.setText(String.valueOf(object.rank));
        // A list of one entry with a positive score gets fixed green colours instead of the
        // rank-based scale, where its rank would equal maxRank.
        if (rankList.size() == 1 && object.absolute > 0) {
            holder.rankIcon.setColorFilter(ContextCompat.getColor(context, R.color.highlight_green));
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.custom_progress_bar_green_border));
        } else {
            ColorUtility.setRankColorCode(context, object.rank, maxRank, holder.rankIcon);
            ColorUtility.setProgressBarColorCode(context, object.rank, maxRank, holder.progressBar);
        }
        // Progress comes from this entry's score relative to the cached first-entry score via
        // CalculationUtility.getProgressWithRank.
        int progressV = CalculationUtility.getProgressWithRank(object.absolute, firstRankAverage);
        holder.progressBar.setProgress(progressV);
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position and entry are captured at bind time and handed to the callback
                // unchanged.
                callBack.callBack(position, object);
            }
        });

        // The photo view is made visible and loaded only for a non-empty URL; otherwise it keeps
        // its layout visibility.
        if (!TextUtils.isEmpty(object.userImage)) {
            holder.userImageView.setVisibility(View.VISIBLE);

            holder.userImageView.loadUrl(object.userImage);
        }
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    /**
     * Call before rebinding a changed list so the cached reference values are recomputed from the
     * new data.
     */
    public void resetData() {
        try {
            lastAverage = -1;
            lastRank = -1;
            this.firstRankAverage = -1;
            this.teamSize = -1;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView percentText;
        TextView rankText;
        LinearLayout rowLayout;
        ProgressBar progressBar;
        ImageView rankIcon, verifiedIcon;
        CircleImageView userImageView;

        public ViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.txtUserName);
            percentText = (TextView) view.findViewById(R.id.text_percent);
            rankText = (TextView) view.findViewById(R.id.textRanking);
            rowLayout = (LinearLayout) view.findViewById(R.id.llRankMainRow);
            progressBar = (ProgressBar) view.findViewById(R.id.pbUserRank);
            rankIcon = (ImageView) view.findViewById(R.id.imgRankMeddle);
            userImageView = (CircleImageView) view.findViewById(R.id.imgUserImg);
            verifiedIcon = (ImageView) view.findViewById(R.id.imgNounVerified);
        }
    }
}
