/*
 * Collects lifestyle details in a title-less dialog: exercise yes/no with a description, water
 * intake, and sleep and wake-up times from two HealthProfileTimeView widgets. On submit, getUiData
 * copies the views into a LifeStyleDao, builds an HTML summary with getStringForShow, sets the
 * exercise flag from the radio group and hands the record to the CallBack with code 0. setUiData
 * loads an existing record into the views and keeps a reference to it. A later submit therefore
 * updates that same object rather than creating a new one.
 */
package cyvorio.helthcius.helthProfile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dao.HealthProfileDao.LifeStyleDao;
import cyvorio.helthcius.helthProfile.custom.HealthProfileTimeView;
import cyvorio.helthcius.utility.DateTimeUtility;

import java.util.ArrayList;

public class HealthProfileLifestyleDialog extends Dialog implements View.OnClickListener {
    private RadioGroup radioGroupExercise;
    private RadioButton radioYesExercise;
    private RadioButton radioNoExercise;
    private EditText etWaterintake;
    private EditText etExercise;
    private TextView btnSubmit;
    private ImageView imgHPClose;
    private Context context;
    private PopupMenu popupMenu;
    private ArrayList<String> defaultData;
    private LifeStyleDao lifeStyleDao;
    private CallBack submitCallBack;
    /**
     * Time pickers whose getTime value is stored as text in the record and later formatted by
     * DateTimeUtility.getTimeWithAmPm.
     */
    private HealthProfileTimeView hpSleepTimeView;
    private HealthProfileTimeView hpWakeUpTimeView;

    public HealthProfileLifestyleDialog(@NonNull Context context, CallBack submitCallBack) {
        super(context);
        try {
            this.context = context;
            this.submitCallBack = submitCallBack;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_lifestyle_dialog);
            init(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HealthProfileLifestyleDialog(@NonNull Context context, ArrayList<String> defaultData, CallBack submitCallBack) {
        super(context);
        try {
            this.context = context;
            this.defaultData = defaultData;
            this.submitCallBack = submitCallBack;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_lifestyle_dialog);
            init(defaultData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the record rather than the views, so getUiData must fill the four fields first.
     * Produces four lines, each "<B>label</B> - value<br/>", with the labels taken from string
     * resources.
     */
    private String getStringForShow() {
        String dataModel = "<B>" + context.getString(R.string.exercise) + "</B> - " + this.lifeStyleDao.exerciseDetails + "<br/>";
        dataModel = dataModel + "<B>" + context.getString(R.string.water_intake) + "</B> - " + this.lifeStyleDao.waterIntake + "<br/>";
        // Both time values pass through getTimeWithAmPm for display; the record itself keeps the
        // form getTime returned.
        dataModel = dataModel + "<B>" + context.getString(R.string.sleep_time) + "</B> - " + DateTimeUtility.getTimeWithAmPm(this.lifeStyleDao.sleepTime) + "<br/>";
        dataModel = dataModel + "<B>" + context.getString(R.string.wake_up_time) + "</B> - " + DateTimeUtility.getTimeWithAmPm(this.lifeStyleDao.wakeUpTime) + "<br/>";

        return dataModel;
    }

    private void getUiData() {
        // A record given to setUiData is reused, so editing changes the caller's object instead of
        // making a new one.
        if (this.lifeStyleDao == null)
            this.lifeStyleDao = new LifeStyleDao();
        // A null time from the view is stored as an empty string, so the record holds "" rather
        // than null for an unset time.
        this.lifeStyleDao.sleepTime = (this.hpSleepTimeView.getTime() == null) ? "" : this.hpSleepTimeView.getTime();
        this.lifeStyleDao.wakeUpTime = (this.hpWakeUpTimeView.getTime() == null) ? "" : this.hpWakeUpTimeView.getTime();
        this.lifeStyleDao.waterIntake = this.etWaterintake.getText().toString();
        this.lifeStyleDao.exerciseDetails = this.etExercise.getText().toString();
        // Must come after the four assignments above, because the summary is built from those
        // record fields.
        this.lifeStyleDao.valueForShow = getStringForShow();
        // If neither radio button is checked, isExercise keeps whatever value the record already
        // had.
        if (this.radioGroupExercise.getCheckedRadioButtonId() == R.id.radioYesExercise) {
            this.lifeStyleDao.isExercise = true;
        } else if (this.radioGroupExercise.getCheckedRadioButtonId() == R.id.radioNoExercise) {
            this.lifeStyleDao.isExercise = false;
        }
        // Returns the same object handed to setUiData when editing, otherwise the newly created
        // one.
        this.submitCallBack.callBack(0, this.lifeStyleDao);
    }

    private void init(ArrayList<String> defaultData) {
        etExercise = findViewById(R.id.etExercise);
        radioGroupExercise = findViewById(R.id.radioGroupExercise);
        radioYesExercise = findViewById(R.id.radioYesExercise);
        radioNoExercise = findViewById(R.id.radioNoExercise);
        etWaterintake = findViewById(R.id.etWaterintake);

        hpSleepTimeView = findViewById(R.id.hpSleepTimeView);
        hpWakeUpTimeView = findViewById(R.id.hpWakeUpTimeView);
        imgHPClose = findViewById(R.id.imgHPClose);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        imgHPClose.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgHPClose:
                dismiss();
                break;
            case R.id.btnSubmit:
                // The views keep their content after dismiss, so getUiData can still read them.
                dismiss();
                getUiData();
                break;
            case R.id.llPHistoryType:
                if (popupMenu != null) {
                    popupMenu.show();
                }
                break;
        }
    }

    /**
     * Keeps the given record so the next submit writes into it; a null record throws inside the
     * try and only the stack trace is printed.
     */
    public void setUiData(LifeStyleDao lifeStyleDao) {
        try {
            this.lifeStyleDao = lifeStyleDao;
            this.etExercise.setText(this.lifeStyleDao.exerciseDetails);
            this.etWaterintake.setText(this.lifeStyleDao.waterIntake);
            this.hpSleepTimeView.setTime(this.lifeStyleDao.sleepTime);
            this.hpWakeUpTimeView.setTime(this.lifeStyleDao.wakeUpTime);
            // Selects Yes or No in the group to match the stored flag, so getUiData reads the same
            // choice back unless the user changes it.
            if (this.lifeStyleDao.isExercise) {
                this.radioGroupExercise.check(R.id.radioYesExercise);
            } else if (!this.lifeStyleDao.isExercise) {
                this.radioGroupExercise.check(R.id.radioNoExercise);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
