/*
 * Shows a title-less dialog where the user picks a habit type from a popup menu anchored on the
 * type row and types a frequency; submitting hands a HabitsDao to the caller's CallBack. The
 * chosen type is held on txtType in two forms: the text is the menu title the user sees, and the
 * tag is the value HealthProfileUtility.getNameById returns for the item id. Only the tag is saved
 * as the habit type. setUiData fills the views from an existing record and detaches the type row's
 * listener. A later submit then writes into that same record object instead of a new one.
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
import cyvorio.helthcius.dao.HealthProfileDao.HabitsDao;
import cyvorio.helthcius.helthProfile.HealthProfileUtility;

import java.util.ArrayList;

public class HealthProfileHabitDialog extends Dialog implements View.OnClickListener {
    private LinearLayout llPHistoryType;
    private TextView txtType;
    private TextView btnSubmit;
    private ImageView imgHPClose;
    private EditText etFrequency;
    private Context context;
    private PopupMenu popupMenu;
    private ArrayList<String> defaultData;
    /**
     * Record being built or edited: created on submit when absent, or supplied by setUiData so an
     * edit changes the caller's object in place.
     */
    private HabitsDao habitsDao;
    /**
     * Receives the finished record with code 0; only the three-argument constructor sets it.
     */
    private CallBack submitCallBack;

    public HealthProfileHabitDialog(@NonNull Context context) {
        super(context);
        try {
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_habit_dialog);
            // With null, init creates no popup menu, so tapping the type row shows nothing in a
            // dialog built this way.
            init(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HealthProfileHabitDialog(@NonNull Context context, ArrayList<String> defaultData, CallBack submitCallBack) {
        super(context);
        try {
            this.context = context;
            this.defaultData = defaultData;
            this.submitCallBack = submitCallBack;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_habit_dialog);
            init(defaultData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(ArrayList<String> defaultData) {
        llPHistoryType = (LinearLayout) findViewById(R.id.llPHistoryType);
        txtType = (TextView) findViewById(R.id.txtType);
        etFrequency = (EditText) findViewById(R.id.etFrequency);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        imgHPClose = (ImageView) findViewById(R.id.imgHPClose);
        btnSubmit.setOnClickListener(this);
        llPHistoryType.setOnClickListener(this);
        imgHPClose.setOnClickListener(this);

        // Only whether the list is null matters here; the menu entries come from the menu
        // resource, not from defaultData.
        if (defaultData != null) {
            // The menu is anchored to the type row so it opens beside it when onClick calls show.
            popupMenu = new PopupMenu(context, llPHistoryType);
            popupMenu.inflate(R.menu.menu_health_profile_habits);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    txtType.setText(item.getTitle());
                    // The tag keeps the key rather than the display title; addNewHabit reads this
                    // tag, and setUiData stores the same kind of key here.
                    txtType.setTag(HealthProfileUtility.getNameById(item.getItemId()));
                    return false;
                }
            });
        }

    }

    public void addNewHabit() {
        try {
            if (this.habitsDao == null)
                this.habitsDao = new HabitsDao();
            // No type picked means no tag, so the method returns without calling back and nothing
            // is saved.
            if (txtType.getTag() == null)
                return;
            this.habitsDao.type = this.txtType.getTag().toString();
            // A tag whose text is empty also ends the method with no callback.
            if (!TextUtils.isEmpty(this.habitsDao.type)) {
                this.habitsDao.frequency = this.etFrequency.getText().toString();
                // Builds the display string from the shown title in bold and the raw frequency,
                // e.g. title "Walking" and frequency "2 hours" give <B>Walking</B> - 2 hours.
                this.habitsDao.valueForShow = "<B>" + this.txtType.getText().toString() + "</B> - " + this.etFrequency.getText().toString();
                this.submitCallBack.callBack(0, this.habitsDao);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgHPClose:
                dismiss();
                break;
            case R.id.btnSubmit:
                // Dismissing first still leaves the views holding their text, so addNewHabit can
                // read them afterwards.
                dismiss();
                addNewHabit();
                break;
            case R.id.llPHistoryType:
                // popupMenu is null when the dialog was built without defaultData, so this guard
                // keeps the tap from failing.
                if (popupMenu != null) {
                    popupMenu.show();
                }
                break;
        }
    }

    public void setUiData(HabitsDao habitsDao) {
        try {
            this.habitsDao = habitsDao;
            this.etFrequency.setText(this.habitsDao.frequency);
            // The label is looked up from the stored key for display, while the tag keeps the key
            // itself so resubmitting saves the same type.
            this.txtType.setText(HealthProfileUtility.getValueByKey(context, this.habitsDao.type));
            this.txtType.setTag(this.habitsDao.type);
            // Dropping the listener locks the habit type while an existing entry is edited.
            llPHistoryType.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
