/*
 * Shows the pledge with OK and Cancel buttons. OK clears the first-launch flag in Config and moves
 * on to HelpActivity, while Cancel logs the user out through PostLoginModel and offers a retry
 * snackbar when offline. Each resume reports the screen name to Google Analytics.
 */
package cyvorio.helthcius.preLogin;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.RippleTextView;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class PladgeScreen extends AbstractFragmentActivity implements View.OnClickListener{

    private LinearLayout llPladgeMain;
    private RippleTextView txtCancelPladge,txtOKPladge;
    private ImageView imgToolbarNameLeft;
    /**
     * Returned by createModel and also used by logOut, so the base class and the logout request
     * share one model instance.
     */
    private PostLoginModel postLoginModel = new PostLoginModel();

    @Override
    protected BasicModel createModel() {
        return postLoginModel;
    }

    private void logOut(){
        try {
            // Logs out only when online; offline, the Retry action calls this method again, so
            // connectivity is checked anew.
            if (Util.isDeviceOnline()) {

                postLoginModel.logOut(PladgeScreen.this,llPladgeMain);

            } else {
                final Snackbar snackbar =Util.showRetrySnakBarWithTheam(llPladgeMain,PladgeScreen.this,getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        logOut();
                    }
                });

            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        setContentView(R.layout.pladge_screen);
        llPladgeMain = (LinearLayout)findViewById(R.id.llPladgeMain);
        txtCancelPladge = (RippleTextView)findViewById(R.id.txtCancelPladge);
        txtOKPladge = (RippleTextView)findViewById(R.id.txtOKPladge);
        imgToolbarNameLeft = (ImageView)findViewById(R.id.imgToolbarNameLeft);

        txtCancelPladge.setOnClickListener(this);
        txtOKPladge.setOnClickListener(this);

    }

    @Override
    public void update(Observable o, Object arg) {

    }

    /**
     * Casts the application to Cyvorio, disables automatic tracking and sends one screen view
     * under the given name; any failure is printed and ignored.
     */
    public void googleNotify(Application application, String pageName) {
        try {
            Cyvorio defaultAppContext = (Cyvorio) application;
            Tracker t = Util.getGoogleAnalyticsTracker(defaultAppContext.getDefaultAnalyst());
            t.enableAutoActivityTracking(false);
            t.setScreenName(pageName);
            t.send(Util.ScreenViewBuilder().build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.txtOKPladge){
            // Clearing the flag before opening HelpActivity makes its Next, Close and OK paths
            // save the pledge for users its role checks allow. A successful save there sets the
            // flag back to true.
            Config.setFirstTimeLaunch(false);
            Intent intent = new Intent(PladgeScreen.this,HelpActivity.class);
            // Clear-top and new-task flags plus finish keep this screen off the back stack once
            // the pledge is accepted.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if(id==R.id.txtCancelPladge){
            logOut();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not only on first display.
        googleNotify(getApplication(), getResources().getString(R.string.pledge_screen));
    }

}
