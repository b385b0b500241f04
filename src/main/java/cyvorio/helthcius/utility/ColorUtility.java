/*
 * Maps scores and reported health data to colors: ranks and indexes become tints or progress
 * drawables, reported or missing readings become one of the color status strings in Constants, and
 * a tab strip gets its selected tab highlighted. Both rank methods rely on
 * CalculationUtility.setRankCalculation, and colorCodingWithReportedData hands vitals to
 * vitalsColorCoding.
 */
package cyvorio.helthcius.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;
import cyvorio.helthcius.utility.enums.DataType;

public class ColorUtility {
    public Context context;
    float value = 0.0F;

    /**
     * Index 0 to 33 tints red, 34 to 66 yellow, and anything else, including negatives and 67 or
     * more, green; errors are only printed.
     */
    public static void setBadgeColorCode(Context context, int index, ImageView badge) {
        try {
            if (index >= 0 && index < 34) {
                badge.setColorFilter(ContextCompat.getColor(context, R.color.highlight_red));
            } else if (index >= 34 && index < 67) {
                badge.setColorFilter(ContextCompat.getColor(context, R.color.highlight_yellow));
            } else {
                badge.setColorFilter(ContextCompat.getColor(context, R.color.highlight_green));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The percentage is outof divided by score times 100, and lower is better: outof 2 of score 10
     * gives 20, green; 5 gives 50, yellow; 8 gives 80, red. The first test wins the overlap, so 34
     * is green; NaN and negatives end in red.
     */
    public static void setRankColorCode(Context context, float outof, float score, ImageView ranks) {
        try {
            float rankPercentage = CalculationUtility.setRankCalculation(outof, score);

            if (rankPercentage >= 0 && rankPercentage <= 34) {
                ranks.setColorFilter(ContextCompat.getColor(context, R.color.highlight_green));
            } else if (rankPercentage >= 33 && rankPercentage <= 67) {
                ranks.setColorFilter(ContextCompat.getColor(context, R.color.highlight_yellow));
            } else {
                ranks.setColorFilter(ContextCompat.getColor(context, R.color.highlight_red));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same bands as setRankColorCode, but only a missing drawable resource is caught, so
     * other exceptions reach the caller.
     */
    public static void setProgressBarColorCode(Context context, float outof, float score, ProgressBar progressBar) {
        try {
            float rankPercentage = CalculationUtility.setRankCalculation(outof, score);

            if (rankPercentage >= 0 && rankPercentage <= 34) {
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.custom_progress_bar_green_border));
            } else if (rankPercentage >= 33 && rankPercentage <= 67) {

                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.custom_progress_bar_yellow_border));
            } else {
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.custom_progress_bar_red_border));
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Category VITALS is checked before type, so vitals always go to vitalsColorCoding. Other data
     * is judged against target: BOOLEAN by matching text, TIME and numbers by not exceeding
     * target, with YELLOW only for a null numeric target or value.
     */
    public static String colorCodingWithReportedData(String category, String type, boolean isTarget, String target,
                                                     String target2, String value, float value2,
                                                     float value3, float range, float range2) {
        String colorCodeStatus = "";
        if (Constants.VITALS.equalsIgnoreCase(category)) {
            colorCodeStatus = vitalsColorCoding(isTarget, target, target2, value2, value3, range, range2);
        } else if (DataType.BOOLEAN.toString().equalsIgnoreCase(type)) {
            // The reported value goes through Util.getBooleanTarget first, and the result must
            // equal target ignoring case for GREEN.
            if (Util.getBooleanTarget(value).equalsIgnoreCase(target)) {
                colorCodeStatus = Constants.GREEN;
            } else {
                colorCodeStatus = Constants.RED;
            }
        } else if (DataType.TIME.toString().equalsIgnoreCase(type)) {
            long reportedTime;
            reportedTime = DateTimeUtility.getTimeInMillisecond(value);
            // A reported time equal to or earlier than the target time counts as met.
            if (DateTimeUtility.getTimeInMillisecond(target) >= reportedTime) {
                colorCodeStatus = Constants.GREEN;
            } else {
                colorCodeStatus = Constants.RED;
            }
        } else {
            if (target != null && value != null) {
                // Both strings must hold whole numbers or parseInt throws; target 8 with value 6
                // gives GREEN, value 9 gives RED.
                if (Integer.parseInt(target) >= Integer.parseInt(value)) {
                    colorCodeStatus = Constants.GREEN;
                } else {
                    colorCodeStatus = Constants.RED;
                }
            } else {
                colorCodeStatus = Constants.YELLOW;
            }
        }
        return colorCodeStatus;
    }

    /**
     * The parsed target must lie between value2 and range, or target2 between value3 and range2;
     * with 90, 120 and target 110 the result is GREEN. target2 is parsed only when isTarget is
     * set, and either pair passing is enough.
     */
    public static String vitalsColorCoding(boolean isTarget, String target, String target2, float value2,
                                           float value3, float range, float range2) {
        int vitalValue = Integer.parseInt(target);
        if (isTarget) {
            int vitalValue2 = Integer.parseInt(target2);
            if ((value2 <= vitalValue && range >= vitalValue) || (value3 <= vitalValue2 && range2 >= vitalValue2)) {
                return Constants.GREEN;
            } else {
                return Constants.RED;
            }
        } else {
            if (value2 <= vitalValue && range >= vitalValue) {
                return Constants.GREEN;
            } else {
                return Constants.RED;
            }
        }
    }

    /**
     * Before the configured reporting time nothing is late, so BLUE; once it has passed,
     * medications and appointments are RED and every other category YELLOW.
     */
    public static String colorCodingWithoutReportedDate(ConfigureParameterWithReportedData parameterWithReportedData) {
        String colorCodeStatus = "";
        long currentTime = DateTimeUtility.getCurrentTimeInMillisecond();
        if (currentTime > parameterWithReportedData.getConfiguredReportingTime().getTimeInMillis()) {
            if (Constants.MEDICATIONS.equalsIgnoreCase(parameterWithReportedData.getCategory())) {
                if (currentTime > parameterWithReportedData.getConfiguredReportingTime().getTimeInMillis())
                    colorCodeStatus = Constants.RED;
                else
                    colorCodeStatus = Constants.YELLOW;
            } else if (Constants.APPOINTMENTS.equalsIgnoreCase(parameterWithReportedData.getCategory())) {
                colorCodeStatus = Constants.RED;
            } else {
                colorCodeStatus = Constants.YELLOW;
            }
        } else {
            colorCodeStatus = Constants.BLUE;
        }
        return colorCodeStatus;
    }

    public static void tabSelectedView(int position, TabLayout tabLayout, String colorcode, String brandcolor) {

        // Custom view to set working tab item
        for (int tabIndex = 0; tabIndex < tabLayout.getTabCount(); tabIndex++) { //flush every element of tabs
            (((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tabIndex)).setBackgroundColor(Color.parseColor(brandcolor));
        }

        // Tab views are the children of the tab layout's first child; a position outside the tab
        // count gives null here and the calls below throw.
        View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(position);
        int round = 12;
        GradientDrawable tabLayoutBackground = new GradientDrawable();
        // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left; the bottom
        // pairs have a zero y radius, so only the top corners are rounded.
        final float[] roundedCorners = new float[]{round, round, round, round, 0, 0, round, 0};
        tabLayoutBackground.setCornerRadii(roundedCorners);
        tabLayoutBackground.setColor(Color.parseColor(colorcode));
        tab.setBackground(tabLayoutBackground);
    }
}
