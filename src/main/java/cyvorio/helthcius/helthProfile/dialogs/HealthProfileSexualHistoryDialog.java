/*
 * A titleless dialog records sexual history as three yes/no radio groups (multiple partners,
 * protection, STD symptoms) plus an optional type chosen from a popup menu. On submit it dismisses
 * itself, then copies the radio states and the type key into a SexualHistoryDao. It also renders
 * an HTML summary of the three answers and passes the dao to the callback with code 0. setUiData
 * pre-fills the controls from an existing dao and makes the next submit update that same object.
 * The popup is built only when non-null defaultData reaches the three-argument constructor.
 */
package cyvorio.helthcius.helthProfile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dao.HealthProfileDao.SexualHistoryDao;
import cyvorio.helthcius.helthProfile.HealthProfileUtility;

import java.util.ArrayList;

@SuppressWarnings({"FieldCanBeLocal"})
public class HealthProfileSexualHistoryDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout llPHistoryType;
    private TextView txtHistoryType;

    private RadioGroup radioGroupMultiPart;
    private RadioButton radioNoMultiPart;
    private RadioButton radioYesMultiPart;

    private RadioGroup rdgUseProtection;
    private RadioButton rdbYesUseProtection;
    private RadioButton rdbNoUseProtection;

    private RadioGroup rdgSympSTD;
    private RadioButton rdbYesSympSTD;
    private RadioButton rdbNoSympSTD;

    private TextView btnSubmit;
    // Null with the one-argument constructor. A submit then still fills the dao but reports it to
    // nobody.
    private CallBack submitedCallback;

    private ImageView imgHPClose;
    private PopupMenu popupMenu;
    // Created lazily on submit unless setUiData supplied one.
    private SexualHistoryDao sexualHistoryDao;

    public HealthProfileSexualHistoryDialog(@NonNull Context context) {
        super(context);
        try {
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_sexual_history_dialog);
            init(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // defaultData only decides whether the popup menu exists; its elements are never read.
    public HealthProfileSexualHistoryDialog(@NonNull Context context, ArrayList<String> defaultData, CallBack submitedCallback) {
        super(context);
        try {
            this.context = context;
            this.submitedCallback = submitedCallback;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_sexual_history_dialog);
            init(defaultData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Produces one line per answer, each made of a bold label, " - ", the localized yes or no, and
    // "<br/>". For example, partners false, protection true and symptoms false give
    // "<B>partners</B> - no<br/><B>protection</B> - yes<br/><B>symptoms</B> - no<br/>". It reads
    // sexualHistoryDao, so that object must already exist. The chosen type is not part of the
    // summary.
    private String getValueForShowString() {
        String string = "";

        if (sexualHistoryDao.isMultiplePartners) {
            string += ("<B>" + context.getString(R.string.multiple_partners) + "</B> - " + context.getString(R.string.yes) + "<br/>");
        } else {
            string += ("<B>" + context.getString(R.string.multiple_partners) + "</B> - " + context.getString(R.string.no) + "<br/>");
        }
        if (sexualHistoryDao.useProtection) {
            string += ("<B>" + context.getString(R.string.use_protection) + "</B> - " + context.getString(R.string.yes) + "<br/>");
        } else {
            string += ("<B>" + context.getString(R.string.use_protection) + "</B> - " + context.getString(R.string.no) + "<br/>");
        }
        if (sexualHistoryDao.isSTDSymptoms) {
            string += ("<B>" + context.getString(R.string.standard_symptoms) + "</B> - " + context.getString(R.string.yes) + "<br/>");
        } else {
            string += ("<B>" + context.getString(R.string.standard_symptoms) + "</B> - " + context.getString(R.string.no) + "<br/>");
        }
        return string;
    }


    // Must run after setContentView, because every findViewById searches that layout.
    private void init(ArrayList<String> defaultData) {
        llPHistoryType = (LinearLayout) findViewById(R.id.llPHistoryType);
        txtHistoryType = (TextView) findViewById(R.id.txtHistoryType);

        radioGroupMultiPart = (RadioGroup) findViewById(R.id.radioGroupMultiPart);
        rdgUseProtection = (RadioGroup) findViewById(R.id.rdgUseProtection);
        rdgSympSTD = (RadioGroup) findViewById(R.id.rdgSympSTD);

        radioNoMultiPart = (RadioButton) findViewById(R.id.radioNoMultiPart);
        radioYesMultiPart = (RadioButton) findViewById(R.id.radioYesMultiPart);

        rdbYesUseProtection = (RadioButton) findViewById(R.id.rdbYesUseProtection);
        rdbNoUseProtection = (RadioButton) findViewById(R.id.rdbNoUseProtection);

        rdbYesSympSTD = (RadioButton) findViewById(R.id.rdbYesSympSTD);
        rdbNoSympSTD = (RadioButton) findViewById(R.id.rdbNoSympSTD);

        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        imgHPClose = (ImageView) findViewById(R.id.imgHPClose);
        btnSubmit.setOnClickListener(this);

        llPHistoryType.setOnClickListener(this);
        imgHPClose.setOnClickListener(this);
        if (defaultData != null) {
            popupMenu = new PopupMenu(context, llPHistoryType);
            popupMenu.inflate(R.menu.menu_health_profile_sexual_history);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    txtHistoryType.setText(item.getTitle());
                    // The visible title goes to the text, and the key goes to the tag that submit
                    // reads.
                    txtHistoryType.setTag(HealthProfileUtility.getNameById(item.getItemId()));
                    return false;
                }
            });
        }
    }

    // Unlike the present-history dialog, this sends a result whenever a callback is set, even
    // with no type picked.
    // There is no try/catch here, so exceptions reach the caller.
    public void getSubmitData() {
        // Reuses the dao given to setUiData, so the caller's object is changed in place.
        if (sexualHistoryDao == null) {
            sexualHistoryDao = new SexualHistoryDao();
        }
        // When no type is picked, the previous symptoms value is kept, for example one loaded by
        // setUiData.
        if (txtHistoryType.getTag() != null) {
            sexualHistoryDao.symptoms = txtHistoryType.getTag().toString();
        }
        // Only the Yes buttons are read, so a group with neither button checked counts as false.
        sexualHistoryDao.isSTDSymptoms = rdbYesSympSTD.isChecked();
        sexualHistoryDao.useProtection = rdbYesUseProtection.isChecked();
        sexualHistoryDao.isMultiplePartners = radioYesMultiPart.isChecked();
        // Built after the three booleans are assigned, because the summary reads them.
        sexualHistoryDao.valueForShow = getValueForShowString();
        if (submitedCallback != null) {
            submitedCallback.callBack(0, sexualHistoryDao);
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
                // Dismissing first is harmless here, since the controls are still held in fields
                // and read right after.
                HealthProfileSexualHistoryDialog.this.dismiss();
                getSubmitData();
                break;
            case R.id.imgHPClose:
                HealthProfileSexualHistoryDialog.this.dismiss();
                break;
        }
    }

    // Unlike the present-history dialog, the type row keeps its click listener, so the type can
    // still be changed after pre-filling when a popup exists.
    public void setUiData(SexualHistoryDao sexualHistoryDao) {
        try {
            this.sexualHistoryDao = sexualHistoryDao;
            txtHistoryType.setText(HealthProfileUtility.getValueByKey(context, sexualHistoryDao.symptoms));
            txtHistoryType.setTag(sexualHistoryDao.symptoms);

            // check() selects exactly one button in each group, so an unchanged form submits the
            // same answers back.
            rdgUseProtection.clearCheck();
            if (sexualHistoryDao.useProtection) {
                rdgUseProtection.check(R.id.rdbYesUseProtection);
            } else {
                rdgUseProtection.check(R.id.rdbNoUseProtection);
            }

            if (sexualHistoryDao.isMultiplePartners) {
                radioGroupMultiPart.check(R.id.radioYesMultiPart);
            } else {
                radioGroupMultiPart.check(R.id.radioNoMultiPart);
            }

            if (sexualHistoryDao.isSTDSymptoms) {
                rdgSympSTD.check(R.id.rdbYesSympSTD);
            } else {
                rdgSympSTD.check(R.id.rdbNoSympSTD);
            }
            // A null key shows the "nothing" string, overriding the lookup text set above. The tag
            // stays null, so a later submit leaves symptoms null.
            if (sexualHistoryDao.symptoms == null) {
                txtHistoryType.setText(context.getString(R.string.nothing));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
