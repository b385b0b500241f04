/*
 * Shows a doctor's patient list in a paged RecyclerView, with controls for name or condition
 * search, sort order, score category, time period, a from/to date range and a single-patient pick.
 * Filter choices are written into fields of the hosting DoctorDashboard (fromDate, toDate,
 * timePeriod, category, patientId), and fetches are started by calling that activity. Each fetched
 * page comes back through setPatientData, which appends to patientListMain, renumbers ranks and
 * copies the result into the displayed patientList. createView must run init before the filter
 * setup methods, and setDate before setFilterDate, so that saved filter values replace the default
 * current-week range.
 */
package cyvorio.helthcius.doctor.doctor_home.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.doctor.PatientListDoctorAdapter;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.DividerItemDecoration;
import cyvorio.helthcius.custom.EndlessRecyclerOnScrollListener;
import cyvorio.helthcius.dao.doctot_home.DoctorHomeDao;
import cyvorio.helthcius.dao.doctot_home.PatientDetailsData;
import cyvorio.helthcius.dao.doctot_home.UserDetailsData;
import cyvorio.helthcius.dao.manager_dao.ManagerFilterData;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.utility.MenuUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

/**
 * The type Patient list fragment.
 */
public class PatientListFragment extends AbstractFragment implements View.OnClickListener {
    /**
     * Set to the host activity in createView and used by init for the adapter, divider and
     * dropdown width.
     */
    private Context context;
    private RecyclerView rvPatientList;
    private AutoCompleteTextView etCustomerSearch;
    private ImageView patientListClear, imgClear, imgTeamSearch, imgTeamClear;
    private ImageView imgAscendingOrDescending;
    /**
     * The Ascending/Descending image id.
     */
    private int ascDscImageId = R.mipmap.descending;

    private LinearLayout llSortOrder, llPatientLoaderBottom, llScoreFilter, llShowFilter, llSearchLayout, llToFilter, llFromFilter, llTimePeriod;

    private Switch switchSearchFilter;

    /**
     * The score filter text.
     */
    public TextView txtScoreFilter;
    private TextView txtTimePeriod;

    /**
     * 1 while the search switch is off (search by name), 0 while it is on (search by condition);
     * only the switch listener writes it.
     */
    private int filterBy = 1;

    /**
     * The list the adapter displays. It is refilled from patientListMain whenever a page arrives
     * or the search box is cleared.
     */
    private ArrayList<PatientDetailsData> patientList = new ArrayList<>();
    /**
     * Holds every page loaded since the last reset. Pages are appended here, and it is cleared
     * when the score category changes or clearMemberData runs.
     */
    private ArrayList<PatientDetailsData> patientListMain = new ArrayList<>();
    private PatientListDoctorAdapter patientListAdaptor;
    private UserDetailsData userDetails;
    private DoctorDashboard doctorHome;

    /**
     * Rebuilt by createDatePicker on every from/to tap, so showDatePicker needs a prior
     * createDatePicker call.
     */
    private DatePickerDialog dpd;
    private TextView txtFromFilter;
    private TextView txtToFilter;
    private int fromToFalg = -1; // 1=From Date , 2=To Date
    /**
     * Today as year-month-day without zero padding, set by setDate. It is the upper bound of both
     * pickers and the to date used after a from date is picked.
     */
    private String currentDate;
    private AutoCompleteTextView etTeamFilter;
    private TextView txtTeamNameFilter;

    private PopupMenu popupMenu;
    private PopupMenu popupTimePeriodMenu;
    /**
     * The Category display names.
     */
    public ArrayList<String> categoryDisplayNames, /**
     * The Valid categories.
     */
    validCategories;

    /**
     * Category given by setCategory. init uses it to label the adapter, setFilterDate and
     * scoreFilter use it to set the score label, and a search refresh sends it to the activity.
     */
    private String category;
    /**
     * Only the first page's DAO is kept; later pages contribute their members but do not replace
     * it.
     */
    private DoctorHomeDao doctorHomeDao;


    /**
     * The layout manager of the patient list.
     */
    private LinearLayoutManager llm = new LinearLayoutManager(getActivity());

    private boolean isSearch = false;

