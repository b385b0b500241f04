/*
 * Shows a user ranking list, one row per UserRankDao with name, score and rank. Tapping a row
 * hands its position and entry to the CallBack given to the constructor.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dao.news_feed.UserRankDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class NewsFeedUserRankingAdapter extends RecyclerView.Adapter<NewsFeedUserRankingAdapter.ViewHolder> {

    ArrayList<UserRankDao> userRanks;
    Context context;
    private String memberType;
    private CallBack callBack;

    public NewsFeedUserRankingAdapter(Context context, ArrayList<UserRankDao> userRanks, CallBack callBack) {
        this.context = context;
        this.userRanks = userRanks;
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {

        return this.userRanks.size();
    }

    /**
     * Fills the row from the entry at position i and wires the row tap to the callback.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final UserRankDao rankDao = userRanks.get(i);

        // The name passes through Util.allFirstLaterCaps before display; score and rank are shown
        // as stored.
        viewHolder.userNameText.setText(Util.allFirstLaterCaps(rankDao.name));
        viewHolder.scoreText.setText(rankDao.score);
        viewHolder.rankText.setText(rankDao.rank);

        // A new listener is set on every bind and replaces the one from the holder's previous
        // position. i and rankDao are captured at bind time, so a row that moves without being
        // rebound still reports its old position.
        viewHolder.rankRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.callBack(i, rankDao);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View itemView;
        // Inflated against the parent with attachToRoot false, so the row keeps the layout params
        // from its XML while RecyclerView does the attaching.
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_feed_user_rank_row, viewGroup, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView userNameText;
        TextView scoreText;
        TextView rankText;
        LinearLayout rankRow;

        public ViewHolder(View itemView) {
            super(itemView);

            userNameText = (TextView) itemView.findViewById(R.id.txtUserName);
            scoreText = (TextView) itemView.findViewById(R.id.text_percent);
            rankText = (TextView) itemView.findViewById(R.id.textRanking);
            rankRow = (LinearLayout) itemView.findViewById(R.id.llRankMainRow);
        }
    }

}
