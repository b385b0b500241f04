/*
 * Lets a new user link family members before finishing sign-up. On setup it asks PreLoginModel for
 * every patient and, once the result reaches update, fills the autocomplete with them. A member is
 * added to a local list only when the typed first and last names match the chosen entry. Save
 * attaches that list to the sign-up data from the intent bundle and sends it. update dispatches
 * each model result by type: a FamilyUserData result fills the suggestions, a UserData result ends
 * sign-up, and a RetrofitError shows a generic retry message.
 */
package cyvorio.helthcius.preLogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.FamilyMemberAdapter;
import cyvorio.helthcius.dao.FamilyUserData;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.model.PreLoginModel;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

import retrofit.RetrofitError;

public class AddFamilyMemberActivity extends AbstractFragmentActivity implements View.OnClickListener {

    private LinearLayout llFamilyAddMain, llFamilyList;
    private AutoCompleteTextView autoCompSUUserName;
    private Button btnAddPatientFamily, btnSaveFamily;
    private EditText etFirstNameFamily, etLastNameFamily;
    /**
     * Members accepted by the add button; the same selection can be added more than once because
     * no check is made.
     */
    private ArrayList<FamilyUserData> localPatientList = new ArrayList<>();
    /**
     * Set only when a suggestion is tapped, and kept even if the text is edited afterwards.
     */
    private FamilyUserData selFamilyUserData;
    /**
     * Same instance handed to the base class through createModel and used for both the patient
     * list and sign-up requests.
     */
    private PreLoginModel preLoginModel = new PreLoginModel();
    private RecyclerView rvFamilyPatientList;
    /**
     * Taken from the "KEY_SIGNUP_DATA" entry of the "KEY_BUNDLE" extra; it stays null when no
     * bundle was passed.
     */
    UserData signUpData;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.family_add_paitent);

            llFamilyAddMain = (LinearLayout) findViewById(R.id.llFamilyAddMain);
            autoCompSUUserName = (AutoCompleteTextView) findViewById(R.id.autoCompSUUserName);
            btnAddPatientFamily = (Button) findViewById(R.id.btnAddPatientFamily);
            btnSaveFamily = (Button) findViewById(R.id.btnSaveFamily);
            etFirstNameFamily = (EditText) findViewById(R.id.etFirstNameFamily);
            etLastNameFamily = (EditText) findViewById(R.id.etLastNameFamily);

            llFamilyList = (LinearLayout) findViewById(R.id.llFamilyList);
            // Hidden until the first member is added.
            llFamilyList.setVisibility(View.GONE);

            rvFamilyPatientList = (RecyclerView) findViewById(R.id.rvFamilyPatientList);
            LinearLayoutManager verticalLayoutmanager = new LinearLayoutManager(this);
            verticalLayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
            rvFamilyPatientList.setLayoutManager(verticalLayoutmanager);

            btnAddPatientFamily.setOnClickListener(this);
            btnSaveFamily.setOnClickListener(this);

            // A progress dialog is shown here and dismissed at the start of update, whatever
            // result arrives.
            getAllPaitentList();

            Bundle bundle = getIntent().getBundleExtra("KEY_BUNDLE");
            if(bundle != null) {
                signUpData = (UserData) bundle.getSerializable("KEY_SIGNUP_DATA");
            }
            autoCompSUUserName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The cast relies on the adapter built in update, whose items come from
                    // patientData.userList.
                    selFamilyUserData = (FamilyUserData) adapterView.getItemAtPosition(i);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected BasicModel createModel() {
        return preLoginModel;
    }

    @Override
    public void onClick(View view) {
        try {

            switch (view.getId()) {

                case R.id.btnAddPatientFamily:
                    String first_name = etFirstNameFamily.getText().toString();
                    String last_name = etLastNameFamily.getText().toString();

                    if (selFamilyUserData != null) {
                        // The comparison ignores letter case, so a typed "ABC" matches a stored
                        // "Abc"; any other difference shows the retry snackbar.
                        if (first_name.equalsIgnoreCase(selFamilyUserData.first_name) && last_name.equalsIgnoreCase(selFamilyUserData.last_name)) {
                            localPatientList.add(selFamilyUserData);
                            llFamilyList.setVisibility(View.VISIBLE);
                            // A new adapter over the whole list is set on each add, so the list is
                            // redrawn with every entry.
                            FamilyMemberAdapter familyMemberAdapter = new FamilyMemberAdapter(this, localPatientList);
                            rvFamilyPatientList.setAdapter(familyMemberAdapter);
                        } else {
                            Util.showRetrySnakBar(llFamilyAddMain, this, getString(R.string.your_information_did_not_match));
                        }
                    } else {
                        Util.showOKSnakBar(this, llFamilyAddMain, getString(R.string.please_select_user));
                    }
                    break;

                case R.id.btnSaveFamily:
                    // Replaces any existing family list with the accumulated one, which is empty
                    // if no member was added.
                    signUpData.familyUserDatas = localPatientList;
                    signUp(signUpData);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAllPaitentList() {
        try {
            if (Util.isDeviceOnline()) {
                Util.showProDialog(this);
                preLoginModel.getAllPaitentList();
            } else {
                // When offline, no request is sent and no progress dialog is shown.
                Util.showRetrySnakBarWithTheam(llFamilyAddMain, this, getResources().getString(R.string.noInternetMsg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signUp(final UserData user) {
        try {
            if (Util.isDeviceOnline()) {
                Util.showProDialog(this);
                preLoginModel.signUp(user);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llFamilyAddMain, this, getResources().getString(R.string.noInternetMsg));
                // The Retry action only closes the snackbar; it does not send the sign-up again.
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void update(Observable observable, Object o) {
        try {
            Util.dimissProDialog();
            if (o instanceof FamilyUserData) {
                FamilyUserData patientData = (FamilyUserData) o;

                if (patientData.success) {
                    // Each entry of userList is shown through its toString() in a plain one-line
                    // row.
                    ArrayAdapter adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, patientData.userList);
                    autoCompSUUserName.setAdapter(adapter1);
                }else {
                    Util.showSnakBar(llFamilyAddMain, patientData.error, this);
                }
            } else if (o instanceof UserData) {
                UserData user = (UserData) o;
                if (user.success) {
                    Intent intent = new Intent(this, Login.class);
                    // Clears any activities above Login in the task, so back does not return to
                    // the sign-up screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Util.showSnakBar(llFamilyAddMain, user.error, this);
                }
            } else if (o != null && o instanceof RetrofitError) {
                Util.showSnakBar(llFamilyAddMain, getResources().getString(R.string.pls_try_again), this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
