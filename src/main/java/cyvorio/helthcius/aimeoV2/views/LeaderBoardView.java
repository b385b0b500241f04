/*
 * Shows two circular progress badges, one for the user and one for the user's team, built from
 * cached rank JSON that is read from Config and parsed with Gson into RankDao. Each constructor
 * calls rankServiceStart. When the news feed is on and at least one rank is not hidden, it starts
 * the rank header service, inflates the layout once, registers rankDataReceiver and paints the
 * cached data. A "renkDataBrodcast" broadcast, which RankHeaderReceiver relays, makes the view
 * re-read the cache and redraw. Tapping a badge opens NewsFeedRankingActivity with a ranked list.
 * The owner must call unRegisterReceiver to release the registration made in init.
 */
package cyvorio.helthcius.aimeoV2.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.manager_dao.ManagerFilterData;
import cyvorio.helthcius.dao.news_feed.NewsFeedRawRankDao;
import cyvorio.helthcius.dao.news_feed.RankDao;
import cyvorio.helthcius.dao.news_feed.RankDetailDao;
import cyvorio.helthcius.newsfeeds.NewsFeedRankingActivity;
import cyvorio.helthcius.newsfeeds.custom.NewsFeedRankHeader.RankHeaderService;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class LeaderBoardView extends LinearLayout implements View.OnClickListener{


    private Context context;
    private ProgressImageView userScore,teamScore;
    /**
     * Stays null unless setManagerFilterData runs for party role "1" or a caller supplies one
     * through setFilterData; it is sent with every tap.
     */
    private ManagerFilterData managerFilterData;

    /**
     * The cache is parsed again on each broadcast. The Handler uses the looper of the thread
     * running onReceive, so the redraw runs after onReceive returns.
     */
    BroadcastReceiver rankDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                final RankDao rankDao = getRankHeaderResponse();
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(rankDao!=null)
                        {
                            setRanksData(rankDao.rankMap);
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    public LeaderBoardView(Context context) {
        super(context);
        this.context = context;
        rankServiceStart(false);
    }

    public LeaderBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rankServiceStart(false);
    }

    public LeaderBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rankServiceStart(false);
    }

    /**
     * Returns null when the cache is missing or cannot be parsed, because the resulting exception
     * is caught here.
     */
    private ArrayList<RankDetailDao> getMemberRankList(){
        try{
            RankDao rankDao=  getRankHeaderResponse();
            ArrayList<RankDetailDao> teamMemberRanks=   getRankList(rankDao.rankMap.teamMembersRanks);
            return  teamMemberRanks;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the cached JSON on every call. Malformed JSON gives null; other exceptions reach the
     * caller.
     */
    private RankDao getRankHeaderResponse(){
        try{
            String rankResponse= Config.getRankHeaderResponse();
            Gson gson=new Gson();
            RankDao rankDao= gson.fromJson(rankResponse,RankDao.class);
            return rankDao;
        }catch(JsonSyntaxException e){
            e.printStackTrace();
        }
        return null;
    }

    // Assigns dense ranks by absolute score to unranked entries; entries without a score go last.
    private ArrayList<RankDetailDao> getRankList(ArrayList<RankDetailDao> rankList){
        try
        {
            // The list is neither sorted nor reordered, so the ranks given follow the incoming
            // order and assume it is by descending score.
            int  lastRank=-1;
            int  lastAbsolute=-1;
            for(RankDetailDao user: rankList){

                    // The first entry seeds the running score with rank 1. Example with unranked
                    // scores 50, 50, 30, 0 in a list of 4: the ranks become 1, 1, 2, 4.
                    if(lastAbsolute==-1 ){
                        lastAbsolute=user.absolute;
                        lastRank = 1;
                    }
                // Entries already marked ranked keep their rank and do not advance lastRank.
                if(!user.isRanked){
                    if(user.absolute<=0){
                        user.rank =rankList.size();
                    }
                    else if(lastAbsolute == user.absolute){
                        user.rank = lastRank;
                     }else{
                        lastAbsolute=user.absolute;
                        lastRank++;
                        user.rank=lastRank;
                    }
                }
            }
            return rankList;

        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private ArrayList<RankDetailDao> getTeamRankList(){
        try{
            RankDao rankDao=  getRankHeaderResponse();
            ArrayList<RankDetailDao> teamRanks=   getRankList(rankDao.rankMap.teamRanks);
         return  teamRanks;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Inflates the badge layout into this view, wires both badges and registers the receiver;
     * rankServiceStart calls it only while userScore is still null, so this happens at most once
     * per view.
     */
    private void init(Context context){
        try{
            LinearLayout.LayoutParams param_= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            super.setLayoutParams(param_);

            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.news_feed_ranking_layout_v2, this, true);
            userScore=(ProgressImageView)
                    findViewById(R.id.userScore);
            teamScore=(ProgressImageView)
                    findViewById(R.id.teamScore);
            userScore.setOnClickListener(this);
            teamScore.setOnClickListener(this);

            context.registerReceiver(rankDataReceiver,new IntentFilter("renkDataBrodcast"));
            setManagerFilterData();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private void setManagerFilterData(){
        try
        {
            String partyRole=Config.getPartyRole();
            // Only party role "1" gets a default filter built from the configured score category
            // and time period.
            if("1".equalsIgnoreCase(partyRole))
            {
                managerFilterData = new ManagerFilterData();
                managerFilterData.category = Config.getDefaultScore();
                managerFilterData.timePeriod = Config.getManagerDefaultTime();

            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void  setProgressView(NewsFeedRawRankDao rankDao){
        setTeamProgress(rankDao);
        setUserProgress(rankDao);
    }

    /**
     * Sets the user photo and the team icon with a black tint, then progress, then the visibility
     * chosen by the Config flags.
     */
    private void  setRanksData(NewsFeedRawRankDao rankDao){
        try{
            userScore.setImageUrl(Config.getUserImageUrl());
            teamScore.setImageResource(R.mipmap.team);
            teamScore.setTintColor(R.color.black);
             setProgressView(rankDao);
            setRankSettingByManager();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Rank 1 fills the ring. Otherwise the progress is (teams − rank) / teams, so rank 4 of 10
     * gives 60% and the last rank gives 0%.
     */
    void setTeamProgress(NewsFeedRawRankDao rankDao){
        try{
            if(rankDao.userTeamRank==1){
                teamScore.setProgress(100f);
            }else{
                float perc = (float) (rankDao.teamRanks.size() -rankDao.userTeamRank) /rankDao.teamRanks.size();
                teamScore.setProgress(perc*100);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * With a positive weekly limit, progress is this week's feed count over the limit: 3 of 5
     * gives 60%, and a count over the limit goes past 100. Otherwise it falls back to the member
     * rank, using the same formula as for teams.
     */
    void setUserProgress(NewsFeedRawRankDao rankDao){
        try{
            int maxFeedlimit=Config.getMaxFeedPerWeek();
            if(maxFeedlimit>0)
            {
                float userWeekfeed = Config.getFeedCountOfWeek();
                float perc = userWeekfeed /maxFeedlimit;
                userScore.setProgress(perc*100);

            }else
            if(rankDao.userRank==1){
                userScore.setProgress(100f);
            }else{
                float perc = (float) (rankDao.teamMembersRanks.size() -rankDao.userRank) /rankDao.teamMembersRanks.size();
                userScore.setProgress(perc*100);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try{
            int id=view.getId();

            // userId is filled only for party role "9": the manager-or-exe role "9" uses the
            // executive id, "7" the manager id, "2" or "10" the doctor-or-family id; every other
            // case leaves it null.
            String userId=null;
            String partyRole=Config.getPartyRole();
            if("9".equalsIgnoreCase(partyRole))
            {
                if(Config.getManagerOrExePartyRole().equalsIgnoreCase("9"))
                {
                    userId=Config.getExecutiveId();
                }else if(Config.getManagerOrExePartyRole().equalsIgnoreCase("7"))
                {
                    userId=Config.getManagerId();
                }else if(Config.getManagerOrExePartyRole().equalsIgnoreCase("2") || Config.getManagerOrExePartyRole().equalsIgnoreCase("10"))
                {
                    userId=Config.getDoctorOrFamilyId();
                }
            }

            switch (id){

                case R.id.userScore:

                    Intent memberIntent=new Intent(context,NewsFeedRankingActivity.class);

                    // Managers or associates get the "teamMembers" type; everyone else gets
                    // "allTeamMembers".
                    if(Util.isManagerOrAssociate())
                    {
                        memberIntent.putExtra("type","teamMembers");
                    }else
                    {
                        memberIntent.putExtra("type","allTeamMembers");
                    }
                    // The rank list is rebuilt from the cache on each tap and can be null.
                    memberIntent.putExtra("rankList",getMemberRankList());
                    memberIntent.putExtra("userId",userId);
                    memberIntent.putExtra("Data",managerFilterData);

                    context.startActivity(memberIntent);
                    break;
                case R.id.teamScore:

                    Intent teamIntent=new Intent(context,NewsFeedRankingActivity.class);
                    teamIntent.putExtra("type","teams");
                    teamIntent.putExtra("Data",managerFilterData);
                    teamIntent.putExtra("userId",userId);
                    teamIntent.putExtra("rankList",getTeamRankList());
                    context.startActivity(teamIntent);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void rankServiceStart(boolean isForceFully){
        try
        {

            if(Config.isNewsFeedOn() && (!Config.isTeamRankHide() || !Config.isMemberRankHide()))
            {
                // The service helper may return null, in which case no service is started;
                // isForceFully is passed on unchanged.
                Intent intent= RankHeaderService.getRankHeaderService(context,isForceFully);
                if(intent!=null)
                {
                    context.startService(intent);
                }
                if(userScore==null)
                    init(context);
                // The cached data is painted at once, without waiting for the service to finish.
                RankDao rankDao=  getRankHeaderResponse();
                if(rankDao!=null)
                    setRanksData(rankDao.rankMap);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void setFilterData(ManagerFilterData data)
    {
        try{
            managerFilterData=data;
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Hides both badges, then shows each one whose Config hide flag is off.
     */
    public void setRankSettingByManager()
    {
        try{
            userScore.setVisibility(GONE);
            teamScore.setVisibility(GONE);

            if(!Config.isTeamRankHide())
            {
                teamScore.setVisibility(VISIBLE);
            }
            if(!Config.isMemberRankHide())
            {
                userScore.setVisibility(VISIBLE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must pair with the registration made in init. If the receiver was never registered, the
     * resulting exception is printed.
     */
    public void unRegisterReceiver() {
        try{
            this.context.unregisterReceiver(rankDataReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Relays any broadcast it receives as "renkDataBrodcast", so every registered LeaderBoardView
     * re-reads the cache.
     */
    public static class RankHeaderReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                Intent sendBroadCast=new Intent("renkDataBrodcast");
                context.sendBroadcast(sendBroadCast);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

}
