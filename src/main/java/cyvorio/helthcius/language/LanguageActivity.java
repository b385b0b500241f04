/*
 * Lets the user pick one of the languages allowed in Config, apply it as the app locale and save
 * it as the preferred language in the user profile. setupView fills the list, setSelectedLanguage
 * changes the pending language code, and the selection button applies the locale and sends the
 * profile update. The UserData result reaches update, either passed directly by the offline-assign
 * path or as an Observer notification. On success the language is stored in Config, and a dialog
 * leads to the home screen for the user's role.
 */
package cyvorio.helthcius.language;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.LanguageAdapter;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.LanguageDao;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.manager.ManagerActivity;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.utility.LocaleHelper;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

public class LanguageActivity  extends AbstractAppCompatActivity implements View.OnClickListener {
    private RecyclerView rvLanguage;
    private TextView btnLanguageSelection;

    private LanguageAdapter languageAdapter;

    /**
     * Holds the last entry passed to setSelectedLanguage; only its supportedLanguageCode is used
     * here.
     */
    public LanguageDao selectedLanguage;
    private ArrayList<LanguageDao> languageList;

    /**
     * Replaced by Config.getLanguage() in setupView, so pressing the button without picking an
     * entry resends the current language rather than this initial code.
     */
    private String selectedLocalLanguage="es";
    private PostLoginModel postLoginModel=new PostLoginModel();

    /**
     * Copies every profile field from Config so the update carries the whole profile, with only
     * preferredLanguageCode changed.
     */
    private void updateProfile() {
        try {
            UserData userData=new UserData();
            userData.firstName = Config.getUserFirstName();
            userData.lastName = Config.getUserLstName();
            userData.mobile = Config.getUserTelephone();
            userData.email = Config.getUserEmaiId();
            userData.availableForUpdates = Config.getCallSettings();
            userData.isWhatsAppAllowed = Config.getWhatsAppSettings();
            userData.ISDCode = Config.getISDCOde();
            userData.userImage = Config.getUserImageUrl();
            userData.preferredLanguageCode=selectedLocalLanguage;

            // With both offline-assign flags set, the profile is saved locally, flagged for a
            // later sync and reported as a success straight to update, so no network is needed.
            if(Config.isManagerOfflineAssign()&&Config.isOfflineAssign()){
                postLoginModel.saveUserDataInSharedPref(this,userData,null);
                userData.success=true;
                Config.setHaveDataForSync(true);
                update(null,userData);
            }else{
                // Otherwise the change needs a connection. Offline, the user only sees a snackbar
                // and Config keeps the old language, even though onClick has already applied the
                // new locale.
                if (Util.isDeviceOnline()) {
                    postLoginModel.updateProfile(userData);
                }else{
                    Util.showOKSnakBar(this,rvLanguage,getString(R.string.noInternetMsg));
                }

            }


        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.language_activity);
            btnLanguageSelection=(TextView)findViewById(R.id.btnLanguageSelection);
            rvLanguage=(RecyclerView)findViewById(R.id.rvLanguage);

            //Set Vertical List using Layout Manager
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rvLanguage.setLayoutManager(llm);
            btnLanguageSelection.setOnClickListener(this);
            // Starts from the stored language so that a pending code exists before any pick.
            selectedLocalLanguage=Config.getLanguage();
            languageList = Config.getAllowedLanguages();
            // With a null or empty list no adapter is set and the list stays blank.
            if (languageList!=null&&languageList.size()>0){
                languageAdapter = new LanguageAdapter(this, languageList);
                rvLanguage.setAdapter(languageAdapter);
            }




        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return postLoginModel;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnLanguageSelection: {
                    // The locale is applied before the profile update is sent, so it changes even
                    // when the update later fails.
                    LocaleHelper.setLocale(this, selectedLocalLanguage);
                    updateProfile();
                    Util.showToast(this, getString(R.string.please_wait));
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setSelectedLanguage(LanguageDao selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
        // A null argument throws here, after the field is set but before the pending code changes.
        selectedLocalLanguage=this.selectedLanguage.supportedLanguageCode;
    }

    @Override
    public void update(Observable o, Object arg) {
        try {
            if(arg!=null&&arg instanceof UserData){
                UserData userData=(UserData)arg;
                // The language is stored in Config only after the server or the offline save
                // reports success.
                if (userData.success){
                    Config.setLanguage(selectedLocalLanguage);
                    Config.savePreferences();
                    Util.showAlertDialog(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent loggedInUser=null;
                            String userPartyRole=Config.getPartyRole();
                            // Role codes pick the destination: "1" goes to member home, "2" or
                            // "10" to the doctor dashboard, "5" to the patient list, and otherwise
                            // a manager or associate, as Util decides, goes to ManagerActivity.
                            // With no match nothing starts, but the activity still finishes.
                            if (userPartyRole!=null&&userPartyRole.equals("1")) {
                                loggedInUser = new Intent(getBaseContext(), MemberHomeActivity.class);
                            } else if (userPartyRole!=null&&(userPartyRole.equals("2")||userPartyRole.equals("10"))) {
                                loggedInUser = new Intent(getBaseContext(), DoctorDashboard.class);
                            } else if ("5".equals(Config.getPartyRole())) {
                                loggedInUser = new Intent(getBaseContext(), PatientList.class);
                            } else if (Util.isManagerOrAssociate()) {
                                loggedInUser = new Intent(getBaseContext(), ManagerActivity.class);
                            }
                            if (loggedInUser != null) {
                                startActivity(loggedInUser);
                            }
                            finish();
                        }
                    },getString(R.string.language_change_success));
                } else{
                    // On failure the error text from the result is shown and the screen stays
                    // open.
                    Util.showOKSnakBar(this,rvLanguage,userData.error);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