    /**
     * Gets date.
     *
     * @param cal the cal
     * @return the date
     */
    public static String getDate(Calendar cal) {
        try {
            // Fields are not zero-padded and the month is shifted from Calendar's 0-based value,
            // so day 7 of MONTH 0 gives "7-1-" followed by the year.
            String date = cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Init.
     *
     * @param view the view
     */
    private void init(View view) {
        // Looks up every view, attaches listeners and the adapter. Any exception stops the
        // remaining setup, and it is only printed.
        try {
            etCustomerSearch = (AutoCompleteTextView) view.findViewById(R.id.etCustomerSearch);
            patientListClear = (ImageView) view.findViewById(R.id.imgClear);
            imgAscendingOrDescending = (ImageView) view.findViewById(R.id.imgAscendingOrDescending);

            rvPatientList = (RecyclerView) view.findViewById(R.id.rvPatientList);
            llSortOrder = (LinearLayout) view.findViewById(R.id.llSortOrder);
            llPatientLoaderBottom = (LinearLayout) view.findViewById(R.id.llPatientLoaderBottom);
            llScoreFilter = (LinearLayout) view.findViewById(R.id.llScoreFilter);
            txtScoreFilter = (TextView) view.findViewById(R.id.txtScoreFilter);

            switchSearchFilter = (Switch) view.findViewById(R.id.switchSearchFilter);
            imgClear = (ImageView) view.findViewById(R.id.imgClear);
            llShowFilter = (LinearLayout) view.findViewById(R.id.llShowFilter);
            llSearchLayout = (LinearLayout) view.findViewById(R.id.llSearchLayout);
            etTeamFilter = (AutoCompleteTextView) view.findViewById(R.id.etTeamFilter);
            llToFilter = (LinearLayout) view.findViewById(R.id.llToFilter);
            llFromFilter = (LinearLayout) view.findViewById(R.id.llFromFilter);
            txtFromFilter = (TextView) view.findViewById(R.id.txtFromFilter);
            txtToFilter = (TextView) view.findViewById(R.id.txtToFilter);
            imgTeamClear = (ImageView) view.findViewById(R.id.imgTeamClear);
            imgTeamSearch = (ImageView) view.findViewById(R.id.imgTeamSearch);
            txtTimePeriod = (TextView) view.findViewById(R.id.txtTimePeriod);
            llTimePeriod = (LinearLayout) view.findViewById(R.id.llTimePeriod);
            txtTeamNameFilter = (TextView) view.findViewById(R.id.txtTeamNameFilter);

            // The listener pages through the list via onLoadMore, which asks the activity for the
            // next page.
            rvPatientList.addOnScrollListener(endlessScrollListener);

            // Makes the suggestion dropdown two-thirds of the screen width.
            etCustomerSearch.setDropDownWidth((int) (Util.getDisplayWidth(context) / 1.5));
            imgTeamSearch.setOnClickListener(this);
            llTimePeriod.setOnClickListener(this);
            llTimePeriod.setOnClickListener(this);
            llFromFilter.setOnClickListener(this);
            llToFilter.setOnClickListener(this);
            llTimePeriod.setOnClickListener(this);
            llSortOrder.setOnClickListener(this);
            // patientListClear and imgClear are the same view (R.id.imgClear), so one click is
            // dispatched to onClick's imgClear branch.
            patientListClear.setOnClickListener(this);
            llScoreFilter.setOnClickListener(this);
            imgClear.setOnClickListener(this);
            llShowFilter.setOnClickListener(this);
            imgTeamClear.setOnClickListener(this);

            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rvPatientList.setLayoutManager(llm);

            rvPatientList.addItemDecoration(new DividerItemDecoration(context));

            // The adapter may already exist if setPatientData ran before the view was created; it
            // is reused so its rows are kept.
            if (null == patientListAdaptor) {
                patientListAdaptor = new PatientListDoctorAdapter(context, patientList);
            }

            // "Total" is the default label and is replaced when setCategory has supplied a
            // category.
            patientListAdaptor.setCategory("Total");
            if (!TextUtils.isEmpty(category)) {
                patientListAdaptor.setCategory(category);
            }
            if (doctorHomeDao != null) {
                patientListAdaptor.setUserDetails(doctorHomeDao.userDetails);
            }
            // A total of zero or less leaves the adapter's existing total unchanged.
            if (doctorHomeDao != null && doctorHomeDao.totalMembers > 0) {
                patientListAdaptor.setTotalMember(doctorHomeDao.totalMembers);
            }
            rvPatientList.setAdapter(patientListAdaptor);
            switchSearchFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Clears the search text and restores the full list before the search mode
                    // changes, so a filtered view never stays under the new hint.
                    onClick(imgClear);
                    if (!isChecked) {
                        etCustomerSearch.setHint(getString(R.string.search_by_name));
                        filterBy = 1;
                    } else {
                        filterBy = 0;
                        etCustomerSearch.setHint(getString(R.string.search_by_condition));
                    }
                }
            });

            // Suggestions for the search box come from the DAO's tags, which setPatientData also
            // refreshes on every page.
            if (doctorHomeDao.tags != null) {
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                        R.layout.autocomplete_textview, doctorHomeDao.tags);
                if (etCustomerSearch != null) {
                    etCustomerSearch.setAdapter(adapter);
                }
                etCustomerSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String str = ((ArrayAdapter<String>) parent.getAdapter()).getItem(position);
                        etCustomerSearch.setText(str);
                    }
                });
                // Returning false lets the text view still handle the touch (focus, cursor) after
                // the suggestion list is opened.
                etCustomerSearch.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        etCustomerSearch.showDropDown();
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the placeholder labels and nulls both dates in the activity. It is used when a named
     * time period replaces an explicit range.
     */
    private void resetDate() {
        txtFromFilter.setText(getString(R.string.from));
        txtToFilter.setText(getString(R.string.to));
        doctorHome.toDate = null;
        doctorHome.fromDate = null;
    }

    private void scoreFilter() {
        try {
            // When the activity has no category yet, the label is taken from the fragment's own
            // category.
            if(TextUtils.isEmpty(((DoctorDashboard)getActivity()).category)) {
                setCategoryName(category);
            }
            // The popup is created before the loop, so if the DAO is still null the loop throws
            // and the popup stays empty. onClick rebuilds it in that case.
            popupMenu = new PopupMenu(getActivity(), llScoreFilter);
            for (int i = 0; i < doctorHomeDao.categoryDisplayNames.size(); i++) {
                String name = doctorHomeDao.categoryDisplayNames.get(i);
                name = Util.getLongCategoryName(name);
                popupMenu.getMenu().add(Menu.NONE, i, Menu.NONE, name);
            }

            // Publishes the display names through Config.setValidCategories.
            Config.setValidCategories(doctorHomeDao.categoryDisplayNames);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    onClick(imgClear);
                    String str = item.getTitle().toString();
                    // categoryDisplayNames and validCategories are parallel lists. The menu
                    // item's id is its index and selects the category value sent to the activity.
                    int position = item.getItemId();
                    String text = validCategories.get(position);
                    patientListAdaptor.setCategory(text);
                    txtScoreFilter.setText(str);
                    doctorHome.category = text;
                    Config.setRankCategory(text);
                    // Resets paging to page 0 and empties the accumulated list so the reloaded
                    // first page does not append to rows from the old category. The activity's
                    // page counter is reset before the new fetches start.
                    endlessScrollListener.resetState(0, true);
                    patientListMain.clear();
                    ((DoctorDashboard) getActivity()).resetPage();
                    ((DoctorDashboard) getActivity()).getDoctorMemberList();
                    ((DoctorDashboard) getActivity()).getPercentageOfCategories(text);
                    ((DoctorDashboard) getActivity()).getAverageParameters();

                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets date.
     */
    private void setDate() {
        try {
            // Default range is Monday of the current week through today, e.g. on a Wednesday it
            // runs from two days back.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 0);
            String formattedDate = getDate(calendar);
            String dates[] = formattedDate.trim().split("-");
            String date1 = dates[2] + "-" + dates[1] + "-" + dates[0];
            doctorHome.toDate = date1;
            txtToFilter.setText(formattedDate.trim().replaceAll("-", "/"));
            currentDate = doctorHome.toDate;

            Calendar today = Calendar.getInstance();
            // On Sunday the range goes back 6 days to the Monday before. Any other day sets
            // DAY_OF_WEEK to the minimum plus one, which is MONDAY, within the same week.
            if (today.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                today.add(Calendar.DATE, -6);
            } else {
                today.set(Calendar.DAY_OF_WEEK, today.getActualMinimum(Calendar.DAY_OF_WEEK) + 1);
            }
            String stringDate = getDate(today);
            String fromDates[] = stringDate.trim().split("-");
            String fromDate = fromDates[2] + "-" + fromDates[1] + "-" + fromDates[0];
            doctorHome.fromDate = fromDate;
            txtFromFilter.setText(stringDate.trim().replaceAll("-", "/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFilterDate() {
        try {
            ManagerFilterData filterData = doctorHome.managerFilterData;
            // An explicit range wins only when both dates are set; otherwise a stored time period
            // is used and the date range is cleared.
            if (filterData != null && !TextUtils.isEmpty(filterData.fromDate) && !TextUtils.isEmpty(filterData.toDate)) {
                String fromDate = filterData.fromDate;
                String toDate = filterData.toDate;
                doctorHome.toDate = toDate;
                doctorHome.fromDate = fromDate;
                if (toDate != null) {
                    String dates[] = toDate.trim().split("-");
                    // Stored dates are year-month-day and are reversed for display, so "Y-M-D" is
                    // shown as "D/M/Y".
                    String date1 = dates[2] + "-" + dates[1] + "-" + dates[0];
                    txtToFilter.setText(date1.replaceAll("-", "/"));
                }
                if (fromDate != null) {
                    String dates[] = fromDate.trim().split("-");
                    String date1 = dates[2] + "-" + dates[1] + "-" + dates[0];
                    txtFromFilter.setText(date1.replaceAll("-", "/"));
                }
            } else if (filterData != null && !TextUtils.isEmpty(filterData.timePeriod)) {
                String time = filterData.timePeriod;
                txtTimePeriod.setText(Util.initText(time));
                doctorHome.timePeriod = time;
                resetDate();
            }
            // Reapplies the category label after the filters are restored.
            if (!TextUtils.isEmpty(category)) {
                setCategoryName(category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTeamData() {
        try {
            // With no patients loaded, the team autocomplete gets no adapter.
            if (patientList.size() > 0) {
                final ArrayAdapter<PatientDetailsData> adapter = new ArrayAdapter<PatientDetailsData>(getActivity(),
                        R.layout.autocomplete_textview, patientList);
                if (etTeamFilter != null) {
                    // Suggestions appear after one typed character. ArrayAdapter shows each
                    // PatientDetailsData by its toString().
                    etTeamFilter.setThreshold(1);
                    etTeamFilter.setAdapter(adapter);
                    etTeamFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // getItem reads from the adapter's filtered results, so the position
                            // matches the row the user tapped.
                            PatientDetailsData patient = adapter.getItem(position);
                            doctorHome.patientId = patient.user_id;
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setTeamList() {
        try {
            // Lists every loaded patient by first and last name. The menu item id is the index
            // into patientList, and id -1 is the "select team" entry.
            PopupMenu menu = new PopupMenu(getActivity(), etTeamFilter);

            Menu popupMenu = menu.getMenu();
            popupMenu.add(Menu.NONE, -1, Menu.NONE, getString(R.string.select_team));
            for (int i = 0; i < patientList.size(); i++) {
                String name = patientList.get(i).firstName + " " + patientList.get(i).lastName;
                popupMenu.add(Menu.NONE, i, Menu.NONE, name);
            }
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem mItem) {
                    int itemId = mItem.getItemId();
                    String text = mItem.getTitle().toString();
                    txtTeamNameFilter.setText(text);

                    // A real patient stores its user_id as the patient filter.
                    if (itemId >= 0) {
                        PatientDetailsData data = patientList.get(itemId);
                        doctorHome.patientId = data.user_id;
                        System.out.println("");
                    } else {
                        // Choosing "select team" clears the patient filter and restores the
                        // default current-week range.
                        doctorHome.patientId = "";
                        setDate();
                    }
                    return false;
                }
            });
            menu.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTimePeriod() {
        try {
            // Built once in createView; the llTimePeriod click only shows it.
            popupTimePeriodMenu = new PopupMenu(getActivity(), llTimePeriod);
            popupTimePeriodMenu.inflate(R.menu.menu_time_period);
            popupTimePeriodMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    String text = item.getTitle().toString();
                    // Empty strings first, then setDate restores the default week or resetDate
                    // nulls both dates.
                    doctorHome.fromDate = "";
                    doctorHome.toDate = "";
                    // Only the select-time entry keeps an explicit date range; every other period
                    // uses labels with no dates.
                    if (id == R.id.action_select_time) {
                        setDate();
                    } else {
                        resetDate();
                    }
                    txtTimePeriod.setText(text);
                    doctorHome.timePeriod = MenuUtility.getTimePeriodName(id);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createDatePicker(String date) {
        try {
            // With no date, the picker opens on Util's current date.
            if (date == null) {
                date = Util.getCurrentDate();
            }
            Date startDate = Util.getDateObjectFromString(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dpd = DatePickerDialog.newInstance(
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                            if (getActivity() instanceof DoctorDashboard) {
                                ((DoctorDashboard) getActivity()).timePeriod = "";
                            }
                            // monthOfYear is 0-based. For example, day 4 with monthOfYear 8
                            // displays "04/09/" plus the year and stores the year followed by
                            // "-09-04".
                            int month = monthOfYear + 1;
                            String actualMonth = String.valueOf(month);
                            String actualDay = String.valueOf(dayOfMonth);
                            if (dayOfMonth < 10) {
                                actualDay = "0" + String.valueOf(dayOfMonth);
                            }
                            if (month < 10) {
                                actualMonth = "0" + String.valueOf(month);
                            }

                            // Picking a from date also resets the to date to today. Both branches
                            // clear the time period, because an explicit range replaces it.
                            if (fromToFalg == 1) {
                                txtFromFilter.setText(actualDay + "/" + actualMonth + "/" + year);
                                doctorHome.fromDate = year + "-" + actualMonth + "-" + actualDay;
                                doctorHome.toDate = currentDate;
                            } else if (fromToFalg == 2) {
                                txtToFilter.setText(actualDay + "/" + actualMonth + "/" + year);
                                doctorHome.toDate = year + "-" + actualMonth + "-" + actualDay;
                            }
                            txtTimePeriod.setText(getString(R.string.select));
                            doctorHome.timePeriod = "";
                        }

                    }, year, month, day);
            dpd.vibrate(true);
            // From picker: at most the chosen to date. To picker: between the from date and today.
            // With no bound date, both stop at today.
            if (fromToFalg == 1 && !TextUtils.isEmpty(doctorHome.toDate)) {
                dpd.setMaxDate(Util.getMaxTime(0, doctorHome.toDate));
            } else if (fromToFalg == 2 && !TextUtils.isEmpty(doctorHome.fromDate)) {
                dpd.setMinDate(Util.getMinTime(0, doctorHome.fromDate));
                dpd.setMaxDate(Util.getMaxTime(0, currentDate));
            } else {
                dpd.setMaxDate(Util.getMaxTime(0, currentDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDatePicker() {
        // Needs dpd from createDatePicker. Uses the activity's framework FragmentManager because
        // this DatePickerDialog is a framework dialog fragment.
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Returns null if any step throws.
            View view = inflater.inflate(R.layout.doctor_home_patient_list, container, false);
            context = getActivity();
            init(view);
            // Must be set before scoreFilter, setDate and the later steps, which write into the
            // activity's fields.
            doctorHome = (DoctorDashboard) getActivity();
            scoreFilter();
            setDate();
            setTimePeriod();
            setTeamData();
            // Runs after setDate so restored manager filter values replace the default week.
            setFilterDate();
            // For users who are neither manager nor associate, a configured default time period
            // replaces the date range and clears both dates.
            if (!TextUtils.isEmpty(Config.getManagerDefaultTime()) && !Util.isManagerOrAssociate()) {
                String manager_default_time = Config.getManagerDefaultTime();
                txtTimePeriod.setText(Util.getResourceString(context, manager_default_time));
                resetDate();
            }
            // Starts paging from page 0 for the newly created view.
            endlessScrollListener.resetState(0, true);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The Endless scroll listener.
     */
    EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener(llm) {
        @Override
        public void onLoadMore(int current_page) {
            // While not searching, each load mirrors the activity's current search name and sort
            // order into the UI before requesting the next page.
            if (!isSearch) {
                String filterName = ((DoctorDashboard) context).getFilterName();
                String ascOrDesc = ((DoctorDashboard) context).getSortOrder();
                if (!TextUtils.isEmpty(filterName)) {
                    etCustomerSearch.setText(filterName);
                }
                // Any other sort value leaves the icon as it is.
                if (ascOrDesc.equalsIgnoreCase("ASC")) {
                    imgAscendingOrDescending.setImageResource(R.mipmap.ascending);
                } else if (ascOrDesc.equalsIgnoreCase("DESC")) {
                    imgAscendingOrDescending.setImageResource(R.mipmap.descending);
                }

                // setPatientData hides this loader when the page arrives.
                llPatientLoaderBottom.setVisibility(View.VISIBLE);
                ((DoctorDashboard) getActivity()).getDoctorMemberList();
            }
        }
    };

    /**
     * Clear member data.
     */
    public void clearMemberData() {
        // Both lists are emptied so the next page does not append to old rows.
        patientList.clear();
        patientListMain.clear();
        if (patientListAdaptor != null) {
            patientListAdaptor.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        System.out.println("");
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Clicks are dispatched by view id.
            if (id == R.id.llTimePeriod) {
                popupTimePeriodMenu.show();
            } else if (id == R.id.llTeamFilter) {
                setTeamList();
                // Opening the team list also resets paging to page 0.
                endlessScrollListener.resetState(0, true);
            } else if (id == R.id.imgTeamClear) {
                etTeamFilter.getText().clear();
            } else if (id == R.id.imgTeamSearch) {
                // Sends the search text and the icon's sort direction to the activity, resets
                // paging and reloads the member list, category percentages and averages.
                endlessScrollListener.resetState(0, true);
                String str = etCustomerSearch.getText().toString();
                ((DoctorDashboard) getActivity()).setUsernameForFilter(str);
                // ascDscImageId is the sort state, so the direction sent matches the icon shown.
                if (ascDscImageId == R.mipmap.ascending) {
                    ((DoctorDashboard) getActivity()).setAscOrDesc("ASC");
                } else {
                    ((DoctorDashboard) getActivity()).setAscOrDesc("DESC");
                }

                ((DoctorDashboard) getActivity()).resetPage();
                ((DoctorDashboard) getActivity()).getDoctorMemberList();
                ((DoctorDashboard) getActivity()).getPercentageOfCategories(category);
                ((DoctorDashboard) getActivity()).getAverageParameters();
                patientListAdaptor.resetData();

                Util.hideKeyboard(rvPatientList);
            } else if (id == R.id.llFromFilter) {
                fromToFalg = 1;
                String date = doctorHome.fromDate;
                // An empty date opens the picker on today.
                if (TextUtils.isEmpty(date)) {
                    date = currentDate;
                }
                createDatePicker(date);
                showDatePicker();
            } else if (id == R.id.llToFilter) {
                fromToFalg = 2;
                String date = doctorHome.toDate;
                if (TextUtils.isEmpty(date)) {
                    date = currentDate;
                }
                createDatePicker(date);
                showDatePicker();
            } else if (id == R.id.llScoreFilter) {
                // Filled here when the view came before the first dashboard answer.
                if (popupMenu == null || popupMenu.getMenu().size() == 0) {
                    scoreFilter();
                }
                popupMenu.show();
            } else if (id == R.id.llSortOrder) {
                // Toggling only changes the icon and ascDscImageId. The new order reaches the
                // activity on the next team search click, and the toggle does nothing while the
                // list is empty.
                if (patientList.size() > 0) {
                    if (ascDscImageId == R.mipmap.ascending) {
                        imgAscendingOrDescending.setImageResource(R.mipmap.descending);
                        ascDscImageId = R.mipmap.descending;
                    } else {
                        ascDscImageId = R.mipmap.ascending;
                        imgAscendingOrDescending.setImageResource(R.mipmap.ascending);
                    }
                }
            } else if (id == R.id.imgClear) { // clearing search edittext
                etCustomerSearch.getText().clear();
                // Restores the full accumulated list after a search, if one has loaded.
                if (patientListMain.size() > 0) {
                    patientList.clear();
                    patientList.addAll(patientListMain);
                    patientListAdaptor.notifyDataSetChanged();
                }
            } else if (id == R.id.llShowFilter) {
                llSearchLayout.setVisibility(View.VISIBLE);
                llShowFilter.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sets category name.
     *
     * @param category the category
     */
    public void setCategoryName(String category) {
        try {
            // Labels are matched by capitalising the category and finding its index in
            // validCategories, then reading the same index of the display names. A category not
            // found gives -1, get throws, and the catch leaves the label unchanged.
            if (doctorHomeDao != null && doctorHomeDao.validCategories != null) {
                category = Util.allFirstLaterCaps(category);
                int position = doctorHomeDao.validCategories.indexOf(category);
                String str = doctorHomeDao.categoryDisplayNames.get(position);
                txtScoreFilter.setText(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets category.
     *
     * @param category the category
     */
    public void setCategory(String category) {
        try {
            // Stored before the adapter call, so the value is kept even if the adapter does not
            // exist yet and the call throws.
            this.category = category;
            patientListAdaptor.setCategory(category);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets patient data.
     *
     * @param context       the context
     * @param doctorHomeDao the doctor home dao
     * @param current_page  the current page
     */
    public void setPatientData(Context context, DoctorHomeDao doctorHomeDao, int current_page) {
        try {
            if (llPatientLoaderBottom != null) {
                llPatientLoaderBottom.setVisibility(View.GONE);
            }
            // Page 1 marks a new result set, so its DAO replaces the stored one.
            if (current_page == 1) {
                this.doctorHomeDao = doctorHomeDao;
            }
            if (doctorHomeDao.categoryDisplayNames != null) {
                categoryDisplayNames = doctorHomeDao.categoryDisplayNames;
            }
            if (doctorHomeDao.validCategories != null) {
                validCategories = doctorHomeDao.validCategories;
            }

            // Each page appends; only a category change or clearMemberData starts the list again.
            if (patientListMain != null) {
                patientListMain.addAll(doctorHomeDao.members);
            }

            // Ranks are renumbered across all loaded rows on every page. DESC numbers 1, 2, 3 down
            // the list. ASC counts down from the activity's totalMember, so 40 members with 3
            // loaded gives 40, 39, 38. Any other order leaves ranks unchanged.
            if (((DoctorDashboard) context).getSortOrder().equalsIgnoreCase("DESC")) {
                float i = 1;
                for (PatientDetailsData data : patientListMain) {
                    data.rank = i;
                    i++;
                }
            } else if (((DoctorDashboard) context).getSortOrder().equalsIgnoreCase("ASC")) {
                float j = doctorHome.totalMember;
                for (PatientDetailsData data : patientListMain) {
                    data.rank = j;
                    j--;
                }
            }

            // The displayed list becomes a fresh copy of the accumulated rows, undoing any
            // filtered view.
            patientList.clear();
            patientList.addAll(patientListMain);

            if (null == patientListAdaptor) {
                patientListAdaptor = new PatientListDoctorAdapter(context, patientList);
            }
            if (doctorHomeDao.userDetails != null) {
                patientListAdaptor.setUserDetails(doctorHomeDao.userDetails);
            }

            // A total of zero or less leaves the adapter's previous total unchanged.
            if (doctorHomeDao.totalMembers > 0) {
                patientListAdaptor.setTotalMember(doctorHomeDao.totalMembers);
            }
            if (patientListAdaptor != null) {
                patientListAdaptor.notifyDataSetChanged();
            }

            if (doctorHomeDao.tags != null) {
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                        R.layout.autocomplete_textview, doctorHomeDao.tags);
                if (etCustomerSearch != null) {
                    etCustomerSearch.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
