/*
 * A custom row for picking a time of day. Tapping the llTime row opens a 24-hour TimePickerDialog
 * that starts at the current time. The chosen hour and minute are stored as an "H:M:00" string,
 * and the TextView shows that string after it passes through DateTimeUtility.getTimeWithAmPm.
 * Callers read the stored value with getTime and can preload one with setTime. Every constructor
 * runs init, so the inflated child views exist before either method touches them.
 */
package cyvorio.helthcius.helthProfile.custom;

import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.utility.DateTimeUtility;

import java.util.Calendar;

public class HealthProfileTimeView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for inflating the layout and for building the TimePickerDialog, which needs a Context.
     */
    private Context context;

    private LinearLayout llTime;
    private TextView txtTime;
    private HealthProfileTimeView hpTimeView;
    /**
     * Stays null until the user picks a time or setTime is called; getTime turns that null into an
     * empty string.
     */
    private String selectedTime;

    public HealthProfileTimeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HealthProfileTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public HealthProfileTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

    }

    private void init() {
        // attachToRoot is true, so the layout's children are added under this view, which is why
        // the findViewById calls below can be made on this.
        LayoutInflater.from(context).inflate(R.layout.health_profile_time_view, this, true);
        llTime = (LinearLayout) findViewById(R.id.llTime);
        txtTime = (TextView) findViewById(R.id.txtTime);
        hpTimeView = (HealthProfileTimeView) findViewById(R.id.hpTimeView);
        llTime.setOnClickListener(this);
    }

    /**
     * Callers get "" rather than null when no time has been chosen yet.
     */
    public String getTime() {
        if (selectedTime == null)
            return "";
        else {
            return selectedTime;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTime:
                // The picker opens at the current hour and minute, not at the previously selected
                // time.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Hour and minute are joined without zero padding, so 9:05 gives "9:5:00"
                        // and 14:30 gives "14:30:00".
                        txtTime.setText(DateTimeUtility.getTimeWithAmPm(selectedHour + ":" + selectedMinute + ":00"));
                        selectedTime = selectedHour + ":" + selectedMinute + ":00";
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
                break;
        }
    }

    /**
     * No null check here; the string is shown through the formatter and stored exactly as given,
     * so getTime later returns it unchanged.
     */
    public void setTime(String time) {
        txtTime.setText(DateTimeUtility.getTimeWithAmPm(time));
        selectedTime=time;
    }
}
