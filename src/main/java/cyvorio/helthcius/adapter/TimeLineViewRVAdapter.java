/*
 * Shows a timeline as a RecyclerView list built from a list of TimeLineDao items, where each item
 * is either a timeline row or a group header. An item whose type is "timeline" becomes a row with
 * a time label and one child tile per entry in its data list; any other type becomes a header with
 * a morning, afternoon or evening image. Each tile shows the entry's score, a rounded background
 * chosen from its colour code and an icon chosen from its category type. Tapping a tile looks up
 * the category's tab position in a map from Config, loaded on first use, and opens HomeActivity at
 * that position.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.TimeLineDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TimeLineViewRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
  /**
   * Category name to tab position map, fetched from Config on the first lookup and reused after
   * that. If Config returns null, the next lookup fetches it again.
   */
  private  LinkedHashMap<String, Integer> homeTabsDataSet;

    private String type="timeline";

    /**
     * View type codes returned by getItemViewType and passed back to onCreateViewHolder. They are
     * constant values, so they can serve as switch case labels.
     */
    final int  timelineViewType =101;

    final int  groupViewType =102;

    private ArrayList<TimeLineDao> timeLineDataList;
    /**
     * The list is held by reference, not copied, so item count and binding always read the
     * caller's current list. After changing it, the caller must notify the adapter.
     */
    public TimeLineViewRVAdapter(Context context, ArrayList<TimeLineDao> timeLineDataList) {
        this.context = context;
        this.timeLineDataList=timeLineDataList;
    }


    /**
     * Returns the tab position mapped to a category name, or -1 on failure. A name missing from
     * the map makes get return null, and unboxing that null to int throws. The catch turns that
     * into -1, as it does when the map itself is null.
     */
    private int getCategoryPosition(String categoryName) {


        try {
            if (homeTabsDataSet == null)
                homeTabsDataSet = Config.getParamCategoryMap();

            return homeTabsDataSet.get(categoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Opens HomeActivity with the tab position in the "pos" extra. This includes the -1 that
     * getCategoryPosition returns for an unknown category. Any failure to start the activity is
     * only printed.
     */
    private void goToHomeScreen(int position) {

        try {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("pos", position);
            context.startActivity(intent);

        } catch (Exception e) {

            e.printStackTrace();
        }


    }




    /**
     * Sets a plain colour resource from a colour code. The match is case-sensitive, so "red" or
     * null falls through to white. "Amber" maps to the common_light_blue colour.
     */
    private void setBackgroundColor(View rlContentView, String colorCode) {

        try {
            if ("Red".equals(colorCode)) {

                rlContentView.setBackgroundResource(R.color.highlight_red);
            } else if ("Yellow".equals(colorCode)) {

                rlContentView.setBackgroundResource(R.color.highlight_yellow);

            } else if ("Green".equals(colorCode)) {

                rlContentView.setBackgroundResource(R.color.highlight_green);

            } else if ("Amber".equals(colorCode)) {

                rlContentView.setBackgroundResource(R.color.common_light_blue);

            } else
                rlContentView.setBackgroundResource(R.color.white);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * Sets a rounded drawable from a colour code. The match ignores case, so "RED" and "red" both
     * give the red drawable. equalsIgnoreCase(null) returns false, so a null code gets
     * rect_rounded_white_push, as any unmatched code does. "blue" gets rect_rounded_white instead.
     */
    private void setBackgroundResource(View rlContentView, String colorCode) {

        try {
            if ("Red".equalsIgnoreCase(colorCode)) {

                rlContentView.setBackgroundResource(R.drawable.rect_rounded_red);
            } else if ("Yellow".equalsIgnoreCase(colorCode)) {

                rlContentView.setBackgroundResource(R.drawable.rect_rounded_yellow);

            } else if ("Green".equalsIgnoreCase(colorCode)) {

                rlContentView.setBackgroundResource(R.drawable.rect_rounded_green);

            } else if ("blue".equalsIgnoreCase(colorCode)) {

                rlContentView.setBackgroundResource(R.drawable.rect_rounded_white);

            } else
                rlContentView.setBackgroundResource(R.drawable.rect_rounded_white_push);


        } catch (Exception e) {

            e.printStackTrace();
        }
    }



    @Override
    public int getItemCount() {
        return timeLineDataList.size();
    }

    /**
     * Maps an item to one of the two view types. Only the exact string "timeline" gives a row;
     * everything else, for example "morning", gives a header. The type must not be null, because a
     * switch on a null String throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {


     String choicetype = timeLineDataList.get(position).type;
        switch (choicetype) {
            case "timeline":
                return timelineViewType;
            default:
                return groupViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Chooses the holder class with the same rule as getItemViewType, so the cast below
        // matches the holder that onCreateViewHolder built for this position.
        String viewType=timeLineDataList.get(position).type;
        switch (viewType) {
            case "timeline":
                TimeLineViewHolder timeLineViewHolder = (TimeLineViewHolder) holder;
                timeLineViewHolder.bind(position);
                break;


            default:
                TimeLineGroupViewHolder timeLineGroupViewHolder = (TimeLineGroupViewHolder) holder;
                timeLineGroupViewHolder.bind(position);
                break;


        }



    }


    /**
     * Builds the holder for a view type. Both layouts get match-parent width and wrap-content
     * height, because they are inflated without a parent and so lose the layout params from their
     * XML root.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        try {
            RecyclerView.ViewHolder viewHolder = null;
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);


            switch (viewType) {

                case timelineViewType:

                 View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_timeline_row, null);
                    v1.setLayoutParams(layoutParams);
                    TimeLineViewHolder timeLineViewHolder = new TimeLineViewHolder(v1);

                    return new TimeLineViewHolder(v1);

                case groupViewType:

                    View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_group_layout, null);
                    v2.setLayoutParams(layoutParams);

                    return new TimeLineGroupViewHolder(v2);


            }
            // Reached only for a view type code other than 101 or 102. In that case, and when
            // inflation throws, the method returns null.
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Holder for a timeline row. It has a time label and a container that bind refills with one
     * inflated tile per child entry.
     */
    public class TimeLineViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llMainChildRow;
        private TextView txtTimeLineTime;
        public TimeLineViewHolder(View itemView) {
            super(itemView);

            try {

                llMainChildRow=(LinearLayout)itemView.findViewById(R.id.llMainChildRow);

                txtTimeLineTime=(TextView) itemView.findViewById(R.id.txtTimeLineTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Binds a row and rebuilds its child tiles from dao.data on every call. If dao.data is
         * null, the for-each loop throws, and the catch leaves the row with only its time set.
         */
        public void bind(int position) {

            try {

                  TimeLineDao dao=timeLineDataList.get(position);
                  String time=dao.time;
                txtTimeLineTime.setText(time);

                // The time shows only on rows whose index is even and non-null. For example,
                // indexes 0 and 2 show their time while 1 and 3 hide it. INVISIBLE keeps the
                // label's space, so all rows stay aligned.
                if(dao.index!=null && dao.index % 2==0){
                    txtTimeLineTime.setVisibility(View.VISIBLE);
                }else {
                    txtTimeLineTime.setVisibility(View.INVISIBLE);
                }

                LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A recycled holder still has the tiles from its last binding. Clearing them first
                // stops tiles from building up when a row is bound again.
                llMainChildRow.removeAllViews();

                for (final TimeLineDao child : dao.data ) {

                    View timeLineRowChildView = mLayoutInflater.inflate(R.layout.timeline_row_child, null);
                    LinearLayout llTimeLineRowChildMain=(LinearLayout)timeLineRowChildView.findViewById(R.id.llTimeLineRowChildMain);

                   ImageView imgTimeLine=(ImageView) timeLineRowChildView.findViewById(R.id.imgTimeLine);

                    TextView txtTimeLine=(TextView) timeLineRowChildView.findViewById(R.id.txtTimeLine);
                    txtTimeLine.setText(child.score);
                    // Each tile is added before its type is checked, so an entry with an empty or
                    // null type still takes a slot in the row.
                    llMainChildRow.addView(timeLineRowChildView);

                    if(!TextUtils.isEmpty(child.type)) {
                        timeLineRowChildView.setVisibility(View.VISIBLE);
                        // The colour code only sets the tile background. The icon and click target
                        // depend on child.type in the switch below.
                        setBackgroundResource(llTimeLineRowChildMain, child.colorCode);
                        switch (child.type){

                            case "Habits":

                                imgTimeLine.setImageResource(R.mipmap.habits);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Each listener looks up the position when tapped, not
                                        // when bound. So the map is loaded on the first tap, and a
                                        // category missing from it opens HomeActivity with pos -1.
                                        goToHomeScreen(getCategoryPosition("Habits"));
                                    }
                                });

                                break;

                            case "Medications":

                                imgTimeLine.setImageResource(R.mipmap.medication);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Medications"));
                                    }
                                });

                                break;

                            case "Appts":

                                imgTimeLine.setImageResource(R.mipmap.appointments);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Appts"));
                                    }
                                });
                                break;

                            case "Vitals":

                                imgTimeLine.setImageResource(R.mipmap.health_vaitle);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Vitals"));
                                    }
                                });
                                break;

                            case "Nutrition":

                                imgTimeLine.setImageResource(R.mipmap.nutrition);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Nutrition"));
                                    }
                                });
                                break;

                            case "Exercise":

                                imgTimeLine.setImageResource(R.mipmap.exercise);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Exercise"));
                                    }
                                });
                                break;


                            case "Activity":

                                imgTimeLine.setImageResource(R.mipmap.activity);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Activity"));
                                    }
                                });
                                break;


                            case "Balance":

                                imgTimeLine.setImageResource(R.mipmap.balance);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Balance"));
                                    }
                                });
                                break;


                            case "Discover":

                                imgTimeLine.setImageResource(R.mipmap.discover);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Discover"));
                                    }
                                });
                                break;


                            case "Stress":

                                imgTimeLine.setImageResource(R.mipmap.stress);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Stress"));
                                    }
                                });
                                break;


                            case "Skills":

                                imgTimeLine.setImageResource(R.mipmap.skills);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Skills"));
                                    }
                                });
                                break;

                            case "Mind":

                                imgTimeLine.setImageResource(R.mipmap.mind);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Mind"));
                                    }
                                });
                                break;

                            case "Feedback":

                                imgTimeLine.setImageResource(R.mipmap.ic_feedback);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Feedback"));
                                    }
                                });
                                break;

                            case "Culture":

                                imgTimeLine.setImageResource(R.mipmap.ic_culture);
                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition("Culture"));
                                    }
                                });
                                break;
                            // Types not listed above get their icon from Util.getCategoryIcons.
                            // Their listener reads child.type, which the final loop variable
                            // captures for each tile.
                            default:

                                imgTimeLine.setImageResource(Util.getCategoryIcons(context,child.type));

                                timeLineRowChildView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToHomeScreen(getCategoryPosition(child.type));
                                    }
                                });
                        }


                    }else {

                        // An entry with no type keeps its slot but is not drawn. Its score text is
                        // set but not visible.
                        timeLineRowChildView.setVisibility(View.INVISIBLE);
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Holder for a group header row, which shows a single image.
     */
    public class TimeLineGroupViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgTimeLineGroup;

        public TimeLineGroupViewHolder(View itemView) {
            super(itemView);

            try {

                imgTimeLineGroup=(ImageView)itemView.findViewById(R.id.imgTimeLineGroup);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void bind(int position) {


            // A type other than "morning", "afternoon" or "evening" sets no image here. The image
            // view keeps whatever it had before.
            String choicetype = timeLineDataList.get(position).type;
             switch (choicetype) {
                case "morning":

                    imgTimeLineGroup.setImageResource(R.mipmap.morning_unselected);
                    break;

                case "afternoon":

                    imgTimeLineGroup.setImageResource(R.mipmap.afternoon_unselected);
                    break;

                case "evening":

                    imgTimeLineGroup.setImageResource(R.mipmap.evening_unselected);
                    break;

            }




        }
    }
}
