/*
 * Dialog for creating or viewing a self-configured tracking parameter: a display name, a Boolean
 * or VAS type, a daily or weekday recurrence, an hourly due time and a from/to date range. The
 * constructor builds the recurrence items, binds the views, then hides the type selector for some
 * categories. On submit, createRequest packs the current state into a SelfConfigurationRequest and
 * hands it to the host HomeActivity or to the fragment given through setFragmentInstance.
 * setDisplayData fills the dialog from an existing request and then locks most inputs. Every
 * method catches and prints its own exceptions, so a failure stops only the rest of that method.
 */
package cyvorio.helthcius.patient.selfConfigrationParameter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.task.CategoryContainerFragment;
import cyvorio.helthcius.custom.campaignCalender.CalenderCallBack;
import cyvorio.helthcius.custom.campaignCalender.FeedBackCalendarView;
import cyvorio.helthcius.dao.self_configure.RecurrenceDao;
import cyvorio.helthcius.dao.self_configure.SelfConfigurationRequest;
import cyvorio.helthcius.doctor.ParameterFragments;
import cyvorio.helthcius.patient.selfConfigrationParameter.adapter.RecurrenceAdapter;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.DimensionUtility;
import cyvorio.helthcius.utility.DrawableUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;

import org.synebex.lib.view.AbstractFragment;

public class SelfConfigurationDialog extends Dialog implements View.OnClickListener, CalenderCallBack {
    private Context context;
    /**
     * Localized labels in display order: "daily" at index 0, then Monday through Sunday at indexes
     * 1 to 7.
     */
    private ArrayList<String> recurrenceList = new ArrayList<>();
    private RelativeLayout rlSelfDialogMain;
    private TextView txtHeader;
    private LinearLayout llParameterType;
    private RecyclerView rvRecurrence;
    private TextView txtParameterBoolean;
    private TextView txtParameterVas;
    private TextView txtTimePeriod;
    private EditText etDisplayName;
    private FeedBackCalendarView fromCalender;
    private FeedBackCalendarView toCalender;
    private TextView txtCancel;
    private TextView txtSubmit;
    private RecurrenceAdapter recurrenceAdapter;

    private final String TYPE_VAS = "VAS";
    private final String TYPE_BOOLEAN = "Boolean";
    /**
     * Starts as Boolean, which matches the button that init highlights. It changes only through
     * the type buttons or setDisplayData.
     */
    private String type = TYPE_BOOLEAN;
    /**
     * Always kept in "HH:00:00" form by selectTime, or copied as-is from a request in
     * setDisplayData.
     */
    private String dueTime = "09:00:00";
    /**
     * Shared with the RecurrenceAdapter, so createRequest reads the isSelected flags from the same
     * objects the grid shows.
     */
    private ArrayList<RecurrenceDao> recurrenceAdapterList = new ArrayList<>();
    private AbstractFragment fragmentInstance;

