/*
 * Produces the patient's timeline for observers, either from a server call or by building it on
 * the device. The server path parses the JSON reply into a TimeLineDao, or passes the
 * RetrofitError on. The local path runs on a background thread and asks DashBoardUtility for the
 * dashboard state at each whole hour from 5:00 to 22:00. It turns every category tab into a colour
 * and a score, then posts the finished TimeLineDao to the main thread before notifying observers.
 */
package cyvorio.helthcius.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.dao.DashBoardData;
import cyvorio.helthcius.dao.TimeLineDao;
import cyvorio.helthcius.patient.dashboard.DashBoardUtility;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TimeLineViewModel extends BasicModel {
    /**
     * Only getTimeLineData uses this; the local path never touches the network.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * Picks one colour per tab by priority: any red count wins over green, and green wins over
     * yellow. A tab with none of the three gets lower-case "blue". Example: red 0, green 3, yellow
     * 2 gives "Green".
     */
    private String getCategoryColor(HomeTabsData homeTabsData) {
        if(homeTabsData.red>0){
            return "Red";
        }else if(homeTabsData.green>0){
            return "Green";
        }else if(homeTabsData.yellow>0){
            return "Yellow";
        }
        return "blue";
    }

    /**
     * When any coloured count is positive, the score is red plus green as a percentage of total,
     * with yellow left out. Otherwise the raw total is returned without a percent sign. Example:
     * red 1, green 2, yellow 1, total 4 gives (3*100)/4 = "75%".
     */
    private String getCategoryScore(HomeTabsData homeTabsData) {
        try{
            if(homeTabsData.red>0 || homeTabsData.green>0 || homeTabsData.yellow>0){
                return String.valueOf(((homeTabsData.red + homeTabsData.green)*100)/homeTabsData.total)+"%";
            }else {
                return String.valueOf(homeTabsData.total);
            }
        }catch (Exception exception){
            // Any exception while computing is printed, and the method falls through to "0%".
            exception.printStackTrace();
        }
        return "0%";

    }

    /**
     * Sends the default request tagged for the timeline. Observers get either the parsed
     * TimeLineDao or the RetrofitError.
     */
    public void getTimeLineData(){
        HashMap<String, Object> map = Util.initDefaultRequest(null,"TimeLine","Get Patient TimeLine");
        restInterface.getTimelineView(map,new Callback<JsonObject>() {
            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
            }
            @Override
            public void success(JsonObject jsonElements, Response response) {
                TimeLineDao timeLineDao = new Gson().fromJson(jsonElements, TimeLineDao.class);
                notifyObservers(timeLineDao);
            }
        });
    }
    public void getTimeLineLocalData(Context context){
        // Runs on the shared AsyncTask executor because every hour queries dashboard data; the
        // captured context is used off the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                DashBoardUtility dashBoardUtility = new DashBoardUtility();
                TimeLineDao timeLineDataDao = new TimeLineDao();
                ArrayList<TimeLineDao> timelineDetails = new ArrayList<>();

                // Eighteen hourly slots, 5 to 22 inclusive.
                for (int i = 5 ; i <=22 ; i++){

                    TimeLineDao timeLineDao = new TimeLineDao();
                    timeLineDao.index = i;
                    ArrayList<TimeLineDao> tabsData = new ArrayList<>();
                    // The hour is turned into a time of day and formatted for display, so 17
                    // becomes "05:00 PM".
                    long time = Util.convert24HrTimeToTimeObj(String.valueOf(i)+":00").getTime();
                    timeLineDao.time = DateTimeUtility.formatTime("hh:mm a",time);
                    timeLineDao.type = "timeline";
                    DashBoardData dashBoardData = dashBoardUtility.getTodayDataWithConfigureTime(context,time);
                    // A null tab list still keeps the slot, with an empty data list, rather than
                    // skipping it.
                    if (dashBoardData.dynamicTabs != null){
                        for (HomeTabsData homeTabsData : dashBoardData.dynamicTabs){
                            TimeLineDao data = new TimeLineDao();
                            data.type = homeTabsData.categoryDisplayName;
                            data.colorCode = getCategoryColor(homeTabsData);
                            data.score = getCategoryScore(homeTabsData);
                            tabsData.add(data);
                        }
                    }
                    timeLineDao.data = tabsData;
                    timelineDetails.add(timeLineDao);

                    // A section marker with no time or data is appended right after slots 5, 12
                    // and 15. The list therefore runs 5:00, morning, 6:00 to 12:00, afternoon,
                    // 13:00 to 15:00, evening, 16:00 to 22:00: 21 entries in all.
                    if (i == 5){
                        TimeLineDao newTimeLineDao = new TimeLineDao();
                        newTimeLineDao.type = "morning";
                        timelineDetails.add(newTimeLineDao);
                    }else if (i == 12){
                        TimeLineDao newTimeLineDao = new TimeLineDao();
                        newTimeLineDao.type = "afternoon";
                        timelineDetails.add(newTimeLineDao);
                    }else if (i == 15){
                        TimeLineDao newTimeLineDao = new TimeLineDao();
                        newTimeLineDao.type = "evening";
                        timelineDetails.add(newTimeLineDao);
                    }
                }
                timeLineDataDao.timelineDetails = timelineDetails;
                // Observers are notified on the main thread; success is set only here, once every
                // slot is built.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        timeLineDataDao.success = true;
                        notifyObservers(timeLineDataDao);
                    }
                });

            }
        });

    }


}
