package cyvorio.helthcius.utility;

import cyvorio.helthcius.R;

/**
 * Maps the items of the time period menu (menu_time_period) to the period names the server
 * takes as searchBy.
 */
public class MenuUtility {

    /**
     * Returns Today, Week, Month, Year or Lifetime for the matching item. "Select time" and any
     * other id give "", so the chosen dates drive the query instead of a period.
     */
    public static String getTimePeriodName(int menuId) {
        if (menuId == R.id.action_today) {
            return Constants.KEY_Today;
        } else if (menuId == R.id.action_week) {
            return Constants.KEY_Week;
        } else if (menuId == R.id.action_month) {
            return Constants.KEY_Month;
        } else if (menuId == R.id.action_year) {
            return Constants.KEY_Year;
        } else if (menuId == R.id.action_lifetime) {
            return Constants.KEY_Lifetime;
        }
        return "";
    }
}
