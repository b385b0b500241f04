/*
 * Collects an "other condition" entry: a condition type picked from a popup menu, plus free-text
 * details and duration. On submit it returns these as an OtherConditions record through the
 * CallBack with code 0. The chosen type sits on txtHistoryType: the text is the menu title and the
 * tag is the key HealthProfileUtility.getNameById gives for the item id. getOtherConditionData
 * saves only the tag. setUiData preloads an existing record, keeps it so submit edits it in place,
 * and removes the type row's listener so the type stays fixed.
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
import cyvorio.helthcius.dao.HealthProfileDao.OtherConditions;
import cyvorio.helthcius.helthProfile.HealthProfileUtility;

import java.util.ArrayList;

public class HealthProfileOtherConditionDialog extends Dialog implements View.OnClickListener {
    private LinearLayout llPHistoryType;
    private TextView txtHistoryType;
    private EditText etDetails;
    private EditText etDuration;
    private TextView btnSubmit;
    private ImageView imgHPClose;
    private Context context;
    private PopupMenu popupMenu;
    private ArrayList<String> defaultData;
    /**
     * Record being built or edited; reused across submits once created or set.
     */
    private OtherConditions otherConditions;
    /**
     * Receives the record with code 0; only the three-argument constructor sets it.
     */
    private CallBack submitCallBack;

    public HealthProfileOtherConditionDialog(@NonNull Context context) {
        super(context);
        try {
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_other_condition_dialog);
            // Passing null means no popup menu is created, so the type row cannot be used to
            // choose a condition.
            init(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HealthProfileOtherConditionDialog(@NonNull Context context, ArrayList<String> defaultData, CallBack submitCallBack) {
        super(context);
        try {
            this.context = context;
            this.defaultData = defaultData;
            this.submitCallBack = submitCallBack;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_other_condition_dialog);
            init(defaultData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives up silently when no type was picked (null tag) or the tag's text is empty. Otherwise
     * it fills details and duration and calls back once.
     */
    private void getOtherConditionData() {
        try {
            if (this.otherConditions == null)
                this.otherConditions = new OtherConditions();
            if (this.txtHistoryType.getTag() == null)
                return;
            this.otherConditions.otherCondition = this.txtHistoryType.getTag().toString();
            if (!TextUtils.isEmpty(this.otherConditions.otherCondition)) {
                this.otherConditions.details = this.etDetails.getText().toString();
                this.otherConditions.duration = this.etDuration.getText().toString();
                // The summary joins the displayed type title in bold with the duration; the
                // details are saved in the record but left out of this string.
                this.otherConditions.valueForShow = "<B>" + this.txtHistoryType.getText() + "</B>: </B>" + this.otherConditions.duration;
                this.submitCallBack.callBack(0, this.otherConditions);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(ArrayList<String> defaultData) {
        llPHistoryType = (LinearLayout) findViewById(R.id.llPHistoryType);
        txtHistoryType = (TextView) findViewById(R.id.txtHistoryType);
        etDetails = (EditText) findViewById(R.id.etDetails);
        etDuration = (EditText) findViewById(R.id.etDuration);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        imgHPClose = (ImageView) findViewById(R.id.imgHPClose);
        btnSubmit.setOnClickListener(this);
        llPHistoryType.setOnClickListener(this);
        imgHPClose.setOnClickListener(this);
        // Only whether the list is null decides if the menu exists; its entries come from the menu
        // resource.
        if (defaultData != null) {
            popupMenu = new PopupMenu(context, llPHistoryType);
            popupMenu.inflate(R.menu.menu_health_profile_other_condition);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    txtHistoryType.setText(item.getTitle());
                    // Stores the key for the picked item; getOtherConditionData saves this tag,
                    // not the visible title.
                    txtHistoryType.setTag(HealthProfileUtility.getNameById(item.getItemId()));
                    // Returning false leaves the menu click not marked as consumed.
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
                // The views still hold their input after dismiss, so the data can be read
                // afterwards.
                dismiss();
                getOtherConditionData();
                break;
            case R.id.llPHistoryType:
                if (popupMenu != null) {
                    popupMenu.show();
                }
                break;
        }
    }

    public void setUiData(OtherConditions otherConditions) {
        try {
            this.otherConditions = otherConditions;
            this.etDetails.setText(otherConditions.details);
            this.etDuration.setText(otherConditions.duration);
            // Shows the readable label for the stored key, while the tag keeps the key so a
            // resubmit saves the same condition.
            this.txtHistoryType.setText(HealthProfileUtility.getValueByKey(context, this.otherConditions.otherCondition));
            this.txtHistoryType.setTag(this.otherConditions.otherCondition);
            // With the listener gone, the popup cannot open, so an existing entry's condition
            // cannot be changed here.
            llPHistoryType.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
