/*
 * Shows a feedback summary screen: a grid of dials with a summary per label, an overall score ring
 * and a paged list of single feedback entries. The results are filtered by a people or area tab, a
 * time period or a custom date range, and the selected members. Each query is assembled by
 * createRequest from the fragment's filter fields and sent through feedbackModel. Responses come
 * back through update, which caches them in summeryLevels and lets updateLevelView copy them into
 * the lists the two adapters show. Tapping a dial calls getExternalFeedbackLevel to narrow the
 * filter and, on a double tap, drill one level deeper. onBackPress restores the parent level from
 * that cache, and a scroll listener asks for further pages until a short or empty page arrives.
 */
package cyvorio.helthcius.feedback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import flepsik.github.com.progress_ring.ProgressRingView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoaderAndMessages;
import cyvorio.helthcius.custom.ManagerCaptainFilter;
import cyvorio.helthcius.custom.campaignCalender.CalenderCallBack;
import cyvorio.helthcius.custom.campaignCalender.FeedBackCalendarView;
import cyvorio.helthcius.customViews.FeedBackCaptainOrManagerFilterView;
import cyvorio.helthcius.dao.news_feed.UserStarDao;
import cyvorio.helthcius.dao.news_feed.UserStarRawDao;
import cyvorio.helthcius.feedback.Model.FeedbackModel;
import cyvorio.helthcius.feedback.adapters.FeedBackDialsAdapter;
import cyvorio.helthcius.feedback.adapters.SubOrdinateDetailsAdapter;
import cyvorio.helthcius.feedback.dao.ExternalFeedBackDao;
import cyvorio.helthcius.feedback.dao.FeedBackDao;
import cyvorio.helthcius.feedback.dao.FeedbackSummeryRequestDao;
import cyvorio.helthcius.feedback.dao.SummaryDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadTeamDao;
import cyvorio.helthcius.utility.DrawableUtility;
import cyvorio.helthcius.utility.MenuUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

import retrofit.RetrofitError;

/**
 * Acts as its own click listener and as the calendars' callback, so onClick and callBack receive
 * the events of the views wired in init.
 */
public class FeedBackFragment extends AbstractFragment implements View.OnClickListener, CalenderCallBack {

    private LinearLayout feedbackMain, llDials, llTabMain, llTimePeriod, llSubmitFeedback, llFeedbackBottomLoader, llSearchMain, llSearch;
    private FeedBackCalendarView fromCalender, toCalender;
    private TextView txtPeople, txtCategory, txtTimePeriod, txtAttributeLabel, overAllFeedBackScore, overAllFeedBackAvg;
    private ManagerCaptainFilter managerCaptainFilter;
    private AppLoaderAndMessages appLoaderMessage;
    private PopupMenu popupTimePeriodMenu;
    /**
     * Empty until picked in the calendars, and set back to empty whenever a period is chosen from
     * the time-period menu.
     */
    private String toDate = "", fromDate = "";
    private ProgressRingView overAllFeedBack;
    private FeedBackCaptainOrManagerFilterView memberView;
    /**
     * Period name sent as searchBy; it starts from the config default and becomes null once both
     * custom dates are picked.
     */
    public String timePeriod = "";
    private FeedbackModel feedbackModel = new FeedbackModel();
    private final String TYPE_PEOPLE = "people";
    private final String TYPE_AREA = "area";
    /**
     * area and relation are the labels of tapped dials and are null at the top level; type also
     * prefixes every summeryLevels key.
     */
    private String area = null, relation = null, type = TYPE_PEOPLE;
    private FeedbackSummeryRequestDao feedbackSummeryRequestDao = new FeedbackSummeryRequestDao();
    /**
     * page is the 1-based page asked for next and grows after each non-empty response; pageSize is
     * also the threshold that ends paging.
     */
    private int page = 1, pageSize = 15;
    private Context context;
    /**
     * Holds the latest response per tab and depth under type + "level" + depth, e.g. "arealevel2";
     * a later page at the same depth replaces the entry.
     */
    private HashMap<String, FeedBackDao> summeryLevels = new HashMap<>();
    private int currentLevel = 1;
    private FeedBackDialsAdapter feedBackDialsAdapter;
    private RecyclerView rvFeedBackDials, rvFeedBackDetails;
    private ArrayList<SummaryDao> feedbackSummery = new ArrayList<>();
    private ArrayList<ExternalFeedBackDao> externalFeedback = new ArrayList<>();
    private SubOrdinateDetailsAdapter subOrdinateDetailsAdapter;
    private NestedScrollView nestedScroll;
    /**
     * isLoading blocks repeated paging requests while one is pending; isMoreDataAvailable stops
     * paging for good until resetData.
     */
    private boolean isLoading = false, isMoreDataAvailable = true;
    private final int TAP_SINGLE = 1, TAP_DOUBLE = 2;
    private int tapeType = TAP_DOUBLE;
    private ImageView imgSorting, imgDateSorting;
    /**
     * sorting and dateSorting start at TAP_DOUBLE, whose value 2 equals DESC, so the first tap on
     * either icon sorts ascending.
     */
    private int sorting = TAP_DOUBLE, dateSorting = TAP_DOUBLE, ASC = 1, DESC = 2;

