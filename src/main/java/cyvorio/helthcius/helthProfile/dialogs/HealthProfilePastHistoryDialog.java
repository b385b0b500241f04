/*
 * Collects a past-history entry: a health condition chosen from a popup menu, with duration,
 * details, medication and a yes/no "controlled" choice. On submit it returns these as a
 * PastHistoryDao through the CallBack with code 0. The chosen condition is kept on txtHistoryType:
 * the text is the menu title and the tag is the key from HealthProfileUtility.getNameById.
 * addNewPastHistory saves only that tag. setUiData loads an existing record, keeps the reference
 * so submit writes into it, and removes the type row's listener so the condition stays fixed while
 * editing.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dao.HealthProfileDao.PastHistoryDao;
import cyvorio.helthcius.helthProfile.HealthProfileUtility;

import java.util.ArrayList;

public class HealthProfilePastHistoryDialog extends Dialog implements View.OnClickListener {

    private LinearLayout llPHistoryType;
    private TextView txtHistoryType;
    private TextView btnSubmit;
    private ImageView imgHPClose;
    private EditText etDuration;
    private EditText etMedication;
    private EditText etDetails;
    private RadioGroup radioGroup;
    private RadioButton radioYes;
    private RadioButton radioNo;
    private Context context;
    private PopupMenu popupMenu;
    private ArrayList<String> defaultData;
    /**
     * Record being built or edited; created on first submit unless setUiData supplied one.
     */
    private PastHistoryDao pastHistoryDao;
    /**
     * Receives the finished record with code 0; only the three-argument constructor sets it.
     */
    private CallBack submitCallback;

    public HealthProfilePastHistoryDialog(@NonNull Context context) {
        super(context);
        try {
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_pasthistory_dialog);
            // A null list means init builds no popup menu, so the condition row has nothing to
            // open.
            init(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HealthProfilePastHistoryDialog(@NonNull Context context, ArrayList<String> defaultData, CallBack submitCallback) {
        super(context);
        try {
            this.context = context;
            this.defaultData = defaultData;
            this.submitCallback = submitCallback;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_pasthistory_dialog);
            init(defaultData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the dialog is dismissed. It stops without a callback when no condition was picked
     * (null tag) or the tag's text is empty.
     */
    private void addNewPastHistory() {
        try {
            if (this.pastHistoryDao == null)
                this.pastHistoryDao = new PastHistoryDao();
            if (this.txtHistoryType.getTag() == null)
                return;

            // The saved condition is the key from the tag, not the displayed title.
            this.pastHistoryDao.healthCondition = this.txtHistoryType.getTag().toString();
            if (!TextUtils.isEmpty(this.pastHistoryDao.healthCondition)) {
                this.pastHistoryDao.duration = this.etDuration.getText().toString();

                this.pastHistoryDao.details = this.etDetails.getText().toString();

                this.pastHistoryDao.medication = this.etMedication.getText().toString();

                // The summary holds only the bold condition title and the duration; details,
                // medication and the controlled flag are not part of it.
                this.pastHistoryDao.valueForShow = "<B>" + this.txtHistoryType.getText().toString() + "</B>: </B>" + this.pastHistoryDao.duration;
                // When neither button is checked, isControlled keeps the value the record already
                // had.
                if (this.radioYes.isChecked()) {
                    this.pastHistoryDao.isControlled = true;
                } else if (this.radioNo.isChecked()) {
                    this.pastHistoryDao.isControlled = false;
                }
                // Hands back the object set by setUiData when editing, otherwise the new one.
                submitCallback.callBack(0, pastHistoryDao);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(ArrayList<String> defaultData) {
        llPHistoryType = (LinearLayout) findViewById(R.id.llPHistoryType);
        txtHistoryType = (TextView) findViewById(R.id.txtHistoryType);
        etMedication = (EditText) findViewById(R.id.etMedication);
        etDetails = (EditText) findViewById(R.id.etDetails);
        etDuration = (EditText) findViewById(R.id.etDuration);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        imgHPClose = (ImageView) findViewById(R.id.imgHPClose);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioNo = (RadioButton) findViewById(R.id.radioNo);
        radioYes = (RadioButton) findViewById(R.id.radioYes);
        btnSubmit.setOnClickListener(this);
        llPHistoryType.setOnClickListener(this);
        imgHPClose.setOnClickListener(this);

        // Only whether the list is null matters; the menu items come from the past-history menu
        // resource.
        if (defaultData != null) {
            popupMenu = new PopupMenu(context, llPHistoryType);
            popupMenu.inflate(R.menu.menu_health_profile_past_history);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    txtHistoryType.setText(item.getTitle());
                    // Stores the key for the chosen item id; addNewPastHistory reads this tag when
                    // saving.
                    txtHistoryType.setTag(HealthProfileUtility.getNameById(item.getItemId()));
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgHPClose:
                dismiss();
                break;
            case R.id.btnSubmit:
                // The text fields and radio state stay readable after dismiss, so the record is
                // built from them next.
                dismiss();
                addNewPastHistory();
                break;
            case R.id.llPHistoryType:
                if (popupMenu != null) {
                    popupMenu.show();
                }
                break;
        }
    }

    public void setUiData(PastHistoryDao pastHistoryDao) {
        try {
            this.pastHistoryDao = pastHistoryDao;
            this.etMedication.setText(this.pastHistoryDao.medication);
            this.etDetails.setText(this.pastHistoryDao.details);
            this.etDuration.setText(this.pastHistoryDao.duration);
            // Any record whose flag is not true selects No, so one of the two buttons ends up
            // checked after loading.
            if (this.pastHistoryDao.isControlled) {
                this.radioGroup.check(R.id.radioYes);
            }else {
                this.radioGroup.check(R.id.radioNo);
            }
            // Shows the label looked up from the stored key, while the tag keeps the key so a
            // resubmit saves the same condition.
            this.txtHistoryType.setText(HealthProfileUtility.getValueByKey(context, this.pastHistoryDao.healthCondition));
            this.txtHistoryType.setTag(this.pastHistoryDao.healthCondition);
            // Removing the listener stops the popup from opening, locking the condition while an
            // existing entry is edited.
            llPHistoryType.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
