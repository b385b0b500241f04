/*
 * Lists members that can be starred, with a search box that filters them by name or team.
 * memberList holds every member from the latest data, and memberListLocal is the subset the
 * adapter shows. setupView asks NewsFeedModel for the members and then passes the cached copy
 * through update. Each later reply refills both lists the same way. On leaving, the last data is
 * written back to the cache as JSON, and setStar sends a star change for one member.
 */
package cyvorio.helthcius.newsfeeds;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.newsFeedAdapter.NewsFeedStarCreteAdapter;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.DividerItemDecoration;
import cyvorio.helthcius.dao.news_feed.UserStarDao;
import cyvorio.helthcius.dao.news_feed.UserStarRawDao;
import cyvorio.helthcius.model.news_feed.NewsFeedModel;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

public class NewsFeedCreateStarActivity extends AbstractAppCompatActivity implements View.OnClickListener {
    private LinearLayout llBackHeader;
    private LinearLayout llStarMain;
    private ImageView imgToolbarNameLeft;
    private ImageView imgFeedProgress;
    /**
     * Full list from the latest data. Searches read it and never change it.
     */
    public ArrayList<UserStarRawDao> memberList = new ArrayList<>();
    /**
     * The list the adapter shows; each search clears and refills it from memberList.
     */
    public ArrayList<UserStarRawDao> memberListLocal = new ArrayList<>();
    private EditText etCustomerSearch;
    private RecyclerView rvFeedCreateStar;
    private NewsFeedStarCreteAdapter newsFeedStarCreteAdapter;
    private NewsFeedModel newFeedModel = new NewsFeedModel();
    /**
     * Last UserStarDao passed to update, from the cache or the server. onBackPressed saves it back
     * to the cache.
     */
    private UserStarDao userStarDao;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.news_feed_create_star);

            llBackHeader = (LinearLayout) findViewById(R.id.llBackHeader);
            llStarMain = (LinearLayout) findViewById(R.id.llStarMain);
            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
            rvFeedCreateStar = (RecyclerView) findViewById(R.id.rvFeedCreateStar);
            etCustomerSearch = (EditText) findViewById(R.id.etCustomerSearch);
            imgFeedProgress = (ImageView) findViewById(R.id.imgFeedProgress);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NewsFeedCreateStarActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            rvFeedCreateStar.setLayoutManager(linearLayoutManager);
            rvFeedCreateStar.addItemDecoration(new DividerItemDecoration(this));

            llBackHeader.setOnClickListener(this);

            // The recycled view pool is cleared before each notify in this class, so rows are
            // rebuilt rather than reused after a list swap.
            rvFeedCreateStar.getRecycledViewPool().clear();
            newsFeedStarCreteAdapter = new NewsFeedStarCreteAdapter(NewsFeedCreateStarActivity.this, memberListLocal);
            rvFeedCreateStar.setAdapter(newsFeedStarCreteAdapter);

            // The cached list is shown only after this request is made, at the end of setupView;
            // both kinds of data go through update.
            newFeedModel.getStarUsersList(NewsFeedCreateStarActivity.this, true);
            newsFeedStarCreteAdapter.notifyDataSetChanged();

            etCustomerSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change in the text rebuilds the visible list from scratch rather than
                    // narrowing the previous result.
                    memberListLocal.clear();
                    rvFeedCreateStar.getRecycledViewPool().clear();
                    newsFeedStarCreteAdapter.notifyDataSetChanged();

                    String member = s.toString();

                    // Matching is a case-insensitive substring test on name or team name, and null
                    // fields are skipped. The query is not trimmed, so its surrounding spaces must
                    // match too. For "Ra", a member named "Sarah" matches because "sarah" contains
                    // "ra".
                    if (member.trim().length() > 0) {
                        // names are lowercased, so the query is too
                        String query = member.toLowerCase();
                        for (UserStarRawDao memberValue : memberList) {
                            String name = memberValue.name;
                            String teamName = memberValue.teamName;

                            if ((name != null && name.toLowerCase().contains(query)) || (teamName != null && teamName.toLowerCase().contains(query))) {
                                memberListLocal.add(memberValue);
                                rvFeedCreateStar.getRecycledViewPool().clear();
                                newsFeedStarCreteAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A blank query restores every member. The range starts at count, the
                        // number of characters just inserted; that is 0 when the field is cleared,
                        // so the range starts at the first row.
                        int previousSize = memberListLocal.size();
                        memberListLocal.clear();
                        memberListLocal.addAll(memberList);
                        rvFeedCreateStar.getRecycledViewPool().clear();
                        newsFeedStarCreteAdapter.notifyItemRangeChanged(count, memberListLocal.size());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Managers and associates see the manager logo; all other users see the standard one.
            if (Util.isManagerOrAssociate()) {
                Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogoManager(), imgToolbarNameLeft);
            } else {
                Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
            }

            showDatFromCaching();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return newFeedModel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        googleNotify(getApplication(), Config.getPartyRoleName() + "News Feed Create Star");
    }

    public void googleNotify(Application application, String name) {
        try {
            Cyvorio feedApp = (Cyvorio) application;
            GoogleAnalytics feedAnalytics = feedApp.getDefaultAnalyst();
            feedAnalytics.setLocalDispatchPeriod(1);
            Tracker tracker = Util.getGoogleAnalyticsTracker(feedAnalytics);
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(name);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets or clears a member's star, offering a retry when offline
     */
    public void setStar(final String userId, final String starValue, final boolean notifyMember) {
        try {
            // Offline, the snackbar's retry repeats the call with the same three arguments and
            // checks connectivity again.
            if (Util.isDeviceOnline()) {
                newFeedModel.setStar(userId, starValue, notifyMember);
            } else {
                Util.showRetryClickSnakBarTheem(llStarMain, NewsFeedCreateStarActivity.this, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setStar(userId, starValue, notifyMember);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("");
        try {
            // After the parent back handling, the last data is serialized with Gson and stored, so
            // the next visit shows this list from the cache.
            ApiCachingPreference.setStarUserList(new Gson().toJson(userStarDao));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBackHeader:
                onBackPressed();
                break;


            default:
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            imgFeedProgress.setVisibility(View.GONE);

            // Data with a null or empty member list is still kept as userStarDao, but both lists
            // stay untouched, so the screen keeps its current rows.
            if (data instanceof UserStarDao) {
                userStarDao = (UserStarDao) data;

                if (userStarDao.memberList != null && userStarDao.memberList.size() > 0) {
                    int previousSize = memberListLocal.size();
                    memberListLocal.clear();
                    memberList.clear();
                    memberList.addAll(userStarDao.memberList);
                    memberListLocal.addAll(userStarDao.memberList);
                    rvFeedCreateStar.getRecycledViewPool().clear();
                    newsFeedStarCreteAdapter.notifyDataSetChanged();
                }
            } else if (data instanceof RetrofitError) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDatFromCaching() {
        try {
            // This local shadows the field, but update assigns the field itself.
            UserStarDao userStarDao = ApiCachingPreference.getStarUserList();

            if (userStarDao != null) {
                // A null Observable sends the cached copy down the same path as a server reply.
                update(null, userStarDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