    public SelfConfigurationDialog(Context context, String category) {
        super(context);
        this.context = context;
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.self_configuration_dialog);
            // Dialog width is 90% of the screen width, truncated, e.g. 1080 px gives 972 px.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // addRecurrence must run before init, because init builds the adapter from
            // recurrenceAdapterList. parameterTypeVisibility must come after init, which assigns
            // llParameterType.
            addRecurrence();
            init(context);
            parameterTypeVisibility(category);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void addRecurrence(){
        try {
            recurrenceList.add(context.getString(R.string.daily));
            recurrenceList.add(context.getString(R.string.monday));
            recurrenceList.add(context.getString(R.string.tuesday));
            recurrenceList.add(context.getString(R.string.wednesday));
            recurrenceList.add(context.getString(R.string.thursday));
            recurrenceList.add(context.getString(R.string.friday));
            recurrenceList.add(context.getString(R.string.saturday));
            recurrenceList.add(context.getString(R.string.sunday));
            for (int i = 0; i < recurrenceList.size(); i++) {
                RecurrenceDao recurrenceDao = new RecurrenceDao();
                // Only the "daily" entry starts selected, so a new parameter defaults to daily.
                if (i == 0) {
                    recurrenceDao.isSelected = true;
                }
                recurrenceDao.name = recurrenceList.get(i);
                recurrenceAdapterList.add(recurrenceDao);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void createRequest(){
        try {
            SelfConfigurationRequest   selfConfigurationRequest = new SelfConfigurationRequest();
            selfConfigurationRequest.displayName = etDisplayName.getText().toString();
            selfConfigurationRequest.type = type;
            // Index 0 means daily. If it is selected, the loop breaks at once and no weekday is
            // sent. Otherwise each selected weekday adds its index, e.g. Monday and Wednesday give
            // frequencyUnit "week" and recurrence ["1","3"].
            for (int i =0 ; i<recurrenceAdapterList.size() ; i++){
                RecurrenceDao currRecurrenceDao = recurrenceAdapterList.get(i);
                if(i == 0&&currRecurrenceDao.isSelected){
                    selfConfigurationRequest.frequencyUnit = "daily";
                    break;
                }
                if(currRecurrenceDao.isSelected){
                    selfConfigurationRequest.frequencyUnit ="week";
                    selfConfigurationRequest.recurrence.add(String.valueOf(i));
                }
            }
            selfConfigurationRequest.dueTime = dueTime;
            // Dates come from the calendar views. The to-date may be unset, since init never sets
            // it.
            selfConfigurationRequest.configuredDate = fromCalender.getSelectedDate();
            selfConfigurationRequest.validTill = toCalender.getSelectedDate();
            // The name is checked only after the request is built. An empty or whitespace-only
            // name shows a snackbar and returns before dismiss, so the dialog stays open for
            // correction.
            if (TextUtils.isEmpty(selfConfigurationRequest.displayName.trim())){
                Util.showSnakBar(rlSelfDialogMain,context.getString(R.string.please_enter_param_name) ,context);
                return;
            }
            // HomeActivity takes priority over any fragment instance. If neither host type
            // matches, nothing is sent but the dialog still dismisses.
            if (context instanceof HomeActivity) {
                ((HomeActivity)context).createSelfConfigureParameter(selfConfigurationRequest);
            }else if(fragmentInstance != null){
                if (fragmentInstance instanceof ParameterFragments) {
                    ((ParameterFragments)fragmentInstance).createSelfConfigureParameter(selfConfigurationRequest);
                }else if(fragmentInstance instanceof CategoryContainerFragment){
                    ((CategoryContainerFragment)fragmentInstance).createSelfConfigureParameter(selfConfigurationRequest);
                }
            }
            dismiss();

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void init(Context context){
        try {
            rlSelfDialogMain = findViewById(R.id.rlSelfDialogMain);
            txtHeader = findViewById(R.id.txtHeader);
            llParameterType = findViewById(R.id.llParameterType);
            rvRecurrence = findViewById(R.id.rvRecurrence);
            txtParameterBoolean = findViewById(R.id.txtParameterBoolean);
            txtParameterVas = findViewById(R.id.txtParameterVas);
            txtTimePeriod = findViewById(R.id.txtTimePeriod);
            txtCancel = findViewById(R.id.txtCancel);
            fromCalender = findViewById(R.id.calendarValidFrom);
            toCalender = findViewById(R.id.calendarValidTill);
            etDisplayName = findViewById(R.id.etDisplayName);
            txtSubmit = findViewById(R.id.txtSubmit);
            // Four columns lay the eight recurrence items out in two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            rvRecurrence.setLayoutManager(gridLayoutManager);
            recurrenceAdapter = new RecurrenceAdapter(context,recurrenceAdapterList);
            rvRecurrence.setAdapter(recurrenceAdapter);
            txtParameterBoolean.setOnClickListener(this);
            txtParameterVas.setOnClickListener(this);
            txtCancel.setOnClickListener(this);
            txtTimePeriod.setOnClickListener(this);
            txtSubmit.setOnClickListener(this);
            fromCalender.setBackground(null);
            toCalender.setBackground(null);
            fromCalender.setType(FeedBackCalendarView.FromDate);
            // The from-date is limited to today onward and preselected to today. The to-date gets
            // the same minimum but starts empty.
            fromCalender.setMinDate(Util.getCurrentDate());
            fromCalender.setTodayDate();
            fromCalender.setCallBackListener(this);
            fromCalender.setTextSize(10);
            toCalender.setTextSize(10);
            fromCalender.setIconSize(DimensionUtility.dpToPx(18));
            toCalender.setIconSize(DimensionUtility.dpToPx(18));
            toCalender.setType(FeedBackCalendarView.ToDate);
            toCalender.setMinDate(Util.getCurrentDate());
            toCalender.setCallBackListener(this);
            fromCalender.setTint(context.getString(R.string.from));
            toCalender.setTint(context.getString(R.string.to));
            // Matches the Boolean default of type, so the highlight and the stored type agree from
            // the start.
            selectView(txtParameterBoolean);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void parameterTypeVisibility(String category){
        try {
            // Case-insensitive match. The type selector is hidden for these categories and for
            // Vitals/Vital, leaving type at its current value. A null category throws here and is
            // caught.
            if(category.equalsIgnoreCase("Medications")||category.equalsIgnoreCase("Exercise")||category.equalsIgnoreCase("Appointments")){
                llParameterType.setVisibility(View.GONE);
            }else if(category.equalsIgnoreCase("Vitals")||category.equalsIgnoreCase("Vital")){
                llParameterType.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private void selectTime(){
        try {
            Calendar calendar = Calendar.getInstance();
            // The picker opens at the hour in dueTime, or at 9 if dueTime is empty. Minutes always
            // start at 0, and the clock is in 24-hour mode.
            int hour = 9;
            if(!TextUtils.isEmpty(dueTime)){
                hour = Integer.parseInt(DateTimeUtility.getHourFromTime(dueTime));
            }
            TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {   txtTimePeriod.setText(DateTimeUtility.getTimeWithHHaAmPm(hourOfDay+":00:00"));
                    // The chosen minute is dropped. The hour is zero-padded to two digits, e.g. 7
                    // gives "07:00:00" and 14 gives "14:00:00".
                    dueTime = hourOfDay >9?hourOfDay+":00:00":"0"+hourOfDay+":00:00";
                }
            },hour,0,true);
            dialog.setTitle(context.getString(R.string.select_time_period));
            dialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
    private void selectView(TextView textView){
        try {
            // Both type buttons are first reset to white with a black stroke, so only the button
            // passed in ends up green.
            DrawableUtility.drawRectWithStroke(txtParameterBoolean,ContextCompat.getColor(context,R.color.white),8,2, ContextCompat.getColor(context,R.color.black));
            DrawableUtility.drawRectWithStroke(txtParameterVas,ContextCompat.getColor(context,R.color.white),8,2, ContextCompat.getColor(context,R.color.black));
            DrawableUtility.drawRectWithStroke(textView,ContextCompat.getColor(context,R.color.highlight_green),8,2, ContextCompat.getColor(context,R.color.highlight_green));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Used in update mode. Name, from-date, due time, type and recurrence are locked, while the
     * to-date and Submit stay active. notifyDataSetChanged redraws the grid with the disabled flag
     * and any selections set just before.
     */
    private void viewDisable(){
        try {
            etDisplayName.setEnabled(false);
            etDisplayName.setFocusable(false);
            fromCalender.disableView();
            txtTimePeriod.setOnClickListener(null);
            txtParameterBoolean.setOnClickListener(null);
            txtParameterVas.setOnClickListener(null);
            recurrenceAdapter.setDisable(true);
            recurrenceAdapter.notifyDataSetChanged();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()){
                case  R.id.txtCancel:
                    dismiss();
                    break;
                case R.id.txtParameterBoolean:
                    selectView(txtParameterBoolean);
                    type = TYPE_BOOLEAN;
                    break;
                case R.id.txtParameterVas:
                    selectView(txtParameterVas);
                    type =TYPE_VAS;
                    break;
                case R.id.txtTimePeriod:
                    selectTime();
                    break;
                case R.id.txtSubmit:
                    createRequest();
                    break;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Call this only after construction has bound the views. It switches the dialog into update
     * mode and ends by locking inputs through viewDisable.
     */
    public void setDisplayData(SelfConfigurationRequest configurationRequest){
        try {
          txtHeader.setText(context.getString(R.string.update_to_date));
          etDisplayName.setText(configurationRequest.displayName);
          // Both stored dates are parsed with the "yyyy-MM-dd" pattern.
          fromCalender.setDate(configurationRequest.configuredDate,"yyyy-MM-dd");
          toCalender.setDate(configurationRequest.validTill,"yyyy-MM-dd");
          txtTimePeriod.setText(DateTimeUtility.getTimeWithHHaAmPm(configurationRequest.dueTime));
          dueTime = configurationRequest.dueTime;
          // When the valid-till year is 3018, the to-date picker is cleared instead of showing
          // that date.
          if(!TextUtils.isEmpty(configurationRequest.validTill) && Integer.parseInt(DateTimeUtility.getYearFromDate(configurationRequest.validTill))==3018){
              toCalender.resetDate();
          }
          // A null type throws here. The catch then skips the recurrence loop and viewDisable,
          // leaving the dialog editable.
          if(configurationRequest.type.equalsIgnoreCase(TYPE_BOOLEAN)){
              type = TYPE_BOOLEAN;
              selectView(txtParameterBoolean);
          }else if(configurationRequest.type.equalsIgnoreCase(TYPE_VAS)){
              type =TYPE_VAS;
              selectView(txtParameterVas);

          }
          // With a daily frequencyUnit, index 0 is selected and the loop stops, so weekday flags
          // keep their defaults. Otherwise daily is cleared and each weekday whose index string is
          // in recurrence is selected, e.g. ["2","5"] selects Tuesday and Friday. Weekdays not
          // listed are never cleared here.
          for (int i =0 ; i<recurrenceAdapterList.size() ; i++){
             RecurrenceDao currRecurrenceDao = recurrenceAdapterList.get(i);
              if(i == 0){
                  if(configurationRequest.frequencyUnit.equalsIgnoreCase("daily")){
                            currRecurrenceDao.isSelected =true;
                          break;
                  }else {
                      currRecurrenceDao.isSelected =false;
                  }
              }else {
                  if(configurationRequest.recurrence!=null && configurationRequest.recurrence.contains(String.valueOf(i)) ) {
                      currRecurrenceDao.isSelected = true;
                  }
              }
          }
          viewDisable();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Calendar selection callbacks are received but ignored. Dates are read directly from the
     * views at submit.
     */
    @Override
    public void callBack(View view, String type) {
    }
    /**
     * Used by createRequest only when the context is not a HomeActivity, and only if the fragment
     * is a ParameterFragments or CategoryContainerFragment.
     */
    public void setFragmentInstance(AbstractFragment fragmentInstance) {
        this.fragmentInstance = fragmentInstance;
    }
}
