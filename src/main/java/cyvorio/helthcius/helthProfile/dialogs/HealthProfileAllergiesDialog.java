/*
 * A modal dialog for recording one allergy. A popup menu picks the allergy type, and three
 * EditTexts take the specific allergen, the reaction and the duration. On Submit, addNewAllergies
 * copies these into an AllergiesRawDao, builds an HTML display string from whichever fields are
 * filled, and passes the dao to the CallBack with code 0. The type's key lives in the tag of
 * txtAllergiesType, so nothing is reported until a type is picked or setUiData has supplied one.
 * setUiData loads an existing entry for editing and stops the type row from responding to taps.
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
import cyvorio.helthcius.dao.HealthProfileDao.AllergiesRawDao;
import cyvorio.helthcius.dao.HealthProfileDao.NameValueDao;
import cyvorio.helthcius.helthProfile.HealthProfileUtility;

import java.util.ArrayList;

public class HealthProfileAllergiesDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout llAllergiesType;
    private TextView txtAllergiesType, btnSubmit;
    private EditText etSpecific, etReaction, etDuration;
    private PopupMenu popupMenu;
    /**
     * Checked only for null in init to decide whether the type popup menu is built; its entries
     * are not read.
     */
    private ArrayList<String> allergiesType;
    private CallBack callBack;
    /**
     * Null for a new allergy. After setUiData it is the caller's object, which addNewAllergies
     * then overwrites field by field.
     */
    private AllergiesRawDao allergiesRawDao;
    private ImageView imgHPClose;

    /**
     * Passes null to init, so no type menu is created and the type row does nothing when tapped.
     */
    public HealthProfileAllergiesDialog(@NonNull Context context) {
        super(context);
        try {
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_allergies_dialog);
            init(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public HealthProfileAllergiesDialog(@NonNull Context context, ArrayList<String> allergiesType, CallBack callBack) {
        super(context);
        try {
            this.context = context;
            this.allergiesType = allergiesType;
            this.callBack = callBack;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_allergies_dialog);
            init(allergiesType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init(ArrayList<String> allergiesType) {
        // Any exception while looking up views or building the menu is printed and swallowed.
        try {
            llAllergiesType = (LinearLayout) findViewById(R.id.llAllergiesType);
            txtAllergiesType = (TextView) findViewById(R.id.txtAllergiesType);
            etSpecific = (EditText) findViewById(R.id.etSpecific);
            etReaction = (EditText) findViewById(R.id.etReaction);
            etDuration = (EditText) findViewById(R.id.etDuration);
            btnSubmit = (TextView) findViewById(R.id.btnSubmit);
            imgHPClose = (ImageView) findViewById(R.id.imgHPClose);
            btnSubmit.setOnClickListener(this);
            llAllergiesType.setOnClickListener(this);
            imgHPClose.setOnClickListener(this);
            NameValueDao nameValueDao = new NameValueDao();

            if (allergiesType != null) {
                popupMenu = new PopupMenu(context, llAllergiesType);
                // The menu entries come from the menu resource; each click stores the title as
                // text and the key from HealthProfileUtility.getNameById as the tag.
                popupMenu.inflate(R.menu.menu_health_profile_allergies);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        txtAllergiesType.setText(item.getTitle());
                        txtAllergiesType.setTag(HealthProfileUtility.getNameById(item.getItemId()));
                        return false;
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Public so it can also be called outside the Submit button. It returns without calling back
     * when no type tag is set or the tag is empty.
     */
    public void addNewAllergies() {
        if (allergiesRawDao == null) {
            allergiesRawDao = new AllergiesRawDao();
        }
        if (txtAllergiesType.getTag() == null)
            return;
        String allergyType = txtAllergiesType.getTag().toString();
        if (!TextUtils.isEmpty(allergyType)) {
            allergiesRawDao.allergyType = allergyType;
            // The three text fields are copied untrimmed, so an entry of just spaces counts as
            // non-empty in the checks below.
            allergiesRawDao.specificAllergy = etSpecific.getText().toString();
            allergiesRawDao.reaction = etReaction.getText().toString();
            allergiesRawDao.duration = etDuration.getText().toString();

            // The display string depends on which of specific and reaction are filled; duration
            // never appears in it. With label "Dust", specific "Mite" and reaction "Sneezing", the
            // result is "<B>Dust(Mite)</B> : </B>Sneezing". With neither filled, the result is
            // "<B>Dust</B>". The type is already known to be non-empty here, so one of the four
            // branches always sets valueForShow.
            if (!TextUtils.isEmpty(allergiesRawDao.allergyType) && !TextUtils.isEmpty(allergiesRawDao.specificAllergy) && !TextUtils.isEmpty(allergiesRawDao.reaction)) {
                allergiesRawDao.valueForShow = "<B>" + txtAllergiesType.getText().toString() + "(" + allergiesRawDao.specificAllergy + ")" + "</B> : " + "</B>" + allergiesRawDao.reaction;
            } else if (!TextUtils.isEmpty(allergiesRawDao.allergyType) && !TextUtils.isEmpty(allergiesRawDao.specificAllergy)) {
                allergiesRawDao.valueForShow = "<B>" + txtAllergiesType.getText().toString() + "(" + allergiesRawDao.specificAllergy + ")" + "</B> : " + "</B>";
            } else if (!TextUtils.isEmpty(allergiesRawDao.allergyType) && !TextUtils.isEmpty(allergiesRawDao.reaction)) {
                allergiesRawDao.valueForShow = "<B>" + txtAllergiesType.getText().toString() + "</B> : " + "</B>" + allergiesRawDao.reaction;
            } else if (!TextUtils.isEmpty(allergiesRawDao.allergyType)) {
                allergiesRawDao.valueForShow = "<B>" + txtAllergiesType.getText().toString() + "</B>";
            }
            // Fires with code 0 whichever display branch was taken.
            callBack.callBack(0, allergiesRawDao);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llAllergiesType:
                // The popup exists only when the dialog was built with a non-null allergiesType
                // list.
                if (popupMenu != null) {
                    popupMenu.show();
                }
                break;
            case R.id.btnSubmit:
                // The dialog closes first, and then addNewAllergies reads the still-populated
                // views.
                dismiss();
                addNewAllergies();
                break;
            case R.id.imgHPClose:
                dismiss();
                break;
        }
    }

    /**
     * Must run after construction, since it writes into views set up by init. A null argument
     * throws inside the try and is only printed.
     */
    public void setUiData(AllergiesRawDao uiRawDao) {
        try {
            allergiesRawDao = uiRawDao;
            etSpecific.setText(uiRawDao.specificAllergy);
            etReaction.setText(uiRawDao.reaction);
            etDuration.setText(uiRawDao.duration);
            // The label is looked up from the stored key with HealthProfileUtility.getValueByKey,
            // and the key is put back into the tag that addNewAllergies reads.
            txtAllergiesType.setText(HealthProfileUtility.getValueByKey(context, uiRawDao.allergyType));
            txtAllergiesType.setTag(uiRawDao.allergyType);
            // Detaching the listener keeps the allergy type fixed while an existing entry is
            // edited.
            llAllergiesType.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
