/*
 * Shows users with their star totals in a RecyclerView and lets a tap on a row's star icon add
 * stars to that user. Each bind reads the name, star total and starred flag from the list passed
 * to the constructor, which is stored as given, so later changes made here are visible to the
 * caller. A tap opens ConfigureStarValueDialog unless both offline-assign flags are set. Its
 * callback marks the entry starred, adds the entered value, redraws the list and, when hosted by
 * NewsFeedCreateStarActivity, passes the user id, value and colour flag to that activity.
 */
package cyvorio.helthcius.adapter.newsFeedAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.news_feed.UserStarRawDao;
import cyvorio.helthcius.dialog_box.ConfigureStarValueDialog;
import cyvorio.helthcius.newsfeeds.NewsFeedCreateStarActivity;
import cyvorio.helthcius.utility.CalculationUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class NewsFeedStarCreteAdapter extends RecyclerView.Adapter<NewsFeedStarCreteAdapter.ViewHolder> {
    Context context;
    ArrayList<UserStarRawDao> starList;

    public NewsFeedStarCreteAdapter(Context context, ArrayList<UserStarRawDao> starList) {
        this.context = context;
        this.starList = starList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_feed_create_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewsFeedStarCreteAdapter.ViewHolder holder, final int position) {
        try {
            holder.nameText.setText(Util.allFirstLaterCaps(starList.get(position).name.trim()));
            holder.percentText.setText(CalculationUtility.format(starList.get(position).stars));

            // The icon is set in both branches because a recycled holder would otherwise keep the
            // previous row's star image.
            if (starList.get(position).starred) {
                holder.starImage.setImageResource(R.mipmap.ic_star_yellow);
            } else {
                holder.starImage.setImageResource(R.mipmap.ic_star);
            }
            holder.starImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is blocked only when both flags are true; either flag alone still
                    // lets it open.
                    if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                        Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                    } else {
                        new ConfigureStarValueDialog(context, new ConfigureStarValueDialog.CallBack() {
                            @Override
                            public void callBack(String value, String description, boolean isCustomColor) {
                                // The callback uses the position captured when this row was bound,
                                // so it updates the entry at that index when the dialog returns.
                                starList.get(position).starred = true;
                                // The dialog value must parse as a long; it is added to the
                                // existing total, so a total of 5 and an entry of "3" gives 8.
                                starList.get(position).stars = starList.get(position).stars + Long.parseLong(value);
                                // A full refresh redraws the yellow star and the new formatted
                                // total for the updated entry.
                                notifyDataSetChanged();
                                if (context instanceof NewsFeedCreateStarActivity) {
                                    ((NewsFeedCreateStarActivity) context).setStar(starList.get(position).userId, value, isCustomColor);
                                }
                            }
                        }).show();
                    }
                }
            });

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return starList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView starImage;
        TextView percentText;


        public ViewHolder(View view) {
            super(view);
            // Views are looked up once per inflated row, and each later bind reuses these
            // references.
            nameText = (TextView) view.findViewById(R.id.txtUserName);
            percentText = (TextView) view.findViewById(R.id.text_percent);
            starImage = (ImageView) view.findViewById(R.id.start_rating);

        }
    }
}
