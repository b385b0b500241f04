/*
 * Provides a tappable date field with a calendar icon that opens a Material date picker and keeps
 * the chosen date. init inflates the feedback row layout into this view, and a tap on the inner
 * layout reaches createDatePicker through onClick. The dialog starts at today and is bounded by
 * any min and max dates set beforehand. A pick writes dd/MM/yyyy to the text, yyyy-MM-dd to
 * selectedDate and yyyy/MM/dd to the CalenderCallBack, which must be registered first. setDate and
 * setTodayDate fill the field from code by converting formats with DateTimeUtility, and resetDate
 * clears both the text and the stored date.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cyvorio.helthcius.R;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.Calendar;

public class FeedBackCalendarView extends LinearLayout implements View.OnClickListener {

    public static final int FromDate = 101;
    public static final int ToDate = 102;
    private int type;
    private Context context;
    private LinearLayout llCalendarView;
    private DatePickerDialog dpd;
    private TextView txtCalendarDate;
    /**
     * Calendar icon inside the row, resized by setIconSize.
     */
    private ImageView imgCalendar;
    private CalenderCallBack calenderCallBack;
    /**
     * Stored strings used only when createDatePicker builds the dialog; null or empty leaves that
     * side open.
     */
    private String maxDate, minDate;
    /**
     * Holds yyyy-MM-dd after a pick or setTodayDate, but the caller's own format after setDate or
     * setSelectedDate.
     */
    private String selectedDate = "";

    public FeedBackCalendarView(Context context) {
        super(context);
        init(context);
    }

    public FeedBackCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public FeedBackCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called with null from onClick, so the dialog opens on today; the parameter hides the field,
     * which the listener sets through this.selectedDate.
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
                // Calendar months are zero-based, so one is added before formatting; e.g.
                // monthOfYear 10 and dayOfMonth 3 give month "11" and day "03".
                monthOfYear += 1;
                String month = String.valueOf(monthOfYear);
                String day = String.valueOf(dayOfMonth);
                // Pad day and month to two digits so all three outputs have fixed-width fields.
                if (dayOfMonth < 10) {
                    day = "0" + String.valueOf(dayOfMonth);
                }
                if (monthOfYear < 10) {
                    month = "0" + String.valueOf(monthOfYear);
                }
                txtCalendarDate.setText(String.format("%s/%s/%s", day, month, String.valueOf(year)));
                this.selectedDate = String.format("%s-%s-%s", String.valueOf(year), month, day);
                // The callback receives year/month/day with slashes, a third format beside the
                // displayed and stored ones.
                calenderCallBack.callBack(FeedBackCalendarView.this, String.format("%s/%s/%s", String.valueOf(year), month, day));
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            dpd.vibrate(true);
            // Each bound is applied only if its string is non-empty.
            if (!TextUtils.isEmpty(maxDate))
                dpd.setMaxDate(Util.getMaxTime(0, maxDate));
            if (!TextUtils.isEmpty(minDate))
                dpd.setMinDate(Util.getMinTime(0, minDate));
            // fall back to the view's own context when the stored one is not an Activity
            if (!(context instanceof Activity))
                context = getContext();
            // If even getContext() is not an Activity the cast throws, and the catch below
            // swallows it, so no dialog is shown.
            dpd.show(((Activity) context).getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            // Failures are printed only; the field stays unchanged and no callback fires.
            e.printStackTrace();
        }
    }

    private void init(Context context) {
        try {
            this.context = context;
            // An Activity is a ContextThemeWrapper, so its base context is kept here and
            // createDatePicker has to recover the Activity through getContext().
            if (context instanceof ContextThemeWrapper)
                this.context = ((ContextThemeWrapper) context).getBaseContext();
            LayoutInflater li = LayoutInflater.from(context);
            // Inflating with attachToRoot true adds the row under this view, so the lookups below
            // find its children.
            li.inflate(R.layout.feedback_calendar_raw, this, true);
            llCalendarView = this.findViewById(R.id.llCalendarView);
            txtCalendarDate = this.findViewById(R.id.txtCalendarDate);
            imgCalendar = this.findViewById(R.id.imgCalendar);
            // Only this inner layout is clickable, which is why both listener-removal methods act
            // on it.
            llCalendarView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearOnClickListener() {
        llCalendarView.setOnClickListener(null);
    }

    /**
     * Same effect as clearOnClickListener, but an exception, e.g. when called before the layout
     * was found, is printed instead of thrown.
     */
    public void disableView() {
        try {
            llCalendarView.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string in place of null.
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
     * Also empties selectedDate, so getSelectedDate returns an empty string afterwards.
     */
    public void resetDate() {
        txtCalendarDate.setText("");
        selectedDate = "";
    }

    @Override
    public void setBackground(Drawable background) {
        // Once inflated, only the inner clickable layout gets the drawable.
        if (llCalendarView == null) {
            // A background applied by the superclass constructor arrives before init inflates the
            // layout, so while llCalendarView is null it goes to this view.
            super.setBackground(background);
            return;
        }
        llCalendarView.setBackground(background);
    }

    public void setCallBackListener(CalenderCallBack calenderCallBack) {
        this.calenderCallBack = calenderCallBack;
    }

    /**
     * Expects yyyy/MM/dd and shows dd/MM/yyyy, but stores the input unchanged, so selectedDate is
     * slash-separated here rather than the yyyy-MM-dd a pick stores.
     */
    public void setDate(String date) {
        // Null is ignored; if conversion throws, neither the text nor selectedDate changes, since
        // setText fails first.
        if (date != null) {
            try {
                txtCalendarDate.setText(DateTimeUtility.setFormat("yyyy/MM/dd", "dd/MM/yyyy", date));
                selectedDate = date;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like setDate(String) but the caller supplies the input pattern, which selectedDate then
     * keeps.
     */
    public void setDate(String date, String initialFormat) {
        if (date != null) {
            try {
                txtCalendarDate.setText(DateTimeUtility.setFormat(initialFormat, "dd/MM/yyyy", date));
                selectedDate = date;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setGravity(int gravity) {
        // LinearLayout's constructor can call this before init; afterwards gravity applies to the
        // date text only.
        if (txtCalendarDate == null) {
            super.setGravity(gravity);
            return;
        }
        txtCalendarDate.setGravity(gravity);
    }

    public void setIconSize(float iconSize) {
        // The cast truncates, e.g. 24.7 becomes a 24-pixel square; width and height always get the
        // same value.
        imgCalendar.getLayoutParams().height = (int) iconSize;
        imgCalendar.getLayoutParams().width = (int) iconSize;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    /**
     * Stored as given, without reformatting or updating the visible text.
     */
    public void setSelectedDate(String date) {
        selectedDate = date;
    }

    public void setTextSize(float size) {
        txtCalendarDate.setTextSize(size);
    }

    public void setTint(String txt) {
        txtCalendarDate.setHint(txt);
    }

    public void setTodayDate() {
        try {
            // Reads the current date as yyyy/MM/dd and stores it as yyyy-MM-dd, then shows it as
            // dd/MM/yyyy, the same pair of formats a pick produces.
            selectedDate = DateTimeUtility.setFormat("yyyy/MM/dd", "yyyy-MM-dd", Util.getCurrentDate());
            txtCalendarDate.setText(DateTimeUtility.setFormat("yyyy-MM-dd", "dd/MM/yyyy", selectedDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setType(int type) {
        // Only FromDate and ToDate change the hint; other codes are just stored.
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
