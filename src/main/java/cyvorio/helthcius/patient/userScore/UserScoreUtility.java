/*
 * Builds per-category dashboard scores from the configured parameters stored in the local database
 * for a list of dates, and turns yesterday's overall percentage into an emoji.
 * getScoreFromCalenderProperty clears the shared category map and queries each date's parameters.
 * It passes them to parsDashBoardData, which groups them into HomeTabsData tabs, colour-codes each
 * one and adds to that tab's score and total. parseUserSoreData then combines all tabs with the
 * news feed score into one overall percentage. The static online variants apply similar rules to
 * AdditionalCategoryRawDao items on a tab the caller supplies.
 */
package cyvorio.helthcius.patient.userScore;

import android.content.Context;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.DashBoardData;
import cyvorio.helthcius.dao.EmojiDao;
import cyvorio.helthcius.dao.UserScoreData;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.MCQDetails;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;

public class UserScoreUtility {
    /**
     * Maps a category name to its tab. parsDashBoardData fills it, getScoreFromCalenderProperty
     * clears it at the start of every run, and getParametersByCategory reads it, so it always
     * holds the tabs of the most recent run on the singleton.
     */
    private HashMap<String, HomeTabsData> dashBoardData = new HashMap<>();
    private static UserScoreUtility instance;

    private void calculateSummationParameter(ConfigureParameterWithReportedData configParameter, HomeTabsData homeTabData) {

    }


    /**
     * Adds the reported value minus the given score to the tab's score, and the maximum possible
     * value to its total. For example, NUMBER with reportedData1 "7", score 2 and target "10"
     * gives score += 5 and total += 10. Types other than the four numeric ones add 1 to total
     * only. Non-numeric text makes parseInt throw, and that is not caught here.
     */
    public static void calculateSummationParameterOnline(AdditionalCategoryRawDao categoryRawDao, int score, HomeTabsData homeTabData) {
        if ("NUMBER".equalsIgnoreCase(categoryRawDao.dataType)
                || "SCALE".equalsIgnoreCase(categoryRawDao.dataType)
                || "VAS".equalsIgnoreCase(categoryRawDao.dataType)
                || "MCQ".equalsIgnoreCase(categoryRawDao.dataType)
        ) {

            if (categoryRawDao.reportedData1 != null) {
                homeTabData.score += Integer.parseInt(categoryRawDao.reportedData1) - score;
            }
            if ("NUMBER".equalsIgnoreCase(categoryRawDao.dataType)) {
                homeTabData.total += Integer.parseInt(categoryRawDao.target);

            } else if ("SCALE".equalsIgnoreCase(categoryRawDao.dataType)) {
                homeTabData.total += 5;
            } else if ("VAS".equalsIgnoreCase(categoryRawDao.dataType)) {
                List<VasLabelsData> configuredVasDetails = categoryRawDao.vasLabels;
                // Returning here leaves total unchanged, but the reported value has already been
                // added to score.
                if (configuredVasDetails.size() <= 0) {
                    return;
                }

                homeTabData.total += Integer.parseInt(configuredVasDetails.get(configuredVasDetails.size() - 1).number);
            } else if ("MCQ".equalsIgnoreCase(categoryRawDao.dataType)) {
                List<?> mcqOptions = categoryRawDao.mcqOptions;

                homeTabData.total += mcqOptions.size();
            } else {
                return;
            }


        } else {
            homeTabData.total += 1;
        }
    }

