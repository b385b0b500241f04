/*
 * Lists health category scores in a RecyclerView, with one HomeTabsData item per row. Each row
 * shows the score, the percentage as text and as a ring filled to that fraction, the category's
 * display name, and an icon chosen from the category type. The ring background comes from Config's
 * brand colour. Tapping a row that has a type asks for graph data for that type, either from the
 * hosting UserScoreActivity or from the Trends object. It uses the offline variant when both of
 * Config's offline assignment flags are set.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import flepsik.github.com.progress_ring.ProgressRingView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.patient.Graph.Trends;
import cyvorio.helthcius.patient.userScore.UserScoreActivity;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class UserScoreAdaptor extends RecyclerView.Adapter<UserScoreAdaptor.ViewHolder> {

  private   ArrayList<HomeTabsData> userScoreList;
    private Trends trends;
    private Context context;
    /**
     * Use this constructor when the click handler may need trends, which is when the context is
     * not a UserScoreActivity.
     */
    public UserScoreAdaptor(Context context,Trends tredns, ArrayList<HomeTabsData> score) {

        this.trends=tredns;
        this.context=context;
        userScoreList = score;
    }


    /**
     * With this constructor, trends stays null. The click handler reaches trends only when the
     * context is not a UserScoreActivity.
     */
    public UserScoreAdaptor(Context context, ArrayList<HomeTabsData> score) {

        this.context=context;
        userScoreList = score;
    }

    @Override
    public int getItemCount() {
        return userScoreList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            final HomeTabsData tabsData = userScoreList.get(position);
            float scorePercentage=tabsData.percentage;
            holder.txtScorePercentage.setText(tabsData.percentage+"%");
            // The ring takes a fraction, so the percentage is divided by 100. For example, 75
            // gives 0.75, a three-quarter ring.
            holder.progressScore.setProgress(scorePercentage/100);
            // Color.parseColor throws on a malformed or null code. That is caught here, so the
            // rest of the binding, including the click listener, still runs.
            try {
                holder.progressScore.setBackgroundColor(Color.parseColor(Config.getBrandColorCode()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null type gets its score and no icon. Types not listed here
            // take their icon from Util.getCategoryIcons.
            if (tabsData.type == null) {
                holder.txtScore.setText(tabsData.score+"");
                holder.imgScore.setImageDrawable(null);
            } else switch (tabsData.type) {
                case "Medications":

                    holder.txtParameterName.setText(context.getString(R.string.MEDS));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.medication);
                    break;
                case "Habits":

                    holder.txtParameterName.setText(context.getString(R.string.HABITS));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.habits);
                    break;

                case "Exercise":
                    holder.txtParameterName.setText(context.getString(R.string.EXERCISE));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.exercise);

                    break;

                case "Appts":
                    holder.txtParameterName.setText(context.getString(R.string.APPTS));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.appointments);

                    break;

                case "Vitals":
                    holder.txtParameterName.setText(context.getString(R.string.VITALS));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.health_vaitle);

                    break;


                case "Nutrition":
                    holder.txtParameterName.setText(context.getString(R.string.NUTRITION));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.nutrition);

                    break;


                case "Activity":
                    holder.txtParameterName.setText(context.getString(R.string.ACTIVITY));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.activity);

                    break;

                case "Balance":
                    holder.txtParameterName.setText(context.getString(R.string.BALANCE));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.balance);

                    break;

                case "Discover":
                    holder.txtParameterName.setText(context.getString(R.string.DISCOVER));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.discover);

                    break;

                case "Mind":
                    holder.txtParameterName.setText(context.getString(R.string.MIND));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.mind);

                    break;

                case "Stress":
                    holder.txtParameterName.setText(context.getString(R.string.STRESS));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.stress);

                    break;

                case "Skills":
                    holder.txtParameterName.setText(context.getString(R.string.SKILLS));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.skills);

                    break;

                case "Culture":
                    holder.txtParameterName.setText(context.getString(R.string.CULTURE));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.ic_culture);

                    break;

                case "Feedback":
                    holder.txtParameterName.setText(context.getString(R.string.FEEDBACK));
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(R.mipmap.ic_feedback);

                    break;
                default:

                    // For an unlisted type, for example "sleep", this sets "SLEEP" and takes the
                    // icon from Util.getCategoryIcons.
                    holder.txtParameterName.setText(tabsData.type.toUpperCase());
                    holder.txtScore.setText(tabsData.score+"");
                    holder.imgScore.setImageResource(Util.getCategoryIcons(context,tabsData.type));
            }

            // This runs after the switch, so the name shown is always categoryDisplayName. The
            // names set in the switch cases are replaced here.
            holder.txtParameterName.setText(tabsData.categoryDisplayName);
            // A row with no type gets a null listener. This also clears any listener left on a
            // recycled row from an earlier item.
            holder.rlScore.setOnClickListener(tabsData.type == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(context instanceof UserScoreActivity) {


                        // The offline variant runs only when both Config flags are true. If either
                        // is false, the online call is used.
                        if(Config.isManagerOfflineAssign()&&Config.isOfflineAssign()) {

                            ((UserScoreActivity)context).getHealthScoreDataForGraphOffline(tabsData.type);
                        }else {
                            ((UserScoreActivity)context).getHealthScoreDataForGraph(tabsData.type);

                        }
                    }else {
                        if(Config.isManagerOfflineAssign()&&Config.isOfflineAssign()) {

                            trends.getHealthScoreDataForGraphOffline(tabsData.type);
                        }else {
                            trends.getHealthScoreDataForGraph(tabsData.type);
                        }
                    }
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }





        }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try {

            // The row is inflated without a parent, so its width and height are set here as match
            // parent and wrap content.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_score_row, null);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(layoutParams);

            return new ViewHolder(v);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned only when inflating or building the holder throws.
        return null;
    }

    /**
     * Holds the row's score text, name, percentage text, progress ring, icon and clickable
     * container. The fields are public so that onBindViewHolder can set them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtScore, txtParameterName,txtScorePercentage;

        public ProgressRingView progressScore;

        public RelativeLayout rlScore;

        public ImageView imgScore;

        public ViewHolder(View itemView) {
            super(itemView);

            try {

                txtScore=(TextView) itemView.findViewById(R.id.txtScore);
                txtParameterName=(TextView) itemView.findViewById(R.id.txtParameterName);
                rlScore=(RelativeLayout) itemView.findViewById(R.id.rlScore);
                progressScore=(ProgressRingView) itemView.findViewById(R.id.progressScore);
                imgScore=(ImageView) itemView.findViewById(R.id.imgScore);
                txtScorePercentage=(TextView) itemView.findViewById(R.id.txtScorePercentage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
          }
}
