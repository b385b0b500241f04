/*
 * Builds the request for the user rank list, sends it through the REST interface and passes the
 * reply to this model's observers. getRankingData fills a map that starts from the default request
 * and sends it without blocking. On success it gives display ranks to entries the server left
 * unranked, then notifies with the RankDao. On failure it notifies with the RetrofitError.
 */
package cyvorio.helthcius.model.news_feed;

import android.text.TextUtils;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.news_feed.RankDao;
import cyvorio.helthcius.dao.news_feed.RankDetailDao;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RankingListModel extends BasicModel {
    /**
     * Obtained once when the model is created and reused for every ranking request.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    public void getRankingData(String userId, String sDate, String eDate,  String  selectedUserId, String filter, String category, String searchFor) {

        try{
            HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "User Rank", "Get User Rank list");

            hashMap.put("docterId", Config.getDoctorOrFamilyId());

            // A null userId falls back to the id that Util.getUserId returns.
            if(userId !=null) {
                hashMap.put("userId", userId);
            }else {
                hashMap.put("userId", Util.getUserId());
            }

            hashMap.put("startDate", sDate);
            hashMap.put("endDate", eDate);

            Boolean isFilter = false;
            // A non-empty filter switches to dropdown filtering: the date range is blanked,
            // filterByDropdown is sent true and the filter itself goes out as searchBy. With an
            // empty or null filter the given dates are kept and the flag is false.
            if(!TextUtils.isEmpty(filter)) {
                hashMap.put("startDate", "");
                hashMap.put("endDate", "");
                isFilter=true;
            }

            hashMap.put("filterByDropdown", isFilter);
            hashMap.put("searchFor", searchFor);


            hashMap.put("email", "");
            hashMap.put("mobile", "");
            hashMap.put("cyvorioId", "");
            hashMap.put("phoneNo", "");
            hashMap.put("patientId", "");
            hashMap.put("externalId", "");

            hashMap.put("appointmentType", "0");
            hashMap.put("searchBy", filter);

            // Only party roles "7" and "8" send managerId and teamName. Role 7 takes the id from
            // Config.getManagerId and role 8 from Config.getAssociateId, and both send
            // selectedUserId as the team name; other roles send neither key.
            if ("7".equalsIgnoreCase(Config.getPartyRole())) {
                hashMap.put("managerId",Config.getManagerId());
                hashMap.put("teamName",selectedUserId);
            }
            else if ("8".equalsIgnoreCase(Config.getPartyRole())) {
                hashMap.put("managerId", Config.getAssociateId());
                hashMap.put("teamName",selectedUserId);
            }
            hashMap.put("category",category);
            hashMap.put("isOldVersion",false);

            restInterface.getRankingData(hashMap, new Callback<RankDao>() {
                @Override
                public void success(RankDao rankDao, Response response) {
                    try {
                        // Dense ranking in list order. Entries marked isRanked keep their rank,
                        // and entries with absolute of zero or less get the list size. The rest
                        // get a counter that rises by one each time absolute differs from the last
                        // positive value seen, so absolutes 50, 50, 40 rank 1, 1, 2.
                        if(rankDao != null && rankDao.ranks != null)  {
                            int positionRank = -1;
                            int previousCount = -1;
                            for (RankDetailDao rankDetaildao :  rankDao.ranks){
                                // The first entry seeds the tracked value with its own absolute,
                                // whether or not it is ranked, so an unranked positive first entry
                                // lands on rank 1.
                                if(positionRank == -1 ) {
                                    positionRank = rankDetaildao.absolute;
                                    previousCount = 1;
                                }
                                if (!rankDetaildao.isRanked) {
                                    if( rankDetaildao.absolute <= 0 ) {
                                        rankDetaildao.rank = rankDao.ranks.size();
                                    } else {
                                        if(positionRank == rankDetaildao.absolute) {
                                            rankDetaildao.rank = previousCount;
                                        }
                                        else {
                                            positionRank = rankDetaildao.absolute;
                                            previousCount+=1;
                                            rankDetaildao.rank = previousCount;
                                        }

                                    }
                                }
                            }
                        }
                        notifyObservers(rankDao);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Errors reach observers as the RetrofitError itself, so observers tell the
                    // outcome apart by the type of the data.
                    notifyObservers(error);
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }



}