    /**
     * Called by parsDashBoardData only for summation parameters. It adds the reported value
     * directly to score. For example, a VAS parameter with labels numbered 0 to 10 and reported
     * "6" adds 6 to score and 10 to total.
     */
    public static void checkSummationParameter(ConfigureParameterWithReportedData configParameter, HomeTabsData homeTabData) {
        if ("NUMBER".equalsIgnoreCase(configParameter.getDataType())
                || "SCALE".equalsIgnoreCase(configParameter.getDataType())
                || "VAS".equalsIgnoreCase(configParameter.getDataType())
                || "MCQ".equalsIgnoreCase(configParameter.getDataType())
        ) {
            if (configParameter.getReportedData1() != null) {
                homeTabData.score += Integer.parseInt(configParameter.getReportedData1());
            }
            if ("NUMBER".equalsIgnoreCase(configParameter.getDataType())) {
                homeTabData.total += Integer.parseInt(configParameter.getTarget());

            } else if ("SCALE".equalsIgnoreCase(configParameter.getDataType())) {
                homeTabData.total += 5;
            } else if ("VAS".equalsIgnoreCase(configParameter.getDataType())) {
                List<ParametersVasDetails> configuredVasDetails = configParameter.getConfiguredVasDetails();
                if (configuredVasDetails.size() <= 0) {
                    return;
                }

                // The maximum is taken from the last entry, so the list's order decides the total.
                homeTabData.total += Integer.parseInt(configuredVasDetails.get(configuredVasDetails.size() - 1).getNumber());
            } else if ("MCQ".equalsIgnoreCase(configParameter.getDataType())) {
                List<MCQDetails> mcqOptions = configParameter.getMcqOptions();

                homeTabData.total += mcqOptions.size();
            } else {
                return;
            }


        } else {
            homeTabData.total += 1;
        }
    }

