/*
 * Drives an expandable health-profile screen whose first group is an editable basic-info form and
 * whose other groups each list one kind of record from the `sections` list. `getGroupView` and
 * `getChildView` bind rows from `sections` and from the shared `healthProfileData` maps. Saving
 * the form writes back into those maps, and the add button on a group header opens a dialog
 * through `showDialog`. Dialog results come back through callbacks that edit the group's list and
 * call `notifyDataSetChanged` to redraw. Every group is forced open whenever its header is bound.
 * Managers, and doctors when member edits are off, see the form and headers without edit controls.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.campaignCalender.CalenderCallBack;
import cyvorio.helthcius.custom.campaignCalender.CampaignCalendarView;
import cyvorio.helthcius.customViews.TagView;
import cyvorio.helthcius.dao.HealthProfileDao.AllergiesRawDao;
import cyvorio.helthcius.dao.HealthProfileDao.DietDao;
import cyvorio.helthcius.dao.HealthProfileDao.HabitsDao;
import cyvorio.helthcius.dao.HealthProfileDao.HealthProfileDao;
import cyvorio.helthcius.dao.HealthProfileDao.HealthProfileUserDetailDao;
import cyvorio.helthcius.dao.HealthProfileDao.PresentHistoryDao;
import cyvorio.helthcius.dao.HealthProfileData;
import cyvorio.helthcius.helthProfile.custom.HealthProfileChildView;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfileAllergiesDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfileDietDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfileHabitDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfileLifestyleDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfilePastHistoryDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfilePresentHistoryDialog;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class HealthProfileExpandableListAdapter extends BaseExpandableListAdapter {


    private Context _context;
    /**
     * Groups shown by the list; index 0 is the basic-info form, and its own `value` list is never
     * read. Every other entry supplies a header title (`nameValue`), a dialog key (`name`), dialog
     * defaults (`defaultData`) and the rows (`value`), which the callbacks here edit in place.
     */
    ArrayList<HealthProfileDao> sections;
    private EditText txtBIName, txtBISex, txtBIDiagnosis, txtBIPhnNum, txtBIBloodGroup, txtBIAge, txtBIHight, txtBIWeight, txtBIBmi,
            txtBIBmiRate, txtBIAlternateMobile;
    private CampaignCalendarView txtDDMMYYYY;
    private TextView btnSubmit;
    private LinearLayout besicInfoMain;
    private HashMap<String, String> userDetails;
    /**
     * Holds the `userDetails`, `profileDetails` and `tags` collections that fill the form; the
     * save button writes edits straight back into these same maps, so the caller's object sees
     * them.
     */
    private HealthProfileData healthProfileData;

    /**
     * Keeps the caller's list and data object by reference rather than copying them, so any later
     * change the caller makes shows up on the next redraw.
     */
    public HealthProfileExpandableListAdapter(Context context, ArrayList<HealthProfileDao> listDataHeader, HealthProfileData healthProfileData) {
        this._context = context;
        this.sections = listDataHeader;
        this.healthProfileData = healthProfileData;
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the position in the group, and `hasStableIds` returns false, so the
        // list does not keep a row's identity once rows are removed or reordered.
        return childPosition;
    }

    @Override
    public View getChildView(final int section, final int row, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Inflates or reuses one child row layout, which holds both the basic-info form and the
        // generic record view, and shows only the one the group needs.
        try {
            final String section_title = (String) getChild(section, row);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.patient_health_profile_child_row, null);
            }

            HealthProfileChildView profileChildView = convertView.findViewById(R.id.profileChildRow);
            LinearLayout besicInfoMain = convertView.findViewById(R.id.besicInfoMain);
            // Group 0 has exactly one child, the form. `initChild` runs on every bind, so the form
            // is refilled from `healthProfileData` each time the row is redrawn.
            if (section == 0) {
                // the first section is the basic info form
                initChild(convertView);
                besicInfoMain.setVisibility(View.VISIBLE);
                profileChildView.setVisibility(View.GONE);
            } else {
                besicInfoMain.setVisibility(View.GONE);
                profileChildView.setVisibility(View.VISIBLE);
                // Other groups show row `row` of their `value` list, together with the group's
                // `defaultData`.
                Object data = sections.get(section).value.get(row);
                profileChildView.setSubmitClickListener(new CallBack() {
                    @Override
                    public void callBack(int position, Object data) {
                        // The child view handles the submit itself; the adapter only redraws
                        // afterwards.
                        notifyDataSetChanged();
                    }
                });
                if (data != null)
                    profileChildView.setChildData(data, sections.get(section).defaultData);
                profileChildView.deleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by the row index captured when this row was bound, then redraws
                        // so `getChildrenCount` and the row positions match the shorter list.
                        sections.get(section).value.remove(row);
                        notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception ec) {
            ec.printStackTrace();
            return null;
        }

        return convertView;
    }

    /**
     * Finds every form widget in the row, fills them from `healthProfileData`, attaches save, date
     * and tag handlers, then locks the form for read-only roles. Any exception is printed and
     * leaves the form partly set up.
     */
    private void initChild(View view) {
        try {
            // These six start as null and are assigned later, so they are not effectively final.
            // That is why they are copied into new locals before the anonymous listeners use them.
            EditText age = null, bloodGroup = null, bmi = null, bmiRange = null, height = null, weight = null;
            CountryCodePicker countryCode = null;
            TextView txtExternal;
            EditText name;
            EditText sex;
            EditText diagnosis;
            EditText mobile;
            CampaignCalendarView dob;
            TextView save;
            EditText altMob1;
            EditText altMob2;
            EditText txtEmail;
            TagView tagView;
            ImageView tagPlus;

            name = view.findViewById(R.id.txtBIName);
            dob = view.findViewById(R.id.txtDDMMYYYY);
            sex = view.findViewById(R.id.txtBISex);
            diagnosis = view.findViewById(R.id.txtBIDiagnosis);
            mobile = view.findViewById(R.id.txtBIPhnNum);
            bloodGroup = view.findViewById(R.id.txtBIBloodGroup);
            age = view.findViewById(R.id.txtBIAge);
            height = view.findViewById(R.id.txtBIHight);
            weight = view.findViewById(R.id.txtBIWeight);
            bmi = view.findViewById(R.id.txtBIBmi);
            bmiRange = view.findViewById(R.id.txtBIBmiRate);
            altMob1 = view.findViewById(R.id.txtBIAlternateMobile);
            altMob2 = view.findViewById(R.id.txtBIAlternateMobile1);
            txtEmail = view.findViewById(R.id.txtEmail);
            save = view.findViewById(R.id.btnSubmit);
            txtExternal = view.findViewById(R.id.txtExternal);
            tagView = view.findViewById(R.id.tagView);
            tagPlus = view.findViewById(R.id.imgPlusTags);
            countryCode = view.findViewById(R.id.countryCode);
            // Clears any date left over from a recycled row before the stored birth date is
            // applied. The maximum of today means a future birth date cannot be picked.
            dob.setDate("");
            dob.removeBorder();
            dob.setGravity(Gravity.LEFT);
            dob.setMaxDate(Util.getCurrentDate());

            try {
                // Shows first and last name joined by one space; a missing first name becomes
                // empty text, and a missing last name adds nothing.
                name.setText(healthProfileData.userDetails.get("firstName") == null ? "" : healthProfileData.userDetails.get("firstName"));
                if (healthProfileData.userDetails.get("lastName") != null)
                    name.setText(name.getText() + " " + healthProfileData.userDetails.get("lastName"));
                sex.setText(healthProfileData.userDetails.get("sex"));


                // A stored age such as "34.0" is parsed as a double and shown as "34". Zero or
                // negative values leave the field untouched. Text that does not parse throws, and
                // the inner catch then skips the remaining fields and the save handler.
                String strrage = healthProfileData.profileDetails.get("age");

                if (strrage != null && !strrage.isEmpty()) {
                    Double ageString = Double.parseDouble(strrage);
                    if (ageString > 0) {
                        age.setText(String.valueOf(ageString.intValue()));
                    }
                }


                String dOb = healthProfileData.userDetails.get("dob");
                // The picker gets the stored birth date twice: reformatted for display, and raw as
                // the selected value that save reads back.
                dob.setDate(Util.convertDateFormat(dOb));
                dob.setSelectedDate(dOb);

                mobile.setText(healthProfileData.userDetails.get("mobile"));
                txtEmail.setText(healthProfileData.userDetails.get("email"));
                txtExternal.setText(healthProfileData.userDetails.get("externalId"));
                bloodGroup.setText(healthProfileData.profileDetails.get("bloodGroup"));
                height.setText(healthProfileData.profileDetails.get("height"));
                weight.setText(healthProfileData.profileDetails.get("weight"));
                bmi.setText(healthProfileData.profileDetails.get("bmi"));
                bmiRange.setText(healthProfileData.profileDetails.get("bmi_Range"));
                String strCC = healthProfileData.userDetails.get("ISDCode");
                // The country picker is changed only for a numeric ISD code; otherwise it keeps
                // whatever country it already shows.
                if (strCC != null && Util.isNumeric(strCC)) {
                    countryCode.setCountryForPhoneCode(Integer.parseInt(strCC));
                }
                // Alternate numbers are set only when the key exists with a non-null value;
                // otherwise the field keeps its current text.
                if (healthProfileData.userDetails.containsKey("altMobile1")) {
                    if (healthProfileData.userDetails.get("altMobile1") != null)
                        altMob1.setText(healthProfileData.userDetails.get("altMobile1"));
                }
                if (healthProfileData.userDetails.containsKey("altMobile2")) {
                    if (healthProfileData.userDetails.get("altMobile2") != null)
                        altMob2.setText(healthProfileData.userDetails.get("altMobile2"));
                }

                EditText ageInput = age;
                EditText bloodGroupInput = bloodGroup;
                EditText bmiInput = bmi;
                EditText bmiRangeInput = bmiRange;
                EditText heightInput = height;
                EditText weightInput = weight;
                CountryCodePicker countryCodePicker = countryCode;

                final EditText nameInput = name;
                final EditText sexInput = sex;
                final CampaignCalendarView dateOfBirth = dob;
                final EditText alternateMobile1 = altMob1;
                final EditText alternateMobile2 = altMob2;
                final EditText emailAddress = txtEmail;
                final TextView externalId = txtExternal;
                final EditText mainMobile = mobile;


                // On save, the form's current text is copied into `userDetails` and
                // `profileDetails` and a "saved" toast is shown. Nothing here sends the data
                // anywhere else; whoever owns `healthProfileData` handles that.
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HealthProfileUserDetailDao userDetailDao = new HealthProfileUserDetailDao();
                        userDetailDao.age = ageInput.getText().toString();
                        userDetailDao.bloodGroup = bloodGroupInput.getText().toString();
                        userDetailDao.bmi = bmiInput.getText().toString();
                        userDetailDao.bmiRange = bmiRangeInput.getText().toString();
                        userDetailDao.height = heightInput.getText().toString();
                        userDetailDao.weight = weightInput.getText().toString();
                        userDetailDao.ISDCode = countryCodePicker.getSelectedCountryCode();

                        String nameStr = nameInput.getText().toString();
                        // The name is split on spaces. For "Ann Lee", first name is "Ann" and last
                        // name is "Lee". With no space, the whole text is the first name and the
                        // last name is "". Only the first two parts are stored.
                        if (nameStr.contains(" ")) {
                            String[] strName = nameStr.split(" ");
                            healthProfileData.userDetails.put("firstName", strName[0]);
                            healthProfileData.userDetails.put("lastName", strName.length > 1 ? strName[1] : "");
                        } else {
                            healthProfileData.userDetails.put("firstName", nameStr);
                            healthProfileData.userDetails.put("lastName", "");
                        }
                        healthProfileData.userDetails.put("sex", sexInput.getText().toString());
                        // Stores the picker's raw selected date, the same value `setSelectedDate`
                        // received, not the display format.
                        healthProfileData.userDetails.put("dob", dateOfBirth.getSelectedDate().toString());
                        healthProfileData.userDetails.put("altMobile1", alternateMobile1.getText().toString());
                        healthProfileData.userDetails.put("altMobile2", alternateMobile2.getText().toString());
                        healthProfileData.userDetails.put("email", emailAddress.getText().toString());
                        healthProfileData.userDetails.put("externalId", externalId.getText().toString());
                        healthProfileData.userDetails.put("ISDCode", countryCodePicker.getSelectedCountryCode());
                        healthProfileData.userDetails.put("mobile", mainMobile.getText().toString());
                        healthProfileData.profileDetails.put("age", ageInput.getText().toString());
                        healthProfileData.profileDetails.put("height", heightInput.getText().toString());
                        healthProfileData.profileDetails.put("weight", weightInput.getText().toString());
                        healthProfileData.profileDetails.put("bloodGroup", bloodGroupInput.getText().toString());
                        healthProfileData.profileDetails.put("bmi", bmiInput.getText().toString());
                        healthProfileData.profileDetails.put("bmi_Range", bmiRangeInput.getText().toString());
                        Util.showToast(_context, _context.getString(
                                R.string.saved));

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Picking a date recomputes the age field. The date string is split on "/" and read as
            // year, month and day, in that order.
            final EditText ageInput = age;
            dob.setCallBackListener(new CalenderCallBack() {
                @Override
                public void callBack(View view, String date) {
                    String[] dobArray = date.split("/");
                    String strAge = getAge(dobArray[0], dobArray[1], dobArray[2]);
                    ageInput.setText(strAge);


                }
            });


            // Tags are passed to the tag view only when the list is non-null and non-empty; the
            // plus icon opens the tag view's own dialog.
            ArrayList<String> tagsList = healthProfileData.tags;

            String userName, userId;
            // Party role "1" labels tags with the signed-in user's own first and last name; any
            // other role uses the patient name. Both cases use the same user id.
            if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                userName = Config.getUserFirstName() + " " + Config.getUserLstName();
                userId = Config.getUserId();
            } else {
                userName = Config.getPatientName();
                userId = Config.getUserId();
            }

            tagView.setUserName(userName, userId);
            if (tagsList != null) {
                if (tagsList.size() > 0)
                    tagView.setTagsList(tagsList);
            }
            final TagView tagView1 = tagView;
            tagPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tagView1.showTagViewDialog();
                }
            });

            // read-only form for roles that may not edit the member's profile
            if ((Util.isManagerOrAssociate() || (Util.isDoctorOrAssociate() && !Config.isMemberEditsAllowed()))) {
                // Read-only mode disables every input, hides save and the tag plus button, and
                // removes the date picker's click handler, so nothing in the form can be changed.
                name.setFocusable(false);
                name.setEnabled(false);
                sex.setEnabled(false);
                sex.setEnabled(false);
                diagnosis.setEnabled(false);
                mobile.setEnabled(false);
                mobile.setEnabled(false);
                bloodGroup.setEnabled(false);
                bloodGroup.setEnabled(false);
                age.setEnabled(false);
                age.setEnabled(false);
                height.setEnabled(false);
                height.setEnabled(false);
                weight.setEnabled(false);
                weight.setEnabled(false);
                bmi.setEnabled(false);
                bmi.setEnabled(false);
                bmiRange.setEnabled(false);
                bmiRange.setEnabled(false);
                altMob1.setEnabled(false);
                altMob1.setEnabled(false);
                altMob2.setEnabled(false);
                altMob2.setEnabled(false);
                txtEmail.setEnabled(false);
                txtEmail.setEnabled(false);
                txtExternal.setEnabled(false);
                txtExternal.setEnabled(false);
                save.setVisibility(View.GONE);
                tagPlus.setVisibility(View.GONE);
                dob.clearOnClickListener();
            }
        } catch (Exception ec) {
            ec.printStackTrace();
        }

    }

    /**
     * Age in whole years: one less than the difference of calendar years until this year's
     * birthday has come.
     */
    private String getAge(String mYear, String mMonth, String mDay) {


        // Both calendars start at the current moment. Only year, month and day of `dob` are then
        // set, and the comparison below reads only those fields.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // The picked month is one-based; Calendar months are zero-based.
        dob.set(Integer.parseInt(mYear), Integer.parseInt(mMonth) - 1, Integer.parseInt(mDay));

        // Example: if the years differ by 30 but this year's birth month is still ahead, or it is
        // the birth month and the day is still ahead, the result is 29. On or after the birthday
        // it stays 30.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)))
            age--;

        return String.valueOf(age);

    }

    private void setBasicInfoData() {
    }

    @Override
    public int getChildrenCount(int section) {
        // The basic-info group always has exactly one child, the form row, whatever its `value`
        // list holds.
        if (section == 0)
            return 1;
        return sections.get(section).value.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // Counts all sections, including group 0, which is drawn from `_context` strings instead
        // of its own entry.
        return sections.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int section, boolean isExpanded, View convertView, ViewGroup parent) {

        // Binds a header: bold title, arrow for the expanded state, and an add button that opens
        // the group's dialog.
        try {

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.patient_health_profile_parent_row, null);
            }

            ImageView arrow = (ImageView) convertView
                    .findViewById(R.id.imgGroupIndicator);
            ImageView plus = (ImageView) convertView.findViewById(R.id.expPlus);
            TextView text = (TextView) convertView.findViewById(R.id.txtHPParent);
            text.setTypeface(null, Typeface.BOLD);
            // The add button is made visible first because a recycled header may have had it
            // hidden by group 0 or by the role check below.
            plus.setVisibility(View.VISIBLE);
            if (section == 0) {
                text.setText(_context.getString(R.string.basic_info));

                plus.setVisibility(View.GONE);
            } else {
                text.setText(sections.get(section).nameValue);
            }
            if (isExpanded) {
                arrow.setImageResource(R.mipmap.up_arrow);
            } else {
                arrow.setImageResource(R.mipmap.down_arrow);
            }


            plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the section's `name` as the dialog key. The listener is set on every
                    // bind and replaces the previous one, so a recycled header opens the dialog
                    // for its current group.
                    showDialog(section, sections.get(section).name, sections.get(section).defaultData);
                }
            });

            // Same role rule as the form's read-only mode: without edit rights there is no way to
            // add records.
            if (Util.isManagerOrAssociate() || (Util.isDoctorOrAssociate() && !Config.isMemberEditsAllowed())) {
                plus.setVisibility(View.GONE);
            }
            // keep every group expanded
            ExpandableListView expandableListView = (ExpandableListView) parent;
            if (!expandableListView.isGroupExpanded(section)) {
                expandableListView.expandGroup(section);
            }

        } catch (Exception ec) {
            ec.printStackTrace();
            return null;
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Opens the dialog that matches `name`, compared ignoring case. A name that matches none of
     * the branches opens nothing.
     */
    public void showDialog(int section, String name, ArrayList<String> defaulData) {
        CallBack callBack;
        if ("Allergies".equalsIgnoreCase(name)) {
            callBack = new CallBack() {
                @Override
                public void callBack(int position, Object data) {
                    // An allergy whose type matches an existing row, ignoring case, replaces that
                    // row at its index; otherwise it goes in at index 0. With [Dust, Pollen], a
                    // new Pollen lands at index 1; a new Food gives [Food, Dust, Pollen].
                    AllergiesRawDao d = (AllergiesRawDao) data;
                    int pos = 0;
                    // replace an entry of the same type in place, else insert at the top
                    for (Iterator<Object> it = sections.get(section).value.iterator(); it.hasNext(); ) {
                        Object object = it.next();
                        if (d.allergyType.equalsIgnoreCase(((AllergiesRawDao) object).allergyType)) {
                            pos = sections.get(section).value.indexOf(object);
                            // The loop breaks right after removing, so the iterator is never
                            // advanced after the list has changed.
                            sections.get(section).value.remove(object);
                            break;
                        }
                    }
                    sections.get(section).value.add(pos, data);
                    notifyDataSetChanged();
                }
            };

            HealthProfileAllergiesDialog dialog = new HealthProfileAllergiesDialog(_context, defaulData, callBack);
            dialog.show();
        } else if ("Present History".equalsIgnoreCase(name)) {
            callBack = new CallBack() {
                @Override
                public void callBack(int position, Object data) {
                    // Works like the allergies callback, but matches on `dispositionCondition`: a
                    // matching condition is replaced at its index, and a new one is put first.
                    PresentHistoryDao d = (PresentHistoryDao) data;
                    int pos = 0;
                    for (Iterator<Object> it = sections.get(section).value.iterator(); it.hasNext(); ) {
                        Object object = it.next();
                        if (d.dispositionCondition.equalsIgnoreCase(((PresentHistoryDao) object).dispositionCondition)) {
                            pos = sections.get(section).value.indexOf(object);
                            sections.get(section).value.remove(object);
                            break;
                        }
                    }
                    sections.get(section).value.add(pos, data);
                    notifyDataSetChanged();
                }
            };

            HealthProfilePresentHistoryDialog healthProfilePresentHistoryDialog = new HealthProfilePresentHistoryDialog(_context, defaulData, callBack);
            healthProfilePresentHistoryDialog.show();
        } else if ("Health History".equalsIgnoreCase(name)) {
            // The past-history dialog gets no callback, so nothing it produces is added to this
            // adapter's lists.
            callBack = null;
            HealthProfilePastHistoryDialog dialog = new HealthProfilePastHistoryDialog(_context, defaulData, callBack);
            dialog.show();

        } else if ("Diet".equalsIgnoreCase(name)) {
            callBack = new CallBack() {
                @Override
                public void callBack(int position, Object data) {
                    // Meals are matched on `meal`, ignoring case, so each meal keeps at most one
                    // row per save: a match is replaced in place, and a new meal is put first.
                    DietDao d = (DietDao) data;
                    int pos = 0;
                    for (Iterator<Object> it = sections.get(section).value.iterator(); it.hasNext(); ) {
                        Object object = it.next();
                        if (d.meal.equalsIgnoreCase(((DietDao) object).meal)) {
                            pos = sections.get(section).value.indexOf(object);
                            sections.get(section).value.remove(object);
                            break;
                        }
                    }
                    sections.get(section).value.add(pos, data);
                    notifyDataSetChanged();
                }
            };

            HealthProfileDietDialog healthProfileDietDialog = new HealthProfileDietDialog(_context, defaulData, callBack);
            healthProfileDietDialog.show();

        } else if ("Lifestyle".equalsIgnoreCase(name)) {
            callBack = new CallBack() {
                @Override
                public void callBack(int position, Object data) {
                    // Lifestyle keeps a single entry: each result clears the group and stores only
                    // the new data. This dialog gets no default data.
                    sections.get(section).value.clear();
                    sections.get(section).value.add(data);
                    notifyDataSetChanged();
                }
            };
            HealthProfileLifestyleDialog dialog = new HealthProfileLifestyleDialog(_context, callBack);
            dialog.show();

        } else if ("Habits".equalsIgnoreCase(name)) {
            callBack = new CallBack() {
                @Override
                public void callBack(int position, Object data) {
                    // Habits are matched on `type`, ignoring case: a habit of an existing type
                    // replaces that row at its index, and a new type is inserted at index 0.
                    HabitsDao d = (HabitsDao) data;
                    int pos = 0;
                    for (Iterator<Object> it = sections.get(section).value.iterator(); it.hasNext(); ) {
                        Object object = it.next();
                        if (d.type.equalsIgnoreCase(((HabitsDao) object).type)) {
                            pos = sections.get(section).value.indexOf(object);
                            sections.get(section).value.remove(object);
                            break;
                        }
                    }
                    sections.get(section).value.add(pos, data);
                    notifyDataSetChanged();
                }
            };

            HealthProfileHabitDialog dialog = new HealthProfileHabitDialog(_context, defaulData, callBack);
            dialog.show();

        }
    }
}
