/*
 * Shows a ranked list of teams or of team members, filtered either by a named time period or by a
 * From/To date range and searchable by name. setupView reads the rank type, filter, user id and an
 * optional preloaded list from the launching Intent, binds the views, and asks the model for fresh
 * rankings. Results arrive in update, which refills two lists that share one set of elements: the
 * full result set and the filtered copy the adapter displays. The search watcher and resetData
 * rebuild the displayed list in place from the full one. Tapping a team opens this same screen for
 * that team's members with the current filter, and tapping a person opens that person's posts.
 */
package cyvorio.helthcius.newsfeeds;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.newsFeedAdapter.NewsFeedUserRankingAdapter;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.DividerItemDecoration;
import cyvorio.helthcius.dao.doctot_home.DoctorHomeDao;
import cyvorio.helthcius.dao.manager_dao.ManagerFilterData;
import cyvorio.helthcius.dao.news_feed.NewsFeedRawRankDao;
import cyvorio.helthcius.dao.news_feed.RankDao;
import cyvorio.helthcius.dao.news_feed.RankDetailDao;
import cyvorio.helthcius.dao.news_feed.UserRankDao;
import cyvorio.helthcius.model.news_feed.RankingListModel;
import cyvorio.helthcius.utility.MenuUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

/**
 * Acts as its own click listener for every control and as the CallBack the adapter calls when a
 * row is tapped.
 */
public class NewsFeedRankingActivity extends AbstractAppCompatActivity implements View.OnClickListener, CallBack {

