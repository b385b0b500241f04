/*
 * Sends dashboard requests for an executive or a manager and passes the outcome to observers of
 * this BasicModel. Each public method adds date range, search filter, team, category and sort
 * fields to the default request map, takes user and manager ids from Config, and calls the
 * matching RestInterface endpoint asynchronously. The two home-data methods also mark the result
 * with its page. They cache the raw first-page JSON through ApiCachingPreference when its
 * userNumber matches Util.getUserId(), and hand the valid categories to an optional
 * NewsFeedCategories listener. The average-parameter and score methods only forward the parsed
 * result.
 */
package cyvorio.helthcius.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.NewsFeedCategories;
import cyvorio.helthcius.dao.AverageParameterDao;
import cyvorio.helthcius.dao.PercentageOfCategoriesDao;
import cyvorio.helthcius.dao.manager_dao.ManagerHomeData;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Each method builds a request map, sends it through Retrofit and passes the parsed result, or
 * the RetrofitError of a failure, to observers. An exception while building the request is
 * printed and swallowed.
 */
public class ManagerHomeModel extends BasicModel {
    /**
     * One shared Retrofit interface from RestClient, used by every request this model sends.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * Stores the dashboard JSON as a string in ApiCachingPreference, overwriting whatever was
     * cached before. The JsonObject passed in is modified in place, so callers must already have
     * parsed anything they need from it.
     */
    private void cachingGetFeedUnderManager(JsonObject jObject, int pageNo,boolean isLazyLoadApi) {

        // Only a first page that is not a lazy-load call is cached. Page 2, or page 1 fetched with
        // isLazyLoadApi true, leaves the cache unchanged.
        if (pageNo == 1 && !isLazyLoadApi) {
            try {

                // The time key and pageNo are added to the JSON before it is serialised, so the
                // cached string carries both next to the server fields.
                Util.addCurrentTimeKey(jObject);
                jObject.addProperty("pageNo", pageNo);
                ApiCachingPreference.setDashBoardResponse(jObject.toString());


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Home dashboard for the executive. The executive id is sent as both userId and managerId.
     * page and size are paged, and the result goes to observers as ManagerHomeData.
     */
    public void getExecutiveHomeData(final String fromDate, final String toDate, final String teamName, final String key, final String category, final int page, final int size,String name, String order, final boolean isLazyLoadApi, final NewsFeedCategories newsFeedCategories) {
        try {
            // Every method here starts from the same default request built with the Dashboard api
            // and the Get Manager Dashboard operation. Only the added fields and the endpoint
            // differ.
            final HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "Dashboard", "Get Manager Dashboard");
            hashMap.put("userId", Config.getExecutiveId());
            hashMap.put("startDate", fromDate);
            hashMap.put("endDate", toDate);
            // TextUtils.isEmpty is true for null and "", so filterByDropdown is true only when key
            // has at least one character. searchBy is still sent either way.
            hashMap.put("filterByDropdown", TextUtils.isEmpty(key) ? false : true);
            hashMap.put("searchBy", key);
            hashMap.put("managerId", Config.getExecutiveId());
            hashMap.put("teamName", teamName);
            hashMap.put("category", category);
            hashMap.put("isOldVersion", false);
            // Page and size are sent as strings. For example, page 2 with size 20 gives "2" and
            // "20".
            hashMap.put("page", String.valueOf(page));
            hashMap.put("size", String.valueOf(size));
            hashMap.put("name", name);
            hashMap.put("order", order);
            // The outer try only covers building and enqueuing the request. The success and
            // failure callbacks run later, outside it, so an exception thrown in them is not
            // caught here.
            restInterface.getExecutiveHomeData(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Gson gson = new Gson();
                    ManagerHomeData data = gson.fromJson(jsonObject, ManagerHomeData.class);
                    // captains is pointed at the same managers list object, so code that reads
                    // captains sees the executive's managers. Only this executive method does
                    // this.
                    data.captains = data.managers;
                    // The requested page is stored on the result. The caching check below also
                    // tests page == 1.
                    data.pageNo = page;
                    // Observers get the data before caching and category forwarding run, so
                    // neither of those steps can delay or block delivery.
                    notifyObservers(data);
                    // The null check keeps equalsIgnoreCase from failing when the response has no
                    // userNumber. The match means only a dashboard whose userNumber equals
                    // Util.getUserId(), ignoring case, reaches the cache.
                    if (page == 1 && data.userNumber != null) {
                        if (data.userNumber.equalsIgnoreCase(Util.getUserId())) {
                            cachingGetFeedUnderManager(jsonObject, page,isLazyLoadApi);
                        }
                    }

                    // The listener is optional. When it is given, it receives validCategories
                    // after observers have been notified.
                    if (newsFeedCategories != null) {
                        newsFeedCategories.getCategoriesFromDashBoard(data.validCategories);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Home dashboard for the manager view. It differs from the executive method in how it picks
     * ids, in leaving captains unset, and in the extra party-role check before caching.
     */
    public void getManagerHomeData(final String fromDate, final String toDate, final String teamName, final String key, final String category, final int page, final int size,String name,String order, final boolean isLazyLoadApi, final NewsFeedCategories newsFeedCategories) {
        try {
            final HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "Dashboard", "Get Manager Dashboard");
            // When the party role is "8", the associate id fills both userId and managerId. Any
            // other role, including null, falls to the manager id.
            if ("8".equalsIgnoreCase(Config.getPartyRole())) {
                hashMap.put("userId", Config.getAssociateId());
                hashMap.put("managerId", Config.getAssociateId());
            } else {
                hashMap.put("userId", Config.getManagerId());
                hashMap.put("managerId", Config.getManagerId());
            }
            hashMap.put("startDate", fromDate);
            hashMap.put("endDate", toDate);
            hashMap.put("filterByDropdown", TextUtils.isEmpty(key) ? false : true);
            hashMap.put("searchBy", key);

            hashMap.put("teamName", teamName);
            hashMap.put("category", category);
            hashMap.put("isOldVersion", false);
            hashMap.put("page", String.valueOf(page));
            hashMap.put("size", String.valueOf(size));
            hashMap.put("name", name);
            hashMap.put("order", order);
            restInterface.getManagerHomeData(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Gson gson = new Gson();
                    ManagerHomeData data = gson.fromJson(jsonObject, ManagerHomeData.class);
                    data.pageNo = page;
                    notifyObservers(data);
                    // Caching is also skipped when the party role is "9", even on page 1 for the
                    // matching user.
                    if (!"9".equalsIgnoreCase(Config.getPartyRole()) && page == 1 && data.userNumber != null) {
                        if (data.userNumber.equalsIgnoreCase(Util.getUserId())) {
                            cachingGetFeedUnderManager(jsonObject, page,isLazyLoadApi);
                        }
                    }

                    if (newsFeedCategories != null) {
                        newsFeedCategories.getCategoriesFromDashBoard(data.validCategories);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Average-parameter data for the executive, with no paging. Unlike getExecutiveHomeData,
     * userId is the executive id while managerId comes from Config.getManagerId().
     */
    public void getExecutiveAverageParameterData(final String fromDate, final String toDate, final String teamName, final String key, final String category, String name, String order) {
        try {
            final HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "Dashboard", "Get Manager Dashboard");
            hashMap.put("userId", Config.getExecutiveId());
            hashMap.put("startDate", fromDate);
            hashMap.put("endDate", toDate);
            hashMap.put("filterByDropdown", TextUtils.isEmpty(key) ? false : true);
            hashMap.put("searchBy", key);
            hashMap.put("managerId", Config.getManagerId());
            hashMap.put("teamName", teamName);
            hashMap.put("category", category);
            hashMap.put("isOldVersion", false);
            hashMap.put("name", name);
            hashMap.put("order", order);
            // Retrofit's converter parses the body straight into AverageParameterDao, which
            // observers receive without further change.
            restInterface.getExecutiveAverageParameterData(hashMap, new Callback<AverageParameterDao>() {
                @Override
                public void success(AverageParameterDao averageParameterDao, Response response) {
                    notifyObservers(averageParameterDao);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Average-parameter data for the manager view. Ids follow the same party-role "8" rule as
     * getManagerHomeData.
     */
    public void getManagerAverageParameterData(final String fromDate, final String toDate, final String teamName, final String key, final String category, String name, String order) {
        try {
            final HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "Dashboard", "Get Manager Dashboard");

            if ("8".equalsIgnoreCase(Config.getPartyRole())) {
                hashMap.put("userId", Config.getAssociateId());
                hashMap.put("managerId", Config.getAssociateId());
            } else {
                hashMap.put("userId", Config.getManagerId());
                hashMap.put("managerId", Config.getManagerId());
            }
            hashMap.put("startDate", fromDate);
            hashMap.put("endDate", toDate);
            hashMap.put("filterByDropdown", TextUtils.isEmpty(key) ? false : true);
            hashMap.put("searchBy", key);
            hashMap.put("teamName", teamName);
            hashMap.put("category", category);
            hashMap.put("isOldVersion", false);
            // name is added only when it is non-null, so a null name leaves the key out of the
            // map. The other methods put name even when it is null.
            if (name != null)
                hashMap.put("name", name);

            hashMap.put("order", order);
            restInterface.getManagerAverageParameterData(hashMap, new Callback<AverageParameterDao>() {
                @Override
                public void success(AverageParameterDao averageParameterDao, Response response) {
                    notifyObservers(averageParameterDao);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Score data for the executive, with the same ids as getExecutiveAverageParameterData. The
     * parameters are not final because the callback does not capture them.
     */
    public void getExecutiveScoreData(String fromDate, String toDate, String teamName, String key, String category, String name, String order) {
        try {
            final HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "Dashboard", "Get Manager Dashboard");
            hashMap.put("userId", Config.getExecutiveId());
            hashMap.put("startDate", fromDate);
            hashMap.put("endDate", toDate);
            hashMap.put("filterByDropdown", TextUtils.isEmpty(key) ? false : true);
            hashMap.put("searchBy", key);
            hashMap.put("managerId", Config.getManagerId());
            hashMap.put("teamName", teamName);
            hashMap.put("category", category);
            hashMap.put("isOldVersion", false);
            hashMap.put("name", name);
            hashMap.put("order", order);
            // The converter fills PercentageOfCategoriesDao directly here. getManagerScoreData
            // instead receives a JsonObject and parses it with Gson.
            restInterface.getExecutiveScoreData(hashMap, new Callback<PercentageOfCategoriesDao>() {
                @Override
                public void success(PercentageOfCategoriesDao percentageOfCategoriesDao, Response response) {
                    notifyObservers(percentageOfCategoriesDao);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Score data for the manager view, with ids chosen by the party-role "8" rule.
     */
    public void getManagerScoreData(String fromDate, String toDate, String teamName, String key, String category, String name, String order) {
        try {
            final HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "Dashboard", "Get Manager Dashboard");
            if ("8".equalsIgnoreCase(Config.getPartyRole())) {
                hashMap.put("userId", Config.getAssociateId());
                hashMap.put("managerId", Config.getAssociateId());
            } else {
                hashMap.put("userId", Config.getManagerId());
                hashMap.put("managerId", Config.getManagerId());
            }
            hashMap.put("startDate", fromDate);
            hashMap.put("endDate", toDate);
            hashMap.put("filterByDropdown", TextUtils.isEmpty(key) ? false : true);
            hashMap.put("searchBy", key);
            hashMap.put("teamName", teamName);
            hashMap.put("category", category);
            hashMap.put("isOldVersion", false);
            hashMap.put("name", name);
            hashMap.put("order", order);
            restInterface.getManagerScoreData(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Gson gson = new Gson();
                    // Gson maps the JSON fields onto PercentageOfCategoriesDao. Fields that are
                    // missing keep their defaults, and names not in the class are ignored.
                    PercentageOfCategoriesDao data = gson.fromJson(jsonObject, PercentageOfCategoriesDao.class);
                    notifyObservers(data);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
