/*
 * Shows a countdown of the remaining daily in-app time in a bundled digital font, based on this
 * app's foreground time from the system usage statistics. timerValidate, also reached through
 * refreshTimer, reads the usage figure. saveAppSpendTime then compares it with a per-day baseline
 * stored as JSON in Config, and either startCountdown shows the remaining seconds or a completion
 * dialog opens. Nothing happens when the daily limit is zero or below, or on platform versions
 * before Lollipop.
 */
package cyvorio.helthcius.customViews;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dialog_box.AppUsgePermisionDialog;
import cyvorio.helthcius.dialog_box.TimeSpendCompleteDialog;
import cyvorio.helthcius.utility.DateTimeUtility;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeSpendTimer extends AppCompatTextView {
    private Context context;
    private AppUsgePermisionDialog appUsgePermisionDialog;
    private TimeSpendCompleteDialog timeSpendCompleteDialog;
    /**
     * Only one countdown runs at a time, because startCountdown cancels the previous one before it
     * creates another.
     */
    private CountDownTimer timeSpendCountDown;

    public TimeSpendTimer(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public TimeSpendTimer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public TimeSpendTimer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/digital.ttf"));
    }

    void showTimeSpendCompleteDialog() {
        try {
            // A new dialog is created only when none exists or the last one has been dismissed, so
            // repeated triggers do not stack dialogs.
            if (timeSpendCompleteDialog == null || !timeSpendCompleteDialog.isShowing()) {
                timeSpendCompleteDialog = new TimeSpendCompleteDialog(context);
                timeSpendCompleteDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void startCountdown(long countDown) {
        try {
            setVisibility(VISIBLE);
            // countDown is in seconds, but CountDownTimer needs milliseconds; it ticks every 1000
            // ms.
            long countDownTimer = TimeUnit.SECONDS.toMillis((countDown));
            if (timeSpendCountDown != null)
                timeSpendCountDown.cancel();
            timeSpendCountDown = new CountDownTimer(countDownTimer, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into hours, leftover minutes and leftover seconds;
                    // 3725000 ms gives 1, 62 - 60 = 2 and 3725 - 3720 = 5, shown as 01:02:05.
                    String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    setText(hms);
                }

                // When time runs out, the text keeps its last tick value and the completion dialog
                // opens.
                public void onFinish() {
                    showTimeSpendCompleteDialog();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshTimer() {
        try {
            timerValidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveAppSpendTime(long totalAppSpendTime) {
        try {
            long difference = 0;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("todayDate", DateTimeUtility.getCurrentDateInMillisecond());
            String getPreviousAppTime = Config.getAppStayTime();
            // The stored JSON holds todayDate and spendTime. While the current day marker is not
            // past the stored one, the old spendTime is kept as the day's baseline and only the
            // growth since then counts. A later day replaces the baseline with the current total
            // and leaves difference at 0.
            if (getPreviousAppTime != null) {
                JSONObject getDailyAppSpendTime = new JSONObject(getPreviousAppTime);
                long previousDate = getDailyAppSpendTime.getLong("todayDate");
                long spendTime = getDailyAppSpendTime.getLong("spendTime");
                if (DateTimeUtility.getCurrentDateInMillisecond() <= previousDate) {
                    jsonObject.put("spendTime", spendTime);
                    difference = totalAppSpendTime - spendTime;
                    System.out.println("");
                } else {
                    jsonObject.put("spendTime", totalAppSpendTime);
                }
            } else {
                // The first run stores the current total as the baseline, so no countdown starts
                // until a later reading exceeds it.
                jsonObject.put("spendTime", totalAppSpendTime);
            }

            Config.setAppStayTime(jsonObject.toString());

            if (difference > 0) {
                long dailyTrlSecond = DateTimeUtility.getMinutesToSecond(Config.getDailyTimeLimit());
                // The warning starts at 75 percent of the limit. With dailyTrlSecond 3600 the
                // threshold is 2700, so a 2800-second difference starts a countdown of 800
                // seconds, and anything above 3600 opens the completion dialog.
                long seventyFivePercent = (dailyTrlSecond * 75) / 100;
                if (DateTimeUtility.getMillisecondToSecond(difference) >= seventyFivePercent) {
                    if (DateTimeUtility.getMillisecondToSecond(difference) > dailyTrlSecond) {
                        showTimeSpendCompleteDialog();
                    } else {
                        startCountdown(dailyTrlSecond - DateTimeUtility.getMillisecondToSecond(difference));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void timerValidate() {
        try {
            long totalTimeUsageInMillis = 0;
            if (Config.getDailyTimeLimit() <= 0)
                return;

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Record the length of time the user spent in our app.
                UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                final List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, DateTimeUtility.getCurrentDateInMillisecond(), System.currentTimeMillis());
                for (int i = 0; i < stats.size(); i++) {
                    UsageStats usageStats = stats.get(i);
                    // If several entries match the package name, the last one's foreground time is
                    // used, because each match overwrites the total.
                    if (usageStats.getPackageName().equals("cyvorio.helthcius")) {
                        totalTimeUsageInMillis = stats.get(i).getTotalTimeInForeground();
                    }
                }
                // An empty result, which the system returns when usage access has not been
                // granted, opens the permission dialog; the field keeps it from being created
                // again on later checks.
                if (!stats.isEmpty()) {
                    saveAppSpendTime(totalTimeUsageInMillis);
                } else {
                    if (appUsgePermisionDialog == null) {
                        appUsgePermisionDialog = new AppUsgePermisionDialog(context);
                        appUsgePermisionDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