    /**
     * Uses the stored colour code, otherwise one computed from the reported values and normal
     * limits, otherwise one computed without reported data. It stores the result back on the
     * parameter so later reads reuse it. A green result also adds one to score for non-summation
     * parameters, which matches the one point of total that parsDashBoardData adds for them.
     */
    private void colorCodingCalculation(ConfigureParameterWithReportedData configParameter, HomeTabsData homeTabData) {
        try {
            String colorCoding = "blue";
            if (configParameter.getColorCode() != null) {
                colorCoding = configParameter.getColorCode();
            } else if (configParameter.getReportedData1() != null) {


                // intValue unboxes each limit, so a null limit throws NullPointerException. That
                // is caught below, and this parameter then adds nothing to the colour counters or
                // to score.
                colorCoding = ColorUtility.colorCodingWithReportedData(configParameter.getCategory(), configParameter.getDataType(),
                        configParameter.isDualType(), configParameter.getReportedData1(), configParameter.getReportedData2(), configParameter.getTarget(), configParameter.getNormalLowerLimit1().intValue(),
                        configParameter.getNormalLowerLimit2().intValue(), configParameter.getNormalUpperLimit1().intValue(), configParameter.getNormalUpperLimit2().intValue());
            } else {
                colorCoding = ColorUtility.colorCodingWithoutReportedDate(configParameter);
            }
            configParameter.setColorCode(colorCoding);
            if ("Green".equalsIgnoreCase(colorCoding)) {
                homeTabData.green += 1;
                if (!configParameter.isSummationParameter()) {
                    homeTabData.score += 1;
                }
            } else if ("Red".equalsIgnoreCase(colorCoding)) {
                homeTabData.red += 1;
            } else if ("Yellow".equalsIgnoreCase(colorCoding)) {
                homeTabData.yellow += 1;
            } else if ("blue".equalsIgnoreCase(colorCoding)) {
                homeTabData.blue += 1;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Defaults to blue when there is neither a colour code nor reported data, and does not write
     * the colour back. A red result lowers score by one instead of touching a counter.
     */
    public static void colorCodingCalculationParameterOnline(AdditionalCategoryRawDao categoryRawDao, HomeTabsData homeTabData) {
        try {
            String colorCoding = "blue";
            if (categoryRawDao.colorCode != null) {
                colorCoding = categoryRawDao.colorCode;
            } else if (categoryRawDao.reportedData1 != null) {


                colorCoding = ColorUtility.colorCodingWithReportedData(categoryRawDao.category, categoryRawDao.dataType,
                        categoryRawDao.dualType, categoryRawDao.reportedData1, categoryRawDao.reportedData2, categoryRawDao.target, categoryRawDao.normalLowerLimit1,
                        categoryRawDao.normalLowerLimit2, categoryRawDao.normalUpperLimit1, categoryRawDao.normalUpperLimit2);
            }

            if ("Green".equalsIgnoreCase(colorCoding)) {
                homeTabData.green += 1;
                if (!categoryRawDao.isSummationParameter) {
                    homeTabData.score += 1;
                }
            } else if ("Red".equalsIgnoreCase(colorCoding)) {
                homeTabData.score -= 1;
            } else if ("Yellow".equalsIgnoreCase(colorCoding)) {
                homeTabData.yellow += 1;
            } else if ("blue".equalsIgnoreCase(colorCoding)) {
                homeTabData.blue += 1;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Lazily creates the single instance on first use. getYesterdayEmoji goes through it, so it
     * shares the same category map.
     */
    public static UserScoreUtility getInstance() {
        if (instance == null) {
            instance = new UserScoreUtility();


        }
        return instance;
    }


    /**
     * Maps yesterday's overall percentage to an emoji type: 0 gives 1, 1–40 gives 2, 41–80 gives 3
     * and 81–100 gives 4; for example 55 gives type 3. Any other percentage leaves type and
     * message unset. A null score result throws NullPointerException, which is caught, and the
     * method returns null.
     */
    public static EmojiDao getYesterdayEmoji(Context context) {
        try {
            ArrayList<LocalDate> date = new ArrayList<>();
            date.add(new LocalDate().minusDays(1));
            // Because the display date is "Today", task-list items are kept even when their
            // reported date differs. This call also replaces the shared map's tabs with
            // yesterday's.
            UserScoreData yesterdayScore = getInstance().getScoreFromCalenderProperty(context, "Today", date);
            EmojiDao emojiDao = new EmojiDao();
            if (yesterdayScore.total.percentage == 0) {
                emojiDao.type = 1;
                emojiDao.message = context.getString(R.string.emoji_message_1);

            } else if (yesterdayScore.total.percentage >= 1 &&
                    yesterdayScore.total.percentage <= 40) {
                emojiDao.type = 2;
                emojiDao.message = context.getString(R.string.emoji_message_2);
            } else if (yesterdayScore.total.percentage >= 41 &&
                    yesterdayScore.total.percentage <= 80) {
                emojiDao.type = 3;
                emojiDao.message = context.getString(R.string.emoji_message_3);
            } else if (yesterdayScore.total.percentage >= 81 &&
                    yesterdayScore.total.percentage <= 100) {
                emojiDao.type = 4;
                emojiDao.message = context.getString(R.string.emoji_message_4);
            }
            return emojiDao;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Adds to both the caller's tab list and this.dashBoardData, so a category seen on several
     * dates shares one tab. The caller ignores the return value, so tabs built before an exception
     * are still kept.
     */
    private DashBoardData parsDashBoardData(LocalDate date, String displayDate, List<ConfigureParameterWithReportedData> configParametersList, DashBoardData dashBoardData) {
        try {
            for (ConfigureParameterWithReportedData configParameter : configParametersList) {
                if (configParameter.getCategory().equalsIgnoreCase("Feedback")) {
                    System.out.println("");
                }
                if (!DateTimeUtility.getParameterValidity(configParameter)) {
                    continue;
                }
                // A task-list item counts only when its reported time exactly equals this date's
                // midnight in milliseconds, unless the display date is "Today".
                if (configParameter.isTaskList()) {
                    if (date.toDate().getTime() != configParameter.getReportedOn().getTimeInMillis()) {
                        if (!"Today".equalsIgnoreCase(displayDate)) {
                            continue;
                        }
                    }
                }

                HomeTabsData homeTabData;
                // FollowUps and Tests are merged into one "Appointments" tab. The original
                // category is kept as the parameter type, and the parameter itself is changed.
                if ("FollowUps".equalsIgnoreCase(configParameter.getCategory()) || "Tests".equalsIgnoreCase(configParameter.getCategory())) {
                    configParameter.setParameterType(configParameter.getCategory());
                    configParameter.setCategory("Appointments");

                }
                if (this.dashBoardData.containsKey(configParameter.getCategory())) {
                    homeTabData = this.dashBoardData.get(configParameter.getCategory());
                } else {
                    homeTabData = new HomeTabsData();
                    // New tabs are appended in the order their category first appears, and sorting
                    // happens later in parseUserSoreData.
                    dashBoardData.dynamicTabs.add(homeTabData);
                    this.dashBoardData.put(configParameter.getCategory(), homeTabData);


                }
                homeTabData.type = configParameter.getCategory();
                homeTabData.categoryDisplayName = configParameter.getCategory();
                if (homeTabData.categoryDisplayName.equalsIgnoreCase("FollowUps") || homeTabData.categoryDisplayName.equalsIgnoreCase("Tests")) {

                    homeTabData.categoryDisplayName = "Appointments";
                    homeTabData.type = "Appointments";
                }

                // The colour step may already add one to score, so it runs before this parameter's
                // points are added to total.
                colorCodingCalculation(configParameter, homeTabData);

                homeTabData.configureParameterWithReportedData.add(configParameter);
                // A non-summation parameter counts as one possible point. A summation parameter
                // instead adds its reported value and its maximum.
                if (!configParameter.isSummationParameter()) {
                    homeTabData.total += 1;
                } else {
                    checkSummationParameter(configParameter, homeTabData);
                }
                // Integer division, so 2 of 3 gives 66. If total is still 0 (for example an empty
                // VAS list), the percentage is left as it was.
                if (homeTabData.total != 0) {
                    homeTabData.percentage = (homeTabData.score * 100 / homeTabData.total);
                }


            }
            return dashBoardData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The percentage is recomputed on every pass, so after the loop it reflects all tabs. For
     * example, tabs of 3/5 and 2/5 with a news feed score of 2 give (5+2)*100/(10+2) = 58.33,
     * which truncates to 58. With no tabs the loop never runs and the percentage is not set here.
     */
    private UserScoreData parseUserSoreData(DashBoardData dashBoardData, long score) {
        try {
            UserScoreData userScoreData = new UserScoreData();
            userScoreData.dynamicTabs = new ArrayList<>();
            userScoreData.success = true;

            // Sorting happens before the copy, so callers see the tabs in whatever order the sort
            // leaves them.
            Util.sortByCategoryName(dashBoardData);
            userScoreData.dynamicTabs.addAll(dashBoardData.dynamicTabs);
            userScoreData.total = new UserScoreData();
            int total = 0;
            for (HomeTabsData homeTabsData : dashBoardData.dynamicTabs) {
                userScoreData.total.score += homeTabsData.score;

                total += homeTabsData.total;
                // the news feed score counts towards both the achieved and the possible score
                userScoreData.total.percentage = (int) (((float) ((userScoreData.total.score + score) * 100)) / (total + score));
            }
            return userScoreData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the tab from the most recent run, or null if that category was not seen. FollowUps
     * and Tests parameters are found under "Appointments".
     */
    public HomeTabsData getParametersByCategory(String category) {
        try {
            return this.dashBoardData.get(category);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The date list sets the range, for example one date for a single day. An exception anywhere
     * yields null, and the map may be left partly filled.
     */
    public UserScoreData getScoreFromCalenderProperty(Context context, String displayDate, ArrayList<LocalDate> dateProperty) {
        try {

            // Clearing first stops tabs from an earlier run from being merged into this one.
            this.dashBoardData.clear();

            DashBoardData dashBoardData = new DashBoardData();
            dashBoardData.dynamicTabs = new ArrayList<>();
            Long score = 0l;
            for (LocalDate date : dateProperty) {
                // The query key is the epoch milliseconds of the date's midnight in the default
                // time zone, given as text.
                List<ConfigureParameterWithReportedData> configParametersList = DataBaseClient.getInstance(context).configuredParameterDao().getTodayConfiguredParameter(String.valueOf(date.toDate().getTime()));
                parsDashBoardData(date, displayDate, configParametersList, dashBoardData);
                // The news feed score covers a window of 86,400,000 ms starting at local midnight,
                // and a null count is skipped.
                Long count = DataBaseClient.getInstance(context).newsFeedDao().newsFeedScore(date.toDate().getTime(), date.toDate().getTime() + (24 * 60 * 60 * 1000));
                if (count != null) {
                    score = score + count;
                }
            }

            return parseUserSoreData(dashBoardData, score);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
