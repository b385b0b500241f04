/*
 * Callback through which the calendar views report the view and the date the user picked.
 */
package cyvorio.helthcius.custom.campaignCalender;

import android.view.View;

public interface CalenderCallBack {
    void callBack(View view, String selectedDate);
}