    private LinearLayout llFromFilter, llToFilter;
    private TextView txtFromFilter, txtToFilter;
    private DatePickerDialog dpd;
    private LinearLayout llTimePeriod;
    private TextView txtTimePeriod;
    private ImageView imgClear, imgTeamSearch;
    /**
     * Which date field the next picker edits: 1 is From, 2 is To, -1 before any picker opens;
     * onDateSet reads it when the date is set, not when the picker is built.
     */
    private int fromToFalg = -1;
    /**
     * Both hold the date in year-month-day order; setDate writes unpadded parts, while the picker
     * writes two-digit month and day.
     */
    private String toDate = "", fromDate = "";
    private PopupMenu popupTimePeriodMenu;
    /**
     * Empty means the From/To range is the filter; otherwise it holds the name from MenuUtility or
     * from the launching filter.
     */
    public String timePeriod = "";
    private LinearLayout llSearchOff, llSearchLayout;
    private EditText etSearch, etCustomerSearch;
    private ImageView imgToolbarNameLeft;
    private RelativeLayout rlManagerMain;
    private LinearLayout llBackHeader;
    private RecyclerView rvFeedCreateStar;
    private TextView txTeamRankHeader;
    /**
     * Returned by createModel; getRankingData asks it for rankings, and its answers reach update
     * as a RankDao or a RetrofitError.
     */
    private RankingListModel rankingListModel = new RankingListModel();
    public static final String KEY_TEAM_MEMBERS = "teamMembers";
    public static final String KEY_TEAMS = "teams";
    public static final String KEY_ALL_TEAM_MEMBERS = "allTeamMembers";
    /**
     * The full, unfiltered result set; the search filter always rebuilds the displayed list from
     * this one.
     */
    private ArrayList<RankDetailDao> teamMembersRanks = new ArrayList<>();
    /**
     * The list instance the adapter was built with, so it must be changed in place and never
     * reassigned, followed by a notify on the adapter.
     */
    public ArrayList<RankDetailDao> teamMembersLocal = new ArrayList<>();
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private DoctorHomeDao doctorHomeDao = new DoctorHomeDao();
    private NewsFeedRawRankDao newsFeedRawRankDao = new NewsFeedRawRankDao();
    private UserRankDao userRankDao = new UserRankDao();
    private NewsFeedUserRankingAdapter newsFeedUserRankingAdapter;
    public ManagerFilterData managerFilterData;
    /**
     * Today after setDate, or the To date from the launching filter; it caps the latest date
     * either picker allows.
     */
    private String currentDate;
    String category = "";
    String rankType = "";
    private RankDao rankDao = new RankDao();
    String emptyText = "";
    String userId;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.news_feed_user_ranking);
            llBackHeader = (LinearLayout) findViewById(R.id.llBackHeader);
            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
            rvFeedCreateStar = (RecyclerView) findViewById(R.id.rvFeedCreateStar);
            etCustomerSearch = (EditText) findViewById(R.id.etCustomerSearch);
            txTeamRankHeader = (TextView) findViewById(R.id.txTeamRankHeader);
            llTimePeriod = (LinearLayout) findViewById(R.id.llTimePeriod);
            llToFilter = (LinearLayout) findViewById(R.id.llToFilter);
            llFromFilter = (LinearLayout) findViewById(R.id.llFromFilter);
            txtFromFilter = (TextView) findViewById(R.id.txtFromFilter);
            txtToFilter = (TextView) findViewById(R.id.txtToFilter);
            txtTimePeriod = (TextView) findViewById(R.id.txtTimePeriod);
            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) findViewById(R.id.appErrorView);
            imgClear = (ImageView) findViewById(R.id.imgClearCopy);
            imgTeamSearch = (ImageView) findViewById(R.id.imgTeamSearch);
            rlManagerMain = (RelativeLayout) findViewById(R.id.rlManagerMain);
            llSearchOff = (LinearLayout) findViewById(R.id.llSearchOff);
            llSearchLayout = (LinearLayout) findViewById(R.id.llSearchLayout);
            etSearch = (EditText) findViewById(R.id.etSearch);
            llSearchOff.setOnClickListener(this);
            llTimePeriod.setOnClickListener(this);
            llFromFilter.setOnClickListener(this);
            llToFilter.setOnClickListener(this);
            imgClear.setOnClickListener(this);
            imgTeamSearch.setOnClickListener(this);
            // Read before the adapter is built because the adapter takes the rank type in its
            // constructor.
            rankType = getIntent().getStringExtra("type");
            newsFeedUserRankingAdapter = new NewsFeedUserRankingAdapter(this, rankType, teamMembersLocal, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvFeedCreateStar.setLayoutManager(linearLayoutManager);
            rvFeedCreateStar.addItemDecoration(new DividerItemDecoration(this));
            rvFeedCreateStar.setAdapter(newsFeedUserRankingAdapter);
            llBackHeader.setOnClickListener(this);
            // Fills the default week range first, so a filter passed in the Intent can then
            // overwrite it.
            setDate();
            setTimePeriod();
            managerFilterData = (ManagerFilterData) getIntent().getSerializableExtra("Data");
            // A time period takes precedence over a date range. In this branch resetDate only
            // swaps the From/To labels for placeholders, and fromDate and toDate keep the values
            // setDate gave them.
            if (managerFilterData != null && !TextUtils.isEmpty(managerFilterData.timePeriod)) {
                timePeriod = managerFilterData.timePeriod;
                String timePeriodValue = managerFilterData.timePeriod;
                txtTimePeriod.setText(Util.getResourceString(this, timePeriodValue));
                timePeriod = timePeriodValue;
                resetDate();
            } else if (managerFilterData != null && !TextUtils.isEmpty(managerFilterData.fromDate) && !TextUtils.isEmpty(managerFilterData.toDate)) {
                fromDate = managerFilterData.fromDate;
                toDate = managerFilterData.toDate;
                // Besides the fields, this also sets currentDate to the passed To date and writes
                // both labels in day/month/year order.
                setFilterDate(managerFilterData);
            }
            if (managerFilterData != null) {
                category = managerFilterData.category;
            }
            userId = (String) getIntent().getSerializableExtra("userId");
            // A preloaded list is shown at once; update replaces it when the request started below
            // answers.
            ArrayList<RankDetailDao> rankList = (ArrayList<RankDetailDao>) getIntent().getSerializableExtra("rankList");
            if (rankList != null) {
                teamMembersLocal.clear();
                teamMembersRanks.clear();
                teamMembersLocal.addAll(rankList);
                teamMembersRanks.addAll(rankList);
                newsFeedUserRankingAdapter.notifyDataSetChanged();
            }
            // Uses the filter fields set above, so it must run after the Intent filter has been
            // applied.
            getRankingData(userId);
            // The exact string teams picks team wording; any other type, including null, gets
            // individual wording.
            if (KEY_TEAMS.equals(rankType)) {
                txTeamRankHeader.setText(getString(R.string.team_renk));
                etSearch.setHint(getString(R.string.search_team));
            } else {
                txTeamRankHeader.setText(getString(R.string.individual_rank));
                etSearch.setHint(getString(R.string.search_name));
            }
            etCustomerSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Each keystroke rebuilds the shown list from the full list, so deleting
                        // characters brings earlier matches back.
                        teamMembersLocal.clear();
                        String text = s.toString();
                        if (text.trim().length() > 0) {
                            for (RankDetailDao rankDetailDao : teamMembersRanks) {
                                // First and last names are joined with no space and matched as a
                                // case-insensitive substring: for first name Ana and last name
                                // Ray, typing aray matches, but ana ray does not.
                                String fullName = rankDetailDao.firstName + rankDetailDao.lastName;
                                if (fullName != null && fullName.toLowerCase().contains(text.toLowerCase())) {
                                    teamMembersLocal.add(rankDetailDao);
                                }
                            }
                            newsFeedUserRankingAdapter.notifyDataSetChanged();
                        } else {
                            // Empty or whitespace-only text restores the full list.
                            resetData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Managers and associates get their own logo path; everyone else gets the default one,
            // both under the same image base URL.
            if (Util.isManagerOrAssociate()) {
                Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogoManager(), imgToolbarNameLeft);
            } else {
                Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return rankingListModel;
    }

    @Override
    public void callBack(int position, Object obj) {
        try {
            if (KEY_TEAMS.equalsIgnoreCase(rankType)) {
                RankDetailDao rankDetailDao = (RankDetailDao) obj;
                ManagerFilterData managerFilterData = new ManagerFilterData();
                managerFilterData.timePeriod = timePeriod;
                managerFilterData.category = category;
                // The dates are copied only when no time period is set, so the child screen
                // receives one kind of filter, which its setupView then applies.
                if (TextUtils.isEmpty(managerFilterData.timePeriod)) {
                    managerFilterData.fromDate = fromDate;
                    managerFilterData.toDate = toDate;
                }
                Intent in = new Intent(this, NewsFeedRankingActivity.class);
                in.putExtra("type", KEY_TEAM_MEMBERS);
                in.putExtra("userId", rankDetailDao.userId);
                in.putExtra("Data", managerFilterData);
                startActivity(in);
            }else{
                RankDetailDao rankDetailDao = (RankDetailDao) obj;
                Intent intent=new Intent(this,NewsFeedMyPostActivity.class);
                intent.putExtra("userId",rankDetailDao.userId);
                intent.putExtra("userBName",rankDetailDao.firstName+" "+rankDetailDao.lastName);
                intent.putExtra("imageUrl",rankDetailDao.userImage);
                intent.putExtra("isInfluencer",rankDetailDao.isInfluencer);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Changes only the labels, back to the From and To placeholders; the date fields are left as
     * they are.
     */
    private void resetDate() {
        txtFromFilter.setText(getString(R.string.from));
        txtToFilter.setText(getString(R.string.to));
    }

    /**
     * Builds the time-period popup once; onClick only shows it.
     */
    private void setTimePeriod() {
        try {
            popupTimePeriodMenu = new PopupMenu(this, llTimePeriod);
            popupTimePeriodMenu.inflate(R.menu.menu_time_period);
            popupTimePeriodMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int menuId = item.getItemId();
                    String name = item.getTitle().toString();
                    // Choosing any period clears the range fields, and the custom-range item then
                    // refills them with the default week through setDate.
                    fromDate = "";
                    toDate = "";
                    if (menuId == R.id.action_select_time) {
                        setDate();
                    } else {
                        resetDate();
                    }
                    txtTimePeriod.setText(name);
                    // Stored as the menu's mapped name rather than the shown title, which is used
                    // only for the label.
                    timePeriod = MenuUtility.getTimePeriodName(menuId);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh dialog on each open, starting at the given date or at today when it is null;
     * the date string is parsed by Util, so it must be in the format Util reads.
     */
    private void createDatePicker(String date) {
        try {
            if (date == null) {
                date = Util.getCurrentDate();
            }
            Calendar now = Calendar.getInstance();
            Date d = Util.getDateObjectFromString(date);
            now.setTime(d);
            dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int month,
                                      int day) {
                    // The picker's month is 0-based like Calendar's. With month 2 and day 7, month
                    // becomes 3, the label reads 07/03/year and the stored value is year-03-07.
                    month = month + 1;
                    String monthValue = String.valueOf(month);
                    String dayValue = String.valueOf(day);
                    if (day < 10) {
                        dayValue = "0" + String.valueOf(day);
                    }

                    if (month < 10) {
                        monthValue = "0" + String.valueOf(month);
                    }
                    if (fromToFalg == 1) {
                        txtFromFilter.setText(dayValue + "/" + monthValue + "/" + year);
                        fromDate = year + "-" + monthValue + "-" + dayValue;

                    } else if (fromToFalg == 2) {
                        txtToFilter.setText(dayValue + "/" + monthValue + "/" + year);
                        toDate = year + "-" + monthValue + "-" + dayValue;
                    }
                    // A picked date switches the filter to range mode, so the time period is
                    // cleared and its label shows the select text.
                    txtTimePeriod.setText(getString(R.string.select));
                    timePeriod = "";
                }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            dpd.vibrate(true);
            // Keeps From on or before To and To between From and today; with no opposite date set,
            // only today bounds the choice.
            if (fromToFalg == 1 && !TextUtils.isEmpty(toDate)) {
                dpd.setMaxDate(Util.getMaxTime(0, toDate));
            } else if (fromToFalg == 2 && !TextUtils.isEmpty(fromDate)) {
                dpd.setMinDate(Util.getMinTime(0, fromDate));
                dpd.setMaxDate(Util.getMaxTime(0, currentDate));
            } else {
                dpd.setMaxDate(Util.getMaxTime(0, currentDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must follow createDatePicker, which assigns dpd; the dialog is shown through the framework
     * fragment manager.
     */
    private void showDatePicker() {
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Gives day-month-year without zero padding, with the 0-based month raised by one, for example
     * 7-3-year; it returns null only if reading the calendar throws.
     */
    public static String getDate(Calendar cal) {
        try {
            return cal.get(Calendar.DATE) + "-" +
                    (cal.get(Calendar.MONTH) + 1) + "-" +
                    cal.get(Calendar.YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the default range, which runs from this week's Monday through today. Both pickers use
     * currentDate as their upper limit.
     */
    private void setDate() {
        try {
            String actualDate = "";
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 0);
            actualDate = getDate(cal);
            String[] dateList = actualDate.trim().split("-");
            // Reverses the parts into year-month-day, for example 7-3-year becomes year-3-7, with
            // no zero padding.
            toDate = dateList[2] + "-" + dateList[1] + "-" + dateList[0];
            txtToFilter.setText(actualDate.trim().replaceAll("-", "/"));
            currentDate = toDate;
            Calendar fromCal = Calendar.getInstance();
            // DAY_OF_WEEK's minimum is SUNDAY (1), so +1 is MONDAY. The default From date is the
            // Monday of the current week, as the Calendar's locale defines the week, or the
            // previous Monday when that one falls after today.
            fromCal.set(Calendar.DAY_OF_WEEK, fromCal.getActualMinimum(Calendar.DAY_OF_WEEK) + 1);
            // fromCal is created after cal, so on a Monday it is milliseconds later than cal;
            // comparing the date strings keeps today as the From date instead of moving back a
            // week.
            if (fromCal.after(cal) && !getDate(fromCal).equals(actualDate)) {
                fromCal.add(Calendar.DATE, -7);
            }
            String fromDateTem = getDate(fromCal);
            String[] fromDates = fromDateTem.trim().split("-");
            fromDate = fromDates[2] + "-" + fromDates[1] + "-" + fromDates[0];
            txtFromFilter.setText(fromDateTem.trim().replaceAll("-", "/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // This local shadows the field, so the field is reached through this.currentDate below.
        String currentDate = "";
        // Hides the keyboard before handling any click, including clicks on views with no case
        // below.
        Util.hideKeyboard(view);
        switch (view.getId()) {
            case R.id.imgClearCopy:
                // Clears the search text and shows the full list again without a new request.
                resetData();
                break;
            case R.id.llSearchOff:
                llSearchOff.setVisibility(View.GONE);
                // Swaps the collapsed search bar for the search input.
                llSearchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.llTimePeriod:
                popupTimePeriodMenu.show();
                break;
            case R.id.llFromFilter:
                fromToFalg = 1;
                // Opens on currentDate when fromDate is empty, as it is after choosing a period.
                // Otherwise it opens on the current From date.
                if (TextUtils.isEmpty(fromDate)) {
                    currentDate = this.currentDate;
                } else {
                    currentDate = fromDate;
                }
                createDatePicker(currentDate);
                showDatePicker();
                break;
            case R.id.llToFilter:
                // Mirrors the From case: it opens on the current To date, or on currentDate when
                // toDate is empty.
                fromToFalg = 2;
                if (TextUtils.isEmpty(toDate)) {
                    currentDate = this.currentDate;
                } else {
                    currentDate = toDate;
                }
                createDatePicker(currentDate);
                showDatePicker();
                break;
            case R.id.imgToolbarNameLeft:
                break;
            case R.id.imgTeamSearch:
                // Sends a new request with whatever period or range is now selected; picking dates
                // alone does not.
                getRankingData(userId);
                break;
            case R.id.llBackHeader:
                onBackPressed();
                break;
        }
    }

    /**
     * Restores the displayed list to every row of the last result, in place, so the adapter keeps
     * its reference.
     */
    private void resetData() {
        etCustomerSearch.getText().clear();
        teamMembersLocal.clear();
        teamMembersLocal.addAll(teamMembersRanks);
        newsFeedUserRankingAdapter.notifyDataSetChanged();
    }

    /**
     * Expects dates as three dash-separated parts in year-month-day order and shows them as
     * day/month/year: year-03-07 becomes 07/03/year. Fewer parts throw, and the throw is caught
     * and printed.
     */
    private void setFilterDate(ManagerFilterData managerFilterData) {
        try {
            if (managerFilterData != null && !TextUtils.isEmpty(managerFilterData.fromDate) && !TextUtils.isEmpty(managerFilterData.toDate)) {
                String fromDateDisplay = managerFilterData.fromDate;
                String toDateDisplay = managerFilterData.toDate;
                currentDate = toDateDisplay;
                toDate = toDateDisplay;
                fromDate = fromDateDisplay;
                String[] toDates = toDateDisplay.trim().split("-");
                String[] fDates = fromDateDisplay.trim().split("-");
                String toD = toDates[2] + "-" + toDates[1] + "-" + toDates[0];
                txtToFilter.setText(toD.replaceAll("-", "/"));
                String fromD = fDates[2] + "-" + fDates[1] + "-" + fDates[0];
                txtFromFilter.setText(fromD.replaceAll("-", "/"));
            } else if (managerFilterData != null && !TextUtils.isEmpty(managerFilterData.timePeriod)) {
                String timePeriodValue = managerFilterData.timePeriod;
                txtTimePeriod.setText(Util.getResourceString(this, timePeriodValue));
                timePeriod = timePeriodValue;
                resetDate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends nothing when offline assignment is on or the device is offline, and then shows neither
     * the loader nor a message; otherwise the answer comes back through update.
     */
    public void getRankingData(String userId) {
        try {
            if (!Config.isOfflineAssign()) {
                if (Util.isDeviceOnline()) {
                    rankingListModel.getRankingData(userId, fromDate, toDate, Config.getDoctorOrFamilyId(), timePeriod, category, rankType);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The application must be Cyvorio. Automatic activity tracking is off, so only this manual
     * screen view is sent, with a local dispatch period of 1.
     */
    public void googleNotify(Application application, String screeName) {
        try {
            GoogleAnalytics instance = ((Cyvorio) (application)).getDefaultAnalyst();
            instance.setLocalDispatchPeriod(1);
            Tracker tracker = Util.getGoogleAnalyticsTracker(instance);
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(screeName);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Sends a screen view on every resume, named by the party role name joined directly to
        // News Feed Ranking with no separator.
        super.onResume();
        googleNotify(getApplication(), Config.getPartyRoleName() + "News Feed Ranking");
    }

    @Override
    public void update(Observable o, Object obj) {
        try {
            showMain();
            if (obj instanceof RankDao) {
                RankDao ranks = (RankDao) obj;
                teamMembersRanks.clear();
                teamMembersLocal.clear();
                teamMembersRanks.addAll(ranks.ranks);
                teamMembersLocal.addAll(ranks.ranks);
                // The adapter's own state is reset before the notify, so it redraws from the new
                // lists.
                newsFeedUserRankingAdapter.resetData();
                newsFeedUserRankingAdapter.notifyDataSetChanged();
            }
            else if (obj != null && obj instanceof RetrofitError) {
                showServerMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoDataMsg() {
        // Each show method first hides the loader, the error view and the main layout, so only one
        // of them is visible at a time.
        hideAllView();
        // The code passed selects which message the error view shows; the other show methods pass
        // 1 and 3.
        appErrorView.showErrorView(2);
    }

    private void showInternetMsg() {
        hideAllView();
        appErrorView.showErrorView(1);
    }

    private void showServerMsg() {
        hideAllView();
        appErrorView.showErrorView(3);
    }

    private void showMain() {
        hideAllView();
        rlManagerMain.setVisibility(View.VISIBLE);
    }

    private void showLoader() {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three areas; the callers above then make exactly one of them visible again.
     */
    private void hideAllView() {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        rlManagerMain.setVisibility(View.GONE);
    }
}
