/*
 * A doctor-side activity that sets up a toolbar with home navigation and an options menu, and
 * routes logout through PostLoginModel. Home returns to PatientList, reset password opens
 * DoctorResetPassword, and logout asks the model to log out. The model's result then reaches
 * update, which opens Login on success or shows a snackbar on failure. The frame layout found in
 * setupView is the view passed for logout and for those snackbars, so setupView must run first.
 */
package cyvorio.helthcius.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.UserProfile;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.preLogin.Login;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

public class AppCompectMenu extends AbstractAppCompatActivity implements View.OnClickListener{
    public static String KEY_CLASSNAME = "ClassName";

    private TextView txtToolbarNameLeft;
    private Toolbar toolbar;
    private RelativeLayout rlToolbarReport, rlToolbarNotification;
    private FrameLayout fmDmenu;

    /**
     * Returned from createModel() and used for logout, so update() receives this model's results.
     */
    PostLoginModel postLoginModel = new PostLoginModel();


    private void initHeader() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            txtToolbarNameLeft = (TextView) toolbar.findViewById(R.id.txtToolbarNameLeft);
            rlToolbarReport = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarReport);
            rlToolbarNotification = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarNotification);

            // The report and notification areas get listeners but are hidden right after, so only
            // the title and the home arrow show.
            txtToolbarNameLeft.setText(getResources().getString(R.string.user_profile));

            rlToolbarReport.setOnClickListener(this);
            rlToolbarNotification.setOnClickListener(this);

            rlToolbarReport.setVisibility(View.GONE);
            rlToolbarNotification.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setupView( Bundle bundle) {
        try {
            // The layout must be set before the lookups below and before initHeader, which finds
            // the toolbar inside it.
            setContentView(R.layout.doctor_menu);

            fmDmenu = (FrameLayout) findViewById(R.id.fmDmenu);

            Bundle bundle1 = new Bundle();
            initHeader();


        } catch (Exception e) {
            e.printStackTrace();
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
                // This is the only id with an action here; any other click is ignored.
                case R.id.llBackHeader:
                    onBackPressed();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_doctor, menu);
            MenuItem mi = menu.findItem(R.id.action_user_profile);
            // The profile item is hidden from the menu on this screen.
            mi.setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the menu is still shown if inflation or the item lookup fails.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        try {
            // handle item selection
            switch (mi.getItemId()) {
                case R.id.action_user_profile:
                    startActivity(new Intent(AppCompectMenu.this, UserProfile.class));
                    return true;
                case android.R.id.home:
                    Intent homeIntent = new Intent(this, PatientList.class);
                    // CLEAR_TOP reuses an existing PatientList and closes any activities above it,
                    // and finish removes this screen as well.
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homeIntent);
                    finish();
                    return true;
                case R.id.action_logout:
                    // The outcome is handled in update, not here.
                    postLoginModel.logOut(AppCompectMenu.this, fmDmenu);

                    return true;
                case R.id.action_reset_pass:
                    startActivity(new Intent(AppCompectMenu.this, DoctorResetPassword.class));
                    finish();
                    return true;
                default:
                    return super.onOptionsItemSelected(mi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when a case throws; every normal path returns inside the switch.
        return false;
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            // Only UserData and RetrofitError are handled; null and any other type are ignored.
            if (data != null) {
                if (data instanceof UserData) {

                    UserData userData = (UserData) data;
                    // On success the app opens Login with NEW_TASK and CLEAR_TOP and finishes this
                    // activity; otherwise the error text from the result is shown.
                    if (userData.success) {
                        Intent intent = new Intent(AppCompectMenu.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        Util.showOKSnakBar(AppCompectMenu.this, fmDmenu, userData.error);
                    }

                } else if (data instanceof RetrofitError) {
                    // A RetrofitError shows a generic try-again message rather than its details.
                    Util.showSnakBar(fmDmenu, getResources().getString(R.string.pls_try_again), AppCompectMenu.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
