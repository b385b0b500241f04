/*
 * A modal dialog for entering one family-history entry. A popup menu picks a condition, an
 * EditText takes the relationship, and Submit packs both into a FamilyHistoryDao that goes to the
 * CallBack with code 0. The condition's key is kept as the tag of txtHistoryType and its label as
 * the text. getUiValue reads the tag, so nothing is reported until a condition is picked or
 * setUiData has set one. Choosing Cancer or Genetic Conditions reveals a second row with its own
 * sub-type popup. setUiData preloads an existing entry and stops the condition row from responding
 * to taps.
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
import cyvorio.helthcius.dao.HealthProfileDao.FamilyHistoryDao;
import cyvorio.helthcius.helthProfile.HealthProfileUtility;

import java.util.ArrayList;

public class FamilyHistoryDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout llPHistoryType, llPHistorySubType;
    private TextView txtHistoryType, txtHistorySubType, btnSubmit;
    private EditText etRelationShip;
    private PopupMenu popupMenu;
    /**
     * Only its nullness matters: init builds the condition popup menu only when this list is
     * non-null, and its contents are never read.
     */
    private ArrayList<String> defaultData;
    private ArrayList<String> cancerSubType = new ArrayList<>();
    private ArrayList<String> geneticConditions = new ArrayList<>();
    /**
     * Receives the finished FamilyHistoryDao on submit; the one-argument constructor leaves it
     * unset.
     */
    private CallBack submitCallBack;
    /**
     * Null for a new entry. After setUiData it holds the caller's object, so a submit writes the
     * edits back into that same instance.
     */
    private FamilyHistoryDao familyHistoryDao;
    private ImageView imgHPClose;

    /**
     * Passes null to init, so no condition menu is built and tapping the condition row does
     * nothing.
     */
    public FamilyHistoryDialog(@NonNull Context context) {
        super(context);
        // Any exception during setup is printed rather than thrown, leaving the dialog built only
        // as far as it got.
        try {
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_family_history_dialog);
            init(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Use this constructor when the condition menu should be available and the result delivered to
     * a CallBack.
     */
    public FamilyHistoryDialog(@NonNull Context context, ArrayList<String> defaultData, CallBack callBack) {
        super(context);
        try {
            this.context = context;
            this.defaultData = defaultData;
            this.submitCallBack = callBack;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.health_profile_family_history_dialog);
            init(defaultData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void addCanerData() {

        cancerSubType.add("Breast");
        cancerSubType.add("Lung");
        cancerSubType.add("Prostrate");
        cancerSubType.add("Throat");
        cancerSubType.add("Pancreatic");
        cancerSubType.add("Blood");
        cancerSubType.add("Other");
    }

    private void geneticCondition() {
        geneticConditions.add("Thalassemia");
        geneticConditions.add("Sickle cell");
        geneticConditions.add("Colour blindness");
        geneticConditions.add("Muscular dystrophy");
        geneticConditions.add("Other");
    }

    /**
     * Creates a fresh dao only when setUiData has not supplied one. It returns silently when no
     * condition tag is set, and it also reports nothing when the tag is an empty string.
     */
    private void getUiValue() {
        if (familyHistoryDao == null) {
            familyHistoryDao = new FamilyHistoryDao();
        }
        if (txtHistoryType.getTag() == null)
            return;
        familyHistoryDao.historyCondition = txtHistoryType.getTag().toString();
        if (!TextUtils.isEmpty(familyHistoryDao.historyCondition)) {
            familyHistoryDao.relationship = etRelationShip.getText().toString();
            // The list label is the condition's display text in bold followed by the relationship.
            // For example, a "Cancer" label and "Mother" give "<B>Cancer</B>: Mother".
            familyHistoryDao.valueForShow = "<B>" + txtHistoryType.getText().toString() + "</B>: " + familyHistoryDao.relationship;
            submitCallBack.callBack(0, familyHistoryDao);
        }
    }

    /**
     * The sub-type row starts hidden; only the Cancer and Genetic Conditions choices below make it
     * visible.
     */
    private void init(ArrayList<String> defaultData) {
        llPHistoryType = (LinearLayout) findViewById(R.id.llPHistoryType);
        llPHistorySubType = (LinearLayout) findViewById(R.id.llPHistorySubType);
        txtHistoryType = (TextView) findViewById(R.id.txtHistoryType);
        txtHistorySubType = (TextView) findViewById(R.id.txtHistorySubType);
        etRelationShip = (EditText) findViewById(R.id.etRelationShip);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        imgHPClose = (ImageView) findViewById(R.id.imgHPClose);
        btnSubmit.setOnClickListener(this);
        llPHistoryType.setOnClickListener(this);
        llPHistorySubType.setVisibility(View.GONE);
        imgHPClose.setOnClickListener(this);
        addCanerData();
        geneticCondition();

        // The menu items come from the menu resource, not from defaultData.
        if (defaultData != null) {
            popupMenu = new PopupMenu(context, llPHistoryType);
            popupMenu.inflate(R.menu.menu_health_profile_family_history);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    txtHistoryType.setText(item.getTitle());
                    // The tag holds the key from HealthProfileUtility.getNameById, which later
                    // becomes historyCondition; the visible text is only the menu title.
                    txtHistoryType.setTag(HealthProfileUtility.getNameById(item.getItemId()));
                    // Both checks compare the key case-insensitively. The second branch passes
                    // "Genetic Condition" (singular) because that is the exact string showSubValue
                    // tests for.
                    if ("Cancer".equalsIgnoreCase(HealthProfileUtility.getNameById(item.getItemId()))) {
                        showSubValue("Cancer");
                        llPHistorySubType.setVisibility(View.VISIBLE);
                    } else if ("Genetic Conditions".equalsIgnoreCase(HealthProfileUtility.getNameById(item.getItemId()))) {
                        showSubValue("Genetic Condition");
                        llPHistorySubType.setVisibility(View.VISIBLE);
                    } else {
                        llPHistorySubType.setVisibility(View.GONE);

                    }
                    return false;
                }
            });
        }

    }

    /**
     * Each call builds a new sub-menu and replaces the sub-type row's click listener, so the row
     * always opens the menu for the most recently chosen category. A category matching neither
     * string gets an empty menu.
     */
    private void showSubValue(String category) {
        PopupMenu subPopupMenu = new PopupMenu(context, llPHistorySubType);
        if ("Cancer".equalsIgnoreCase(category)) {
            subPopupMenu.inflate(R.menu.menu_health_profile_cancer_sub_category);
        } else if ("Genetic Condition".equalsIgnoreCase(category)) {
            subPopupMenu.inflate(R.menu.menu_health_profile_genetic_sub_category);
        }
        subPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                txtHistorySubType.setText(item.getTitle().toString());
                // The sub-type key is kept as a tag on txtHistorySubType, mirroring how the main
                // condition is stored.
                txtHistorySubType.setTag(HealthProfileUtility.getNameById(item.getItemId()));
                return false;
            }
        });

        llPHistorySubType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subPopupMenu.show();
            }
        });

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
                // The dialog is dismissed first, and then getUiValue reads the still-populated
                // views and fires the callback.
                dismiss();
                getUiValue();
                break;
            case R.id.imgHPClose:
                dismiss();
                break;
        }
    }

    /**
     * Call this after construction, because it writes into views that init looks up. A null
     * argument throws inside the try and is only printed.
     */
    public void setUiData(FamilyHistoryDao familyHistoryRawDao) {
        try {
            familyHistoryDao = familyHistoryRawDao;
            etRelationShip.setText(familyHistoryDao.relationship);
            // The visible label is looked up from the stored key, while the key itself goes back
            // into the tag that getUiValue reads.
            txtHistoryType.setText(HealthProfileUtility.getValueByKey(context, familyHistoryDao.historyCondition));
            txtHistoryType.setTag(familyHistoryDao.historyCondition);
            // Removing the listener stops the condition from being changed while editing; only the
            // relationship text stays editable.
            llPHistoryType.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
