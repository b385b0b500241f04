/*
 * Shows a tappable date field that opens a Material date picker dialog and reports the chosen
 * date. init inflates the row layout into this view and makes its inner layout clickable. A tap
 * goes through onClick to createDatePicker, which builds the dialog starting at the current date
 * and limits it with any min and max dates set beforehand. When the user picks a day, the listener
 * writes dd/MM/yyyy to the text view, yyyy-MM-dd into selectedDate and yyyy/MM/dd to the
 * registered CalenderCallBack, so setCallBackListener must be called before the first pick.
 */
package cyvorio.helthcius.custom.campaignCalender;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cyvorio.helthcius.R;
import cyvorio.helthcius.utility.Util;

import java.util.Calendar;

public class CampaignCalendarView extends LinearLayout implements View.OnClickListener {

    /**
     * Type codes for setType; each one selects a different hint for the date text.
     */
    public static final int FromDate = 101;
    public static final int ToDate = 102;
    private int type;
    private Context context;
    private LinearLayout llCalendarView;
    private DatePickerDialog dpd;
    private TextView txtCalendarDate;
    private CalenderCallBack calenderCallBack;
    /**
     * Read only when the dialog is built, so a change applies from the next tap; null or empty
     * means no bound.
     */
    private String maxDate, minDate;
    /**
     * Last picked date as yyyy-MM-dd, or whatever setSelectedDate stored.
     */
    private String selectedDate = "";

    public CampaignCalendarView(Context context) {
        super(context);
        init(context);
    }

    public CampaignCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public CampaignCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A non-null argument replaces today as the starting day, and onClick always passes null; the
     * parameter shadows the field, which the listener reaches as this.selectedDate.
     */
    private void createDatePicker(String selectedDate) {
        try {
            String date = Util.getCurrentDate();
            if (selectedDate != null) {
                date = selectedDate;
            }
            Calendar now = Calendar.getInstance();
            now.setTime(Util.getDateObjectFromString(date));
            dpd = DatePickerDialog.newInstance((DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) -> {
                // The picker reports months zero-based like Calendar.MONTH, so one is added; e.g.
                // monthOfYear 2 and dayOfMonth 5 become month "03" and day "05".
                monthOfYear += 1;
                String month = String.valueOf(monthOfYear);
                String day = String.valueOf(dayOfMonth);
                // Single digits get a leading zero so every format has two-digit day and month
                // fields.
                if (dayOfMonth < 10) {
                    day = "0" + String.valueOf(dayOfMonth);
                }
                if (monthOfYear < 10) {
                    month = "0" + String.valueOf(monthOfYear);
                }
                txtCalendarDate.setText(String.format("%s/%s/%s", day, month, String.valueOf(year)));
                this.selectedDate = String.format("%s-%s-%s", String.valueOf(year), month, day);
                // The callback gets slashes in year-month-day order, unlike the dash-separated
                // selectedDate.
                calenderCallBack.callBack(CampaignCalendarView.this, String.format("%s/%s/%s", String.valueOf(year), month, day));
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            dpd.vibrate(true);
            // Bounds are applied only when a non-empty string was set.
            if (!TextUtils.isEmpty(maxDate))
                dpd.setMaxDate(Util.getMaxTime(0, maxDate));
            if (!TextUtils.isEmpty(minDate))
                dpd.setMinDate(Util.getMinTime(0, minDate));
            // fall back to the view's own context when the stored one is not an Activity
            if (!(context instanceof Activity))
                context = getContext();
            // The dialog needs an Activity's FragmentManager, so showing is skipped when neither
            // context is an Activity.
            if (context instanceof Activity)
                dpd.show(((Activity) context).getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            // Any exception is printed and swallowed; if it comes before show, no dialog appears.
            e.printStackTrace();
        }
    }

    private void init(Context context) {
        try {
            this.context = context;
            // An Activity is itself a ContextThemeWrapper, so this keeps its base context, which
            // is why createDatePicker falls back to getContext() to find the Activity.
            if (context instanceof ContextThemeWrapper)
                this.context = ((ContextThemeWrapper) context).getBaseContext();
            LayoutInflater li = LayoutInflater.from(context);
            // With attachToRoot true the row becomes a child of this LinearLayout, so the
            // findViewById calls below search it.
            li.inflate(R.layout.campaign_calendar_raw, this, true);
            llCalendarView = this.findViewById(R.id.llCalendarView);
            txtCalendarDate = this.findViewById(R.id.txtCalendarDate);
            llCalendarView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearOnClickListener() {
        llCalendarView.setOnClickListener(null);
    }

    /**
     * Null is mapped to an empty string.
     */
    public String getSelectedDate() {
        if (selectedDate == null)
            return "";
        return selectedDate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCalendarView:
                createDatePicker(null);
                break;
        }
    }

    public void removeBorder() {
        llCalendarView.setBackground(null);
    }

    /**
     * Clears only the visible text; selectedDate keeps its last value.
     */
    public void resetDate() {
        txtCalendarDate.setText("");
    }

    @Override
    public void setBackground(Drawable background) {
        // Once inflated, only the inner clickable layout gets the drawable; this view's own
        // background is left as it is.
        if (llCalendarView == null) {
            // The superclass constructor can apply a background before init has inflated the
            // layout, so while llCalendarView is null the drawable goes to this view.
            super.setBackground(background);
            return;
        }
        llCalendarView.setBackground(background);
    }

    public void setCallBackListener(CalenderCallBack calenderCallBack) {
        this.calenderCallBack = calenderCallBack;
    }

    /**
     * Shows the string as given, without reformatting or updating selectedDate.
     */
    public void setDate(String date) {
        txtCalendarDate.setText(date);
    }

    @Override
    public void setGravity(int gravity) {
        // LinearLayout's constructor can call setGravity before init runs; afterwards gravity
        // aligns the date text instead of this layout's children.
        if (txtCalendarDate == null) {
            super.setGravity(gravity);
            return;
        }
        txtCalendarDate.setGravity(gravity);
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    public void setSelectedDate(String date) {
        selectedDate = date;
    }

    public void setTextSize(float size) {
        txtCalendarDate.setTextSize(size);
    }

    public void setTint(String txt) {
        txtCalendarDate.setHint(txt);
    }

    /**
     * Codes other than FromDate and ToDate are stored without changing the hint.
     */
    public void setType(int type) {
        this.type = type;

        switch (type) {
            case FromDate:
                txtCalendarDate.setHint(context.getString(R.string.valid_from));
                break;

            case ToDate:
                txtCalendarDate.setHint(context.getString(R.string.valid_to));
                break;
        }
    }
}