    /**
     * Flips the attribute order, turns the icon by 180 degrees, then sorts the loaded entries in
     * place by attribute and refreshes the list; only entries already fetched are sorted, and
     * later pages are appended after them as they come.
     */
    private void attributeSorting() {
        try {
            if (sorting == ASC) {
                sorting = DESC;
                imgSorting.setRotation(imgSorting.getRotation() + 180);
            } else if (sorting == DESC) {
                sorting = ASC;
                imgSorting.setRotation(imgSorting.getRotation() + 180);
            }

            Collections.sort(externalFeedback, new Comparator<ExternalFeedBackDao>() {
                @Override
                public int compare(ExternalFeedBackDao t0, ExternalFeedBackDao t1) {
                    if (sorting == ASC) {
                        return t0.attribute.compareTo(t1.attribute);
                    } else if (sorting == DESC) {
                        return t1.attribute.compareTo(t0.attribute);
                    } else {
                        return t0.attribute.compareTo(t1.attribute);
                    }
                }
            });
            subOrdinateDetailsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the current filter state into the one reusable request object; paging sends this
     * object as last built, so later pages keep the filters of the query that loaded page 1.
     */
    private void createRequest() {
        feedbackSummeryRequestDao.searchBy = timePeriod;
        feedbackSummeryRequestDao.type = type;
        feedbackSummeryRequestDao.relation = relation;
        feedbackSummeryRequestDao.area = area;
        feedbackSummeryRequestDao.startDate = fromDate;
        feedbackSummeryRequestDao.endDate = toDate;
        feedbackSummeryRequestDao.emails = managerCaptainFilter.getSelectedMembersEmail();
    }

    /**
     * Same flip-and-sort as attributeSorting, applied to the date field with its own state and
     * icon.
     */
    private void dateSorting() {
        try {
            if (dateSorting == ASC) {
                dateSorting = DESC;
                imgDateSorting.setRotation(imgDateSorting.getRotation() + 180);
            } else if (dateSorting == DESC) {
                dateSorting = ASC;
                imgDateSorting.setRotation(imgDateSorting.getRotation() + 180);
            }

            Collections.sort(externalFeedback, new Comparator<ExternalFeedBackDao>() {
                @Override
                public int compare(ExternalFeedBackDao t0, ExternalFeedBackDao t1) {
                    if (dateSorting == ASC) {
                        return t0.date.compareTo(t1.date);
                    } else if (dateSorting == DESC) {
                        return t1.date.compareTo(t0.date);
                    } else {
                        return t0.date.compareTo(t1.date);
                    }
                }
            });
            subOrdinateDetailsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the cached star-user list into team members (id, name, email) for the member filter;
     * if the cache or its list is missing, the exception is printed and the filter keeps its
     * earlier members.
     */
    private void getCaptainManagerList() {
        try {
            UserStarDao starUserDao = ApiCachingPreference.getStarUserList();
            MDViewUploadDao captainManagerList = new MDViewUploadDao();
            captainManagerList.teamMembers = new ArrayList<>();

            for (UserStarRawDao it : starUserDao.memberList) {
                MDViewUploadTeamDao t = new MDViewUploadTeamDao();
                t.id = it.userId;
                t.name = it.name;
                t.email = it.email;
                captainManagerList.teamMembers.add(t);
            }

            if (captainManagerList != null) {
                managerCaptainFilter.setMembersUpdateData(captainManagerList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loader true shows the full-screen loader used at first load and on retry; false shows a
     * progress dialog over the content. update dismisses both.
     */
    private void getExternalFeedbackSummary(boolean loader) {
        try {
            if (Util.isDeviceOnline()) {
                // INVISIBLE keeps the dial area's space while loading; update makes it visible
                // again.
                llDials.setVisibility(View.INVISIBLE);
                if (loader) {
                    appLoaderMessage.showLoader();
                } else {
                    Util.showProDialog(context);
                }
                // Rebuilding here makes the current tab, dial labels, period or dates and selected
                // member emails go out with page.
                createRequest();
                feedbackModel.getExternalFeedbackSummary(page, pageSize, feedbackSummeryRequestDao);
            } else {
                appLoaderMessage.showInternetMsg();
                // Offline, the retry button repeats the query with the full-screen loader.
                appLoaderMessage.appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getExternalFeedbackSummary(true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the next page with only the bottom spinner shown; offline, the retry button repeats
     * this same paging call.
     */
    private void getExternalFeedbackSummaryPaging() {
        try {
            if (Util.isDeviceOnline()) {
                llFeedbackBottomLoader.setVisibility(View.VISIBLE);
                feedbackModel.getExternalFeedbackSummary(page, pageSize, feedbackSummeryRequestDao);
            } else {
                appLoaderMessage.showInternetMsg();
                appLoaderMessage.appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getExternalFeedbackSummaryPaging();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views and wires adapters and listeners; context and managerCaptainFilter must already
     * exist, as createView ensures, because the adapters, member view and filter use them here.
     */
    private void init(View view) {
        try {
            appLoaderMessage = view.findViewById(R.id.appLoaderMessage);
            nestedScroll = view.findViewById(R.id.nestedScroll);
            feedbackMain = view.findViewById(R.id.feedbackMain);
            llDials = view.findViewById(R.id.llDials);
            llTabMain = view.findViewById(R.id.llTabMain);
            llTimePeriod = view.findViewById(R.id.llTimePeriod);
            llSubmitFeedback = view.findViewById(R.id.llSubmitFeedback);
            txtPeople = view.findViewById(R.id.txtPeople);
            txtCategory = view.findViewById(R.id.txtCategory);
            txtTimePeriod = view.findViewById(R.id.txtTimePeriod);
            txtAttributeLabel = view.findViewById(R.id.txtAttributeLabel);
            rvFeedBackDials = view.findViewById(R.id.rvFeedBackDials);
            rvFeedBackDetails = view.findViewById(R.id.rvFeedBackDetails);
            memberView = view.findViewById(R.id.memberView);
            fromCalender = view.findViewById(R.id.fromCalender);
            toCalender = view.findViewById(R.id.toCalender);
            overAllFeedBack = view.findViewById(R.id.overAllFeedBack);
            overAllFeedBackScore = view.findViewById(R.id.overAllFeedBackScore);
            overAllFeedBackAvg = view.findViewById(R.id.overAllFeedBackAvg);
            llFeedbackBottomLoader = view.findViewById(R.id.llFeedbackBottomLoader);
            llSearch = view.findViewById(R.id.llSearch);
            llSearchMain = view.findViewById(R.id.llSearchMain);
            imgSorting = view.findViewById(R.id.imgSorting);
            imgDateSorting = view.findViewById(R.id.imgDateSorting);
            memberView.setType(FeedBackCaptainOrManagerFilterView.TYPE_MEMBER);

            appLoaderMessage.setMainView(feedbackMain);
            managerCaptainFilter.setTeamMembersTextView(memberView.getTextView());
            memberView.managerCaptainFilter(managerCaptainFilter);
            // Three dials per row.
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3, LinearLayout.VERTICAL, false);
            rvFeedBackDials.setLayoutManager(mLayoutManager);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            // Nested scrolling is turned off for both lists so the enclosing NestedScrollView
            // scrolls the whole content, which is the scroll the pagination listener measures.
            ViewCompat.setNestedScrollingEnabled(rvFeedBackDetails, false);
            rvFeedBackDetails.setLayoutManager(layoutManager);
            rvFeedBackDials.setNestedScrollingEnabled(false);
            overAllFeedBack.setBackgroundColor(Color.parseColor(Config.getBrandColorCode()));
            // The adapters share the very list instances that updateLevelView and the sort methods
            // change in place, so those lists are mutated, never replaced.
            feedBackDialsAdapter = new FeedBackDialsAdapter(context, feedbackSummery, this);
            subOrdinateDetailsAdapter = new SubOrdinateDetailsAdapter(context, externalFeedback);
            rvFeedBackDials.setAdapter(feedBackDialsAdapter);
            rvFeedBackDetails.setAdapter(subOrdinateDetailsAdapter);
            fromCalender.setType(FeedBackCalendarView.FromDate);
            fromCalender.setTint(getString(R.string.from));
            fromCalender.setCallBackListener(this);
            toCalender.setType(FeedBackCalendarView.ToDate);
            toCalender.setTint(getString(R.string.to));
            // The end date can't be later than today; callBack narrows both calendars further as
            // dates are picked.
            toCalender.setMaxDate(Util.getCurrentDate());
            toCalender.setCallBackListener(this);
            imgSorting.setOnClickListener(this);
            imgDateSorting.setOnClickListener(this);
            txtPeople.setOnClickListener(this);
            txtCategory.setOnClickListener(this);
            llTimePeriod.setOnClickListener(this);
            llSubmitFeedback.setOnClickListener(this);
            overAllFeedBack.setOnClickListener(this);
            llSearch.setOnClickListener(this);
            DrawableUtility.drawRectWithStroke(llTabMain, ContextCompat.getColor(context, R.color.white), 6, 3, ContextCompat.getColor(context, R.color.common_light_blue));
            // Highlights the people tab to match type's starting value TYPE_PEOPLE.
            selectTab(txtPeople);
            setTimePeriod();
            getCaptainManagerList();
            pagination();
            txtTimePeriod.setText(Util.initText(Config.getManagerDefaultTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pagination() {
        nestedScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // distance between the bottom of the content and the bottom of the visible area
                int diff = (nestedScroll.getChildAt(nestedScroll.getChildCount() - 1).getBottom()
                        - (nestedScroll.getHeight() + nestedScroll.getScrollY()));

                // Only an exact zero starts a page: e.g. content bottom 2000, view height 800 and
                // scrollY 1200 give 0. isLoading stays set until update clears it.
                if (diff == 0 && !isLoading && isMoreDataAvailable) {
                    isLoading = true;
                    getExternalFeedbackSummaryPaging();
                }
            }
        });
    }

    /**
     * Returns to depth 1 and page 1 and clears cached levels and selected members; type, dates and
     * time period are kept, so callers change type themselves and then reload.
     */
    private void resetData() {
        relation = null;
        area = null;
        page = 1;
        currentLevel = 1;
        tapeType = TAP_DOUBLE;
        summeryLevels.clear();
        managerCaptainFilter.getSelectedMembers().clear();
        isLoading = false;
        isMoreDataAvailable = true;
    }

    /**
     * Clears only the calendars' selections; fromDate and toDate are cleared by the caller.
     */
    private void resetDate() {
        fromCalender.resetDate();
        toCalender.resetDate();
    }

    private void resetOverAllSummery() {
        try {
            if (currentLevel == 1 && page == 1) {
                overAllFeedBack.setProgress(0);
                overAllFeedBackAvg.setText("");
                overAllFeedBackScore.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints both tabs white, then the chosen one in the brand color.
     */
    private void selectTab(TextView textView) {
        try {
            txtPeople.setBackgroundColor(getResources().getColor(R.color.white));
            txtCategory.setBackgroundColor(getResources().getColor(R.color.white));
            textView.setBackgroundColor(Color.parseColor(Config.getBrandColorCode()));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the period popup and takes the starting period from config. Picking an item drops any
     * custom date range and stores the period name but sends no request; the choice goes out with
     * the next createRequest.
     */
    private void setTimePeriod() {
        try {
            popupTimePeriodMenu = new PopupMenu(context, llTimePeriod);
            popupTimePeriodMenu.inflate(R.menu.menu_time_period);
            timePeriod = Config.getManagerDefaultTime();
            popupTimePeriodMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    String title = item.getTitle().toString();
                    fromDate = "";
                    toDate = "";
                    resetDate();
                    txtTimePeriod.setText(title);
                    timePeriod = MenuUtility.getTimePeriodName(id);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * percentage arrives as text from 0 to 100 while the ring takes a fraction, e.g. "75" gives
     * 0.75. A non-numeric value is printed and leaves the ring as it was, after average and count
     * are already set.
     */
    private void setUiValue(FeedBackDao feedBackResponse) {
        try {
            SummaryDao overAllSummery = feedBackResponse.overallSummary;
            overAllFeedBackAvg.setText(overAllSummery.average);
            overAllFeedBackScore.setText(overAllSummery.count);
            overAllFeedBack.setProgress(Float.parseFloat(overAllSummery.percentage) / 100);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the cached response for the current tab and depth into the shown lists, and returns
     * unchanged if nothing is cached for that key. On page 1 the entries are replaced, and the
     * dials only after a double tap, so a single tap filters the entries while the dials stay.
     * Later pages are appended, and a page of fewer than pageSize entries, e.g. 9 of 15, ends
     * paging.
     */
    private void updateLevelView() {
        try {
            FeedBackDao feedBackDao = summeryLevels.get(type + "level" + currentLevel);
            if (feedBackDao == null) {
                return;
            }
            if (page == 1) {
                externalFeedback.clear();
                if(tapeType == TAP_DOUBLE){
                    feedbackSummery.clear();
                    feedbackSummery.addAll(feedBackDao.summary);
                }
            }
            externalFeedback.addAll(feedBackDao.externalFeedback);
            if (feedBackDao.externalFeedback.size() < pageSize) {
                isMoreDataAvailable = false;
            }
            isLoading = false;
            feedBackDialsAdapter.notifyDataSetChanged();
            subOrdinateDetailsAdapter.notifyDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores both lists from the cached response at the depth onBackPress has just lowered to;
     * since each depth keeps only its latest response, this shows that page's entries, not every
     * page loaded there before.
     */
    private void updateLevelViewOnBack() {
        try {
            FeedBackDao feedBackDao = summeryLevels.get(type + "level" + currentLevel);
            if (feedBackDao == null) {
                return;
            }
            feedbackSummery.clear();
            externalFeedback.clear();
            feedbackSummery.addAll(feedBackDao.summary);
            externalFeedback.addAll(feedBackDao.externalFeedback);
            feedBackDialsAdapter.notifyDataSetChanged();
            subOrdinateDetailsAdapter.notifyDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the base class the same model instance this fragment sends its requests through.
     */
    @Override
    protected BasicModel createModel() {
        return feedbackModel;
    }

    /**
     * Order matters: init needs the context and filter, and resetList needs the adapters init
     * creates; the first load then uses the full-screen loader.
     */
    @Override
    protected View createView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_feedback, viewGroup, false);
        context = getActivity();
        managerCaptainFilter = new ManagerCaptainFilter(context);
        init(view);
        resetList();
        getExternalFeedbackSummary(true);
        return view;
    }

    /**
     * Each picked date bounds the other calendar so the start can't pass the end. Once both ends
     * are set, the period becomes null and its label is cleared, so the next request sends the
     * custom range; picking a date sends nothing by itself.
     */
    @Override
    public void callBack(View view, String date) {
        switch (view.getId()) {
            case R.id.fromCalender:
                toCalender.setMinDate(date);
                fromDate = fromCalender.getSelectedDate();
                break;
            case R.id.toCalender:
                fromCalender.setMaxDate(date);
                toDate = toCalender.getSelectedDate();
                break;
        }

        if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
            timePeriod = null;
            resetTImePeriod();
        }
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Narrows the query by a tapped dial's label and reloads from page 1. The people tab drills
     * only from depth 1, the area tab from depths 1 and 2, and deeper taps return without a
     * request. Area depth 1 sets area and clears relation, depth 2 sets relation: e.g. double taps
     * on X, then Y end at depth 3 with area X and relation Y. Only a double tap raises the depth,
     * so its response is cached under the new key, while a single tap refilters the current depth.
     */
    public void getExternalFeedbackLevel(SummaryDao summaryDao, int tapeType) {
        try {
            // The tap type is set before the depth check, so it changes even when no request is
            // sent.
            this.tapeType = tapeType;
            if (type.equalsIgnoreCase(TYPE_PEOPLE) && currentLevel > 1) {
                return;
            }
            if (type.equalsIgnoreCase(TYPE_AREA) && currentLevel > 2) {
                return;
            }
            page = 1;
            if (type.equalsIgnoreCase(TYPE_PEOPLE)) {
                relation = summaryDao.label;
            } else if (type.equalsIgnoreCase(TYPE_AREA)) {
                if (currentLevel == 1) {
                    area = summaryDao.label;
                    relation = null;
                } else if (currentLevel == 2) {
                    relation = summaryDao.label;
                }
            }
            if(this.tapeType == TAP_DOUBLE) {
                currentLevel++;
            }
            getExternalFeedbackSummary(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the current depth's cache entry and shows the parent's. The depth has no lower bound
     * here: from depth 1 it becomes 0, which has no entry, so the lists stay as they were.
     */
    public void onBackPress() {
        if (summeryLevels.containsKey(type + "level" + currentLevel)) {
            summeryLevels.remove(type + "level" + currentLevel);
        }
        currentLevel--;
        updateLevelViewOnBack();
    }

    /**
     * Cases that break reload from the current filters with a progress dialog; cases that return
     * only act locally.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtPeople:
                // Re-tapping the selected tab does nothing. Switching resets drill-down and member
                // selection before type changes, and the reload below sends the new type.
                if (!type.equalsIgnoreCase(TYPE_PEOPLE)) {
                    resetData();
                    selectTab(txtPeople);
                    txtAttributeLabel.setText(getString(R.string.area));
                    type = TYPE_PEOPLE;
                    managerCaptainFilter.resetMembers();
                } else {
                    return;
                }
                break;
            case R.id.txtCategory:
                if (!type.equalsIgnoreCase(TYPE_AREA)) {
                    resetData();
                    selectTab(txtCategory);
                    txtAttributeLabel.setText(getString(R.string.relationship));
                    type = TYPE_AREA;
                    managerCaptainFilter.resetMembers();
                } else {
                    return;
                }
                break;
            case R.id.llTimePeriod:
                popupTimePeriodMenu.show();
                return;
            case R.id.llSubmitFeedback:
                // Resets drill-down and paging and sets the date order to descending with the icon
                // back at rotation 0, then reloads with the current filters.
                resetData();
                imgDateSorting.setRotation(0);
                dateSorting = DESC;
                break;
            case R.id.overAllFeedBack:
                // Tapping the overall ring returns to the top level and reloads.
                resetData();
                break;
            case R.id.imgDateSorting:
                dateSorting();
                return;
            case R.id.imgSorting:
                attributeSorting();
                return;
            case R.id.llSearch:
                // Swaps the search button for the search panel.
                llSearch.setVisibility(View.GONE);
                llSearchMain.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
        getExternalFeedbackSummary(false);
    }

    /**
     * Empties both shown lists; needs the adapters created in init.
     */
    public void resetList() {
        feedbackSummery.clear();
        externalFeedback.clear();
        subOrdinateDetailsAdapter.notifyDataSetChanged();
        feedBackDialsAdapter.notifyDataSetChanged();
    }

    /**
     * Only clears the period label; timePeriod itself is set to null by callBack.
     */
    public void resetTImePeriod() {
        txtTimePeriod.setText("");
    }

    /**
     * Handles what arrives as arg: a FeedBackDao response or a RetrofitError. Loaders are hidden
     * and isLoading cleared first, whatever arrived, and an unsuccessful FeedBackDao does nothing
     * more.
     */
    @Override
    public void update(Observable observable, Object arg) {
        try {
            appLoaderMessage.showMainView();
            llFeedbackBottomLoader.setVisibility(View.GONE);
            Util.dimissProDialog();
            isLoading = false;
            llDials.setVisibility(View.VISIBLE);
            if (arg instanceof FeedBackDao) {
                FeedBackDao feedBackResponse = (FeedBackDao) arg;
                if (feedBackResponse.success) {
                    // A non-empty page is cached for the current tab and depth, shown, and
                    // advances page for the next scroll request.
                    if (feedBackResponse.externalFeedback.size() > 0) {
                        summeryLevels.put(type + "level" + currentLevel, feedBackResponse);
                        updateLevelView();
                        llDials.setVisibility(View.VISIBLE);
                        if(feedBackResponse.overallSummary!=null) {
                            setUiValue(feedBackResponse);
                        }
                        page++;
                        return;
                    }
                    // An empty later page only ends paging; the entries already shown stay.
                    if (page > 1) {
                        isMoreDataAvailable = false;
                        return;
                    }
                    // An empty first page redraws from whatever is still cached for this key
                    // (nothing changes if none is) and hides the dials. It shows a full-screen
                    // message when no level is cached at all, else a snackbar over the content.
                    updateLevelView();
                    llDials.setVisibility(View.GONE);
                    if (page == 1 && summeryLevels.size() == 0) {
                        appLoaderMessage.showMessage(getString(R.string.feedback_unavailable));
                    } else {
                        Util.showSnakBar(feedbackMain, getString(R.string.feedback_unavailable), context);
                    }
                }
            } else if (arg instanceof RetrofitError) {
                appLoaderMessage.showServerMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
