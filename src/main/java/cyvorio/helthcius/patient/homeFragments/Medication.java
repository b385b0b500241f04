/*
 * Shows scheduled medications split into morning, afternoon and evening tabs, and lets the user
 * tick doses as taken. onResume picks the tab from the current time. It then asks MedicationModel
 * for medication data (role "1") or previous-day data (doctor, associate, role "5" or manager).
 * update sorts each result into three period lists by reporting time and binds the selected list
 * to a MedicationAdaptor. Ticks made in onClick or checkAll collect in selectedItems, keyed by
 * parameter and time, and saveMedicationData sends them when a save view is tapped or the fragment
 * stops. The activity's shared save text is borrowed in onResume and released when the menu is
 * hidden.
 */
package cyvorio.helthcius.patient.homeFragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.MedicationAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.custom.DividerItemDecoration;
import cyvorio.helthcius.dao.MedicationData;
import cyvorio.helthcius.dao.MedicationPData;
import cyvorio.helthcius.dao.MedicationResult;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.doctor.ParameterFragments;
import cyvorio.helthcius.model.MedicationModel;
import cyvorio.helthcius.patient.homeFragments.functionality.CategoryFragment;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

import retrofit.RetrofitError;

public class Medication extends CategoryFragment implements View.OnClickListener {
    private ImageView imgCheckAllMedication, imgMedevening, imgMedNoon, imgMedMoring;
    private RecyclerView rvMedicationMain;
    private LinearLayout llMedicationMain;
    private AppLoderView appLoderView;
    MedicationModel medicationModel = new MedicationModel();
    private AppErrorView appErrorView;
    private ImageView txtSaveHome;
    /**
     * Parsed from the server time in parseData; stored here but not read elsewhere in this class.
     */
    private long currentServerTimeLong;
    private Context context;
    /**
     * Today's rows, rebuilt by parseData; the list picked by selectedPeriod is the one bound to
     * the RecyclerView and the one checkAll marks.
     */
    private ArrayList<MedicationData> morningList = new ArrayList<>(), afternoonList = new ArrayList<>(), eveningList = new ArrayList<>();
    /**
     * Previous-day rows, rebuilt by parsePreviousDayData with the same time cutoffs.
     */
    private ArrayList<MedicationPData> morningPList = new ArrayList<>(), afternoonPList = new ArrayList<>(), eveningPList = new ArrayList<>();
    /**
     * 1 = morning, 2 = afternoon, 3 = evening; -1 until setPosition or a tab tap sets it, and with
     * -1 the adapter setters show the no-data view.
     */
    int selectedPeriod = -1;
    MedicationResult medicationResult = new MedicationResult(null, null);
    // Reporting times up to noonCutoff are morning, up to afternoonCutoff afternoon, later ones evening
    Long noonCutoff = Util.convert24HrTimeToTimeObj("11:59:00").getTime(), afternoonCutoff = Util.convert24HrTimeToTimeObj("15:59:00").getTime();
    /**
     * Pending ticks keyed "parameter_id_reporting_time", e.g. parameter 12 at "08:00:00" gives
     * "12_08:00:00". It is cleared when the menu becomes visible and when a MedicationData result
     * arrives, not when saving.
     */
    HashMap<String, Object> selectedItems = new HashMap<>();

    @Override
    protected BasicModel createModel() {
        return medicationModel;
    }

