/*
 * Shows a news-feed header with the viewer's team rank and member rank, each with a tinted score
 * icon and a tap target that opens the full ranking list. Each constructor calls rankServiceStart,
 * which starts the rank service, inflates and binds the layout, and fills it from the JSON that
 * Config caches, parsed with Gson into RankDao. Later a "refreshRankData" broadcast makes
 * rankRefreshReceiver re-read that cache and call setRanksData again. Visibility is rebuilt on
 * every refresh: setRanksData hides all sections, then setRankSettingByManager shows the allowed
 * ones. The receiver stays registered on the context until unRegisterReceiver is called.
 */
package cyvorio.helthcius.newsfeeds.custom.NewsFeedRankHeader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sendbird.android.sample.utils.PreferenceUtils;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.manager_dao.ManagerFilterData;
import cyvorio.helthcius.dao.news_feed.NewsFeedRawRankDao;
import cyvorio.helthcius.dao.news_feed.RankDao;
import cyvorio.helthcius.dao.news_feed.RankDetailDao;
import cyvorio.helthcius.newsfeeds.NewsFeedRankingActivity;
import cyvorio.helthcius.utility.CalculationUtility;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class RankHeaderView extends LinearLayout implements View.OnClickListener {

    public RelativeLayout rlHeaderMain;
    /**
     * Kept for resource lookups, starting the service and activities, and registering the
     * receiver.
     */
    private Context context;
    public TextView txtTeamName, txtUserName, txtTeamRank, txtTotalUser;
    public LinearLayout llTeamRank, llUserRank, llTeamScore, llMyScore;
    /**
     * Set through setFilterData and passed unchanged as the "Data" extra when either rank list is
     * opened.
     */
    private ManagerFilterData managerFilterData;
    public ImageView imgMyScore, imgTeamScore;
    private NewsFeedRawRankDao ranksData;
    /**
     * Keeps init from registering rankRefreshReceiver twice when rankServiceStart runs more than
     * once; unRegisterReceiver clears it.
     */
    private boolean receiverRegistered;

    public RankHeaderView(Context context) {
        super(context);
        this.context = context;
        // Every constructor starts the service and builds the header at once, so the view fills
        // itself from cached data without any call from its owner.
        rankServiceStart(false);
    }

    public RankHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rankServiceStart(false);
    }

    public RankHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rankServiceStart(false);
    }

    private RankHeaderView getIns() {
        return this;
    }


    /**
     * Returns the team-member list with ranks filled in, or null when no cached response exists,
     * because the null dereference is caught here.
     */
    private ArrayList<RankDetailDao> getMemberRankList() {
        try {
            return getRankList(getRankHeaderResponse().rankMap.teamMembersRanks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses whatever JSON Config holds at call time, so each call reflects the latest cached
     * response; malformed JSON gives null.
     */
    private RankDao getRankHeaderResponse() {
        try {
            String result = Config.getRankHeaderResponse();
            return new Gson().fromJson(result, RankDao.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Assigns dense ranks to entries not yet ranked; entries without a positive score go last.
    private ArrayList<RankDetailDao> getRankList(ArrayList<RankDetailDao> list) {
        try {
            int prevAbsolute = -1;
            int prevRank = -1;
            for (RankDetailDao rankDetailDao : list) {
                // The first entry seeds the comparison score and rank 1, whether or not that entry
                // is itself ranked.
                if (prevAbsolute == -1) {
                    prevAbsolute = rankDetailDao.absolute;
                    prevRank = 1;
                }
                if (!rankDetailDao.isRanked) {
                    if (rankDetailDao.absolute <= 0) {
                        rankDetailDao.rank = list.size();
                    } else {
                        if (prevAbsolute == rankDetailDao.absolute) {
                            rankDetailDao.rank = prevRank;
                        } else {
                            prevAbsolute = rankDetailDao.absolute;
                            prevRank = prevRank + 1;
                            rankDetailDao.rank = prevRank;
                        }
                    }
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private ArrayList<RankDetailDao> getTeamRankList() {
        try {
            return getRankList(getRankHeaderResponse().rankMap.teamRanks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void init(Context context) {
        try {
            super.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The layout is attached to this view, so later calls skip inflating and only re-bind
            // the same children.
            if (rlHeaderMain == null) {
                LayoutInflater.from(context).inflate(R.layout.news_feed_ranking_layout, this, true);
            }

            rlHeaderMain = (RelativeLayout) findViewById(R.id.rlHeaderMain);
            txtTeamName = (TextView) findViewById(R.id.txtTeamName);
            txtTeamRank = (TextView) findViewById(R.id.txtTeamRank);
            llTeamRank = (LinearLayout) findViewById(R.id.llTeamRank);
            llTeamScore = (LinearLayout) findViewById(R.id.llTeamScore);
            llUserRank = (LinearLayout) findViewById(R.id.llUserRank);
            llMyScore = (LinearLayout) findViewById(R.id.llMyScore);
            txtUserName = (TextView) findViewById(R.id.txtUserName);
            txtTotalUser = (TextView) findViewById(R.id.txtTotalUser);
            imgMyScore = (ImageView) findViewById(R.id.imgMyScore);
            imgTeamScore = (ImageView) findViewById(R.id.imgTeamScore);

            llTeamRank.setOnClickListener(this);
            llUserRank.setOnClickListener(this);

            // Managers and doctors see group labels and fixed green icons instead of their own
            // score colors; managers also lose the team rank text.
            if (Util.isDoctorOrAssociate() || Util.isManagerOrAssociate()) {
                txtUserName.setText(context.getResources().getString(R.string.team_members));
                setTintBackgroundColor(imgMyScore, "Green");
                if (Util.isManagerOrAssociate()) {
                    setTintBackgroundColor(imgTeamScore, "Green");
                    txtTeamName.setText(context.getResources().getString(R.string.teams));
                    txtTeamRank.setText("");
                } else {
                    txtTeamName.setText(Config.getUserFirstName() + " " + Config.getUserLstName());
                }
            } else if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                txtTeamName.setText(PreferenceUtils.getKeyDoctorName());
            }

            if (!receiverRegistered) {
                // Registered on the context passed to the constructor, so the registration lasts
                // beyond this view until unRegisterReceiver runs.
                context.registerReceiver(rankRefreshReceiver, new IntentFilter("refreshRankData"));
                receiverRegistered = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a score name to a fill colour and draws it with rounded corners of radius 14; a null or
     * unknown name falls back to white.
     */
    private void setBackgroundColor(View view, String pScore) {
        try {
            String bgColor;
            if ("Red".equals(pScore)) {
                bgColor = "#F1747A";
            } else if ("Yellow".equals(pScore)) {
                bgColor = "#FECE09";
            } else if ("Green".equals(pScore)) {
                bgColor = "#C3DA65";
            } else if ("Amber".equals(pScore)) {
                bgColor = "#FFD685";
            } else {
                bgColor = "#FFFFFF";
            }

            int radius = 14;
            Util.roundedCorner(view, radius, bgColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tints the icon, not its background. Only Red, Yellow and Green have colours here, so
     * anything else, including null, becomes white.
     */
    private void setTintBackgroundColor(ImageView view, String pScore) {
        try {
            int color;
            if ("Red".equals(pScore)) {
                color = ContextCompat.getColor(context, R.color.highlight_red);
            } else if ("Yellow".equals(pScore)) {
                color = ContextCompat.getColor(context, R.color.highlight_yellow);
            } else if ("Green".equals(pScore)) {
                color = ContextCompat.getColor(context, R.color.highlight_green);
            } else {
                color = ContextCompat.getColor(context, R.color.white);
            }

            view.setColorFilter(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            String memberId = null;
            int id = v.getId();
            String userRole = "9";
            // A member id is sent only for party role "9", and then only when the
            // manager-or-executive role is one of the listed values; otherwise the extra is null.
            if (userRole.equalsIgnoreCase(Config.getPartyRole())) {

                if (Config.getManagerOrExePartyRole().equalsIgnoreCase("9")) {
                    memberId = Config.getExecutiveId();
                } else if (Config.getManagerOrExePartyRole().equalsIgnoreCase("7")) {
                    memberId = Config.getManagerId();
                } else if (Config.getManagerOrExePartyRole().equalsIgnoreCase("2") ||
                        Config.getManagerOrExePartyRole().equalsIgnoreCase("10")) {
                    memberId = Config.getDoctorOrFamilyId();
                }
            }

            if (id == R.id.llTeamRank) {
                Intent i = new Intent(context, NewsFeedRankingActivity.class);
                i.putExtra("type", "teams");
                i.putExtra("Data", managerFilterData);
                i.putExtra("userId", memberId);
                // The list is re-read and re-ranked from the cache on each tap, not taken from
                // ranksData.
                i.putExtra("rankList", getTeamRankList());
                context.startActivity(i);
            } else if (id == R.id.llUserRank) {
                Intent i = new Intent(context, NewsFeedRankingActivity.class);
                // Managers open the list of their own team's members; every other role opens the
                // list of all members.
                i.putExtra("type", Util.isManagerOrAssociate() ? "teamMembers" : "allTeamMembers");
                i.putExtra("rankList", getMemberRankList());
                i.putExtra("userId", memberId);
                i.putExtra("Data", managerFilterData);
                context.startActivity(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns any broadcast it receives into a "refreshRankData" broadcast, which every header
     * registered through init then handles.
     */
    public static class RankHeaderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Intent in = new Intent("refreshRankData");
                context.sendBroadcast(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing when the news feed is off or both rank types are hidden. In that case init
     * never runs, so the child views stay unbound.
     */
    public void rankServiceStart(boolean isDayScroll) {
        try {
            if (!Config.isNewsFeedOn() || (Config.isTeamRankHide() && Config.isMemberRankHide())) {
                return;
            }

            // The service may decline to run, in which case it returns null and only the cached
            // data is shown.
            Intent intent = RankHeaderService.getRankHeaderService(context, isDayScroll);
            if (intent != null)
                context.startService(intent);

            // The layout is inflated only once, and rankRefreshReceiver is registered only when
            // it is not registered already.
            init(context);
            RankDao response = getRankHeaderResponse();
            if (response != null) {
                setRanksData(response.rankMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the thread that delivers the broadcast. The Handler binds to that thread's looper,
     * so the UI update is posted to the same thread after onReceive returns.
     */
    BroadcastReceiver rankRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                final RankDao response = getRankHeaderResponse();
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing or unparseable cache leaves the current header unchanged.
                        if (response != null) {
                            setRanksData(response.rankMap);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public void setFilterData(ManagerFilterData dataFilter) {
        try {
            managerFilterData = dataFilter;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only turns sections visible and never hides them, so it depends on setRanksData having
     * hidden all three first.
     */
    public void setRankSettingByManager() {
        try {
            if (!Config.isTeamRankHide() && !Config.isMemberRankHide()) {
                rlHeaderMain.setVisibility(VISIBLE);
                llTeamRank.setVisibility(VISIBLE);
                llUserRank.setVisibility(VISIBLE);
            } else if (!Config.isTeamRankHide()) {
                rlHeaderMain.setVisibility(VISIBLE);
                llTeamRank.setVisibility(VISIBLE);
            } else if (!Config.isMemberRankHide()) {
                rlHeaderMain.setVisibility(VISIBLE);
                llUserRank.setVisibility(VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: everything is hidden first, then filled, then shown per the hide
     * settings, and last the team rank and the whole view are hidden again for lists that are too
     * short. A null teamRanks throws at its first size() call, and the catch leaves the sections
     * hidden.
     */
    public void setRanksData(NewsFeedRawRankDao ranksData) {
        try {
            this.ranksData = ranksData;
            setVisibility(VISIBLE);
            rlHeaderMain.setVisibility(GONE);
            llTeamRank.setVisibility(GONE);
            llUserRank.setVisibility(GONE);

            if (Util.isDoctorOrAssociate()) {
                // For doctors this overwrites the name in the received object itself with the
                // user's full name.
                ranksData.teamName = Config.getUserFirstName() + " " + Config.getUserLstName();
            }

            if (!TextUtils.isEmpty(ranksData.teamName)) {
                txtTeamName.setText(ranksData.teamName.trim());
            }
            if (ranksData.userTeamRank > 0) {
                // Shown as position over team count, for example rank 3 of 10 teams gives "3/10";
                // a rank of 0 or less leaves the earlier text.
                txtTeamRank.setText(ranksData.userTeamRank + "/" + ranksData.teamRanks.size());
            }

            CalculationUtility.setRankCalculation(ranksData.userTeamRank, ranksData.teamRanks.size());
            ColorUtility.setRankColorCode(context,ranksData.userTeamRank, ranksData.teamRanks.size(), imgTeamScore);
            // Member ranks are optional, so the member score icon and total are updated only when
            // that list exists.
            if(ranksData.teamMembersRanks != null) {
                CalculationUtility.setRankCalculation(ranksData.userRank, ranksData.teamMembersRanks.size());
                ColorUtility.setRankColorCode(context,ranksData.userRank, ranksData.teamMembersRanks.size(), imgMyScore);
            }

            // This default label is replaced at once for doctors and managers.
            txtUserName.setText(context.getResources().getString(R.string.you_today));
            if (Util.isDoctorOrAssociate() || Util.isManagerOrAssociate()) {
                txtUserName.setText(context.getResources().getString(R.string.team_members));
                setTintBackgroundColor(imgMyScore, "Green");
                if (Util.isManagerOrAssociate()) {
                    setTintBackgroundColor(imgTeamScore, "Green");
                    txtTeamName.setText(context.getResources().getString(R.string.teams));
                    txtTeamRank.setText("");
                }
            } else {
                if (ranksData.teamMembersRanks != null) {
                    txtTotalUser.setText(ranksData.userRank + "/" + ranksData.teamMembersRanks.size());
                }
            }
            setRankSettingByManager();

            // A single team has nothing to compare against, so the team rank is hidden even if the
            // hide settings allowed it.
            if (ranksData.teamRanks.size()<=1) {
                llTeamRank .setVisibility(GONE);
            }

            // The whole header disappears only when there are no teams and no members, counting a
            // null member list as empty.
            if (ranksData.teamRanks.size() < 1 && (ranksData.teamMembersRanks == null || ranksData.teamMembersRanks.size() < 1)) {
                setVisibility(GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must be called by the owner before the context goes away, because init registered the
     * receiver on it. Calling it when nothing is registered makes the platform throw, which is
     * caught here; the flag still resets, so a later init registers again.
     */
    public void unRegisterReceiver() {
        try {
            context.unregisterReceiver(rankRefreshReceiver);
            receiverRegistered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
