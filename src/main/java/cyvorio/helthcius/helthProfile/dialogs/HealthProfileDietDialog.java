/*
 * A modal dialog for recording one meal. A popup menu picks the meal type, an EditText holds what
 * was eaten, and an embedded HealthProfileTimeView holds the meal time. On Submit, addNewDiet
 * fills a DietDao with the meal key, the trimmed food text and the chosen time, builds a bold
 * display label, and passes the dao to the CallBack with code 0. setUiData loads an existing
 * DietDao, including its time, and stops the meal row from responding to taps.
 */
package cyvorio.helthcius.helthProfile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dao.HealthProfileDao.DietDao;
import cyvorio.helthcius.helthProfile.HealthProfileUtility;
import cyvorio.helthcius.helthProfile.custom.HealthProfileTimeView;

import java.util.ArrayList;

public class HealthProfileDietDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout llPHistoryType;
    private TextView txtType, btnSubmit;
    private EditText etWhatUEat;
    private HealthProfileTimeView hpTimeView;
    private PopupMenu popupMenu;
    private CallBack submitCallBack;
    /**
     * Null for a new meal. After setUiData it is the caller's object, so a submit updates it in
     * place.
     */
    private DietDao dietDao;
    private ImageView imgHPClose;
    /**
     * Only its nullness matters: it decides whether init builds the meal-type popup menu.
     */
    private ArrayList<String> defaultData;

    /**
     * Passes null to init, so no meal menu is built and the meal row ignores taps.
     */
    public HealthProfileDietDialog(@NonNull Context context) {
        super(context);
        try {
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_diet_dialog);
            init(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public HealthProfileDietDialog(@NonNull Context context, ArrayList<String> defaultData, CallBack submitCallBack) {
        super(context);
        try {
            this.context = context;
            this.submitCallBack = submitCallBack;
            this.defaultData = defaultData;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_diet_dialog);
            init(defaultData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init(ArrayList<String> defaultData) {
        llPHistoryType = (LinearLayout) findViewById(R.id.llPHistoryType);
        txtType = (TextView) findViewById(R.id.txtType);
        etWhatUEat = (EditText) findViewById(R.id.etWhatUEat);
        // This view is declared in the dialog layout and keeps its own picked time; addNewDiet
        // reads it through getTime.
        hpTimeView = (HealthProfileTimeView) findViewById(R.id.hpTimeView);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        imgHPClose = (ImageView) findViewById(R.id.imgHPClose);
        btnSubmit.setOnClickListener(this);
        llPHistoryType.setOnClickListener(this);
        imgHPClose.setOnClickListener(this);

        if (defaultData != null) {
            popupMenu = new PopupMenu(context, llPHistoryType);
            popupMenu.inflate(R.menu.menu_health_profile_diet);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    txtType.setText(item.getTitle());
                    txtType.setTag(HealthProfileUtility.getNameById(item.getItemId()));
                    return false;
                }
            });
        }
    }

    /**
     * Returns without a callback when no meal tag is set or the trimmed tag is empty.
     */
    public void addNewDiet() {
        if (dietDao == null) {
            dietDao = new DietDao();
        }
        if (txtType.getTag() == null) {
            return;
        }
        dietDao.meal = txtType.getTag().toString().trim();
        if (!TextUtils.isEmpty(dietDao.meal)) {
            // The food text is trimmed, so surrounding spaces are dropped before storing.
            dietDao.diet = etWhatUEat.getText().toString().trim();
            // The time is "" when none was picked; otherwise it is the "H:M:00" string from the
            // time view.
            dietDao.mealTime = hpTimeView.getTime();
            // For example, a "Breakfast" label and "oats" give "<B>Breakfast</B> - oats".
            dietDao.valueForShow = "<B>" + txtType.getText().toString() + "</B>" + " - " + dietDao.diet;
            submitCallBack.callBack(0, dietDao);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llPHistoryType:
                // The popup exists only when the dialog was built with a non-null defaultData
                // list.
                if (popupMenu != null) {
                    popupMenu.show();
                }
                break;
            case R.id.btnSubmit:
                // The dialog is dismissed before addNewDiet reads the views and fires the
                // callback.
                dismiss();
                addNewDiet();
                break;
            case R.id.imgHPClose:
                dismiss();
                break;
        }
    }

    /**
     * Call this after construction, since it writes into views that init looks up. A null argument
     * throws inside the try and is only printed.
     */
    public void setUiData(DietDao uiRawDao) {
        try {
            dietDao = uiRawDao;
            etWhatUEat.setText(uiRawDao.diet);
            // This passes the stored time to the time view, so getTime returns it unchanged if the
            // user does not pick a new one.
            hpTimeView.setTime(uiRawDao.mealTime);
            txtType.setText(HealthProfileUtility.getValueByKey(context, uiRawDao.meal));
            txtType.setTag(uiRawDao.meal);
            // The meal type is fixed while editing; only the food text and the time can change.
            llPHistoryType.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