    @Override
    protected View createView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.medications, paramViewGroup, false);
        context = getActivity();
        init(view);
        // Check-all is hidden for doctors and associates, so only other roles can tick a whole
        // period at once.
        if (Util.isDoctorOrAssociate()) {
            imgCheckAllMedication.setVisibility(View.GONE);
        }
        return view;
    }


    private void init(View view) {
        try {
            llMedicationMain = (LinearLayout) view.findViewById(R.id.llMedicationMain);
            appLoderView = (AppLoderView) view.findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) view.findViewById(R.id.appErrorView);
            imgMedMoring = (ImageView) view.findViewById(R.id.imgMedMoring);
            imgMedNoon = (ImageView) view.findViewById(R.id.imgMedNoon);
            imgMedevening = (ImageView) view.findViewById(R.id.imgMedevening);
            imgCheckAllMedication = (ImageView) view.findViewById(R.id.imgCheckAllMedication);
            rvMedicationMain = (RecyclerView) view.findViewById(R.id.rvMedicationMain);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvMedicationMain.setLayoutManager(linearLayoutManager);
            // The morning tab starts with its selected image; onResume replaces it through
            // setBackgroundImage once the period is known.
            rvMedicationMain.addItemDecoration(new DividerItemDecoration(context));
            imgMedMoring.setImageResource(R.mipmap.morning_selected);
            // All three tabs and check-all route to this fragment's onClick, which tells them
            // apart by view id.
            imgMedMoring.setOnClickListener(this);
            imgMedNoon.setOnClickListener(this);
            imgMedevening.setOnClickListener(this);
            imgCheckAllMedication.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        if (view == null) return;
        try {
            // Each tab tap sets the period, then redraws the tab images, then rebinds the list;
            // setAdaptor reads selectedPeriod, so the assignment must come first.
            if (view.getId() == R.id.imgMedMoring) {
                selectedPeriod = 1;
                setBackgroundImage();
                setAdaptor();
            } else if (view.getId() == R.id.imgMedNoon) {
                selectedPeriod = 2;
                setBackgroundImage();
                setAdaptor();
            } else if (view.getId() == R.id.imgMedevening) {
                selectedPeriod = 3;
                setBackgroundImage();
                setAdaptor();
            } else if (view.getId() == R.id.imgMedSelector) {
                // A row's tick view must carry its MedicationData under objectid and its holder
                // under holderid, or the cast or field access throws into the catch below.
                MedicationData model = (MedicationData) view.getTag(R.id.objectid);
                model.isProgressBarShow = true;
                MedicationAdaptor.ViewHolder holder = (MedicationAdaptor.ViewHolder) view.getTag(R.id.holderid);
                // Null or "No" becomes "Yes" with a check image, and "Yes" becomes "No". Any other
                // value changes nothing here but still toggles the key below.
                if (model.reported_data1 == null || "No".equalsIgnoreCase(model.reported_data1)) {
                    holder.imgMedSelector.setImageResource(R.mipmap.check);
                    model.imageResource = R.mipmap.check;
                    model.isProgressBarShow = true;
                    model.reported_data1 = "Yes";
                    model.issave = true;
                    model.reportedAt = Calendar.getInstance().getTimeInMillis();
                } else if ("Yes".equalsIgnoreCase(model.reported_data1)) {
                    holder.imgMedSelector.setImageResource(R.mipmap.un_check);
                    model.imageResource = R.mipmap.un_check;
                    model.issave = false;
                    model.reported_data1 = "No";
                    model.reportedAt = Calendar.getInstance().getTimeInMillis();
                }
                String key = model.parameter_id + "_" + model.reporting_time;
                // A second tap on the same row removes its key, so tick then untick leaves nothing
                // pending even though the model now holds "No".
                if (!selectedItems.containsKey(key)) {
                    selectedItems.put(key, model);
                } else {
                    selectedItems.remove(key);
                }
                // The save text appears with the first pending item and hides again once the map
                // is empty.
                if (selectedItems.size() > 0 && txtSaveHome != null && txtSaveHome.getVisibility() == View.GONE) {
                    txtSaveHome.setVisibility(View.VISIBLE);
                    txtSaveHome.setOnClickListener(this);
                } else if (selectedItems.size() == 0) {
                    txtSaveHome.setVisibility(View.GONE);
                }
                // imgSave, unlike txtSaveHome, is only ever shown here and is hidden again when
                // tapped.
                if (imgSave != null && imgSave.getVisibility() == View.GONE) {
                    imgSave.setVisibility(View.VISIBLE);
                }
                return;
            }
            if (view.getId() == R.id.txtSaveHome) {
                if (txtSaveHome != null) {
                    txtSaveHome.setVisibility(View.GONE);
                }

               // Saving runs before the size check, and the map is not cleared here, so the
               // progress bars stay until a result reaches update.
               saveMedicationData();

                if (selectedItems.size() <= 0) {
                    return;
                }
                ((MedicationAdaptor) rvMedicationMain.getAdapter()).isProgressBarVisible = true;
                rvMedicationMain.getAdapter().notifyDataSetChanged();
                return;
            }
            if (view.getId() == R.id.imgSave) {

                imgSave.setVisibility(View.GONE);

                // Same sequence as the txtSaveHome branch, for the save view handed in through
                // setSaveButton.
                saveMedicationData();

                if (selectedItems.size() <= 0) {
                    return;
                }
                ((MedicationAdaptor) rvMedicationMain.getAdapter()).isProgressBarVisible = true;
                rvMedicationMain.getAdapter().notifyDataSetChanged();

                return;
            }

            if (view.getId() == R.id.imgCheckAllMedication) {
                // Only the list of the current tab is ticked; with selectedPeriod -1 no case
                // matches and the adapter is just refreshed.
                switch (selectedPeriod) {
                    case 1:
                        checkAll(morningList);
                        break;
                    case 2:
                        checkAll(afternoonList);
                        break;
                    case 3:
                        checkAll(eveningList);
                        break;
                }
                rvMedicationMain.getAdapter().notifyDataSetChanged();
                return;
            }
        } catch (
                Exception ex)

        {
            ex.printStackTrace();
        }
    }

    /**
     * Marks every entry as checked and pending. put overwrites keys, so repeating this never
     * removes a selection, unlike a single tap. reported_data1 is set to "Yes" here.
     */
    private void checkAll(ArrayList<MedicationData> list) {
        // The save text is shown on the first item; later iterations find it visible and skip the
        // check. imgSave is not made visible here.
        for (MedicationData model : list) {
            model.imageResource = R.mipmap.check;
            model.isProgressBarShow = true;
            model.reported_data1 = "Yes";
            model.reportedAt = Calendar.getInstance().getTimeInMillis();
            String key = model.parameter_id + "_" + model.reporting_time;
            selectedItems.put(key, model);
            model.issave = true;
            if (selectedItems.size() > 0 && txtSaveHome != null && txtSaveHome.getVisibility() == View.GONE) {
                txtSaveHome.setVisibility(View.VISIBLE);
                txtSaveHome.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("");
    }

    // Saves pending selections when the fragment stops
    @Override
    public void onStop() {
        super.onStop();
        if ("1".equals(Config.getPartyRole())) {
            // onClick returns at once on null, so nothing is saved once setMenuVisibility(false)
            // has cleared txtSaveHome.
            onClick(txtSaveHome);
        } else if (("Feedback".equalsIgnoreCase(category) || Config.isMemberEditsAllowed())
                && Config.getPartyRole() != null && Util.isDoctorOrAssociate()) {
            onClick(imgSave);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    private void setAdaptor() {
        // Roles other than "1", doctor, associate and "5" leave the current adapter unchanged.
        if (Config.getPartyRole().equals("1")) {
            setAdapterPatientSide();
        }
        else if (Util.isDoctorOrAssociate() || Config.getPartyRole().equals("5")) {
            setAdapterDoctorSide();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // The current time is read as a time of day so it compares with the cutoffs; e.g.
            // 13:00 selects afternoon.
            setPosition(Util.convert24HrTimeToTimeObj(Util.getCurrnetTime24HourFormat()).getTime());
            if (Config.getPartyRole().equals("1")) {
                // Role "1" fetches only when the activity's current page is the Medications or
                // Medication category, so a hidden page does not take the shared save text or
                // load.
                if (((HomeActivity) getActivity()).currentFragmentPos == Config.getCategoryPosition("Medications") || ((HomeActivity) getActivity()).currentFragmentPos == Config.getCategoryPosition("Medication")) {
                    initSaveText();
                    getMedicationData();
                }
            } else if (Util.isDoctorOrAssociate() || Config.getPartyRole().equals("5") || Util.isManagerOrAssociate()) {
                getMedicationPreviousData();
            }
            // Runs for every role so the tab images match selectedPeriod even when no fetch
            // starts.
            setBackgroundImage();
            UserScoreRawData userScoreRawData = new UserScoreRawData();
            userScoreRawData.scoreType = "";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Selects the period tab matching the given time of day
    private void setPosition(long time) {
        // Equality counts as morning, e.g. 11:59:00 gives 1, 11:59:30 gives 2, 15:59:00 gives 2
        // and 18:00 gives 3.
        if (noonCutoff >= time) {
            selectedPeriod = 1;
        } else if (noonCutoff < time && time <= afternoonCutoff) {
            selectedPeriod = 2;
        } else if (afternoonCutoff < time) {
            selectedPeriod = 3;
        }
    }

    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Becoming visible drops pending ticks; becoming hidden drops the activity's save text, so
        // later calls here that null-check it leave it alone.
        if (menuVisible) {
            selectedItems.clear();
        } else {
            txtSaveHome = null;
        }
    }

    @Override
    public void setSaveButton(ImageView imgSave) {
        try {
            // Clicks on the given view come back to onClick, where the imgSave branch saves.
            this.imgSave = imgSave;
            this.imgSave.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initSaveText() {
        // The save text is the activity's view, shared with other pages; it starts hidden until a
        // tick makes something pending.
        txtSaveHome = ((HomeActivity) getActivity()).txtSaveHome;
        txtSaveHome.setOnClickListener(this);
        txtSaveHome.setVisibility(View.GONE);
    }

    private void getMedicationData() {
        try {
            // Offline-assigned users go on without a connection. Others get the internet message
            // with a retry that repeats this whole method.
            if (!Util.isDeviceOnline() && !(Config.isOfflineAssign())) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMedicationData();
                    }
                });
                return;
            }
            showLoder();
            // Both manager-offline and offline assignment are needed to read from the local
            // database; otherwise the data is fetched for toDate.
            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                medicationModel.getMedicationDataFromDb();
            } else {
                medicationModel.getMedicationData(toDate);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getMedicationPreviousData() {
        try {
            // There is no offline bypass here, unlike getMedicationData: previous-day data always
            // needs a connection.
            if (!Util.isDeviceOnline()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMedicationPreviousData();
                    }
                });
                return;
            }
            showLoder();
            medicationModel.getMedicationPreviousDayData(toDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A new MedicationData is built per reporting time, mapping camelCase source fields such as
     * parameterId onto the snake_case fields that row keys use.
     */
    private void addDataIntoList(String reporting_time, MedicationData model) {
        try {
            Long reportingLong = Util.convert24HrTimeToTimeObj(reporting_time).getTime();
            MedicationData freshTimeModel = new MedicationData();
            freshTimeModel.reporting_time = reporting_time;
            freshTimeModel.reporting_timeLong = Util.convert24HrTimeToTimeObj(reporting_time).getTime();
            freshTimeModel.dose = model.dose;
            freshTimeModel.currentServerTimeLong = Util.convert24HrTimeToTimeObj(model.currentServerTime).getTime();
            freshTimeModel.value_label1 = model.value_label1;
            freshTimeModel.value_label2 = model.value_label2;
            freshTimeModel.special_instruction = model.special_instruction;
            freshTimeModel.frequency_unit = model.frequency_unit;
            freshTimeModel.unit = model.unit;
            freshTimeModel.description = model.description;
            freshTimeModel.data_type = model.data_type;
            freshTimeModel.member_profile_id = model.member_profile_id;
            freshTimeModel.color_code = model.color_code;
            freshTimeModel.reportedByCaptain = model.reportedByCaptain;
            freshTimeModel.reportedBy = model.reportedBy;
            freshTimeModel.parameter_id = model.parameterId;
            freshTimeModel.parameter_name = model.parameterName;
            freshTimeModel.displayName = model.displayName;
            freshTimeModel.member_complaince = model.member_complaince;
            freshTimeModel.privateParameter = model.privateParameter;
            freshTimeModel.valid_till = model.valid_till;
            freshTimeModel.categoryColor = model.categoryColor;
            freshTimeModel.configured_date = model.configured_date;
            freshTimeModel.isSelfAssigned = model.isSelfAssigned;
            freshTimeModel.reported_data1 = model.reported_data1;
            freshTimeModel.reported_data2 = model.reported_data2;
            freshTimeModel.configured_reporting_time = model.configured_reporting_time;
            // E.g. "09:00:00" goes to morning, "14:00:00" to afternoon and "16:00:00" to evening.
            if (noonCutoff >= reportingLong) {
                morningList.add(freshTimeModel);
            } else if (noonCutoff < reportingLong && reportingLong <= afternoonCutoff) {
                afternoonList.add(freshTimeModel);
            } else if (afternoonCutoff < reportingLong) {
                eveningList.add(freshTimeModel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void addDataIntoListPreviousDay(MedicationPData model) {
        try {
            // Rows are bucketed by configured_reporting_time with the same cutoffs as
            // addDataIntoList, but only a subset of fields is copied.
            Long reportingLong = Util.convert24HrTimeToTimeObj(model.configured_reporting_time).getTime();
            MedicationPData freshTimeModel = new MedicationPData();
            freshTimeModel.dose = model.dose;
            freshTimeModel.value_label1 = model.value_label1;
            freshTimeModel.value_label2 = model.value_label2;
            freshTimeModel.special_instruction = model.special_instruction;
            freshTimeModel.unit = model.unit;
            freshTimeModel.parameter_id = model.parameter_id;
            freshTimeModel.parameter_name = model.parameter_name;
            freshTimeModel.color_code = model.color_code;
            freshTimeModel.member_complaince = model.member_complaince;
            freshTimeModel.privateParameter = model.privateParameter;
            if (noonCutoff >= reportingLong) {
                morningPList.add(freshTimeModel);
            } else if (noonCutoff < reportingLong && reportingLong <= afternoonCutoff) {
                afternoonPList.add(freshTimeModel);
            } else if (afternoonCutoff < reportingLong) {
                eveningPList.add(freshTimeModel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each show method calls this first, so at most one of loader, error view and list is left
     * visible.
     */
    private void hideAllView() {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        rvMedicationMain.setVisibility(View.GONE);
    }

    private void setBackgroundImage() {
        unSelectAllOption();
        ImageView imageView = null;
        if (selectedPeriod == 1) {
            // The tab keeps its unselected image; selection shows only as the brand-color tint
            // applied below.
            imgMedMoring.setImageResource(R.mipmap.morning_unselected);
            imageView = imgMedMoring;
        } else if (selectedPeriod == 2) {
            imgMedNoon.setImageResource(R.mipmap.afternoon_unselected);
            imageView = imgMedNoon;
        } else if (selectedPeriod == 3) {
            imgMedevening.setImageResource(R.mipmap.evening_unselected);
            imageView = imgMedevening;
        } else {
            return;
        }
        // A brand color string that Color.parseColor rejects throws an exception and leaves the
        // tab untinted.
        imageView.setColorFilter(Color.parseColor(Config.getBrandColorCode()), PorterDuff.Mode.MULTIPLY);
    }

    private void unSelectAllOption() {
        imgMedMoring.setImageResource(R.mipmap.morning_unselected);
        imgMedNoon.setImageResource(R.mipmap.afternoon_unselected);
        imgMedevening.setImageResource(R.mipmap.evening_unselected);
        // Multiplying by white leaves the image unchanged, which clears any brand tint from an
        // earlier selection.
        imgMedMoring.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        imgMedNoon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        imgMedevening.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    private void parseData(MedicationData medicationData) {
        // Each row is stamped with the server time string, which addDataIntoList converts into its
        // currentServerTimeLong.
        String currentServerTime = medicationData.currentServerTimeIST;
        currentServerTimeLong = Util.convert24HrTimeToTimeObj(medicationData.currentServerTimeIST).getTime();
        morningList.clear();
        afternoonList.clear();
        eveningList.clear();
        Util.getLocalDate(medicationData.todayDate);
        for (MedicationData model : medicationData.data) {
            model.currentServerTime = currentServerTime;
            // Rows without a configured reporting time are left out of all three lists.
            if (model.configured_reporting_time != null) {
                addDataIntoList(model.configured_reporting_time, model);
            }
        }
    }

    public void parsePreviousDayData(ArrayList<MedicationPData> list) {
        // Clearing first means a refetch replaces the previous-day rows instead of appending
        // duplicates.
        morningPList.clear();
        afternoonPList.clear();
        eveningPList.clear();
        for (MedicationPData pModel : list) {
            addDataIntoListPreviousDay(pModel);
        }
    }

    private void setAdapterDoctorSide() {
        ArrayList<MedicationData> list = null;
        // Binds the list chosen by selectedPeriod, building the adapter the same way as
        // setAdapterPatientSide.
        if (selectedPeriod == 1) {
            list = morningList;
        } else if (selectedPeriod == 2) {
            list = afternoonList;
        } else if (selectedPeriod == 3) {
            list = eveningList;
        }
        // An empty period shows the no-data view even when other periods have rows.
        if (list == null || list.size() <= 0) {
            showNoDataMsg();
            return;
        }
        showMain();
        // A new adapter is built on each call and given this fragment, whose onClick handles row
        // tick taps.
        rvMedicationMain.setAdapter(new MedicationAdaptor(getActivity(), list, this, false));
        rvMedicationMain.setVisibility(View.VISIBLE);
    }

    private void setAdapterPatientSide() {
        ArrayList<MedicationData> list = null;
        if (selectedPeriod == 1) {
            list = morningList;
        } else if (selectedPeriod == 2) {
            list = afternoonList;
        } else if (selectedPeriod == 3) {
            list = eveningList;
        }
        if (list == null || list.size() <= 0) {
            showNoDataMsg();
            return;
        }
        showMain();
        rvMedicationMain.setAdapter(new MedicationAdaptor(getActivity(), list, this, false));
        rvMedicationMain.setVisibility(View.VISIBLE);
    }

    private void showMain() {
        hideAllView();
        rvMedicationMain.setVisibility(View.VISIBLE);
    }

    private void showNoDataMsg() {
        hideAllView();
        appErrorView.showErrorView(2);
    }

    private void showServerMsg() {
        hideAllView();
        appErrorView.showErrorView(3);
    }

    private void showInternetMsg() {
        hideAllView();
        appErrorView.showErrorView(1);
    }

    private void showLoder() {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }

    private void setScore(UserScoreRawData userScoreRawData) {
        try {
            // Grouped as (role "1" and visible to the user) or offline-assigned. Either case sends
            // the score to HomeActivity and stops.
            if (Config.getPartyRole().equals("1") && getUserVisibleHint() || Config.isOfflineAssign()) {
                userScoreRawData.scoreType = Config.getCategoryDisplayName(category) + " " + getString(R.string.score_colon);
                ((HomeActivity) getActivity()).setScoreData(userScoreRawData);
                return;
            }
            FragmentActivity activity = getActivity();
            if (activity instanceof DoctorHomeActivity) {
                userScoreRawData.scoreType = Config.getCategoryDisplayName(category) + " " + getString(R.string.score_colon);
                ((ParameterFragments) ((DoctorHomeActivity) activity).adapter.getItem(0)).setScore(userScoreRawData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object data) {
        try {
            // Each result starts with no pending selections and the save text hidden. A success
            // with empty data skips parseData and empties the lists.
            if (data != null && data instanceof MedicationData) {
                selectedItems.clear();
                if (txtSaveHome != null) {
                    txtSaveHome.setVisibility(View.GONE);
                }
                MedicationData returnedValue = (MedicationData) data;
                // The success flag, not the data size, picks between rebinding and the error path.
                if (returnedValue.success) {
                    setScore(returnedValue.healthScore);
                    if (returnedValue.data != null && returnedValue.data.size() > 0) {
                        parseData(returnedValue);
                    } else {
                        morningList.clear();
                        afternoonList.clear();
                        eveningList.clear();
                    }
                    // The flag on the result, not the party role, chooses the adapter setter here.
                    if (returnedValue.isDoctorSide) {
                        setAdapterDoctorSide();
                    } else {
                        setAdapterPatientSide();
                    }
                } else {
                    setScore(new UserScoreRawData());
                    // A failure without an error object changes no view, so the loader from the
                    // fetch stays shown.
                    if (returnedValue.error != null) {
                        showNoDataMsg();
                    }
                }
            }
            if (data != null && data instanceof MedicationPData) {
                MedicationPData returnedModel = (MedicationPData) data;
                if (returnedModel.success) {
                    // A success with no rows shows the no-data view directly instead of clearing
                    // and rebinding.
                    if (returnedModel.data != null && returnedModel.data.size() > 0) {
                        showMain();
                        parsePreviousDayData(returnedModel.data);
                        setAdapterDoctorSide();
                    } else {
                        showNoDataMsg();
                    }
                } else {
                    setScore(new UserScoreRawData());
                    if (returnedModel.error != null) {
                        showNoDataMsg();
                    }
                }
            } else if (data != null && data instanceof RetrofitError) {
                setScore(new UserScoreRawData());
                showServerMsg();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    public void saveMedicationData() {
        try {
            // Same gate as getMedicationData; the retry repeats the whole save, including the
            // local write.
            if (!Util.isDeviceOnline() && !Config.isOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveMedicationData();
                    }
                });
                return;
            }
            if (selectedItems.size() > 0) {
                // Both writes can run: local database when manager-offline is set, then the
                // network when online. An offline-assigned user who is offline and not
                // manager-offline saves nothing.
                if (Config.isManagerOfflineAssign()) {
                    medicationModel.saveMedicationsReportedDataLocalDB(context, selectedItems);
                }
                if (Util.isDeviceOnline()) {
                    medicationModel.saveMedicationData(toDate, selectedItems);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
