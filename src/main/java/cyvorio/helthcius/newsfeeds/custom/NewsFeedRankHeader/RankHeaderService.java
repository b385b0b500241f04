/*
 * Refreshes the cached ranking data for the rank header in the background. getRankHeaderService
 * decides whether a refresh is due and returns either an intent that starts this service or null.
 * onHandleIntent builds a request from Config values and calls the ranking endpoint
 * asynchronously. On success the response JSON and the call time are stored in Config, and both
 * rank header receivers are notified by broadcast so they can read the stored response. On failure
 * nothing is stored, so the earlier cache and timestamp remain.
 */
package cyvorio.helthcius.newsfeeds.custom.NewsFeedRankHeader;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonElement;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.aimeoV2.views.LeaderBoardView;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.init.Env;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RankHeaderService extends IntentService {

    /**
     * Compared with the DateTimeUtility.durationBetweenTime result. A refresh is due only when the
     * elapsed duration is more than 30 of that utility's units.
     */
    static int refreshInterval = 30;

    public RankHeaderService() {
        super("RankHeaderService");
    }

    /**
     * A stored time of -1 means no call has been recorded, so an intent is returned. Otherwise an
     * elapsed duration of 31 returns an intent, while 30 returns null unless isRefresh is true.
     * Callers must check for null.
     */
    public static Intent getRankHeaderService(Context context, boolean isRefresh) {

        boolean isNeedRunService = true;
        if (Config.getLastRankApiTime() != -1) {
            long duration = DateTimeUtility.durationBetweenTime(Config.getLastRankApiTime(), System.currentTimeMillis());
            isNeedRunService = duration > refreshInterval;
        }
        if (isRefresh || isNeedRunService) {
            Intent intent = new Intent(context, RankHeaderService.class);
            return intent;

        }
        return null;
    }

    /**
     * Explicit intents address each receiver class directly, so exactly these two receivers are
     * notified.
     */
    private void sendBroadcast() {
        try {
            Intent intent = new Intent(this, RankHeaderView.RankHeaderReceiver.class);
            sendBroadcast(intent);

            Intent intent2 = new Intent(this, LeaderBoardView.RankHeaderReceiver.class);
            sendBroadcast(intent2);
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    /**
     * The docterId argument is sent only as teamName for party roles 7 and 8. The docterId request
     * field always comes from Config.getDoctorOrFamilyId().
     */
    public void getRankingData(String cyvorioId, String startDate, String endDate, String docterId, String searchBy, String teamsOrMembers, String searchFor) {

        try {

            RestInterface restInterface = RestClient.getRestInterface();


            HashMap<String, Object> params = Util.initDefaultRequest(null, "User Rank", "Get User Rank list");
            params.put("docterId", Config.getDoctorOrFamilyId());

            // A null cyvorioId falls back to the current user's id.
            if (cyvorioId != null) {
                params.put("userId", cyvorioId);
            } else {
                params.put("userId", Util.getUserId());
            }
            params.put("startDate", startDate);
            params.put("endDate", endDate);
            boolean filterByDropDown = false;
            // A non-empty searchBy blanks both dates that were just set and marks the request as
            // filtered by dropdown. An empty or null searchBy keeps the given dates and sends
            // false.
            if (!TextUtils.isEmpty(searchBy)) {
                params.put("startDate", "");
                params.put("endDate", "");
                filterByDropDown = true;
            }
            params.put("filterByDropdown", filterByDropDown);
            params.put("searchFor", searchFor);
            params.put("email", "");
            params.put("mobile", "");
            params.put("cyvorioId", "");
            params.put("phoneNo", "");
            params.put("patientId", "");
            params.put("externalId", "");
            params.put("appointmentType", "0");
            params.put("searchBy", searchBy);

            // Roles 7 and 8 differ only in where managerId comes from. Any other role sends
            // neither managerId nor teamName.
            if ("7".equalsIgnoreCase(Config.getPartyRole())) {
                params.put("managerId", Config.getManagerId());
                params.put("teamName", docterId);
            } else if ("8".equalsIgnoreCase(Config.getPartyRole())) {
                params.put("managerId", Config.getAssociateId());
                params.put("teamName", docterId);
            }
            params.put("category", teamsOrMembers);
            params.put("isOldVersion", false);


            // The call is asynchronous: this method returns before the response arrives, and the
            // result is handled only in the callback.
            restInterface.getRankingDataForRankHeader(params, new Callback<JsonElement>() {
                @Override
                public void success(JsonElement jsonElement, Response response) {
                    try {
                        Context context = Env.currentActivity;
                        // The timestamp and response are saved before the broadcast, so the
                        // receivers read the new data from Config. The timestamp is stored only on
                        // success, so after a failure the next due check still counts from the
                        // last successful call.
                        Config.setLastRankApiTime(System.currentTimeMillis());
                        Config.setRankHeaderResponse(jsonElement.getAsJsonObject().toString());
                        sendBroadcast();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    System.out.println("");

                }
            });

        } catch (Exception r) {
            r.printStackTrace();
        }

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The intent's contents are not read. The manager default time is passed as searchBy and
        // the default score as the category, with no user id, so the current user is used.
        String managerDefaultTime = Config.getManagerDefaultTime();
        String defaultScore = Config.getDefaultScore();

        getRankingData(null, "", "", Config.getDoctorOrFamilyId(), managerDefaultTime, defaultScore, "allTeamMembersAndTeams");
    }
}
