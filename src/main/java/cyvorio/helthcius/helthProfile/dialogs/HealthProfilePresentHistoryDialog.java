/*
 * A titleless dialog collects one present-history entry and hands it to the caller as a
 * PresentHistoryDao. The entry has a type picked from a popup menu, plus free-text symptoms,
 * self-medication and duration. The type's display label lives in the type TextView's text, while
 * its key lives in that view's tag; only the tag is submitted. Calling setUiData before submit
 * pre-fills the form, makes submit update the passed object in place, and locks the type by
 * removing the row's click listener. Submit dismisses the dialog, then builds the result and
 * passes it to the callback with code 0.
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
import cyvorio.helthcius.dao.HealthProfileDao.PresentHistoryDao;
import cyvorio.helthcius.helthProfile.HealthProfileUtility;

import java.util.ArrayList;

public class HealthProfilePresentHistoryDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private LinearLayout llPHistoryType;
    private TextView txtHistoryType;
    private EditText etSymptoms;
    private EditText etSelfMedication;
    private EditText etDuration;
    private TextView btnSubmit;
    private ImageView imgHPClose;
    /**
     * Result object. It is created on the first submit unless setUiData supplied one, in which
     * case the caller's own object is updated.
     */
    private PresentHistoryDao presentHistoryDao;

    /**
     * Stays null when no defaultData was given; tapping the type row then does nothing.
     */
    private PopupMenu popupMenu;
    /**
     * Only whether this is null matters, because init uses it solely to decide whether to build
     * the popup; its contents are never read.
     */
    private ArrayList<String> defaultData;
    private CallBack submitCallBack;

    /**
     * Builds no popup menu and leaves the callback null, so the type can only come from setUiData.
     */
    public HealthProfilePresentHistoryDialog(@NonNull Context context) {
        super(context);
        try {
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_presenthistory_dialog);
            init(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HealthProfilePresentHistoryDialog(@NonNull Context context, ArrayList<String> defaultData, CallBack submitedCallback) {
        super(context);
        try {
            this.context = context;
            this.defaultData = defaultData;
            this.submitCallBack = submitedCallback;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_presenthistory_dialog);
            init(defaultData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing when no type is chosen, that is, when the tag is null or blank. Example: tag
     * "k", label "L" and self-medication "rest" send a dao with dispositionCondition "k" and
     * valueForShow "<B>L</B>: </B>rest".
     */
    private void getPresentHistoryData() {
        try {
            if (presentHistoryDao == null) {
                presentHistoryDao = new PresentHistoryDao();
            }
            if (txtHistoryType.getTag() == null) {
                return;
            }
            // The tag holds the key produced by HealthProfileUtility.getNameById, not the visible
            // title.
            presentHistoryDao.dispositionCondition = txtHistoryType.getTag().toString();
            if (TextUtils.isEmpty(presentHistoryDao.dispositionCondition.trim())) {
                return;
            }
            presentHistoryDao.duration = etDuration.getText().toString();
            presentHistoryDao.symptoms = etSymptoms.getText().toString();
            presentHistoryDao.selfMedication = etSelfMedication.getText().toString();
            // The summary uses only the type label and self-medication; symptoms and duration are
            // stored but not shown.
            presentHistoryDao.valueForShow = "<B>" + txtHistoryType.getText().toString() + "</B>: " + "</B>" + presentHistoryDao.selfMedication;
            submitCallBack.callBack(0, presentHistoryDao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, because findViewById searches that layout.
     */
    private void init(ArrayList<String> defaultData) {
        llPHistoryType = (LinearLayout) findViewById(R.id.llPHistoryType);
        txtHistoryType = (TextView) findViewById(R.id.txtHistoryType);
        etSymptoms = (EditText) findViewById(R.id.etSymptoms);
        etSelfMedication = (EditText) findViewById(R.id.etSelfMedication);
        etDuration = (EditText) findViewById(R.id.etDuration);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        imgHPClose = (ImageView) findViewById(R.id.imgHPClose);
        btnSubmit.setOnClickListener(this);
        llPHistoryType.setOnClickListener(this);
        imgHPClose.setOnClickListener(this);
        if (defaultData != null) {
            popupMenu = new PopupMenu(context, llPHistoryType);
            popupMenu.inflate(R.menu.menu_health_profile_present_history);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Title goes to the text for display; the key derived from the item id goes to
                    // the tag for submission.
                    txtHistoryType.setText(item.getTitle());
                    txtHistoryType.setTag(HealthProfileUtility.getNameById(item.getItemId()));
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llPHistoryType:
                if (popupMenu != null) {
                    popupMenu.show();
                }
                break;
            case R.id.btnSubmit:
                // Dismissing first does not lose the input, since the views are still held in
                // fields and read next.
                HealthProfilePresentHistoryDialog.this.dismiss();
                getPresentHistoryData();
                break;
            case R.id.imgHPClose:
                HealthProfilePresentHistoryDialog.this.dismiss();
                break;
        }
    }

    /**
     * Call after construction. The type label is looked up from the stored key, and clearing the
     * row's listener keeps the type fixed while editing.
     */
    public void setUiData(PresentHistoryDao presentHistoryDao) {
        try {
            this.presentHistoryDao = presentHistoryDao;
            etSymptoms.setText(presentHistoryDao.symptoms);
            etSelfMedication.setText(presentHistoryDao.selfMedication);
            etDuration.setText(presentHistoryDao.duration);
            txtHistoryType.setText(HealthProfileUtility.getValueByKey(context, presentHistoryDao.dispositionCondition));
            txtHistoryType.setTag(presentHistoryDao.dispositionCondition);
            llPHistoryType.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
